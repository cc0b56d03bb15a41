/*
 * Runs one analyzer load, for a day or for the month and only if premium is unlocked, and then
 * posts a DialogDismissRunnable to the handler. That second step shows the page and closes the
 * progress dialog on the handler's thread.
 */
package com.mivonia.battery.indicator;

import android.os.Handler;

import com.mivonia.battery.indicator.classes.BatteryStatsUtil;

final class BackgroundTaskRunnable implements Runnable {
  final LocalActivities activity;
  final boolean daily;
  final int key;
  final boolean update;
  final Handler handler;

  BackgroundTaskRunnable(LocalActivities activity, boolean daily, int key,
                         boolean update, Handler handler) {
    this.activity = activity;
    this.daily = daily;
    this.key = key;
    this.update = update;
    this.handler = handler;
  }

  @Override
  public final void run() {
    // Without premium nothing loads, but the dismiss step below still runs, so the progress dialog
    // always closes.
    if (activity.premiumUnlocked) {
      if (daily) {
        // Data is saved only when the loaded page is the current day and update is set.
        int currentDay = activity.prefs.getInt(BatteryStatsUtil.dayCounterKey, 0);
        if (key == currentDay && update) {
          BatteryStatsUtil.saveAnalyzerData(activity.context);
        }
        activity.loadAnalyzerDay(key);
      } else activity.loadAnalyzerMonth();
    }
    // Passes this task along so the dismiss step can read daily and key and show the same page.
    handler.post(new DialogDismissRunnable(this));
  }
}
