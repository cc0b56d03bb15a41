/*
 * Mirrors a timer checkbox into preferences under the slot number plus Timer, for example 1Timer.
 * When checked it enables the time picker and shows the on text, and when cleared it disables the
 * picker and shows the off text.
 */
package com.mivonia.battery.indicator;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TimePicker;

final class TimerCheckListener implements View.OnClickListener {
  final LocalActivities activities;
  final CheckBox checkBox;
  final TimePicker timePicker;
  final int slot;

  TimerCheckListener(LocalActivities activities, CheckBox checkBox, TimePicker timePicker, int slot) {
    this.activities = activities;
    this.checkBox = checkBox;
    this.timePicker = timePicker;
    this.slot = slot;
  }

  @Override
  public final void onClick(View view) {
    // The checkbox has already toggled by the time the click arrives, so isChecked gives the new
    // state.
    if (this.checkBox.isChecked()) {
      this.timePicker.setEnabled(true);
      this.activities.prefsEditor.putBoolean(this.slot + "Timer", true);
      this.activities.prefsEditor.commit();
      this.checkBox.setText(this.activities.getResources().getString(R.string.LocalTimerIsOn));
    } else {
      this.timePicker.setEnabled(false);
      this.activities.prefsEditor.putBoolean(this.slot + "Timer", false);
      this.activities.prefsEditor.commit();
      this.checkBox.setText(this.activities.getResources().getString(R.string.LocalTimerIsOff));
    }

  }
}
