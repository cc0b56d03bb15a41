package com.mivonia.battery.indicator;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Raises the stored profile activation level by one, up to 50, the end of its seek bar.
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
    // For example, 49 becomes 50, and at 50 nothing changes.
    if (level < 50) {
      this.seekBar.setProgress(level + 1);
      this.activities.prefsEditor.putInt("ProfileSaveLevel", level + 1).commit();
      // The new value is at least 1, so the label always uses the "below N%" text.
      this.label.setText(this.activities.getString(R.string.LocalActivateProfileWhenBatteryLevelIsBellow) + " " + Integer.toString(level + 1) + "%.");
    }

  }
}
