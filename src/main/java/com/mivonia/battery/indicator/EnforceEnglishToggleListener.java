/*
 * Flips the EnforceEnglish flag, read as false when unset, and in both branches kills the current
 * process instead of redrawing any view.
 */
package com.mivonia.battery.indicator;

import android.os.Process;
import android.view.View;

final class EnforceEnglishToggleListener implements View.OnClickListener
{
    final LocalActivities activity;

	EnforceEnglishToggleListener(LocalActivities activities)
	{
		activity = activities;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.prefs.getBoolean("EnforceEnglish", false))
		{
			activity.prefsEditor.putBoolean("EnforceEnglish", false);
			activity.prefsEditor.commit();
			// commit writes synchronously, so the flag is stored before killProcess ends this
			// process.
			Process.killProcess(Process.myPid());
		}
		else
		{
			activity.prefsEditor.putBoolean("EnforceEnglish", true);
			activity.prefsEditor.commit();
			Process.killProcess(Process.myPid());
		}
	}
}
