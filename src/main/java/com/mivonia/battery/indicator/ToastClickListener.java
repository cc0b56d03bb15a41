/*
 * Shows the message fixed at construction as a short toast, using the activity's context, so every
 * click displays the same text.
 */
package com.mivonia.battery.indicator;

import android.view.View;
import android.widget.Toast;

final class ToastClickListener implements View.OnClickListener {
  final LocalActivities activity;
  final String message;

  ToastClickListener(LocalActivities activity, String message) {
    this.activity = activity;
    this.message = message;
  }

  @Override
  public final void onClick(View view) {
    Toast.makeText(activity.context, message, Toast.LENGTH_SHORT).show();
  }
}
