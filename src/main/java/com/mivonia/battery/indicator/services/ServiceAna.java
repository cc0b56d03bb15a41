/*
 * Gives TaskService a new AnalysisTask for each start it accepts, built with this service as both
 * arguments.
 */
package com.mivonia.battery.indicator.services;

/**
 * Started by its repeating alarm (AnalyzerStarter) or by BatteryStatsUtil.startServices. Saves the
 * analyzer data on its own thread through AnalysisTask, which stops the service when it finishes.
 */
public class ServiceAna extends TaskService {
	@Override
	Runnable task() {
		return new AnalysisTask(this, this);
	}
}
