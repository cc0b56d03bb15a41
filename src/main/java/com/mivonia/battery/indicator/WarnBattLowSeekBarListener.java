/*
 * Copies the bar position straight into activity.warnBattLowLevel on each change, so 0..50 maps
 * one to one, and relabels. This also runs when the plus and minus helpers change the position
 * with setProgress.
 */
package com.mivonia.battery.indicator;

import android.widget.SeekBar;
import android.widget.TextView;

final class WarnBattLowSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final WarnBattLowDialogOpenListener owner;
    final TextView valueLabel;

	WarnBattLowSeekBarListener(WarnBattLowDialogOpenListener opener, TextView tv)
	{
		owner = opener;
		valueLabel = tv;
	}

	@Override
	public
	void onProgressChanged(SeekBar seekBar,
			int progress,
			boolean fromUser) {
		owner.activity.warnBattLowLevel = progress;
		// Position 0 is the only value that shows the LocalWarnBattLowD text instead of a number.
		if (owner.activity.warnBattLowLevel != 0)
		{
			valueLabel.setText(owner.activity.getResources().getString(R.string.LocalWarnBattLowE2) + " " + owner.activity.warnBattLowLevel);
		}
		else
		{
			valueLabel.setText(R.string.LocalWarnBattLowD);
		}
	}
	
	@Override
	public
	void onStartTrackingTouch(SeekBar seekBar)
    {
	}
	
	@Override
	public
	void onStopTrackingTouch(SeekBar seekBar)
    {
	}
}
