package com.mivonia.battery.indicator;

import android.view.View;

final class ChartRefreshListener implements View.OnClickListener {
  final LocalActivities activity;

  ChartRefreshListener(LocalActivities activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Reloads the analyzer for savedLevel, passing true then false as flags.
    activity.showAnalyzer(true, activity.savedLevel, false);
  }
}
