/*
 * Gives TaskService a new EstimateTask for each start it accepts, built with this service as both
 * arguments.
 */
package com.mivonia.battery.indicator.services;

/**
 * Started by its repeating alarm (AnalyzerStarter) or by BatteryReceiver on a level or charger
 * change. Stores an estimate sample on its own thread through EstimateTask, which stops the service
 * when it finishes.
 */
public class ServiceEst extends TaskService {
	@Override
	Runnable task() {
		return new EstimateTask(this, this);
	}
}
