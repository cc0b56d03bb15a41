/*
 * Handles touches on the Preferences tab icon. On press it darkens the icon. On release it whitens
 * the icon, greys the other four and opens the preferences page if another tab was showing. It
 * then records "Preferences" as the current tab and shows the action bar.
 */
package com.mivonia.battery.indicator;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class PreferencesTabTouchListener implements View.OnTouchListener {
  final LocalActivities activity;
  final ImageView tabIcon1, tabIcon2, tabIcon3, tabIcon4, tabIcon5;

  PreferencesTabTouchListener(LocalActivities activity, ImageView tabIcon1, ImageView tabIcon2,
                              ImageView tabIcon3, ImageView tabIcon4, ImageView tabIcon5) {
    this.activity = activity;
    this.tabIcon1 = tabIcon1;
    this.tabIcon2 = tabIcon2;
    this.tabIcon3 = tabIcon3;
    this.tabIcon4 = tabIcon4;
    this.tabIcon5 = tabIcon5;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motion) {
    // Events other than down and up, such as MOVE or CANCEL, return false and leave the icons
    // unchanged.
    boolean consume = false;
    if (motion.getAction() == MotionEvent.ACTION_DOWN) {
      tabIcon1.setColorFilter(0xFF2E2E2E);
      consume = true;
    } else if (motion.getAction() == MotionEvent.ACTION_UP) {
      tabIcon2.setColorFilter(0xFFBDBDBD);
      tabIcon3.setColorFilter(0xFFBDBDBD);
      tabIcon4.setColorFilter(0xFFBDBDBD);
      tabIcon5.setColorFilter(0xFFBDBDBD);
      tabIcon1.setColorFilter(0xFFFFFFFF);
      // The check runs before currentTab is reassigned, so tapping the tab that is already open
      // does not rebuild the page.
      if (!activity.currentTab.equals("Preferences")) activity.showPreferences();
      activity.currentTab = "Preferences";
      activity.showActionBar();
      consume = true;
    }
    return consume;
  }
}
