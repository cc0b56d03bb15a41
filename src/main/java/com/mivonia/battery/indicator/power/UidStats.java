/*
 * Reads per-UID figures from an android.os.BatteryStats$Uid object by reflection: TCP bytes, wifi
 * running time, the process, wakelock and sensor maps, and the UID itself. The class is loaded on
 * the first constructor call and cached for all instances. Each getter looks up its method on
 * every call, prints any failure and returns a fallback value instead of throwing.
 */
package com.mivonia.battery.indicator.power;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.Map;

final public class UidStats {
	private static Class<?> uidClass = null;

	private Object stats = null;

	public UidStats(Context ctx, Object obj) {
		try {
			if (uidClass == null) {
				uidClass = ctx.getClassLoader().loadClass("android.os.BatteryStats$Uid");
			}
			stats = obj;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Numeric getters return 0 on failure, so a failed read looks like no traffic or no time.
	 */
	public final long tcpBytesReceived(int which) {
		long value = 0;
		try {
			Method method = uidClass.getDeclaredMethod("getTcpBytesReceived", int.class);
			value = (Long) method.invoke(stats, which);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public final long wifiRunningTime(long elapsedRealtime, int which) {
		long value = 0;
		try {
			Method method = uidClass
					.getDeclaredMethod("getWifiRunningTime", long.class, int.class);
			value = (Long) method.invoke(stats, elapsedRealtime, which);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Map getters return null on failure. The cast is unchecked, so the value types are whatever
	 * the wrapped object holds.
	 */
	public final Map<String, ?> processStats() {
		Map<String, ?> processStats = null;
		try {
			Method method = uidClass.getDeclaredMethod("getProcessStats");
			processStats = (Map<String, ?>) method.invoke(stats);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return processStats;
	}

	public final long tcpBytesSent(int which) {
		long value = 0;
		try {
			Method method = uidClass.getDeclaredMethod("getTcpBytesSent", int.class);
			value = (Long) method.invoke(stats, which);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public final Map<String, ?> wakelockStats() {
		Map<String, ?> wakelockStats = null;
		try {
			Method method = uidClass.getDeclaredMethod("getWakelockStats");
			wakelockStats = (Map<String, ?>) method.invoke(stats);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return wakelockStats;
	}

	public final Map<Integer, ?> sensorStats() {
		Map<Integer, ?> sensorStats = null;
		try {
			Method method = uidClass.getDeclaredMethod("getSensorStats");
			sensorStats = (Map<Integer, ?>) method.invoke(stats);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sensorStats;
	}

	/**
	 * A failure returns 0, the same value as Process.ROOT_UID, so it cannot be told apart from
	 * that UID.
	 */
	public final int uidNumber() {
		int uid = 0;
		try {
			Method method = uidClass.getDeclaredMethod("getUid");
			uid = (Integer) method.invoke(stats);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uid;
	}
}
