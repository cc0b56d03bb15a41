package com.mivonia.battery.indicator;

import android.view.View;

import com.mivonia.battery.indicator.classes.ExternalActionHelper;

/**
 * Holds no state and passes the activity context to ExternalActionHelper.actionThree.
 */
final class ExternalActionThreeListener implements View.OnClickListener
{
    final LocalActivities activity;

	ExternalActionThreeListener(LocalActivities activities)
	{
		activity = activities;
	}

	@Override
	public void onClick(View v)
	{
		ExternalActionHelper.actionThree(activity.context);
	}
}
