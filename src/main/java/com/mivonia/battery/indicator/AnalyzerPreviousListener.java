/*
 * Click handler that decrements the shared savedLevel of its LocalActivities and redraws the
 * analyzer, so the other analyzer links then use the earlier day.
 */
package com.mivonia.battery.indicator;

import android.view.View;

final class AnalyzerPreviousListener implements View.OnClickListener {
  final LocalActivities activity;

  AnalyzerPreviousListener(LocalActivities activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Moves back one day. savedLevel is not clamped here, so 0 becomes -1.
    activity.savedLevel = activity.savedLevel -1;
    activity.showAnalyzer(true, activity.savedLevel, false);
  }
}
