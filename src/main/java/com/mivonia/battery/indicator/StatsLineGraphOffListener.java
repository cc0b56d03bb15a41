/*
 * Clears the "StatisticGraphLine" preference and redraws the Stats page; the Records toggles write
 * the same key.
 */
package com.mivonia.battery.indicator;

import android.view.View;

final class StatsLineGraphOffListener implements View.OnClickListener {
  final LocalActivities activity;

  StatsLineGraphOffListener(LocalActivities activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Commits the flag as false, then redraws the Stats page.
    activity.prefsEditor.putBoolean("StatisticGraphLine", false);
    activity.prefsEditor.commit();
    activity.showStats();
  }
}
