/*
 * Offers this package's store link as plain text through the system share chooser, by handing the
 * activity's context to ExternalActionHelper.shareApp.
 */
package com.mivonia.battery.indicator;

import android.view.View;

import com.mivonia.battery.indicator.classes.ExternalActionHelper;

/**
 * Holds no state and passes the activity context to ExternalActionHelper.shareApp.
 */
final class ShareAppListener implements View.OnClickListener
{
    final LocalActivities activity;

	ShareAppListener(LocalActivities activities)
	{
		activity = activities;
	}

	@Override
	public void onClick(View v)
	{
		ExternalActionHelper.shareApp(activity.context);
	}
}
