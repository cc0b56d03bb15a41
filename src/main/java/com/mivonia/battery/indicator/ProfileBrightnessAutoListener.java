/*
 * Handles the automatic brightness choice in the profile editor. It stores -1 rather than a
 * percentage under the profile's key, then highlights autoIcon in the scheme colour and greys the
 * six other brightness icons. Only the preference is written here; neither the system brightness
 * mode nor the window is changed.
 */
package com.mivonia.battery.indicator;

import android.view.View;
import android.widget.ImageView;

import com.mivonia.battery.indicator.classes.BatteryStatsUtil;

/**
 * Click handler for automatic brightness of one profile. It stores -1 as the automatic marker,
 * apart from the 0 and 100 written by the other brightness listeners.
 */
final class ProfileBrightnessAutoListener implements View.OnClickListener {
  final LocalActivities activity;
  /**
   * Profile number used as the key prefix.
   */
  final int index;
  /**
   * autoIcon is the icon this handler highlights. icon1 to icon6 are the remaining choices and are
   * always greyed.
   */
  final ImageView autoIcon, icon1;
  final ImageView icon2, icon3, icon4, icon5, icon6;

  ProfileBrightnessAutoListener(LocalActivities activity, int index, ImageView autoIcon, ImageView icon1,
                         ImageView icon2, ImageView icon3, ImageView icon4, ImageView icon5, ImageView icon6) {
    this.activity = activity;
    this.index = index;
    this.autoIcon = autoIcon;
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
      // The key is index + "Brightness", e.g. "3Brightness". commit() runs before the icons are
      // recoloured.
      activity.prefsEditor.putInt(index + "Brightness", -1).commit();
      // colorScheme 1 gives green for autoIcon, and any other value gives blue.
      if (activity.colorScheme == 1) {
        autoIcon.setColorFilter(activity.getResources().getColor(R.color.iconGreen));
      } else {
        autoIcon.setColorFilter(activity.getResources().getColor(R.color.iconBlue));
      }
      // Greying the other six leaves exactly one brightness choice shown as selected.
      icon1.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
      icon2.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
      icon3.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
      icon4.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
      icon5.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
      icon6.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
    } catch (Exception e) {
      // Errors are only logged, so a stored -1 can outlive a failed icon update.
      BatteryStatsUtil.logError("LocalActivities.EditProfile.ivBrightnessAut", e.toString());
    }
  }
}
