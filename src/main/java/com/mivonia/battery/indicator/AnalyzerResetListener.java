/*
 * Click handler that clears the stored analyzer state for the activity's current savedLevel
 * through BatteryStatsUtil and then redraws that same day, leaving savedLevel itself unchanged.
 */
package com.mivonia.battery.indicator;

import android.view.View;

import com.mivonia.battery.indicator.classes.BatteryStatsUtil;

final class AnalyzerResetListener implements View.OnClickListener {
  final LocalActivities activity;

  AnalyzerResetListener(LocalActivities activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // The analyzer state for savedLevel is reset before showAnalyzer reloads that same day.
    BatteryStatsUtil.resetAnalyzerState(activity.context, activity.savedLevel);
    activity.showAnalyzer(true, activity.savedLevel, false);
  }
}
