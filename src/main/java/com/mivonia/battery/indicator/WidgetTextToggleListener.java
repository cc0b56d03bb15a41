/*
 * Flips WidgetText, true when unset, commits, then asks BatteryStatsUtil to schedule widget
 * updates and redraws the preferences view; both branches run the same steps in that order and
 * differ only in the value stored.
 */
package com.mivonia.battery.indicator;

import android.view.View;

import com.mivonia.battery.indicator.classes.BatteryStatsUtil;

final class WidgetTextToggleListener implements View.OnClickListener
{
    final LocalActivities activity;

	WidgetTextToggleListener(LocalActivities activities)
	{
		activity = activities;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.prefs.getBoolean("WidgetText", true))
		{
			activity.prefsEditor.putBoolean("WidgetText", false);
			activity.prefsEditor.commit();
			BatteryStatsUtil.scheduleWidgetUpdates(activity.context);
			activity.showPreferences();
		}
		else
		{
			activity.prefsEditor.putBoolean("WidgetText", true);
			activity.prefsEditor.commit();
			BatteryStatsUtil.scheduleWidgetUpdates(activity.context);
			activity.showPreferences();
		}
	}
}
