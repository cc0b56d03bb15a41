/*
 * Closes the dialog without writing Progress3; an edited activity.progressLow remains in memory
 * and seeds the next opening of the dialog.
 */
package com.mivonia.battery.indicator;

import android.app.Dialog;
import android.view.View;

final class Color3CancelListener implements View.OnClickListener
{
    final Color3DialogOpenListener owner;
    final Dialog dialog;

	Color3CancelListener(Color3DialogOpenListener opener, Dialog d)
	{
		owner = opener;
		dialog = d;
	}

	@Override
	public
	void onClick(View v) {
		dialog.dismiss();
	}
}
