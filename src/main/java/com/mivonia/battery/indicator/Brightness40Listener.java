/*
 * Sets the screen to 40% brightness on click. It stores 40 as the chosen level, highlights the
 * first of seven brightness icons and greys the other six. It then switches the system to manual
 * brightness at the matching value and sets this window's brightness so the change shows at once.
 * Any failure, such as a refused settings write, is caught and logged under a fixed tag.
 */
package com.mivonia.battery.indicator;

import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mivonia.battery.indicator.classes.BatteryStatsUtil;

final class Brightness40Listener implements View.OnClickListener {
  final LocalActivities activities;
  final ImageView icon1;
  final ImageView icon2;
  final ImageView icon3;
  final ImageView icon4;
  final ImageView icon5;
  final ImageView icon6;
  final ImageView icon7;

  Brightness40Listener(LocalActivities activities, ImageView icon1, ImageView icon2, ImageView icon3, ImageView icon4, ImageView icon5, ImageView icon6, ImageView icon7) {
    this.activities = activities;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.icon7 = icon7;
  }

  @Override
  public final void onClick(View view) {
    try {
      // commit writes synchronously, so the chosen level is saved even if a later settings call
      // throws.
      this.activities.prefsEditor.putInt("Brightness", 40).commit();
      if (this.activities.colorScheme == 1) {
        this.icon1.setColorFilter(this.activities.getResources().getColor(R.color.iconGreen));
      } else {
        this.icon1.setColorFilter(this.activities.getResources().getColor(R.color.iconBlue));
      }

      this.icon2.setColorFilter(this.activities.getResources().getColor(R.color.iconGrey));
      this.icon3.setColorFilter(this.activities.getResources().getColor(R.color.iconGrey));
      this.icon4.setColorFilter(this.activities.getResources().getColor(R.color.iconGrey));
      this.icon5.setColorFilter(this.activities.getResources().getColor(R.color.iconGrey));
      this.icon6.setColorFilter(this.activities.getResources().getColor(R.color.iconGrey));
      this.icon7.setColorFilter(this.activities.getResources().getColor(R.color.iconGrey));
      // Manual mode first; without it, automatic brightness would override the level written next.
      Settings.System.putInt(this.activities.getContentResolver(), "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
      // Integer arithmetic gives 40 * 255 = 10200, and 10200 / 100 = 102, which is 40% on the 0 to
      // 255 system scale.
      Settings.System.putInt(this.activities.getContentResolver(), "screen_brightness", 40 * 255 / 100);
      WindowManager.LayoutParams attrs = this.activities.getWindow().getAttributes();
      // On the window's 0.0 to 1.0 scale, 0.4 corresponds to 102 of 255, and it applies to this
      // window at once.
      attrs.screenBrightness = 0.4F;
      this.activities.getWindow().setAttributes(attrs);
    } catch (Exception e) {
      BatteryStatsUtil.logError("LocalActivities.HomeMenuBottom.ivBrightness040", e.toString());
    }

  }
}
