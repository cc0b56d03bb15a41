/*
 * Reads the handle and sensor timer of an android.os.BatteryStats$Uid$Sensor object by reflection,
 * loading the class once into a static cache.
 */
package com.mivonia.battery.indicator.power;

import android.content.Context;

import java.lang.reflect.Method;

public final class UidSensorStats {
	private static Class<?> sensorClass = null;

	private Object sensor = null;

	public UidSensorStats(Context ctx, Object obj) {
		try {
			if (sensorClass == null) {
				sensorClass = ctx.getClassLoader().loadClass("android.os.BatteryStats$Uid$Sensor");
			}
			sensor = obj;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 on failure, which cannot be told apart from a real handle of 0.
	 */
	public final int handle() {
		int handle = 0;
		try {
			Method method = sensorClass.getDeclaredMethod("getHandle");
			handle = (Integer) method.invoke(sensor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return handle;
	}

	/**
	 * Returns the raw timer object, or null on failure.
	 */
	public final Object sensorTime() {
		Object stats = null;
		try {
			Method method = sensorClass.getDeclaredMethod("getSensorTime");
			stats = method.invoke(sensor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stats;
	}
}
