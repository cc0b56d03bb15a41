/*
 * Stores every seek-bar change as the profile activation level and updates the label. Progress 0
 * shows that automatic activation is off, and any other value is shown as a percentage.
 */
package com.mivonia.battery.indicator;

import android.widget.SeekBar;
import android.widget.TextView;

final class ProfileLevelSeekListener implements SeekBar.OnSeekBarChangeListener {
  final LocalActivities activities;
  final TextView label;

  ProfileLevelSeekListener(LocalActivities activities, TextView label) {
    this.activities = activities;
    this.label = label;
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // fromUser is not checked, so changes made in code through setProgress also arrive here, and
    // each one is committed immediately.
    this.activities.prefsEditor.putInt("ProfileSaveLevel", progress).commit();
    if (progress == 0) {
      this.label.setText(this.activities.getString(R.string.LocalAutomaticActivationProfileIsTurnedOff));
    } else {
      this.label.setText(this.activities.getString(R.string.LocalActivateProfileWhenBatteryLevelIsBellow) + " " + Integer.toString(progress) + "%.");
    }

  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
  }
}
