/*
 * Click handler bound to one LocalActivities. Each click reloads the analyzer for the activity's
 * current savedLevel without changing that shared value.
 */
package com.mivonia.battery.indicator;

import android.view.View;

final class AnalyzerDayLinkListener implements View.OnClickListener {
  final LocalActivities activity;

  AnalyzerDayLinkListener(LocalActivities activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Reloads the analyzer for savedLevel, passing true then false as flags.
    activity.showAnalyzer(true, activity.savedLevel, false);
  }
}
