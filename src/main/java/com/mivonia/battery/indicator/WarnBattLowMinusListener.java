/*
 * Steps the shared warning level down by one but stops at 1, so this button never reaches 0; only
 * dragging the bar to position 0 does. The bar and label are then resynced.
 */
package com.mivonia.battery.indicator;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

final class WarnBattLowMinusListener implements View.OnClickListener
{
    final WarnBattLowDialogOpenListener owner;
    final SeekBar seekBar;
    final TextView valueLabel;

	WarnBattLowMinusListener(WarnBattLowDialogOpenListener opener, SeekBar sb, TextView tv)
	{
		owner = opener;
		seekBar = sb;
		valueLabel = tv;
	}

	@Override
	public
	void onClick(View v) {
		if (owner.activity.warnBattLowLevel > 1)
		{
			owner.activity.warnBattLowLevel--;
		}
		seekBar.setProgress(owner.activity.warnBattLowLevel);
		// Level 0, which only the bar can set, shows the LocalWarnBattLowD text.
		if (owner.activity.warnBattLowLevel != 0)
		{
			valueLabel.setText(owner.activity.getResources().getString(R.string.LocalWarnBattLowE2) + " " + owner.activity.warnBattLowLevel);
		}
		else
		{
			valueLabel.setText(R.string.LocalWarnBattLowD);
		}
	}
}
