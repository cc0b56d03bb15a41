/*
 * Opens one day of the Stats page. The position given at construction becomes the shared
 * savedLevel, so the later next, previous and tab handlers continue from that day.
 */
package com.mivonia.battery.indicator;

import android.view.View;

final class StatsDayListener implements View.OnClickListener {
  final LocalActivities activity;
  final int position;

  StatsDayListener(LocalActivities activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    // Premium opens the Analyzer tab; otherwise Records opens. Both branches set savedLevel and
    // currentTab before showActionBar and the page load run.
    if (activity.premiumUnlocked) {
      activity.savedLevel = position;
      activity.currentTab = "Analyzer";
      activity.showActionBar();
      // The last argument is false here, while RootRequestListener passes true.
      activity.showAnalyzer(true, activity.savedLevel, false);
    } else {
      activity.savedLevel = position;
      activity.currentTab = "Records";
      activity.showActionBar();
      activity.showRecords(activity.savedLevel);
    }
  }
}
