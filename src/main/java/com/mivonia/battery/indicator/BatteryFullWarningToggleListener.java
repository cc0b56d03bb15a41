package com.mivonia.battery.indicator;

import android.view.View;
import android.widget.TextView;

final class BatteryFullWarningToggleListener implements View.OnClickListener
{
    final LocalActivities activity;
    final TextView messageLabel;

	BatteryFullWarningToggleListener(LocalActivities activities, TextView tv)
	{
		activity = activities;
		messageLabel = tv;
	}

	@Override
	public void onClick(View v)
	{
		// Default false, as where it is shown and read. Only the passed label is updated, not the whole preferences view.
		if (activity.prefs.getBoolean("PrefWarnBattFull", false))
		{
			activity.prefsEditor.putBoolean("PrefWarnBattFull", false);
			activity.prefsEditor.commit();
			messageLabel.setText(R.string.LocalWarnBattFullD);
		}
		else
		{
			activity.prefsEditor.putBoolean("PrefWarnBattFull", true);
			activity.prefsEditor.commit();
			messageLabel.setText(R.string.LocalWarnBattFullE);
		}
	}
}
