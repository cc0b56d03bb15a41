/*
 * Saves the picker's hour and minute under keys built from the integer prefix, for example prefix
 * 2 gives 2HH and 2MM, and commits both in one write.
 */
package com.mivonia.battery.indicator;

import android.widget.TimePicker;

final class TimeChangedListener implements TimePicker.OnTimeChangedListener {
  final LocalActivities activities;
  final int prefix;

  TimeChangedListener(LocalActivities activities, int prefix) {
    this.activities = activities;
    this.prefix = prefix;
  }

  @Override
  public final void onTimeChanged(TimePicker picker, int hourOfDay, int minute) {
    this.activities.prefsEditor.putInt(this.prefix + "HH", picker.getCurrentHour());
    this.activities.prefsEditor.putInt(this.prefix + "MM", picker.getCurrentMinute());
    this.activities.prefsEditor.commit();
  }
}
