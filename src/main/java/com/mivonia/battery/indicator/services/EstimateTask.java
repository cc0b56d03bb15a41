/*
 * Worker for ServiceEst that marks the service running, saves the estimate value, clears the flag
 * and stops the service; an exception while saving skips the last two steps.
 */
package com.mivonia.battery.indicator.services;

import android.content.Context;

import com.mivonia.battery.indicator.classes.BatteryStatsUtil;

final class EstimateTask implements Runnable {
	final ServiceEst service;
	final Context context;
	EstimateTask(ServiceEst service, Context context) {
		super();
		this.service = service;
		this.context = context;
	}

	@Override
	public final void run() {
		service.running = true;
		BatteryStatsUtil.saveEstimateValue(context);
		service.running = false;
		service.stopSelf();
		
	}
}
