/*
 * Click handler that keeps a LocalActivities reference and reloads that activity's analyzer for
 * the day held in its shared savedLevel field.
 */
package com.mivonia.battery.indicator;

import android.view.View;

final class AnalyzerCenterLinkListener implements View.OnClickListener {
  final LocalActivities activity;

  AnalyzerCenterLinkListener(LocalActivities activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Reloads the same day as savedLevel, passing false then true.
    activity.showAnalyzer(false, activity.savedLevel, true);
  }
}
