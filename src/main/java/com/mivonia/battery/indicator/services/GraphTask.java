/*
 * Worker for ServiceGra that marks the service running, saves graph state, clears the flag and
 * stops the service; an exception while saving skips the last two steps.
 */
package com.mivonia.battery.indicator.services;

import android.content.Context;

import com.mivonia.battery.indicator.classes.BatteryStatsUtil;

final class GraphTask implements Runnable {
	final ServiceGra service;
	final Context context;
	GraphTask(ServiceGra service, Context context) {
		super();
		this.service = service;
		this.context = context;
	}

	@Override
	public final void run() {
		service.running = true;
		BatteryStatsUtil.saveGraphState(context);
		service.running = false;
		service.stopSelf();
		
	}
}
