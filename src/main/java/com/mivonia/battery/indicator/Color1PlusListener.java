/*
 * Steps progressHigh up by one, capped at 50, which is bar position 20, then resyncs the bar and
 * the label.
 */
package com.mivonia.battery.indicator;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

final class Color1PlusListener implements View.OnClickListener
{
    final Color1DialogOpenListener owner;
    final SeekBar seekBar;
    final TextView valueLabel;

	Color1PlusListener(Color1DialogOpenListener opener, SeekBar sb, TextView tv)
	{
		owner = opener;
		seekBar = sb;
		valueLabel = tv;
	}

	@Override
	public
	void onClick(View v) {
		if (owner.activity.progressHigh + 1 <= 50)
		{
			owner.activity.progressHigh++;
		}
		// Runs even at the cap; for example 49 becomes 50 and the bar moves to 20, while a further
		// click leaves both unchanged.
		seekBar.setProgress(owner.activity.progressHigh - 30);
		valueLabel.setText("Color 1 (" + owner.activity.progressHigh + "-100)");
	}
}
