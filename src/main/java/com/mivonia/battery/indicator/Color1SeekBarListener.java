package com.mivonia.battery.indicator;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Keeps activity.progressHigh equal to bar position plus 30 and refreshes the label on each
 * change, including when the plus and minus helpers move the bar with setProgress.
 */
final class Color1SeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final Color1DialogOpenListener owner;
    final TextView valueLabel;

	Color1SeekBarListener(Color1DialogOpenListener opener, TextView tv)
	{
		owner = opener;
		valueLabel = tv;
	}

	@Override
	public
	void onProgressChanged(SeekBar seekBar,
			int progress,
			boolean fromUser) {
		// Position 0 gives 30 and position 20 gives 50.
		owner.activity.progressHigh = progress + 30;
		valueLabel.setText("Color 1 (" + owner.activity.progressHigh + "-100)");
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
