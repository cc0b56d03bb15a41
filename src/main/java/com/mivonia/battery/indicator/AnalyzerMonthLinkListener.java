/*
 * Click handler that reloads the analyzer of its LocalActivities for the current savedLevel and
 * leaves that shared field unchanged.
 */
package com.mivonia.battery.indicator;

import android.view.View;

final class AnalyzerMonthLinkListener implements View.OnClickListener {
  final LocalActivities activity;

  AnalyzerMonthLinkListener(LocalActivities activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Reloads savedLevel with both flags set to false.
    activity.showAnalyzer(false, activity.savedLevel, false);
  }
}
