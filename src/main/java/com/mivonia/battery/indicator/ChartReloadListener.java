package com.mivonia.battery.indicator;

import android.view.View;

final class ChartReloadListener implements View.OnClickListener {
  final LocalActivities activity;

  ChartReloadListener(LocalActivities activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Reloads savedLevel with both flags set to false.
    activity.showAnalyzer(false, activity.savedLevel, false);
  }
}
