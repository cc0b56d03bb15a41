/*
 * Starts the system ringtone picker for notification sounds and preselects the tone stored under
 * "PrefWarnBattFullRingtone". When nothing is stored, the system ringtone setting URI is
 * preselected.
 */
package com.mivonia.battery.indicator;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;

/**
 * Opens the ringtone picker for the full battery warning. onActivityResult stores the pick under
 * request code 3.
 */
final class WarnBattFullRingtoneListener implements View.OnClickListener
{
    final LocalActivities activity;

	WarnBattFullRingtoneListener(LocalActivities activities)
	{
		activity = activities;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(activity.prefs.getString("PrefWarnBattFullRingtone", "content://settings/system/ringtone")));
		// no "Silent" entry: onActivityResult stores the default sound for an empty pick
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
		// Request code 3 separates this result from the low battery picker, which uses 2 and a
		// different preference key.
		activity.startActivityForResult(intent, 3);
	}
}
