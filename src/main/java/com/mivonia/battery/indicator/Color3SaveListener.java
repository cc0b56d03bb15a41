/*
 * Persists the working progressLow as Progress3 with a synchronous commit, closes the dialog, then
 * redraws the preferences view to show the saved value.
 */
package com.mivonia.battery.indicator;

import android.app.Dialog;
import android.view.View;

final class Color3SaveListener implements View.OnClickListener
{
    final Color3DialogOpenListener owner;
    final Dialog dialog;

	Color3SaveListener(Color3DialogOpenListener opener, Dialog d)
	{
		owner = opener;
		dialog = d;
	}

	@Override
	public
	void onClick(View v) {
		owner.activity.prefsEditor.putInt("Progress3", owner.activity.progressLow);
		owner.activity.prefsEditor.commit();
		dialog.dismiss();
		owner.activity.showPreferences();
	}
}
