/*
 * Handles touches on the Stats tab icon, in the same way as the other tab listeners. A press
 * darkens statsIcon. A release whitens it, greys the four other icons, opens the stats page if
 * another tab was showing, sets currentTab to "Stats" and shows the action bar.
 */
package com.mivonia.battery.indicator;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class StatsTabTouchListener implements View.OnTouchListener {
  final LocalActivities activity;
  final ImageView statsIcon, icon1, icon2, icon3, icon4;

  StatsTabTouchListener(LocalActivities activity, ImageView statsIcon, ImageView icon1,
                        ImageView icon2, ImageView icon3, ImageView icon4) {
    this.activity = activity;
    this.statsIcon = statsIcon;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motion) {
    // Only down and up are consumed; any other action returns false with no change.
    boolean consume = false;
    if (motion.getAction() == MotionEvent.ACTION_DOWN) {
      statsIcon.setColorFilter(0xFF2E2E2E);
      consume = true;
    } else if (motion.getAction() == MotionEvent.ACTION_UP) {
      icon1.setColorFilter(0xFFBDBDBD);
      icon2.setColorFilter(0xFFBDBDBD);
      icon3.setColorFilter(0xFFBDBDBD);
      statsIcon.setColorFilter(0xFFFFFFFF);
      icon4.setColorFilter(0xFFBDBDBD);
      // Comparing before assigning means a repeat tap on Stats skips showStats().
      if (!activity.currentTab.equals("Stats")) activity.showStats();
      activity.currentTab = "Stats";
      activity.showActionBar();
      consume = true;
    }
    return consume;
  }
}
