/*
 * Flips ActivityShowPowerWidget, taken as true when never set, commits once for both branches and
 * redraws the preferences view; no notification or widget refresh is triggered here.
 */
package com.mivonia.battery.indicator;

import android.view.View;

final class PowerWidgetToggleListener implements View.OnClickListener
{
    final LocalActivities activity;

	PowerWidgetToggleListener(LocalActivities activities)
	{
		activity = activities;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.prefs.getBoolean("ActivityShowPowerWidget", true))
		{
			activity.prefsEditor.putBoolean("ActivityShowPowerWidget", false);
		}
		else
		{
			activity.prefsEditor.putBoolean("ActivityShowPowerWidget", true);
		}
		activity.prefsEditor.commit();
		activity.showPreferences();
	}
}
