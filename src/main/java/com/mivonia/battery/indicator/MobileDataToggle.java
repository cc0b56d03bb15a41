/*
 * Click handler that flips mobile data through BatteryStatsUtil and recolours one icon to match.
 * The state is read once to choose the request and again afterwards, and the icon follows the
 * second read.
 */
package com.mivonia.battery.indicator;

import android.view.View;
import android.widget.ImageView;

import com.mivonia.battery.indicator.classes.BatteryStatsUtil;

/**
 * Toggles the network through BatteryStatsUtil. The icon is grey when off and uses the scheme
 * colour when on.
 */
final class MobileDataToggle implements View.OnClickListener {
  final LocalActivities activities;
  /**
   * The icon whose tint mirrors the mobile data state after each click.
   */
  final ImageView icon;

  MobileDataToggle(LocalActivities activities, ImageView icon) {
    this.activities = activities;
    this.icon = icon;
  }

  @Override
  public final void onClick(View view) {
    // One request, then the state is read back: where the platform refuses the change, the
    // icon keeps showing the unchanged state.
    BatteryStatsUtil.setMobileDataEnabled(this.activities.context,
        !BatteryStatsUtil.getMobileDataEnabled(this.activities.context));
    // Off gives grey, whatever the colour scheme.
    if (!BatteryStatsUtil.getMobileDataEnabled(this.activities.context)) {
      this.icon.setColorFilter(this.activities.getResources().getColor(R.color.iconGrey));
    } else {
      // When data is on, colorScheme 1 gives green and any other value gives blue.
      if (this.activities.colorScheme == 1) {
        this.icon.setColorFilter(this.activities.getResources().getColor(R.color.iconGreen));
      } else {
        this.icon.setColorFilter(this.activities.getResources().getColor(R.color.iconBlue));
      }
    }
  }
}
