/*
 * Wraps an android.os.BatteryStats$Timer object reached by reflection. The first constructor call
 * loads the class and caches it for all instances, and totalTime calls getTotalTimeLocked on the
 * wrapped object.
 */
package com.mivonia.battery.indicator.power;

import android.content.Context;

import java.lang.reflect.Method;

public final class TimerStats {
    private static Class<?> timerClass = null;

	public Object timer = null;

	public TimerStats(Context ctx, Object obj) {
		try {
			if (timerClass == null) {
				timerClass = ctx.getClassLoader().loadClass("android.os.BatteryStats$Timer");
			}
			// If loading the class throws, timer stays null.
			timer = obj;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks the method up on every call. Any failure is printed and gives 0, the same as a real
	 * zero.
	 */
	public final long totalTime(long elapsedRealtime, int which) {
		long value = 0;
		try {
			Method method = timerClass.getDeclaredMethod("getTotalTimeLocked", long.class, int.class);
			value = (Long) method.invoke(timer, elapsedRealtime, which);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
}
