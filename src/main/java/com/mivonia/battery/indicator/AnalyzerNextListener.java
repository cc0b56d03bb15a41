/*
 * Click handler that increments the shared savedLevel of its LocalActivities and redraws the
 * analyzer, so the other analyzer links then use the new day.
 */
package com.mivonia.battery.indicator;

import android.view.View;

final class AnalyzerNextListener implements View.OnClickListener {
  final LocalActivities activity;

  AnalyzerNextListener(LocalActivities activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Moves forward one day. savedLevel is not clamped here against any last day.
    activity.savedLevel = activity.savedLevel + 1;
    activity.showAnalyzer(true, activity.savedLevel, false);
  }
}
