/*
 * Flips the system airplane-mode setting on each click, broadcasts the new state in an
 * AIRPLANE_MODE intent and recolours the icon to match. The stored setting decides which way the
 * switch goes, not the icon.
 */
package com.mivonia.battery.indicator;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

final class AirplaneModeToggle implements View.OnClickListener {
  final LocalActivities activities;
  final ImageView icon;

  AirplaneModeToggle(LocalActivities activities, ImageView icon) {
    this.activities = activities;
    this.icon = icon;
  }

  @Override
  public final void onClick(View view) {
    Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
    // Any stored value other than 1 counts as off, including a missing one read as 0, so the click
    // turns airplane mode on.
    if (Settings.System.getInt(this.activities.getContentResolver(), "airplane_mode_on", 0) != 1) {
      Settings.System.putInt(this.activities.getContentResolver(), "airplane_mode_on", 1);
      intent.putExtra("state", true);
      this.activities.sendBroadcast(intent);
      // Colour scheme 1 shows the on state in green, and any other scheme uses blue.
      if (this.activities.colorScheme == 1) {
        this.icon.setColorFilter(this.activities.getResources().getColor(R.color.iconGreen));
      } else {
        this.icon.setColorFilter(this.activities.getResources().getColor(R.color.iconBlue));
      }
    } else {
      Settings.System.putInt(this.activities.getContentResolver(), "airplane_mode_on", 0);
      intent.putExtra("state", false);
      this.activities.sendBroadcast(intent);
      this.icon.setColorFilter(this.activities.getResources().getColor(R.color.iconGrey));
    }

  }
}
