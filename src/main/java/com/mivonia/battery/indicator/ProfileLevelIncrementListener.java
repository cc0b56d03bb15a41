package com.mivonia.battery.indicator;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Raises the stored profile activation level by one, up to 100.
 */
final class ProfileLevelIncrementListener implements View.OnClickListener {
  final LocalActivities activities;
  final SeekBar seekBar;
  final TextView label;

  ProfileLevelIncrementListener(LocalActivities activities, SeekBar seekBar, TextView label) {
    this.activities = activities;
    this.seekBar = seekBar;
    this.label = label;
  }

  @Override
  public final void onClick(View view) {
    int level = this.activities.prefs.getInt("ProfileSaveLevel", 0);
    // For example, 99 becomes 100, and at 100 nothing changes.
    if (level < 100) {
      this.seekBar.setProgress(level + 1);
      this.activities.prefsEditor.putInt("ProfileSaveLevel", level + 1).commit();
      // The new value is at least 1, so the label always uses the "below N%" text.
      this.label.setText(this.activities.getString(R.string.LocalActivateProfileWhenBatteryLevelIsBellow) + " " + Integer.toString(level + 1) + "%.");
    }

  }
}
