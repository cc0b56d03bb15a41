/*
 * Switches TemperatureC, true when unset, between true and false, then redraws the preferences
 * view and asks BatteryNotifier to rebuild the notification.
 */
package com.mivonia.battery.indicator;

import android.view.View;

import com.mivonia.battery.indicator.classes.BatteryNotifier;

final class TemperatureUnitToggleListener implements View.OnClickListener
{
    final LocalActivities activity;

	TemperatureUnitToggleListener(LocalActivities activities)
	{
		activity = activities;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.prefs.getBoolean("TemperatureC", true))
		{
			activity.prefsEditor.putBoolean("TemperatureC", false);
		}
		else
		{
			activity.prefsEditor.putBoolean("TemperatureC", true);
		}
		// The flag is committed before either refresh runs.
		activity.prefsEditor.commit();
		activity.showPreferences();
		BatteryNotifier.updateNotification(activity.context);
	}
}
