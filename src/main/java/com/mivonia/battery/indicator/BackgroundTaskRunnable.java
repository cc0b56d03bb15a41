package com.mivonia.battery.indicator;

import android.os.Handler;

import com.mivonia.battery.indicator.classes.BatteryStatsUtil;

/**
 * Finishes an analyzer load. The dismiss step is posted through handler, so it runs on that
 * handler's thread.
 */
final class BackgroundTaskRunnable implements Runnable {
  final LocalActivities activity;
  final boolean success;
  final int position;
  final boolean remember;
  final Handler handler;

  BackgroundTaskRunnable(LocalActivities activity, boolean success, int position,
                         boolean remember, Handler handler) {
    this.activity = activity;
    this.success = success;
    this.position = position;
    this.remember = remember;
    this.handler = handler;
  }

  @Override
  public final void run() {
    if (activity.premiumUnlocked) {
      if (success) {
        // Data is saved only when the loaded page is the current day and remember is set.
        int currentDay = activity.prefs.getInt(BatteryStatsUtil.dayCounterKey, 0);
        if (position == currentDay && remember) {
          BatteryStatsUtil.saveAnalyzerData(activity.context);
        }
        activity.loadAnalyzerDay(position);
      } else activity.loadAnalyzerMonth();
    }
    // Posted on every path, including when premium is locked, so the dismiss step always runs.
    handler.post(new DialogDismissRunnable(this));
  }
}
