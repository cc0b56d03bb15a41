/*
 * Routes a tap on profile 1 either into the in-place editor or into the separate profile screen,
 * chosen by the flag passed at construction.
 */
package com.mivonia.battery.indicator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class ProfileOneLaunchListener implements View.OnClickListener
{
    final LocalActivities activity;
    final boolean useDirectAction;

	ProfileOneLaunchListener(LocalActivities activities, boolean direct)
	{
		activity = activities;
		useDirectAction = direct;
	}

	@Override
	public void onClick(View v)
	{
		// Edit mode opens the editor of profile 1. Otherwise it opens LocalActivityProfile with extra
		// id 1 and finishes this activity.
		if (useDirectAction)
		{
			activity.editProfile(1);
		}
		else
		{
			Bundle bundle = new Bundle();
			bundle.putInt("id", 1);
			Intent intent = new Intent();
			intent.setClass(activity.context, LocalActivityProfile.class);
			intent.setAction(LocalActivityProfile.class.getName());
			// Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on a
			// non-Activity context, so the launch does not depend on what kind of context
			// activity.context is.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtras(bundle);
			activity.context.startActivity(intent);
			activity.finish();
		}
	}
}
