package com.mivonia.battery.indicator.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by its repeating alarm (AnalyzerStarter). Stores a graph sample on its own thread through
 * GraphTask, which stops the service when it finishes.
 */
public class ServiceGra extends Service {
	// Set by GraphTask while its work runs; read and written from two threads.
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
			new Thread(new GraphTask(this, this)).start();
		}
		// The alarm starts it again, so a killed service is not restarted.
		return START_NOT_STICKY;
	}
}
