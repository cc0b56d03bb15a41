/*
 * Construction does all the work, in a fixed order. It calls PowerConsumer.init, loads the
 * statistics object and the stats type, and fills one PowerConsumer per Uid in a single pass. Last
 * it sets PowerConsumer's device-wide static fields and calls updateRadioPower. The per-Uid pass
 * must run first because the device figures reuse its sums of wake time and wifi time. Every
 * reflective read goes through call and longOf, which turn any failure into null or 0, so a
 * missing method lowers one figure instead of ending the pass.
 */
package com.mivonia.battery.indicator.power;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.SparseArray;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the platform's battery statistics for the period since the last unplug and feeds them into
 * PowerConsumer: one entry per Uid, then the device-wide times and byte counts. The statistics are
 * the hidden BatteryStatsImpl that the "batterystats" service ("batteryinfo" on old releases)
 * hands out as a parcel, reached through reflection. Where the platform refuses a step, that step
 * gives 0 or nothing and the rest still runs; without statistics PowerConsumer holds no apps and
 * zero times, and periodMillis is the time since boot.
 */
public final class PeriodStats {
	// BatteryStats reports GPS use as a sensor with this handle; PowerConsumer prices it as gps.on.
	static final int GPS_HANDLE = -10000;

	/**
	 * Length of the period the statistics cover, in ms.
	 */
	public long periodMillis = 0;

	/**
	 * The unparcelled statistics, or null. With null, stats.getClass() in call throws inside its
	 * try, so every read yields null or 0.
	 */
	private Object stats = null;
	/**
	 * The statistics type from statsType, passed as the which argument of every read bound to the
	 * period.
	 */
	private int which = 0;

	public PeriodStats(Context ctx) {
		PowerConsumer.init(ctx);
		stats = loadStats(ctx);
		which = statsType(ctx);
		// Milliseconds since boot times 1000; for example, 7,200,000 ms becomes 7,200,000,000 µs.
		long elapsedMicros = SystemClock.elapsedRealtime() * 1000L;
		// Timers count in battery realtime, in microseconds.
		long batteryRealtime = longOf("getBatteryRealtime", new Class<?>[] { long.class }, elapsedMicros);
		// The period in µs divided by 1000 gives ms; for example, 3,600,000,000 µs becomes
		// 3,600,000 ms, one hour.
		long period = longOf("computeBatteryRealtime", new Class<?>[] { long.class, int.class },
				elapsedMicros, which) / 1000L;
		periodMillis = stats == null ? SystemClock.elapsedRealtime() : period;

		long appWifiTime = 0;
		long wakeTime = 0;
		Map<Integer, Integer> sensorTypes = sensorTypes(ctx);
		// A result that is not a SparseArray, including null on failure, skips the per-app pass
		// and leaves wakeTime and appWifiTime at 0.
		Object uids = call("getUidStats", new Class<?>[0]);
		if (uids instanceof SparseArray) {
			SparseArray<?> uidArray = (SparseArray<?>) uids;
			for (int i = 0; i < uidArray.size(); i++) {
				UidStats uid = new UidStats(ctx, uidArray.valueAt(i));
				PowerConsumer app = PowerConsumer.forUid(uid.uidNumber());
				readCpu(ctx, uid, app);
				// The wake lock total is assigned rather than added, and it is also summed into
				// wakeTime, which becomes PowerConsumer.wakeTime below.
				app.cpuAwakeTime = wakelockTime(ctx, uid, batteryRealtime);
				wakeTime += app.cpuAwakeTime;
				// TCP bytes of the Uid over any network; PowerConsumer prices them at the average
				// per-byte cost from updateRadioPower.
				app.mobileRxBytes = uid.tcpBytesReceived(which);
				app.mobileTxBytes = uid.tcpBytesSent(which);
				// Converted from µs to ms, and summed so the global wifi time below can subtract
				// the apps' share.
				app.wifiTime = uid.wifiRunningTime(batteryRealtime, which) / 1000L;
				appWifiTime += app.wifiTime;
				readSensors(ctx, uid, app, batteryRealtime, sensorTypes);
			}
		}

		// Device-wide times, in ms; every one is 0 where the platform gave nothing.
		Class<?>[] timeArgs = { long.class, int.class };
		Class<?>[] binArgs = { int.class, long.class, int.class };
		PowerConsumer.wakeTime = wakeTime;
		PowerConsumer.screenOnTime = longOf("getScreenOnTime", timeArgs, batteryRealtime, which) / 1000L;
		// The loop bound is BrightnessLevels.levels.length, so screenBrightnessTimes needs at
		// least that many slots, and b is passed as the bin index.
		for (int b = 0; b < BrightnessLevels.levels.length; b++) {
			PowerConsumer.screenBrightnessTimes[b] = longOf("getScreenBrightnessTime", binArgs,
					b, batteryRealtime, which) / 1000L;
		}
		// Time in calls, which PowerConsumer prices as radio.active.
		PowerConsumer.phoneCallTime = longOf("getPhoneOnTime", timeArgs, batteryRealtime, which) / 1000L;
		// Active mobile time is taken from call time only, while data traffic reaches
		// PowerConsumer separately through updateRadioPower.
		PowerConsumer.mobileActiveTime = PowerConsumer.phoneCallTime;
		// The bound is radioOnTimes.length, and s is passed as the signal strength bin to read.
		for (int s = 0; s < PowerConsumer.radioOnTimes.length; s++) {
			PowerConsumer.radioOnTimes[s] = longOf("getPhoneSignalStrengthTime", binArgs,
					s, batteryRealtime, which) / 1000L;
		}
		PowerConsumer.radioScanTime = longOf("getPhoneSignalScanningTime", timeArgs, batteryRealtime, which) / 1000L;
		// The apps' own wifi time is already in their power, so only the rest is counted here.
		PowerConsumer.wifiRunningTime = Math.max(0L,
				longOf("getGlobalWifiRunningTime", timeArgs, batteryRealtime, which) / 1000L - appWifiTime);
		PowerConsumer.bluetoothOnTime = longOf("getBluetoothOnTime", timeArgs, batteryRealtime, which) / 1000L;
		// A count rather than a time, narrowed to int from longOf's long; this call takes no which
		// argument.
		PowerConsumer.bluetoothAtCount = (int) longOf("getBluetoothPingCount", new Class<?>[0]);
		// Whatever part of the period the screen was off counts as idle.
		PowerConsumer.cpuIdleTime = Math.max(0L, period - PowerConsumer.screenOnTime);

		Class<?>[] whichArg = { int.class };
		long mobileBytes = longOf("getMobileTcpBytesReceived", whichArg, which)
				+ longOf("getMobileTcpBytesSent", whichArg, which);
		long totalBytes = longOf("getTotalTcpBytesReceived", whichArg, which)
				+ longOf("getTotalTcpBytesSent", whichArg, which);
		// The first argument is the non-mobile remainder: total 10,000,000 bytes minus mobile
		// 4,000,000 gives 6,000,000. max keeps the remainder at 0 if the total read fails. Radio
		// data uptime is divided down to ms.
		PowerConsumer.updateRadioPower(Math.max(0L, totalBytes - mobileBytes), mobileBytes,
				longOf("getRadioDataUptime", new Class<?>[0]) / 1000L);
	}

