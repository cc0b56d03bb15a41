/*
 * Toggles the system auto-rotate setting on each click and recolours the icon. On shows green or
 * blue, depending on the colour scheme, and off shows grey.
 */
package com.mivonia.battery.indicator;

import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

final class AutoRotateToggle implements View.OnClickListener {
  final LocalActivities activities;
  final ImageView icon;

  AutoRotateToggle(LocalActivities activities, ImageView icon) {
    this.activities = activities;
    this.icon = icon;
  }

  @Override
  public final void onClick(View view) {
    // A stored value other than 1, or no value at all, is treated as off, so the click writes 1
    // and turns rotation on.
    if (Settings.System.getInt(this.activities.getContentResolver(), "accelerometer_rotation", 0) != 1) {
      Settings.System.putInt(this.activities.getContentResolver(), "accelerometer_rotation", 1);
      if (this.activities.colorScheme == 1) {
        this.icon.setColorFilter(this.activities.getResources().getColor(R.color.iconGreen));
      } else {
        this.icon.setColorFilter(this.activities.getResources().getColor(R.color.iconBlue));
      }
    } else {
      Settings.System.putInt(this.activities.getContentResolver(), "accelerometer_rotation", 0);
      this.icon.setColorFilter(this.activities.getResources().getColor(R.color.iconGrey));
    }

  }
}
