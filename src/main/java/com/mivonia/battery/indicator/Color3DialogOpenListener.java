/*
 * Opens a red seek-bar dialog that edits activity.progressLow, the top of the Color 3 band shown
 * as "0-progressLow". The seek bar, minus and plus helpers all write that shared field, and only
 * the save helper stores it as Progress3 and redraws preferences.
 */
package com.mivonia.battery.indicator;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

final class Color3DialogOpenListener implements View.OnClickListener
{
    final LocalActivities activity;

	Color3DialogOpenListener(LocalActivities activities)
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
		dialog.setContentView(R.layout.dialog_edit_seekbar_red);
		// The views below are looked up in the dialog after its content view is set, so the IDs
		// resolve against the red layout.
		dialog.show();
		
		TextView titleLabel = (TextView) dialog.findViewById(R.id.DialogTitle);
		TextView valueLabel = (TextView) dialog.findViewById(R.id.tvColor);
		SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.SeekBar);
		titleLabel.setText(R.string.LocalIconLevel5);
		valueLabel.setText("Color 3 (0-" + activity.progressLow + ")");
		
		// Positions 0..19 map to progressLow 10..29 through an offset of 10; a current 25 opens at
		// position 15.
		seekBar.setMax(19);
		seekBar.setKeyProgressIncrement(1);
		seekBar.setProgress(activity.progressLow - 10);
		seekBar.setOnSeekBarChangeListener(new Color3SeekBarListener(this, valueLabel));

		Button btnMinus = (Button) dialog.findViewById(R.id.Minus);
		btnMinus.setOnClickListener(new Color3MinusListener(this, seekBar, valueLabel));

		Button btnPlus = (Button) dialog.findViewById(R.id.Plus);
		btnPlus.setOnClickListener(new Color3PlusListener(this, seekBar, valueLabel));

		Button btnCancel = (Button) dialog.findViewById(R.id.DialogButtonCancel);
		btnCancel.setOnClickListener(new Color3CancelListener(this, dialog));

		Button btnSave = (Button) dialog.findViewById(R.id.DialogButtonOk);
		btnSave.setOnClickListener(new Color3SaveListener(this, dialog));
	}
}
