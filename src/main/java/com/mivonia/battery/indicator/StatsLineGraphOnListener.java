/*
 * Sets the "StatisticGraphLine" preference to true and redraws the Stats page; the Records toggles
 * write the same key, so both pages share one setting.
 */
package com.mivonia.battery.indicator;

import android.view.View;

final class StatsLineGraphOnListener implements View.OnClickListener {
  final LocalActivities activity;

  StatsLineGraphOnListener(LocalActivities activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Commits the line-graph flag, then redraws the Stats page rather than a records position.
    activity.prefsEditor.putBoolean("StatisticGraphLine", true);
    activity.prefsEditor.commit();
    activity.showStats();
  }
}
