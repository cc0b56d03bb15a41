/*
 * Worker for ServiceAna that marks the service running, saves analyzer data, clears the flag and
 * stops the service; an exception while saving skips the last two steps.
 */
package com.mivonia.battery.indicator.services;

import android.content.Context;

import com.mivonia.battery.indicator.classes.BatteryStatsUtil;

final class AnalysisTask implements Runnable {
	final ServiceAna service;
	final Context context;
	AnalysisTask(ServiceAna service, Context context) {
		super();
		this.service = service;
		this.context = context;
	}

	@Override
	public final void run() {
		service.running = true;
		BatteryStatsUtil.saveAnalyzerData(context);
		service.running = false;
		service.stopSelf();
		
	}
}
