/*
 * On each broadcast, starts a new thread running a ShutdownTask, which saves analyzer data off the
 * receiver's thread.
 */
package com.mivonia.battery.indicator.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiverShutdown extends BroadcastReceiver{
	@Override
	public void onReceive(final Context context, Intent intent) {
		new Thread(new ShutdownTask(this,context)).start();
	}
	
}
