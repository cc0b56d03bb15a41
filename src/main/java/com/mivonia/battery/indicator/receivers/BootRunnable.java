/*
 * Wraps the boot work in a Runnable so it can run on another thread; run replays the start
 * receiver with the saved context.
 */
package com.mivonia.battery.indicator.receivers;

import android.content.Context;

/**
 * Runnable for ReceiverBoot that does the boot work off the main thread: the same steps as
 * ReceiverStart (databases upgraded, estimate and analyzer refreshed, profile timers scheduled,
 * ServiceBat started, the repeating alarms armed).
 */
final class BootRunnable implements Runnable {
	final ReceiverBoot boot;
	final Context context;
	BootRunnable(ReceiverBoot boot, Context context) {
		super();
		this.boot = boot;
		this.context = context;
	}

	@Override
	public final void run() {
		// ReceiverStart.onReceive reads no intent.
		new ReceiverStart().onReceive(context, null);
	}
}
