/*
 * Moves the records view back one page, keeping the position in the activity's shared savedLevel
 * so the other record and tab handlers continue from it.
 */
package com.mivonia.battery.indicator;

import android.view.View;

final class RecordsPreviousListener implements View.OnClickListener {
  final LocalActivities activity;

  RecordsPreviousListener(LocalActivities activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // Steps back one record page. savedLevel is not clamped, so 0 becomes -1.
    activity.savedLevel = activity.savedLevel - 1;
    activity.showRecords(activity.savedLevel);
  }
}
