/*
 * Shows a long toast whose text depends on activity.colorScheme: value 1 picks
 * LocalYellowIconGreen, any other value LocalYellowIconBlue. Nothing is stored or redrawn.
 */
package com.mivonia.battery.indicator;

import android.view.View;
import android.widget.Toast;

final class IconColorHintListener implements View.OnClickListener
{
    final LocalActivities activity;

	IconColorHintListener(LocalActivities activities)
	{
		activity = activities;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.colorScheme == 1)
		{
			Toast.makeText(activity.context, R.string.LocalYellowIconGreen, Toast.LENGTH_LONG).show();
		}
		else
		{
			Toast.makeText(activity.context, R.string.LocalYellowIconBlue, Toast.LENGTH_LONG).show();
		}
	}
}
