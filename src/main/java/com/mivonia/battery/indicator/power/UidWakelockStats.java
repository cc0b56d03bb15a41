/*
 * Reads the wake timer of an android.os.BatteryStats$Uid$Wakelock object by reflection, loading
 * the class once into a static cache.
 */
package com.mivonia.battery.indicator.power;

import android.content.Context;

import java.lang.reflect.Method;

public final class UidWakelockStats {
	private static Class<?> wakelockClass = null;

	private Object wakelock = null;

	public UidWakelockStats(Context ctx, Object obj) {
		try {
			if (wakelockClass == null) {
				wakelockClass = ctx.getClassLoader()
						.loadClass("android.os.BatteryStats$Uid$Wakelock");
			}
			wakelock = obj;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls getWakeTime with a fixed 0 argument and returns the raw result, or null after printing
	 * any failure.
	 */
	public final Object wakeTime() {
		Object stats = null;
		try {
			Method method = wakelockClass.getDeclaredMethod("getWakeTime", int.class);
			stats = method.invoke(wakelock, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stats;
	}
}
