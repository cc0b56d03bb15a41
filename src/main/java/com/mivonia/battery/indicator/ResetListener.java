package com.mivonia.battery.indicator;

import android.view.View;

final class ResetListener implements View.OnClickListener {
  final LocalActivities activity;

  ResetListener(LocalActivities activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // The active profile is cleared before the bottom menu is redrawn, in this order on every click.
    activity.clearActiveProfile();
    activity.refreshBottomMenu();
  }
}
