/*
 * Closes the dialog without writing Progress1; an edited activity.progressHigh stays in memory and
 * is what the next opening of the dialog shows.
 */
package com.mivonia.battery.indicator;

import android.app.Dialog;
import android.view.View;

final class Color1CancelListener implements View.OnClickListener
{
    final Color1DialogOpenListener owner;
    final Dialog dialog;

	Color1CancelListener(Color1DialogOpenListener opener, Dialog d)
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
