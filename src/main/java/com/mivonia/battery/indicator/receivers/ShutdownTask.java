/*
 * Runs BatteryStatsUtil.saveAnalyzerData with the stored context when executed; ReceiverShutdown
 * builds one per broadcast and starts it on a new thread.
 */
package com.mivonia.battery.indicator.receivers;

import android.content.Context;

import com.mivonia.battery.indicator.classes.BatteryStatsUtil;

final class ShutdownTask implements Runnable {
	final ReceiverShutdown shutdown;
	final Context context;
	ShutdownTask(ReceiverShutdown shutdown, Context context) {
		super();
		this.shutdown = shutdown;
		this.context = context;
	}

	@Override
	public final void run() {
		BatteryStatsUtil.saveAnalyzerData(context);
	}
}
