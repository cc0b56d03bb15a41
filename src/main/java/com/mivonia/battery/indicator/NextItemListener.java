package com.mivonia.battery.indicator;

import android.view.View;

final class NextItemListener implements View.OnClickListener {
  final LocalActivities activity;

  NextItemListener(LocalActivities activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Steps forward one record page. savedLevel is not clamped against any upper bound.
    activity.savedLevel = activity.savedLevel + 1;
    activity.showRecords(activity.savedLevel);
  }
}
