package com.mivonia.battery.indicator.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by its repeating alarm (AnalyzerStarter). Updates the battery warnings on its own thread
 * through WarningTask, which stops the service when it finishes.
 */
public class ServiceWar extends Service {
	// Set by WarningTask while its work runs; read and written from two threads.
	volatile boolean running = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// A start that arrives while the work still runs adds no second run.
		if (!running) {
			new Thread(new WarningTask(this, this)).start();
		}
		// The alarm starts it again, so a killed service is not restarted.
		return START_NOT_STICKY;
	}
}
