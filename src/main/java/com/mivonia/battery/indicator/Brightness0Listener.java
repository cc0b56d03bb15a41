/*
 * Handles a tap on the lowest of seven home-menu brightness icons. It stores 0, highlights icon0
 * in the scheme colour and greys the other six. It then sets the system brightness to manual mode
 * with value 0 and applies a window override. Every step sits in one try block, so a failure stops
 * the later steps but leaves the earlier ones in place.
 */
package com.mivonia.battery.indicator;

import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mivonia.battery.indicator.classes.BatteryStatsUtil;

/**
 * Click handler for the lowest brightness. Unlike the per-profile listeners, it writes the plain
 * "Brightness" key and changes the live system setting.
 */
final class Brightness0Listener implements View.OnClickListener {
  /**
   * Shared activity whose prefsEditor, colorScheme, resources, content resolver and window are all
   * used by onClick.
   */
  final LocalActivities activity;
  /**
   * icon0 is the icon this handler highlights. icon1 to icon6 are the other brightness choices and
   * are always greyed.
   */
  final ImageView icon0, icon1;
  final ImageView icon2, icon3, icon4, icon5, icon6;

  Brightness0Listener(LocalActivities activity, ImageView icon0, ImageView icon1,
                         ImageView icon2, ImageView icon3, ImageView icon4, ImageView icon5, ImageView icon6) {
    this.activity = activity;
    this.icon0 = icon0;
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
      // commit() writes synchronously before anything else, so the stored 0 remains even if a
      // later system-setting write throws.
      activity.prefsEditor.putInt("Brightness", 0).commit();
      // colorScheme 1 tints the selected icon green, and any other value tints it blue.
      if (activity.colorScheme == 1) {
        icon0.setColorFilter(activity.getResources().getColor(R.color.iconGreen));
      } else {
        icon0.setColorFilter(activity.getResources().getColor(R.color.iconBlue));
      }
      // The six other icons are greyed on every click, so exactly one brightness icon stays
      // highlighted afterwards.
      icon1.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
      icon2.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
      icon3.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
      icon4.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
      icon5.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
      icon6.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
      // Manual mode is set first, so the brightness value written next is not replaced by
      // automatic adjustment. Writing system settings needs the settings-write permission. A
      // SecurityException goes to the catch and is only logged.
      Settings.System.putInt(activity.getContentResolver(),
        Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
      Settings.System.putInt(activity.getContentResolver(),
        Settings.System.SCREEN_BRIGHTNESS, 0);
      // The window's attributes are read, changed and handed back through setAttributes. The
      // override applies only to this activity's window.
      WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
      // The window override of 0.1 keeps this window at a tenth of full brightness even with the
      // system value at 0.
      layoutParams.screenBrightness = 0.1F;
      activity.getWindow().setAttributes(layoutParams);
    } catch (Exception e) {
      // The tag names this handler, so its logged failures can be told apart from those of the
      // other brightness handlers.
      BatteryStatsUtil.logError("LocalActivities.HomeMenuBottom.ivBrightness000", e.toString());
    }
  }
}
