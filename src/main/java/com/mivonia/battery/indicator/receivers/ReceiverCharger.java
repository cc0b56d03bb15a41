/*
 * On each broadcast, passes analyzer-data saving to a ChargerTask on a new thread, so onReceive
 * returns at once.
 */
package com.mivonia.battery.indicator.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiverCharger extends BroadcastReceiver{
	/**
	 * Does the work on a separate thread.
	 */
	@Override
	public void onReceive(final Context context, Intent intent) {
		new Thread(new ChargerTask(this,context)).start();
	}


}
