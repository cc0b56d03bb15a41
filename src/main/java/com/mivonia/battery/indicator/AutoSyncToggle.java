/*
 * Toggles the device-wide automatic sync flag through ContentResolver on each click. The icon
 * turns grey when sync is now off and green or blue, by colour scheme, when it is on.
 */
package com.mivonia.battery.indicator;

import android.content.ContentResolver;
import android.view.View;
import android.widget.ImageView;

final class AutoSyncToggle implements View.OnClickListener {
  final LocalActivities activities;
  final ImageView icon;

  AutoSyncToggle(LocalActivities activities, ImageView icon) {
    this.activities = activities;
    this.icon = icon;
  }

  @Override
  public final void onClick(View view) {
    // The current flag decides the direction, and the icon is never read.
    if (ContentResolver.getMasterSyncAutomatically()) {
      ContentResolver.setMasterSyncAutomatically(false);
      this.icon.setColorFilter(this.activities.getResources().getColor(R.color.iconGrey));
    } else {
      ContentResolver.setMasterSyncAutomatically(true);
      if (this.activities.colorScheme == 1) {
        this.icon.setColorFilter(this.activities.getResources().getColor(R.color.iconGreen));
      } else {
        this.icon.setColorFilter(this.activities.getResources().getColor(R.color.iconBlue));
      }
    }

  }
}
