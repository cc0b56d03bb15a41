/*
 * Sets the shared "StatisticGraphLine" preference to true and redraws the records page at the
 * position the listener was built with.
 */
package com.mivonia.battery.indicator;

import android.view.View;

final class RecordsLineGraphOnListener implements View.OnClickListener {
  final LocalActivities activity;
  /**
   * Fixed at construction; the click does not read or change the activity's savedLevel.
   */
  final int position;

  RecordsLineGraphOnListener(LocalActivities activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    // The line-graph flag is committed before showRecords redraws the same position.
    activity.prefsEditor.putBoolean("StatisticGraphLine", true);
    activity.prefsEditor.commit();
    activity.showRecords(position);
  }
}
