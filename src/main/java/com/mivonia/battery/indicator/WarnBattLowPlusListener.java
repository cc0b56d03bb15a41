package com.mivonia.battery.indicator;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Raises the shared warning level by one up to 50, the bar's maximum, then moves the bar and
 * rewrites the label from the field.
 */
final class WarnBattLowPlusListener implements View.OnClickListener
{
    final WarnBattLowDialogOpenListener owner;
    final SeekBar seekBar;
    final TextView valueLabel;

	WarnBattLowPlusListener(WarnBattLowDialogOpenListener opener, SeekBar sb, TextView tv)
	{
		owner = opener;
		seekBar = sb;
		valueLabel = tv;
	}

	@Override
	public
	void onClick(View v) {
		if (owner.activity.warnBattLowLevel < 50)
		{
			owner.activity.warnBattLowLevel++;
		}
		seekBar.setProgress(owner.activity.warnBattLowLevel);
		// From 0 a click gives 1, so the label switches from the LocalWarnBattLowD text to a
		// number.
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
