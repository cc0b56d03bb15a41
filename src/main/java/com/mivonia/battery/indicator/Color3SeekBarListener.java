/*
 * Mirrors the bar into activity.progressLow as position plus 10 and rewrites the label on each
 * change, also when the plus or minus helpers move it with setProgress.
 */
package com.mivonia.battery.indicator;

import android.widget.SeekBar;
import android.widget.TextView;

final class Color3SeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final Color3DialogOpenListener owner;
    final TextView valueLabel;

	Color3SeekBarListener(Color3DialogOpenListener opener, TextView tv)
	{
		owner = opener;
		valueLabel = tv;
	}

	@Override
	public
	void onProgressChanged(SeekBar seekBar,
			int progress,
			boolean fromUser) {
		// Position 0 gives 10, position 19 gives 29.
		owner.activity.progressLow = progress + 10;
		valueLabel.setText("Color 3 (0-" + owner.activity.progressLow + ")");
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
