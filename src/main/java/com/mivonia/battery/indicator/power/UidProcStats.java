/*
 * Reads user time, system time and time at a CPU speed step from an
 * android.os.BatteryStats$Uid$Proc object by reflection. The class is loaded on the first
 * constructor call and cached for all instances.
 */
package com.mivonia.battery.indicator.power;

import android.content.Context;

import java.lang.reflect.Method;

public final class UidProcStats {
	private static Class<?> procClass = null;

	private Object proc = null;

	public UidProcStats(Context ctx, Object obj) {
		try {
			if (procClass == null) {
				procClass = ctx.getClassLoader().loadClass("android.os.BatteryStats$Uid$Proc");
			}
			proc = obj;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each getter here finds its method on every call, passing its arguments through unchanged.
	 * After printing any failure it returns 0, so a failure reads as zero time.
	 */
	public final long userTime(int which) {
		long value = 0;
		try {
			Method method = procClass.getDeclaredMethod("getUserTime", int.class);
			value = (Long) method.invoke(proc, which);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public final long timeAtCpuSpeedStep(int speedStep, int which) {
		long value = 0;
		try {
			Method method = procClass
					.getDeclaredMethod("getTimeAtCpuSpeedStep", int.class, int.class);
			value = (Long) method.invoke(proc, speedStep, which);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public final long systemTime(int which) {
		long value = 0;
		try {
			Method method = procClass.getDeclaredMethod("getSystemTime", int.class);
			value = (Long) method.invoke(proc, which);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
}
