/*
 * Opens this package's store page for rating, and ExternalActionHelper.rateApp falls back to the
 * web store where no store app handles the link.
 */
package com.mivonia.battery.indicator;

import android.view.View;

import com.mivonia.battery.indicator.classes.ExternalActionHelper;

/**
 * Holds no state and passes the activity context to ExternalActionHelper.rateApp.
 */
final class RateAppListener implements View.OnClickListener
{
    final LocalActivities activity;

	RateAppListener(LocalActivities activities)
	{
		activity = activities;
	}

	@Override
	public void onClick(View v)
	{
		ExternalActionHelper.rateApp(activity.context);
	}
}
