/*
 * Stores the working warning level under WarnBattLow with a synchronous commit, closes the dialog
 * and redraws preferences; a saved 0 is later reopened as 30.
 */
package com.mivonia.battery.indicator;

import android.app.Dialog;
import android.view.View;

final class WarnBattLowSaveListener implements View.OnClickListener
{
    final WarnBattLowDialogOpenListener owner;
    final Dialog dialog;

	WarnBattLowSaveListener(WarnBattLowDialogOpenListener opener, Dialog d)
	{
		owner = opener;
		dialog = d;
	}

	@Override
	public
	void onClick(View v) {
		owner.activity.prefsEditor.putInt("WarnBattLow", owner.activity.warnBattLowLevel);
		owner.activity.prefsEditor.commit();
		dialog.dismiss();
		owner.activity.showPreferences();
	}
}
