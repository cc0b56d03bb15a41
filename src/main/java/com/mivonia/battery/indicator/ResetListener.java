package com.mivonia.battery.indicator;

import android.view.View;

final class ResetListener implements View.OnClickListener {
  final LocalActivities activity;

  ResetListener(LocalActivities activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Records are reset before stats, in this order on every click.
    activity.resetContextualRecords();
    activity.resetContextualStats();
  }
}
