/*
 * Writes the working progressHigh as Progress1, commits it synchronously, closes the dialog and
 * redraws the preferences view so the new band appears.
 */
package com.mivonia.battery.indicator;

import android.app.Dialog;
import android.view.View;

final class Color1SaveListener implements View.OnClickListener
{
    final Color1DialogOpenListener owner;
    final Dialog dialog;

	Color1SaveListener(Color1DialogOpenListener opener, Dialog d)
	{
		owner = opener;
		dialog = d;
	}

	@Override
	public
	void onClick(View v) {
		owner.activity.prefsEditor.putInt("Progress1", owner.activity.progressHigh);
		owner.activity.prefsEditor.commit();
		dialog.dismiss();
		owner.activity.showPreferences();
	}
}
