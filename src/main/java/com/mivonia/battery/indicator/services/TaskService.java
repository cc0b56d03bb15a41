/*
 * Base for the four alarm-driven services. Each subclass only names the Runnable to build, and
 * onStartCommand starts it on a fresh thread unless the running flag shows that work is already
 * under way.
 */
package com.mivonia.battery.indicator.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A started service that runs its task on its own thread; the task stops the service when it
 * finishes.
 */
abstract class TaskService extends Service {
	// Set by the task while its work runs; read and written from two threads.
	volatile boolean running = false;

	abstract Runnable task();

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound, so no binder is returned.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// A start that arrives while the work still runs adds no second run.
		if (!running) {
			new Thread(task()).start();
		}
		// The alarm starts it again, so a killed service is not restarted.
		return START_NOT_STICKY;
	}
}
