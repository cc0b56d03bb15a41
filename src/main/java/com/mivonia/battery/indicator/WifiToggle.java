/*
 * Switches Wi-Fi on or off through WifiManager on each click and recolours the icon for the
 * requested state. Off shows grey, and on shows green or blue by colour scheme.
 */
package com.mivonia.battery.indicator;

import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;

final class WifiToggle implements View.OnClickListener {
  final LocalActivities activities;
  final WifiManager wifiManager;
  final ImageView icon;

  WifiToggle(LocalActivities activities, WifiManager wifiManager, ImageView icon) {
    this.activities = activities;
    this.wifiManager = wifiManager;
    this.icon = icon;
  }

  @Override
  public final void onClick(View view) {
    // setWifiEnabled returns before the radio finishes switching, so the icon follows the request
    // rather than a confirmed change.
    if (this.wifiManager.isWifiEnabled()) {
      this.wifiManager.setWifiEnabled(false);
      this.icon.setColorFilter(this.activities.getResources().getColor(R.color.iconGrey));
    } else {
      this.wifiManager.setWifiEnabled(true);
      if (this.activities.colorScheme == 1) {
        this.icon.setColorFilter(this.activities.getResources().getColor(R.color.iconGreen));
      } else {
        this.icon.setColorFilter(this.activities.getResources().getColor(R.color.iconBlue));
      }
    }

  }
}
