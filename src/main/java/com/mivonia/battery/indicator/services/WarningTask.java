/*
 * Worker for ServiceWar that marks the service running, updates battery warnings, clears the flag
 * and stops the service; an exception while updating skips the last two steps.
 */
package com.mivonia.battery.indicator.services;

import android.content.Context;

import com.mivonia.battery.indicator.classes.BatteryStatsUtil;

final class WarningTask implements Runnable {
	final ServiceWar service;
	final Context context;
	WarningTask(ServiceWar service, Context context) {
		super();
		this.service = service;
		this.context = context;
	}

	@Override
	public final void run() {
		service.running = true;
		BatteryStatsUtil.updateBatteryWarnings(context);
		service.running = false;
		service.stopSelf();
		
	}
}
