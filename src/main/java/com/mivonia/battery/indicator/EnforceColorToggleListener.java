/*
 * Flips the EnforceColor flag, read as false when unset, then refreshes the action bar, the
 * preferences view and the notification after the new value is stored.
 */
package com.mivonia.battery.indicator;

import android.view.View;

import com.mivonia.battery.indicator.classes.BatteryNotifier;

final class EnforceColorToggleListener implements View.OnClickListener
{
    final LocalActivities activity;

	EnforceColorToggleListener(LocalActivities activities)
	{
		activity = activities;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.prefs.getBoolean("EnforceColor", false))
		{
			activity.prefsEditor.putBoolean("EnforceColor", false);
		}
		else
		{
			activity.prefsEditor.putBoolean("EnforceColor", true);
		}
		// One commit serves both branches, and it runs before any of the refreshes.
		activity.prefsEditor.commit();
		activity.showActionBar();
		activity.showPreferences();
		BatteryNotifier.updateNotification(activity.context);
	}
}
