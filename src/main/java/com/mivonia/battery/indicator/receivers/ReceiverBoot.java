package com.mivonia.battery.indicator.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiverBoot extends BroadcastReceiver
{
	/**
	 * onReceive runs on the main thread, so it returns immediately.
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Run the boot-time work on a background thread
		new Thread(new BootRunnable(this, context)).start();
	}
}
