/*
 * Flips NotificationBar, which reads as true when unset, so the first click turns it off. Each
 * branch commits, asks BatteryNotifier to update the notification, then redraws the preferences
 * view, in that order.
 */
package com.mivonia.battery.indicator;

import android.view.View;

import com.mivonia.battery.indicator.classes.BatteryNotifier;

final class NotificationBarToggleListener implements View.OnClickListener
{
    final LocalActivities activity;

	NotificationBarToggleListener(LocalActivities activities)
	{
		activity = activities;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.prefs.getBoolean("NotificationBar", true))
		{
			activity.prefsEditor.putBoolean("NotificationBar", false);
			activity.prefsEditor.commit();
			BatteryNotifier.updateNotification(activity.context);
			activity.showPreferences();
		}
		else
		{
			activity.prefsEditor.putBoolean("NotificationBar", true);
			activity.prefsEditor.commit();
			BatteryNotifier.updateNotification(activity.context);
			activity.showPreferences();
		}
	}
}
