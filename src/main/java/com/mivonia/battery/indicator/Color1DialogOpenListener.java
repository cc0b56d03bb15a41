/*
 * Opens a seek-bar dialog that edits activity.progressHigh, the lower end of the Color 1 band
 * shown as "progressHigh-100". The seek bar, minus and plus helpers all read and write that one
 * activity field, so they stay in step with each other. Only the save helper persists it as
 * Progress1 and redraws the preferences view; cancel just closes.
 */
package com.mivonia.battery.indicator;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

final class Color1DialogOpenListener implements View.OnClickListener
{
    final LocalActivities activity;

	Color1DialogOpenListener(LocalActivities activities)
	{
		activity = activities;
	}

	@Override
	public void onClick(View v)
	{
		// custom dialog
		final Dialog dialog = new Dialog(activity.context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		// Scheme 1 selects the green layout and title; every other value falls through to the blue
		// ones.
		if (activity.colorScheme == 1)
		{
			dialog.setContentView(R.layout.dialog_edit_seekbar_green);
		}
		else
		{
			dialog.setContentView(R.layout.dialog_edit_seekbar_blue);
		}
		dialog.show();

		TextView titleLabel = (TextView) dialog.findViewById(R.id.DialogTitle);
		TextView valueLabel = (TextView) dialog.findViewById(R.id.tvColor);
		SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.SeekBar);
		if (activity.colorScheme == 1)
		{
			titleLabel.setText(R.string.LocalIconLevel1);
		}
		else
		{
			titleLabel.setText(R.string.LocalIconLevel7);
		}
		valueLabel.setText("Color 1 (" + activity.progressHigh + "-100)");

		// Bar positions 0..20 map to progressHigh 30..50 through an offset of 30; for example a
		// current 42 opens at position 12.
		seekBar.setMax(20);
		seekBar.setKeyProgressIncrement(1);
		seekBar.setProgress(activity.progressHigh - 30);
		seekBar.setOnSeekBarChangeListener(new Color1SeekBarListener(this, valueLabel));

		Button btnMinus = (Button) dialog.findViewById(R.id.Minus);
		btnMinus.setOnClickListener(new Color1MinusListener(this, seekBar, valueLabel));

		Button btnPlus = (Button) dialog.findViewById(R.id.Plus);
		btnPlus.setOnClickListener(new Color1PlusListener(this, seekBar, valueLabel));

		Button btnCancel = (Button) dialog.findViewById(R.id.DialogButtonCancel);
		btnCancel.setOnClickListener(new Color1CancelListener(this, dialog));

		Button btnSave = (Button) dialog.findViewById(R.id.DialogButtonOk);
		btnSave.setOnClickListener(new Color1SaveListener(this, dialog));
	}
}
