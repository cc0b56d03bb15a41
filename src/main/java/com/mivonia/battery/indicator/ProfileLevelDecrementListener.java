/*
 * Lowers the stored profile activation level by one on click, moving the seek bar and rewriting
 * the label. Level 0 means automatic activation is off.
 */
package com.mivonia.battery.indicator;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

final class ProfileLevelDecrementListener implements View.OnClickListener {
  final LocalActivities activities;
  final SeekBar seekBar;
  final TextView label;

  ProfileLevelDecrementListener(LocalActivities activities, SeekBar seekBar, TextView label) {
    this.activities = activities;
    this.seekBar = seekBar;
    this.label = label;
  }

  @Override
  public final void onClick(View view) {
    int level = this.activities.prefs.getInt("ProfileSaveLevel", 0);
    // At 0 the click does nothing, so the level never goes negative.
    if (level > 0) {
      this.seekBar.setProgress(level - 1);
      this.activities.prefsEditor.putInt("ProfileSaveLevel", level - 1).commit();
      // Stepping down from 1 lands on 0, which shows the turned-off text instead of a percentage.
      // From 5, for example, the label shows 4%.
      if (level == 1) {
        this.label.setText(this.activities.getString(R.string.LocalAutomaticActivationProfileIsTurnedOff));
      } else {
        this.label.setText(this.activities.getString(R.string.LocalActivateProfileWhenBatteryLevelIsBellow) + " " + Integer.toString(level - 1) + "%.");
      }
    }

  }
}