	/**
	 * Splits each process's CPU time over the speed steps in proportion to the time the CPU spent
	 * at each step.
	 */
	private void readCpu(Context ctx, UidStats uid, PowerConsumer app) {
		// Null when the reflective call failed, and then this app gets no CPU time.
		Map<String, ?> processes = uid.processStats();
		if (processes == null)
			return;
		for (Object proc : processes.values()) {
			UidProcStats ps = new UidProcStats(ctx, proc);
			// User and system times come in 1/100 s.
			long cpuTime = (ps.userTime(which) + ps.systemTime(which)) * 10L;
			// One slot per speed step that the PowerConsumer holds; steps beyond that length are
			// never read.
			long[] stepTimes = new long[app.cpuSpeedTimes.length];
			long totalStepTime = 0;
			for (int s = 0; s < stepTimes.length; s++) {
				stepTimes[s] = ps.timeAtCpuSpeedStep(s, which);
				totalStepTime += stepTimes[s];
			}
			// A process with no step time is skipped, which also keeps the division below from
			// dividing by zero.
			if (totalStepTime == 0)
				continue;
			for (int s = 0; s < stepTimes.length; s++) {
				// Example: user 60 plus system 40 gives cpuTime 1000 ms, and step times 300 and
				// 100 give 750 and 250 ms. The += sums all processes of one Uid.
				app.cpuSpeedTimes[s] += (double) cpuTime * stepTimes[s] / totalStepTime;
			}
		}
	}

	/**
	 * Time the Uid held partial wake locks, in ms.
	 */
	private long wakelockTime(Context ctx, UidStats uid, long batteryRealtime) {
		long time = 0;
		Map<String, ?> wakelocks = uid.wakelockStats();
		if (wakelocks == null)
			return time;
		for (Object wakelock : wakelocks.values()) {
			Object timer = new UidWakelockStats(ctx, wakelock).wakeTime();
			// A lock without a timer adds nothing; the timer's µs total is divided down to ms.
			if (timer != null)
				time += new TimerStats(ctx, timer).totalTime(batteryRealtime, which) / 1000L;
		}
		return time;
	}

