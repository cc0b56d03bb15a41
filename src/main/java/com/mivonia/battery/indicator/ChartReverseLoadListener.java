package com.mivonia.battery.indicator;

import android.view.View;

final class ChartReverseLoadListener implements View.OnClickListener {
  final LocalActivities activity;

  ChartReverseLoadListener(LocalActivities activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Reloads the same day as savedLevel, passing false then true.
    activity.showAnalyzer(false, activity.savedLevel, true);
  }
}
