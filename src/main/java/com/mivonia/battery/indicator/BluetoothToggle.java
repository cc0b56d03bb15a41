/*
 * Switches the Bluetooth adapter on or off on each click and recolours the icon for the new state.
 * Off shows grey, and on shows green or blue by colour scheme.
 */
package com.mivonia.battery.indicator;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.ImageView;

final class BluetoothToggle implements View.OnClickListener {
  final LocalActivities activities;
  final BluetoothAdapter adapter;
  final ImageView icon;

  BluetoothToggle(LocalActivities activities, BluetoothAdapter adapter, ImageView icon) {
    this.activities = activities;
    this.adapter = adapter;
    this.icon = icon;
  }

  @Override
  public final void onClick(View view) {
    if (this.adapter.isEnabled()) {
      // Enabling and disabling run asynchronously, so the icon colour set here reflects the
      // request rather than a confirmed adapter state.
      this.adapter.disable();
      this.icon.setColorFilter(this.activities.getResources().getColor(R.color.iconGrey));
    } else {
      this.adapter.enable();
      if (this.activities.colorScheme == 1) {
        this.icon.setColorFilter(this.activities.getResources().getColor(R.color.iconGreen));
      } else {
        this.icon.setColorFilter(this.activities.getResources().getColor(R.color.iconBlue));
      }
    }

  }
}
