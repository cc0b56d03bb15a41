package com.mivonia.battery.indicator;

import android.app.Dialog;
import android.view.View;

final class WarnBattLowCancelListener implements View.OnClickListener
{
    final WarnBattLowDialogOpenListener owner;
    final Dialog dialog;

	WarnBattLowCancelListener(WarnBattLowDialogOpenListener opener, Dialog d)
	{
		owner = opener;
		dialog = d;
	}

	@Override
	public
	void onClick(View v) {
		// Only dismisses. warnBattLowLevel keeps any edited value, but WarnBattLow is not written.
		dialog.dismiss();
	}
}
