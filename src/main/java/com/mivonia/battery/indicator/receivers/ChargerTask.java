/*
 * Runs BatteryStatsUtil.saveAnalyzerData with the stored context when executed; ReceiverCharger
 * builds one per broadcast and starts it on a new thread.
 */
package com.mivonia.battery.indicator.receivers;

import android.content.Context;

import com.mivonia.battery.indicator.classes.BatteryStatsUtil;

final class ChargerTask implements Runnable {
	final ReceiverCharger charger;
	final Context context;
	ChargerTask(ReceiverCharger charger, Context context) {
		super();
		this.charger = charger;
		this.context = context;
	}

	@Override
	public final void run() {
		BatteryStatsUtil.saveAnalyzerData(context);
	}
}