	/**
	 * Stores the time per sensor type, in ms. A handle that matches no sensor of this device is
	 * left out, since its power is unknown.
	 */
	private void readSensors(Context ctx, UidStats uid, PowerConsumer app, long batteryRealtime,
			Map<Integer, Integer> sensorTypes) {
		Map<Integer, ?> sensors = uid.sensorStats();
		if (sensors == null)
			return;
		for (Object sensor : sensors.values()) {
			UidSensorStats ss = new UidSensorStats(ctx, sensor);
			Object timer = ss.sensorTime();
			if (timer == null)
				continue;
			// The timer's µs total is divided down to ms.
			long time = new TimerStats(ctx, timer).totalTime(batteryRealtime, which) / 1000L;
			int handle = ss.handle();
			Integer type = sensorTypes.get(handle);
			// GPS is matched after the lookup, so it is counted even though no device sensor has
			// that handle. Its time is set as gpsTime and also filed under type GPS_HANDLE.
			if (handle == GPS_HANDLE) {
				app.gpsTime = time;
				type = GPS_HANDLE;
			}
			if (type != null) {
				Long before = app.sensorTimes.get(type);
				// Several handles of one type add up under that single type key.
				app.sensorTimes.put(type, before == null ? time : before + time);
			}
		}
	}

	/**
	 * Maps each sensor handle of this device to its type, through the hidden Sensor.getHandle.
	 */
	private static Map<Integer, Integer> sensorTypes(Context ctx) {
		Map<Integer, Integer> types = new HashMap<>();
		try {
			SensorManager sm = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
			// getHandle is hidden; if it is missing, the catch leaves the map empty and
			// readSensors then keeps only GPS.
			Method getHandle = Sensor.class.getMethod("getHandle");
			for (Sensor sensor : sm.getSensorList(Sensor.TYPE_ALL)) {
				types.put((Integer) getHandle.invoke(sensor), sensor.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return types;
	}

	/**
	 * Unparcels the statistics the battery stats service hands out. Needs BATTERY_STATS; null
	 * where the service, the call or the class is refused or missing.
	 */
	private static Object loadStats(Context ctx) {
		Object impl = null;
		Parcel parcel = Parcel.obtain();
		try {
			ClassLoader loader = ctx.getClassLoader();
			Method getService = loader.loadClass("android.os.ServiceManager")
					.getMethod("getService", String.class);
			IBinder binder = (IBinder) getService.invoke(null, "batterystats");
			if (binder == null)
				binder = (IBinder) getService.invoke(null, "batteryinfo");
			Object service = loader.loadClass("com.android.internal.app.IBatteryStats$Stub")
					.getMethod("asInterface", IBinder.class).invoke(null, binder);
			byte[] data = (byte[]) loader.loadClass("com.android.internal.app.IBatteryStats")
					.getMethod("getStatistics").invoke(service);
			// getStatistics returns the statistics as marshalled bytes. They are copied into the
			// parcel, and the position must go back to 0 before the creator reads them.
			parcel.unmarshall(data, 0, data.length);
			parcel.setDataPosition(0);
			Parcelable.Creator<?> creator = (Parcelable.Creator<?>) loader
					.loadClass("com.android.internal.os.BatteryStatsImpl").getField("CREATOR").get(null);
			impl = creator.createFromParcel(parcel);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached on every path, because the catch has already absorbed any failure, so the
		// obtained parcel is always recycled.
		parcel.recycle();
		return impl;
	}

	/**
	 * The "since unplugged" statistics type, under its newer or its older name. Where neither
	 * exists, 0: since charged.
	 */
	private static int statsType(Context ctx) {
		String[] names = { "STATS_SINCE_UNPLUGGED", "STATS_UNPLUGGED" };
		// The first name that resolves wins, and a missing field throws, sending the loop on to
		// the next name.
		for (String name : names) {
			try {
				return ctx.getClassLoader().loadClass("android.os.BatteryStats").getField(name).getInt(null);
			} catch (Exception e) {
			}
		}
		return 0;
	}

	/**
	 * Calls a public method of the statistics; null where there are none or the call fails.
	 */
	private Object call(String name, Class<?>[] types, Object... args) {
		Object value = null;
		try {
			// getMethod finds only public methods with exactly these parameter types, so
			// long.class and int.class must match the declared signature; invoke unboxes the boxed
			// args.
			value = stats.getClass().getMethod(name, types).invoke(stats, args);
		} catch (Exception e) {
		}
		return value;
	}

	private long longOf(String name, Class<?>[] types, Object... args) {
		Object value = call(name, types, args);
		// A null or non-number result counts as 0, so every figure read through here defaults to
		// 0.
		return value instanceof Number ? ((Number) value).longValue() : 0L;
	}
}
