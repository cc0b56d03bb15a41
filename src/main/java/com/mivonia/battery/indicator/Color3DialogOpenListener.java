package com.mivonia.battery.indicator;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Opens the Color 3 threshold dialog, always with the red layout, whatever colorScheme is.
 */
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
		// Must come before setContentView, because Android rejects window features once content is
		// set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.dialog_edit_seekbar_red);
		dialog.show();
		
		TextView tv = (TextView) dialog.findViewById(R.id.DialogTitle);
		TextView tv2 = (TextView) dialog.findViewById(R.id.tvColor);
		SeekBar sb = (SeekBar) dialog.findViewById(R.id.SeekBar);
		tv.setText(R.string.LocalIconLevel5);
		tv2.setText("Color 3 (0-" + activity.progressLow + ")");
		
		// The bar's 0..19 maps to progressLow 10..29. For example, progressLow 15 gives progress
		// 5.
		sb.setMax(19);
		sb.setKeyProgressIncrement(1);
		sb.setProgress(activity.progressLow - 10);
		sb.setOnSeekBarChangeListener(new Color3SeekBarListener(this, tv2));

		Button btnMinus = (Button) dialog.findViewById(R.id.Minus);
		btnMinus.setOnClickListener(new Color3MinusListener(this, sb, tv2));

		Button btnPlus = (Button) dialog.findViewById(R.id.Plus);
		btnPlus.setOnClickListener(new Color3PlusListener(this, sb, tv2));

		Button btnCancel = (Button) dialog.findViewById(R.id.DialogButtonCancel);
		btnCancel.setOnClickListener(new Color3CancelListener(this, dialog));

		Button btnSave = (Button) dialog.findViewById(R.id.DialogButtonOk);
		btnSave.setOnClickListener(new Color3SaveListener(this, dialog));
	}
}
