/*
 * Opens the system Settings screen on click and then finishes this activity, so leaving Settings
 * does not return to it.
 */
package com.mivonia.battery.indicator;

import android.content.Intent;
import android.view.View;

final class SettingsLauncher implements View.OnClickListener {
  final LocalActivities activities;

  SettingsLauncher(LocalActivities activities) {
    this.activities = activities;
  }

  @Override
  public final void onClick(View view) {
    this.activities.startActivity(new Intent("android.settings.SETTINGS"));
    this.activities.finish();
  }
}
