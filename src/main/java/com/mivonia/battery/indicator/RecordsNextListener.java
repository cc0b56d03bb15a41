/*
 * Advances the records view one page, keeping the position in the activity's shared savedLevel so
 * the other record and tab handlers continue from it.
 */
package com.mivonia.battery.indicator;

import android.view.View;

final class RecordsNextListener implements View.OnClickListener {
  final LocalActivities activity;

  RecordsNextListener(LocalActivities activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Steps forward one record page. savedLevel is not clamped against any upper bound.
    activity.savedLevel = activity.savedLevel + 1;
    activity.showRecords(activity.savedLevel);
  }
}
