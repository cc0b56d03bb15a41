package com.mivonia.battery.indicator;

final class DialogDismissRunnable implements Runnable {
  final BackgroundTaskRunnable task;

  DialogDismissRunnable(BackgroundTaskRunnable task) {
    this.task = task;
  }

  @Override
  public final void run() {
    // Shows the page with the task's daily flag before dismissing the progress dialog.
    if (task.daily) task.activity.displayAnalyzer(task.key, true);
    else task.activity.displayAnalyzer(task.key, false);
    task.activity.progressDialog.dismiss();
  }
}
