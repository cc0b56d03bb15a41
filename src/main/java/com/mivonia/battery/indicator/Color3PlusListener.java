package com.mivonia.battery.indicator;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

final class Color3PlusListener implements View.OnClickListener
{
    final Color3DialogOpenListener owner;
    final SeekBar seekBar;
    final TextView valueLabel;

	Color3PlusListener(Color3DialogOpenListener opener, SeekBar sb, TextView tv)
	{
		owner = opener;
		seekBar = sb;
		valueLabel = tv;
	}

	@Override
	public
	void onClick(View v) {
		// The button's upper bound is 29, the end of the bar. At the bound, a click only resyncs the bar and label.
		if (owner.activity.progressLow + 1 <= 29)
		{
			owner.activity.progressLow++;
		}
		seekBar.setProgress(owner.activity.progressLow - 10);
		valueLabel.setText("Color 3 (0-" + owner.activity.progressLow + ")");
	}
}
