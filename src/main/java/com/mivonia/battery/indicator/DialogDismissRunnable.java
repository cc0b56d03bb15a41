package com.mivonia.battery.indicator;

final class DialogDismissRunnable implements Runnable {
  final BackgroundTaskRunnable task;

  DialogDismissRunnable(BackgroundTaskRunnable task) {
    this.task = task;
  }

  @Override
  public final void run() {
    // Shows the page with the task's success flag before dismissing the progress dialog.
    if (task.success) task.activity.displayAnalyzer(task.position, true);
    else task.activity.displayAnalyzer(task.position, false);
    task.activity.progressDialog.dismiss();
  }
}
