/*
 * Records full brightness, 100, for one profile in the shared preferences. It then refreshes the
 * seven brightness icons of the profile editor so that only maxIcon appears selected. Nothing here
 * changes a system setting or the window brightness; the value only takes effect wherever that key
 * is read later.
 */
package com.mivonia.battery.indicator;

import android.view.View;
import android.widget.ImageView;

import com.mivonia.battery.indicator.classes.BatteryStatsUtil;

/**
 * Click handler for the maximum-brightness choice of one profile. It highlights its own icon in
 * the scheme colour and greys the six other brightness icons.
 */
final class ProfileBrightness100Listener implements View.OnClickListener {
  final LocalActivities activity;
  /**
   * Profile number used as the key prefix.
   */
  final int index;
  /**
   * maxIcon is the icon this handler highlights. icon1 to icon6 are the remaining choices and are
   * always greyed.
   */
  final ImageView maxIcon, icon1;
  final ImageView icon2, icon3, icon4, icon5, icon6;

  ProfileBrightness100Listener(LocalActivities activity, int index, ImageView maxIcon, ImageView icon1,
                        ImageView icon2, ImageView icon3, ImageView icon4, ImageView icon5, ImageView icon6) {
    this.activity = activity;
    this.index = index;
    this.maxIcon = maxIcon;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
  }

  @Override
  public final void onClick(View view) {
    try {
      // Stores 100 under index + "Brightness", e.g. "2Brightness" for index 2. commit() writes
      // before any icon is recoloured.
      activity.prefsEditor.putInt(index + "Brightness", 100).commit();
      // colorScheme 1 selects green for maxIcon, and any other value selects blue.
      if (activity.colorScheme == 1) {
        maxIcon.setColorFilter(activity.getResources().getColor(R.color.iconGreen));
      } else {
        maxIcon.setColorFilter(activity.getResources().getColor(R.color.iconBlue));
      }
      // Greying all six others leaves exactly one brightness choice highlighted.
      icon1.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
      icon2.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
      icon3.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
      icon4.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
      icon5.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
      icon6.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
    } catch (Exception e) {
      // Any failure, including one from an icon update, is only logged, so the stored value may
      // already be written.
      BatteryStatsUtil.logError("LocalActivities.EditProfile.ivBrightness100", e.toString());
    }
  }
}
