/*
 * Gives TaskService a new GraphTask for each accepted start, with this service as both arguments.
 */
package com.mivonia.battery.indicator.services;

/**
 * Started by its repeating alarm (AnalyzerStarter). Stores a graph sample on its own thread through
 * GraphTask, which stops the service when it finishes.
 */
public class ServiceGra extends TaskService {
	@Override
	Runnable task() {
		return new GraphTask(this, this);
	}
}
