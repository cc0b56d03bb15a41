/*
 * Gives TaskService a new WarningTask for each accepted start, with this service as both
 * arguments.
 */
package com.mivonia.battery.indicator.services;

/**
 * Started by its repeating alarm (AnalyzerStarter). Updates the battery warnings on its own thread
 * through WarningTask, which stops the service when it finishes.
 */
public class ServiceWar extends TaskService {
	@Override
	Runnable task() {
		return new WarningTask(this, this);
	}
}
