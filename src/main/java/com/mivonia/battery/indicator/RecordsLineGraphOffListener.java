/*
 * Clears the shared "StatisticGraphLine" preference and redraws the records page at the position
 * the listener was built with.
 */
package com.mivonia.battery.indicator;

import android.view.View;

final class RecordsLineGraphOffListener implements View.OnClickListener {
  final LocalActivities activity;
  /**
   * Fixed at construction; the click does not read or change the activity's savedLevel.
   */
  final int position;

  RecordsLineGraphOffListener(LocalActivities activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    // The flag is committed as false before showRecords redraws the same position.
    activity.prefsEditor.putBoolean("StatisticGraphLine", false);
    activity.prefsEditor.commit();
    activity.showRecords(position);
  }
}
