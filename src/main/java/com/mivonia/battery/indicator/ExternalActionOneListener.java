package com.mivonia.battery.indicator;

import android.view.View;

import com.mivonia.battery.indicator.classes.ExternalActionHelper;

/**
 * Holds no state and passes the activity context to ExternalActionHelper.openFeedback.
 */
final class ExternalActionOneListener implements View.OnClickListener
{
    final LocalActivities activity;

	ExternalActionOneListener(LocalActivities activities)
	{
		activity = activities;
	}

	@Override
	public void onClick(View v)
	{
		ExternalActionHelper.openFeedback(activity.context);
	}
}
