/*
 * On click, switches the device to automatic brightness and marks icon1 as the selected option. It
 * stores -1 under "Brightness" in preferences, tints icon1 in the scheme colour and greys the
 * other six icons. It also clears any brightness override on the current window. Any exception is
 * logged with a fixed tag instead of being thrown to the caller.
 */
package com.mivonia.battery.indicator;

import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mivonia.battery.indicator.classes.BatteryStatsUtil;

final class BrightnessAutoListener implements View.OnClickListener {
  final LocalActivities activities;
  final ImageView icon1;
  final ImageView icon2;
  final ImageView icon3;
  final ImageView icon4;
  final ImageView icon5;
  final ImageView icon6;
  final ImageView icon7;

  BrightnessAutoListener(LocalActivities activities, ImageView icon1, ImageView icon2, ImageView icon3, ImageView icon4, ImageView icon5, ImageView icon6, ImageView icon7) {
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
      // commit() writes synchronously, so the preference is saved before any icon or system
      // setting changes.
      this.activities.prefsEditor.putInt("Brightness", -1).commit();
      // colorScheme 1 selects green; every other value falls through to blue.
      if (this.activities.colorScheme == 1) {
        this.icon1.setColorFilter(this.activities.getResources().getColor(R.color.iconGreen));
      } else {
        this.icon1.setColorFilter(this.activities.getResources().getColor(R.color.iconBlue));
      }

      // Greying the six other icons leaves icon1 as the only highlighted option in the group.
      this.icon2.setColorFilter(this.activities.getResources().getColor(R.color.iconGrey));
      this.icon3.setColorFilter(this.activities.getResources().getColor(R.color.iconGrey));
      this.icon4.setColorFilter(this.activities.getResources().getColor(R.color.iconGrey));
      this.icon5.setColorFilter(this.activities.getResources().getColor(R.color.iconGrey));
      this.icon6.setColorFilter(this.activities.getResources().getColor(R.color.iconGrey));
      this.icon7.setColorFilter(this.activities.getResources().getColor(R.color.iconGrey));
      // Automatic mode, so no screen_brightness value is written here.
      Settings.System.putInt(this.activities.getContentResolver(), "screen_brightness_mode", Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
      WindowManager.LayoutParams attrs = this.activities.getWindow().getAttributes();
      // No window override, so automatic brightness takes effect in this window too.
      attrs.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
      this.activities.getWindow().setAttributes(attrs);
    } catch (Exception e) {
      BatteryStatsUtil.logError("LocalActivities.HomeMenuBottom.ivBrightnessAut", e.toString());
    }

  }
}
