/*
 * Click handler built for one fixed position, given at construction, that opens the analyzer of
 * its LocalActivities at that position on every click.
 */
package com.mivonia.battery.indicator;

import android.view.View;

final class AnalyzerUpdateListener implements View.OnClickListener {
  final LocalActivities activity;
  final int position;

  AnalyzerUpdateListener(LocalActivities activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    // Opens the analyzer at position with both flags true. savedLevel is left unchanged here.
    activity.showAnalyzer(true, position, true);
  }
}
