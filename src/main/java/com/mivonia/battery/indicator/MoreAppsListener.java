/*
 * Click handler that hands the more-apps action to ExternalActionHelper, using the context field
 * of the LocalActivities it was built with.
 */
package com.mivonia.battery.indicator;

import android.view.View;

import com.mivonia.battery.indicator.classes.ExternalActionHelper;

/**
 * Holds no state and passes the activity context to ExternalActionHelper.showMoreApps.
 */
final class MoreAppsListener implements View.OnClickListener
{
    final LocalActivities activity;

	MoreAppsListener(LocalActivities activities)
	{
		activity = activities;
	}

	@Override
	public void onClick(View v)
	{
		ExternalActionHelper.showMoreApps(activity.context);
	}
}
