/*
 * Opens a red seek-bar dialog for the low-battery warning level. The stored WarnBattLow is loaded
 * into activity.warnBattLowLevel, which the seek bar, minus and plus helpers then change in place;
 * save writes it back and cancel only closes. A level of 0 makes the helpers show the
 * LocalWarnBattLowD text instead of a number.
 */
package com.mivonia.battery.indicator;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Edits the WarnBattLow threshold, using activity.warnBattLowLevel as the working value shared with the
 * helper listeners.
 */
final class WarnBattLowDialogOpenListener implements View.OnClickListener
{
    final LocalActivities activity;

	WarnBattLowDialogOpenListener(LocalActivities activities)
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
		dialog.show();
		
		TextView titleLabel = (TextView) dialog.findViewById(R.id.DialogTitle);
		TextView valueLabel = (TextView) dialog.findViewById(R.id.tvColor);
		SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.SeekBar);
		// A missing key and a stored 0 both read as 0 and are replaced by 30, so a saved 0 reopens
		// at 30; any other stored value is used as is.
		activity.warnBattLowLevel = activity.prefs.getInt("WarnBattLow", 0);
		if (activity.warnBattLowLevel == 0)
		{
			activity.warnBattLowLevel = 30;
		}
		titleLabel.setText(R.string.LocalWarnBattLowE);
		// The label is the LocalWarnBattLowE2 text plus the level, so a level of 30 appends " 30".
		valueLabel.setText(activity.getResources().getString(R.string.LocalWarnBattLowE2) + " " + activity.warnBattLowLevel);
		
		// The bar maps one to one onto warnBattLowLevel over 0..50, with no offset.
		seekBar.setMax(50);
		seekBar.setKeyProgressIncrement(1);
		seekBar.setProgress(activity.warnBattLowLevel);
		seekBar.setOnSeekBarChangeListener(new WarnBattLowSeekBarListener(this, valueLabel));
		
		Button btnMinus = (Button) dialog.findViewById(R.id.Minus);
		btnMinus.setOnClickListener(new WarnBattLowMinusListener(this, seekBar, valueLabel));
			
		Button btnPlus = (Button) dialog.findViewById(R.id.Plus);
		btnPlus.setOnClickListener(new WarnBattLowPlusListener(this, seekBar, valueLabel));
			
		Button btnCancel = (Button) dialog.findViewById(R.id.DialogButtonCancel);
		btnCancel.setOnClickListener(new WarnBattLowCancelListener(this, dialog));
			
		Button btnSave = (Button) dialog.findViewById(R.id.DialogButtonOk);
		btnSave.setOnClickListener(new WarnBattLowSaveListener(this, dialog));
	}
}
