/*
 * Click handler that hands the feedback action to ExternalActionHelper, using the context field of
 * the LocalActivities it was built with.
 */
package com.mivonia.battery.indicator;

import android.view.View;

import com.mivonia.battery.indicator.classes.ExternalActionHelper;

/**
 * Holds no state and passes the activity context to ExternalActionHelper.openFeedback.
 */
final class FeedbackListener implements View.OnClickListener
{
    final LocalActivities activity;

	FeedbackListener(LocalActivities activities)
	{
		activity = activities;
	}

	@Override
	public void onClick(View v)
	{
		ExternalActionHelper.openFeedback(activity.context);
	}
}
