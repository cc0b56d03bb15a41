/*
 * Records battery and power readings into SQLite tables and the default shared preferences, turns
 * them into charge and discharge estimates, and starts services and alarms. Every save method
 * stamps its row with the day key from updateDayKey. That method raises a counter stored in
 * preferences when the date string changes, then has saveStatistics summarise the finished day
 * and, once the key passes 30, delete rows older than the latest 30 keys. saveEstimateValue and
 * saveTableState call updateEstimate after inserting; it scans today's estimate_v1 rows, writes
 * formatted strings under the estimate keys and refreshes BatteryNotifier. The methods share state
 * through those preferences (BATTERY_LEVEL, BATTERY_CHARGING, the day counter, the ...Last
 * baselines) and the tables, and each method opens and closes its own database helpers.
 */
package com.mivonia.battery.indicator.classes;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.mivonia.battery.indicator.LocalActivityProfile;
import com.mivonia.battery.indicator.R;
import com.mivonia.battery.indicator.WidgetBattery11B;
import com.mivonia.battery.indicator.WidgetBattery11T;
import com.mivonia.battery.indicator.WidgetBattery11W;
import com.mivonia.battery.indicator.WidgetBattery21B;
import com.mivonia.battery.indicator.WidgetBattery21W;
import com.mivonia.battery.indicator.database.AnalyzerDatabase;
import com.mivonia.battery.indicator.database.EstimateTable;
import com.mivonia.battery.indicator.database.GraphTable;
import com.mivonia.battery.indicator.database.TableDatabase;
import com.mivonia.battery.indicator.power.PeriodStats;
import com.mivonia.battery.indicator.power.PowerConsumer;
import com.mivonia.battery.indicator.services.ServiceAna;
import com.mivonia.battery.indicator.services.ServiceBat;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Every member is static, so callers use the class without creating an instance.
 */
public final class BatteryStatsUtil {

	// Shared preference keys
	public static String keyPrefix = "p";
	/**
	 * Preference key for the day counter. updateDayKey adds one to it each time the date changes,
	 * and that value is stamped as Key on the rows the save methods insert.
	 */
	public static String dayCounterKey = "myKey";
	/**
	 * Preference key for the last date updateDayKey saw, in yyyy.MM.dd form; comparing it with
	 * today's string decides whether a new day has begun.
	 */
	public static String dayDateKey = "myKeyDate";

	/**
	 * Preference keys for the strings updateEstimate writes. Long holds rate plus duration, Min* a
	 * duration, Tim* an HH:mm clock time and Spe* a speed; Up is filled while charging, Down while
	 * discharging and Wait in either case.
	 */
	public static String estimateBatteryLongKey = "EstimateBatteryLong";
	public static String estimateBatteryShortKey = "EstimateBatteryShor";
	public static String estimateBatteryMinDownKey = "EstimateBatteryMinD";
	public static String estimateBatteryMinUpKey = "EstimateBatteryMinU";
	public static String estimateBatteryMinWaitKey = "EstimateBatteryMinW";
	public static String estimateBatteryTimeDownKey = "EstimateBatteryTimD";
	public static String estimateBatteryTimeUpKey = "EstimateBatteryTimU";
	public static String estimateBatteryTimeWaitKey = "EstimateBatteryTimW";
	public static String estimateBatterySpeedDownKey = "EstimateBatterySpeD";
	public static String estimateBatterySpeedUpKey = "EstimateBatterySpeU";
	public static String estimateBatterySpeedWaitKey = "EstimateBatterySpeW";

	// ==========================================================================
	// 1. UTILITY / HELPER METHODS
	// ==========================================================================

	public static float roundOneDecimal(float value) {
		// Going through Float.toString rounds the printed decimal digits, not the exact binary
		// value; with HALF_UP, 1.25f becomes 1.3 and 1.24f becomes 1.2.
		BigDecimal bd = new BigDecimal(Float.toString(value));
		bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
		return bd.floatValue();
	}

	/**
	 * Opens each of the four databases writable in turn, runs its column step (EstimateTable has
	 * none here) and closes the helper. Each database sits in its own try, so a failure in one is
	 * ignored and the next one still runs.
	 */
	public static void upgradeDatabases(Context context) {
		try {
			AnalyzerDatabase db = new AnalyzerDatabase(context);
			db.openWritable();
			db.addKeyColumns();
			db.helper.close();
		} catch (Exception e) {
		}
		try {
			EstimateTable db = new EstimateTable(context);
			db.openWritable();
			db.helper.close();
		} catch (Exception e) {
		}
		try {
			GraphTable db = new GraphTable(context);
			db.openWritable();
			db.addColumns();
			db.helper.close();
		} catch (Exception e) {
		}
		try {
			TableDatabase db = new TableDatabase(context);
			db.openWritable();
			db.addColumns();
			db.helper.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes the analyzer rows stored under the given day key and zeroes all eight ...Last
	 * baselines. The next saveAnalyzerData run that does database work then treats each whole
	 * current total as usage for its period.
	 */
	public static void resetAnalyzerState(Context context, int key) {
		try {
			AnalyzerDatabase db = new AnalyzerDatabase(context);
			db.openWritable();
			String where = "Key='" + key + "'";
			db.deleteByKey(where);
			db.helper.close();
			Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
			// Same names, in the same order, as the baselines saveAnalyzerData reads and writes.
			String[] powerKeys = { "AllPower", "AppPower", "IdlePower", "PhonePower",
					"ScreenPower", "BluetoothPower", "RadioPower", "WifiPower" };
			for (int i = 0; i < powerKeys.length; i++) {
				editor.putFloat(powerKeys[i] + "Last", 0.0F);
			}
			editor.commit();
		} catch (Exception e) {
			Log.e("LocalClassBasic.AnalyzerReset", e.toString());
		}
	}

	/**
	 * Switches mobile data through non-public platform methods found by reflection: from
	 * Gingerbread on via ConnectivityManager.setMobileDataEnabled, before that via the ITelephony
	 * object behind TelephonyManager. Every exception is swallowed, so the caller cannot tell
	 * whether the switch happened.
	 */
	public static void setMobileDataEnabled(Context context, boolean enable) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			try {
				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				cm.getClass()
						.getMethod("setMobileDataEnabled", Boolean.TYPE)
						.invoke(cm, enable);
			} catch (Exception e) {
			}
		} else {
			try {
				TelephonyManager telephonyService = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				Method getITelephonyMethod = Class
						.forName(telephonyService.getClass().getName())
						.getDeclaredMethod("getITelephony");
				// getITelephony is not public, so setAccessible is needed before invoke; the data
				// methods below get the same treatment.
				getITelephonyMethod.setAccessible(true);
				Object telephonyObject = getITelephonyMethod
						.invoke(telephonyService);
				Class<?> telephonyClass = Class.forName(telephonyObject
						.getClass().getName());
				Method dataMethod;
				if (enable)
					dataMethod = telephonyClass
							.getDeclaredMethod("enableDataConnectivity");
				else
					dataMethod = telephonyClass
							.getDeclaredMethod("disableDataConnectivity");
				dataMethod.setAccessible(true);
				dataMethod.invoke(telephonyObject);
			} catch (Exception e) {
			}
		}
	}

	public static void logError(String tag, String message) {
		Log.e(tag, message);
	}

	/**
	 * Rounds half-up to two decimals, then pads the fraction Float.toString prints to two digits.
	 * For example, 7f prints 7.0 and returns 7.00, while 3.456f rounds to 3.46 and is returned
	 * unchanged.
	 */
	public static String formatTwoDecimals(float value) {
		BigDecimal bd = new BigDecimal(Float.toString(value));
		bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		float rounded = bd.floatValue();
		String str = Float.toString(rounded);
		String intPart = str.substring(0, str.indexOf("."));
		String decPart = str.substring(str.indexOf(".") + 1);
		while (decPart.length() < 2) {
			decPart = decPart + "0";
		}
		return intPart + "." + decPart;
	}

	/**
	 * Looks for ServiceBat among the running services by class name and calls
	 * AnalyzerStarter.start only when none matches. Integer.MAX_VALUE asks for the whole list, so
	 * a match is not cut off.
	 */
	public static void startAnalyzerIfStopped(Context context) {
		boolean isRunning = false;
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (ServiceBat.class.getName()
					.equals(service.service.getClassName())) {
				isRunning = true;
				break;
			}
		}
		if (!isRunning) {
			AnalyzerStarter.start(context);
		}
	}

	// ==========================================================================
	// 2. SERVICE / SCHEDULING METHODS
	// ==========================================================================

	public static void startServices(Context context) {
		// Starts ServiceAna, then ServiceBat; both calls share one try, so an exception from the
		// first skips the second. Starting a service that already runs delivers another start
		// command to it rather than creating a second instance.
		try {
			context.startService(new Intent(context, ServiceAna.class));
			context.startService(new Intent(context, ServiceBat.class));
		} catch (Exception e) {
			Log.e("LocalClassBasic.ServiceStartOnce", e.toString());
		}
	}

	/**
	 * Two independent daily alarms open LocalActivityProfile at user-set times, 08:00 and 23:00 by
	 * default. Cancel only matches a PendingIntent with the same request code (1000 or 1001) and
	 * intent.
	 */
	public static void scheduleDailyTimers(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// An Intent and PendingIntent are rebuilt for each alarm. With FLAG_UPDATE_CURRENT there
		// is one PendingIntent per request code, so scheduling again replaces that alarm rather
		// than adding a second one.
		Intent intent = null;
		PendingIntent pendingIntent = null;
		if (prefs.getBoolean("1Timer", false)) {
			Calendar cal = Calendar.getInstance();
			// The next line sets Calendar.HOUR_OF_DAY again.
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.HOUR_OF_DAY, prefs.getInt("1HH", 8));
			cal.set(Calendar.MINUTE, prefs.getInt("1MM", 0));
			cal.set(Calendar.SECOND, 0);
			intent = new Intent(context, LocalActivityProfile.class);
			pendingIntent = PendingIntent.getActivity(context, 1000, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// If today's time has already passed, the first alarm is tomorrow's, then every
			// 86,400,000 ms (24 h).
			if (cal.getTimeInMillis() < System.currentTimeMillis())
				cal.add(Calendar.DAY_OF_MONTH, 1);
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
					cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
		} else {
			intent = new Intent(context, LocalActivityProfile.class);
			pendingIntent = PendingIntent.getActivity(context, 1000, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			alarmManager.cancel(pendingIntent);
		}
		// The second alarm repeats the same steps under request code 1001, so enabling or
		// disabling one never touches the other.
		if (prefs.getBoolean("2Timer", false)) {
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.HOUR_OF_DAY, prefs.getInt("2HH", 23));
			cal.set(Calendar.MINUTE, prefs.getInt("2MM", 0));
			cal.set(Calendar.SECOND, 0);
			intent = new Intent(context, LocalActivityProfile.class);
			pendingIntent = PendingIntent.getActivity(context, 1001, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			if (cal.getTimeInMillis() < System.currentTimeMillis())
				cal.add(Calendar.DAY_OF_MONTH, 1);
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
					cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
		} else {
			intent = new Intent(context, LocalActivityProfile.class);
			pendingIntent = PendingIntent.getActivity(context, 1001, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			alarmManager.cancel(pendingIntent);
		}
	}

	/**
	 * Fires each of the five widget receivers once, right away. Each gets a one-shot RTC alarm at
	 * the current time under its own request code (202 to 206). RTC does not wake the device, so
	 * while it sleeps the broadcasts wait until it wakes.
	 */
	public static void scheduleWidgetUpdates(Context context) {
		Intent i11B = new Intent(context, WidgetBattery11B.class);
		PendingIntent pi11B = PendingIntent
				.getBroadcast(context, 202, i11B, 0);
		AlarmManager am11B = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am11B.set(AlarmManager.RTC, System.currentTimeMillis(), pi11B);
		Intent i11W = new Intent(context, WidgetBattery11W.class);
		PendingIntent pi11W = PendingIntent.getBroadcast(context, 203, i11W, 0);
		AlarmManager am11W = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am11W.set(AlarmManager.RTC, System.currentTimeMillis(), pi11W);
		Intent i21B = new Intent(context, WidgetBattery21B.class);
		PendingIntent pi21B = PendingIntent.getBroadcast(context, 204, i21B, 0);
		AlarmManager am21B = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am21B.set(AlarmManager.RTC, System.currentTimeMillis(), pi21B);
		Intent i21W = new Intent(context, WidgetBattery21W.class);
		PendingIntent pi21W = PendingIntent.getBroadcast(context, 205, i21W, 0);
		AlarmManager am21W = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am21W.set(AlarmManager.RTC, System.currentTimeMillis(), pi21W);
		Intent i11T = new Intent(context, WidgetBattery11T.class);
		PendingIntent pi11T = PendingIntent.getBroadcast(context, 206, i11T, 0);
		AlarmManager am11T = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am11T.set(AlarmManager.RTC, System.currentTimeMillis(), pi11T);
	}

	// ==========================================================================
	// 3. GETTER / QUERY METHODS
	// ==========================================================================

	public static Boolean getMobileDataEnabled(Context context) {
		// Reads the mobile-data flag through the non-public getMobileDataEnabled method by
		// reflection. Any failure, including a missing method, returns false, so false means
		// either off or unknown.
		Boolean result = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			Class<?> cmClass = Class.forName(cm.getClass().getName());
			Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true);
			result = (Boolean) method.invoke(cm);
		} catch (Exception e) {
		}
		return result;
	}

	// ==========================================================================
	// 4. SETTER / SAVE METHODS
	// ==========================================================================

	public static void saveAnalyzerData(Context context) {
		// Locks on the string literal "Analyzer". Literals are interned, so two runs of this
		// method in one process never overlap, and any other block locking on the same literal
		// shares the lock.
		synchronized ("Analyzer") {
			try {
				Editor editor = PreferenceManager.getDefaultSharedPreferences(
						context).edit();
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(context);
				Date now = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
				editor.putString("anaStatTime", sdf.format(now));
				PeriodStats ps = new PeriodStats(context);
				// The stats period is kept in seconds. On the very first run the stored default
				// equals the new value, so only a day change can trigger database work.
				int newPeriod = (int) (ps.periodMillis / 1000L);
				int oldPeriod = prefs.getInt("AnalyzerPeriod", newPeriod);
				// This commit also writes anaStatTime, which was already put into the same editor.
				editor.putInt("AnalyzerPeriod", newPeriod).commit();
				int[] keyResult = updateDayKey(context);
				int dayKey = keyResult[0];
				int dayChanged = keyResult[1];
				// Database work runs only when the period changed or updateDayKey just moved to a
				// new day; otherwise only the timestamp and period are saved.
				if (newPeriod != oldPeriod || dayChanged == 1) {
					AnalyzerDatabase db = new AnalyzerDatabase(context);
					db.openWritable();
					boolean isNewDay = false;
					// A period shorter than the stored one is handled as a restart of the
					// counters. The per-app snapshots in appbef_v1 are dropped, and through
					// isNewDay the eight baselines are read as zero.
					if (newPeriod < oldPeriod) {
						isNewDay = true;
						db.database
								.execSQL("DROP TABLE IF EXISTS appbef_v1");
						db.database
								.execSQL("CREATE TABLE IF NOT EXISTS appbef_v1 (id INTEGER primary key autoincrement,Key INTEGER,Power FLOAT,Uid INTEGER);");
					}
					// Per-app step, for example: a snapshot of 5.0, a current reading of 8.0 and
					// 2.0 already stored for today give a delta of 3.0 and a merged app_v1 row of
					// 5.0.
					for (int i = 0; i < PowerConsumer.count(); i++) {
						PowerConsumer pc = PowerConsumer
								.getApps().get(i);
						String appName = pc.label;
						String uidStr = Integer.toString(pc.uid);
						float currentPower = (float) pc.computePower();
						float lastPower = 0.0F;
						String uidWhere = "Uid='" + uidStr + "'";
						// The single element "Power,id" still selects two columns, because the
						// array is joined into the SELECT list; column 0 is Power.
						String[] uidColumns = { "Power,id" };
						Cursor cursor = db.database.query("appbef_v1",
								uidColumns, uidWhere, null, null, null, null);
						// The old snapshot is deleted and a new one inserted just below, leaving
						// one appbef_v1 row per uid processed.
						if (cursor.moveToNext()) {
							lastPower = cursor.getFloat(0);
							db.database.delete("appbef_v1", uidWhere, null);
						}
						cursor.close();
						ContentValues snapshotValues = new ContentValues();
						snapshotValues.put("Power", Float.valueOf(currentPower));
						snapshotValues.put("Uid", uidStr);
						snapshotValues.put("Key", Integer.valueOf(dayKey));
						db.database.insert("appbef_v1", null, snapshotValues);
						float power = currentPower - lastPower;
						String keyUidWhere = "Key='" + dayKey + "' and Uid='"
								+ uidStr + "'";
						String[] appColumns = { "Power,id" };
						Cursor appCursor = db.queryApps(appColumns,
								keyUidWhere, null);
						// Rows already stored for this key and uid are folded into power and
						// deleted, then one merged row is inserted, so app_v1 keeps a running
						// total per key and uid.
						while (appCursor.moveToNext()) {
							power = power + appCursor.getFloat(0);
							db.database.delete("app_v1", keyUidWhere, null);
						}
						appCursor.close();
						ContentValues appValues = new ContentValues();
						appValues.put("Key", Integer.valueOf(dayKey));
						appValues.put("App", appName);
						appValues.put("Power", Float.valueOf(power));
						appValues.put("Uid", uidStr);
						db.database.insert("app_v1", null, appValues);
					}
					String[] powerKeys = { "AllPower", "AppPower",
							"IdlePower", "PhonePower", "ScreenPower",
							"BluetoothPower", "RadioPower", "WifiPower" };
					// The totals are indexed 0 to 7 in the order of powerKeys, and the loops and
					// cursor reads below depend on that order.
					float[] nowPowers = PowerConsumer.computeTotals();
					float[] lastPowers = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
							0.0F, 0.0F };
					float[] period = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
							0.0F, 0.0F };
					float[] totalPeriod = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
							0.0F, 0.0F, 0.0F };
					// Each baseline is read before being overwritten with the current total, so
					// the next run measures from now. When isNewDay is set, the stored baseline is
					// ignored and counts as zero.
					for (int i = 0; i < 8; i++) {
						if (!isNewDay)
							lastPowers[i] = prefs.getFloat(
									powerKeys[i] + "Last", 0.0F);
						editor.putFloat(powerKeys[i] + "Last", nowPowers[i]);
					}
					// period is the growth since the last save; for example, AllPower of 120 now
					// and 100 before gives 20.
					for (int i = 0; i < 8; i++)
						period[i] = nowPowers[i] - lastPowers[i];
					String[] powerColumns = { "AllPower,AppPower,IdlePower,PhonePower,ScreenPower,BluetoothPower,RadioPower,WifiPower" };
					String keyWhere = "Key='" + dayKey + "'";
					Cursor cursor = db.queryPower(powerColumns, keyWhere, null);
					// If today's power_v1 row exists, its values are added to the period and the
					// row is replaced, so power_v1 holds one running total per key. With no row,
					// the period alone is stored.
					if (cursor.moveToNext()) {
						totalPeriod[0] = period[0] + cursor.getFloat(0);
						totalPeriod[1] = period[1] + cursor.getFloat(1);
						totalPeriod[2] = period[2] + cursor.getFloat(2);
						totalPeriod[3] = period[3] + cursor.getFloat(3);
						totalPeriod[4] = period[4] + cursor.getFloat(4);
						totalPeriod[5] = period[5] + cursor.getFloat(5);
						totalPeriod[6] = period[6] + cursor.getFloat(6);
						totalPeriod[7] = period[7] + cursor.getFloat(7);
					} else {
						totalPeriod[0] = period[0];
						totalPeriod[1] = period[1];
						totalPeriod[2] = period[2];
						totalPeriod[3] = period[3];
						totalPeriod[4] = period[4];
						totalPeriod[5] = period[5];
						totalPeriod[6] = period[6];
						totalPeriod[7] = period[7];
					}
					cursor.close();
					db.database.delete("power_v1", keyWhere, null);
					float allPower = totalPeriod[0];
					float appPower = totalPeriod[1];
					float idlePower = totalPeriod[2];
					float phonePower = totalPeriod[3];
					float screenPower = totalPeriod[4];
					float bluetoothPower = totalPeriod[5];
					float radioPower = totalPeriod[6];
					float wifiPower = totalPeriod[7];
					ContentValues powerValues = new ContentValues();
					powerValues.put("Key", Integer.valueOf(dayKey));
					powerValues.put("AllPower", Float.valueOf(allPower));
					powerValues.put("AppPower", Float.valueOf(appPower));
					powerValues.put("IdlePower", Float.valueOf(idlePower));
					powerValues.put("PhonePower", Float.valueOf(phonePower));
					powerValues.put("ScreenPower", Float.valueOf(screenPower));
					powerValues.put("BluetoothPower", Float.valueOf(bluetoothPower));
					powerValues.put("RadioPower", Float.valueOf(radioPower));
					powerValues.put("WifiPower", Float.valueOf(wifiPower));
					db.database.insert("power_v1", null, powerValues);
					db.helper.close();
				}
				// Commits the new ...Last baselines; an exception before this point leaves the old
				// baselines in place.
				editor.commit();
			} catch (Exception e) {
				Log.e("LocalClassBasic.Analyzer", e.toString());
			}
		}
	}

	/**
	 * Recomputes the estimate from today's estimate_v1 rows, writes the display strings to
	 * preferences and then refreshes the notification. Below 100 % it takes the charging or
	 * discharging branch from BATTERY_CHARGING; at 100 or more it writes the fully-charged text.
	 */
	public static void updateEstimate(Context context) {
		try {
			int fullChargeLevel = 100;
			int currentLevel = 0;
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(context);
			Editor editor = PreferenceManager.getDefaultSharedPreferences(
					context).edit();
			currentLevel = prefs.getInt("BATTERY_LEVEL", 0);
			if (currentLevel < fullChargeLevel) {
				int speedValue = 0;
				// Less than 15 minutes between the first and last sample used, or no level change
				// between them, yields the "not available" texts instead of an estimate.
				int minPeriod = 15;
				boolean isCharging = prefs.getBoolean("BATTERY_CHARGING", false);
				int[] keyResult = updateDayKey(context);
				int dayKey = keyResult[0];
				EstimateTable db = new EstimateTable(context);
				db.openReadable();
				if (isCharging) {
					Cursor c = db.queryEstimates("Level,HH,MM,Charging",
							"Key='" + dayKey + "'");
					int firstMinutes = 0;
					int lastMinutes = 0;
					int lastMM = 0;
					int lastHH = 0;
					int firstLevel = 0;
					int lastLevel = 0;
					// The cursor's first row becomes first, and the row the scan stops on becomes
					// last. The scan stops after the first non-charging row or at a Charging of
					// -1. period comes out positive only when the cursor returns newer rows first.
					while (c.moveToNext() && c.getInt(3) != -1) {
						lastLevel = c.getInt(0);
						lastHH = c.getInt(1);
						lastMM = c.getInt(2);
						int charging = c.getInt(3);
						// Minutes since midnight. All rows here share one day key, which changes
						// with the date, so these values do not wrap past midnight.
						lastMinutes = lastHH * 60 + lastMM;
						if (firstMinutes == 0) {
							firstMinutes = lastHH * 60 + lastMM;
							firstLevel = lastLevel;
						}
						if (charging == 0)
							break;
					}
					c.close();
					int period = firstMinutes - lastMinutes;
					if (period > minPeriod && firstLevel != lastLevel) {
						speedValue = firstLevel - lastLevel;
						// Example: rows at 14:30 with 60 % and at 14:00 with 50 % give a period of
						// 30 and a speed of 60 / 30 × 10 = 20 %/h. At a current 60 %, 40 / 20 = 2
						// h to full, and the clock time is now plus 7,200,000 ms.
						float speedPerHour = 60.0F / period * speedValue;
						float percentToFull = fullChargeLevel - currentLevel;
						float timeToFullH = percentToFull / speedPerHour;
						float timeToFullM = timeToFullH * 60.0F;
						float timeToFullS = timeToFullM * 60.0F;
						String speedStr = Float
								.toString(roundOneDecimal(speedPerHour));
						speedStr = speedStr + "%";
						long now = System.currentTimeMillis();
						float totalTime = timeToFullS * 1000.0F;
						long timeToFullMillis = now + (long) totalTime;
						// diff converts the duration back to minutes and makes it positive; for
						// example, 125.4 minutes gives 2 hours and "05" minutes.
						float diff = (timeToFullMillis - now) / 1000.0F / 60.0F;
						if (diff < 0.0F)
							diff = -diff;
						int longTimeH = (int) diff / 60;
						String longTimeHStr = Integer.toString(longTimeH);
						String minutesText = Integer.toString((int) diff
								- longTimeH * 60);
						if (minutesText.length() == 1)
							minutesText = "0" + minutesText;
						// HH and mm of the predicted moment, in the device's default time zone,
						// give the clock time shown.
						String longTimeHH = new SimpleDateFormat("HH")
								.format(Long.valueOf(timeToFullMillis));
						String longTimeMM = new SimpleDateFormat("mm")
								.format(Long.valueOf(timeToFullMillis));
						String minuteUnit = context.getString(R.string.LocalMinute);
						String hourUnit = context.getString(R.string.LocalHour);
						String perHourUnit = "/" + context.getString(R.string.LocalHour);
						String rateStr = "+" + speedStr + perHourUnit;
						String shortTimeStr = longTimeHStr + hourUnit + minutesText
								+ minuteUnit;
						String longTimeStr = "+" + speedStr + perHourUnit + " ("
								+ longTimeHStr + hourUnit + minutesText + minuteUnit + ")";
						// Only the Up, Wait and Long keys get values here; the Down speed and time
						// are cleared so an earlier discharge result does not linger.
						editor.putString(estimateBatteryLongKey,
								longTimeStr);
						editor.putString(estimateBatteryMinUpKey,
								shortTimeStr);
						editor.putString(estimateBatteryMinWaitKey,
								shortTimeStr);
						editor.putString(estimateBatterySpeedDownKey, "");
						editor.putString(estimateBatterySpeedUpKey, speedStr);
						editor.putString(estimateBatterySpeedWaitKey,
								rateStr);
						editor.putString(estimateBatteryTimeDownKey, "");
						editor.putString(estimateBatteryTimeUpKey, longTimeHH
								+ ":" + longTimeMM);
						editor.putString(estimateBatteryTimeWaitKey,
								longTimeHH + ":" + longTimeMM);
						editor.commit();
					} else {
						editor.putString(estimateBatteryLongKey,
								context.getString(
										R.string.LocalDataNotAvailable1));
						editor.putString(estimateBatteryMinUpKey, "");
						editor.putString(estimateBatteryMinWaitKey,
								context.getString(
										R.string.LocalDataNotAvailable1));
						editor.putString(estimateBatterySpeedDownKey, "");
						editor.putString(estimateBatterySpeedUpKey, "");
						editor.putString(estimateBatterySpeedWaitKey, "");
						editor.putString(estimateBatteryTimeDownKey, "");
						editor.putString(estimateBatteryTimeUpKey, "");
						// With no estimate available, TimeWait shows the current level instead,
						// for example 42%.
						editor.putString(estimateBatteryTimeWaitKey,
								Integer.toString(currentLevel) + "%");
						editor.commit();
					}
				} else {
					Cursor c = db.queryEstimates("Level,HH,MM,Charging",
							"Key='" + dayKey + "'");
					int firstMinutes = 0;
					int lastMinutes = 0;
					int lastMM = 0;
					int lastHH = 0;
					int firstLevel = 0;
					int lastLevel = 0;
					// Same scan as in the charging branch, except that it stops after the first
					// charging row.
					while (c.moveToNext() && c.getInt(3) != -1) {
						lastLevel = c.getInt(0);
						lastHH = c.getInt(1);
						lastMM = c.getInt(2);
						int charging = c.getInt(3);
						lastMinutes = lastHH * 60 + lastMM;
						if (firstMinutes == 0) {
							firstMinutes = lastHH * 60 + lastMM;
							firstLevel = lastLevel;
						}
						if (charging == 1)
							break;
					}
					c.close();
					int period = firstMinutes - lastMinutes;
					if (period > minPeriod && firstLevel != lastLevel) {
						speedValue = firstLevel - lastLevel;
						float speedPerHour = 60.0F / period * speedValue;
						// Falling levels give a negative speed, which is made positive; time left
						// is the current level divided by it. Example: 40 % at 15:00 after 50 % at
						// 14:00 gives 10 %/h, so a current 40 % lasts 4 h.
						if (speedPerHour < 0.0F)
							speedPerHour = -speedPerHour;
						float hoursLeft = (float) currentLevel / speedPerHour;
						float minutesLeft = hoursLeft * 60.0F;
						float secondsLeft = minutesLeft * 60.0F;
						String speedStr = Float
								.toString(roundOneDecimal(speedPerHour));
						speedStr = speedStr + "%";
						long now = System.currentTimeMillis();
						float totalTime = secondsLeft * 1000.0F;
						long timeToZeroMillis = now + (long) totalTime;
						float diff = (timeToZeroMillis - now) / 1000.0F / 60.0F;
						if (diff < 0.0F)
							diff = -diff;
						int longTimeH = (int) diff / 60;
						String longTimeHStr = Integer.toString(longTimeH);
						String minutesText = Integer.toString((int) diff
								- longTimeH * 60);
						if (minutesText.length() == 1)
							minutesText = "0" + minutesText;
						String longTimeHH = new SimpleDateFormat("HH")
								.format(Long.valueOf(timeToZeroMillis));
						String longTimeMM = new SimpleDateFormat("mm")
								.format(Long.valueOf(timeToZeroMillis));
						String minuteUnit = context.getString(R.string.LocalMinute);
						String hourUnit = context.getString(R.string.LocalHour);
						String perHourUnit = "/" + context.getString(R.string.LocalHour);
						String rateStr = "-" + speedStr + perHourUnit;
						String shortTimeStr = longTimeHStr + hourUnit + minutesText
								+ minuteUnit;
						String longTimeStr = "-" + speedStr + perHourUnit + " ("
								+ longTimeHStr + hourUnit + minutesText + minuteUnit + ")";
						// Mirrors the charging branch: the Down keys are filled, the Up speed and
						// time are cleared, and the rate carries a "-" sign.
						editor.putString(estimateBatteryLongKey,
								longTimeStr);
						editor.putString(estimateBatteryMinDownKey,
								shortTimeStr);
						editor.putString(estimateBatteryMinWaitKey,
								shortTimeStr);
						editor.putString(estimateBatterySpeedDownKey, speedStr);
						editor.putString(estimateBatterySpeedUpKey, "");
						editor.putString(estimateBatterySpeedWaitKey,
								rateStr);
						editor.putString(estimateBatteryTimeDownKey, longTimeHH
								+ ":" + longTimeMM);
						editor.putString(estimateBatteryTimeUpKey, "");
						editor.putString(estimateBatteryTimeWaitKey,
								longTimeHH + ":" + longTimeMM);
						editor.commit();
					} else {
						editor.putString(estimateBatteryLongKey,
								context.getString(
										R.string.LocalDataNotAvailable1));
						editor.putString(estimateBatteryMinUpKey, "");
						editor.putString(estimateBatteryMinDownKey, "");
						editor.putString(estimateBatteryMinWaitKey,
								context.getString(
										R.string.LocalDataNotAvailable1));
						editor.putString(estimateBatterySpeedDownKey, "");
						editor.putString(estimateBatterySpeedUpKey, "");
						editor.putString(estimateBatterySpeedWaitKey, "");
						editor.putString(estimateBatteryTimeDownKey, "");
						editor.putString(estimateBatteryTimeUpKey, "");
						editor.putString(estimateBatteryTimeWaitKey,
								Integer.toString(currentLevel) + "%");
						editor.commit();
					}
				}
				// The helper is closed only on the below-100 path, which is the only path that
				// opened it.
				db.helper.close();
			} else {
				editor.putString(estimateBatteryLongKey, context.getString(R.string.LocalBatteryIsFullyCharged));
				editor.putString(estimateBatteryMinWaitKey, context.getString(R.string.LocalBatteryIsFullyCharged));
				editor.putString(estimateBatterySpeedDownKey, "");
				editor.putString(estimateBatterySpeedUpKey, "");
				editor.putString(estimateBatterySpeedWaitKey, "");
				editor.putString(estimateBatteryTimeDownKey, "");
				editor.putString(estimateBatteryTimeUpKey, "");
				editor.putString(estimateBatteryTimeWaitKey, "");
				editor.commit();
			}
			// Runs after every branch; an exception above skips it and is only logged.
			BatteryNotifier.updateNotification(context);
		} catch (Exception e) {
			Log.e("LocalClassBasic.Speed", e.toString());
		}
	}

	/**
	 * Appends one battery sample to estimate_v1 and then recomputes the estimate from it. The
	 * sample holds the date parts, hour and minute, epoch Time, day of week, Charging as 0 or 1,
	 * the day key and the level. Level and charging come from preferences written elsewhere; a
	 * level that was never stored reads as 0.
	 */
	public static void saveEstimateValue(Context context) {
		try {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(context);
			Date now = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
			int YY = Integer.parseInt(sdf.format(now));
			sdf = new SimpleDateFormat("MM");
			int MH = Integer.parseInt(sdf.format(now));
			sdf = new SimpleDateFormat("dd");
			int DD = Integer.parseInt(sdf.format(now));
			int HH = Integer.parseInt(new SimpleDateFormat("HH").format(now));
			int MM = Integer.parseInt(new SimpleDateFormat("mm").format(now));
			int SS = Integer.parseInt(new SimpleDateFormat("ss").format(now));
			// Calendar.DAY_OF_WEEK is 1 for Sunday through 7 for Saturday.
			int DayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
			// updateDayKey runs before the insert. On the first sample of a new date, the previous
			// day is therefore summarised first, and this row lands under the new key.
			int[] keyResult = updateDayKey(context);
			int dayKey = keyResult[0];
			int batteryLevel = prefs.getInt("BATTERY_LEVEL", 0);
			boolean isCharging = prefs.getBoolean("BATTERY_CHARGING", false);
			long timeMillis = System.currentTimeMillis();
			EstimateTable db = new EstimateTable(context);
			db.openWritable();
			ContentValues cv = new ContentValues();
			cv.put("YY", Integer.valueOf(YY));
			cv.put("MH", Integer.valueOf(MH));
			cv.put("DD", Integer.valueOf(DD));
			cv.put("HH", Integer.valueOf(HH));
			cv.put("MM", Integer.valueOf(MM));
			cv.put("SS", Integer.valueOf(SS));
			cv.put("Time", Long.valueOf(timeMillis));
			cv.put("DayOfWeek", Integer.valueOf(DayOfWeek));
			cv.put("Charging", Integer.valueOf(isCharging ? 1 : 0));
			cv.put("Key", Integer.valueOf(dayKey));
			cv.put("Level", Integer.valueOf(batteryLevel));
			db.database.insert("estimate_v1", null, cv);
			db.helper.close();
			updateEstimate(context);
		} catch (Exception e) {
			Log.e("LocalClassBasic.EstimateSaveValue", e.toString());
		}
	}

	/**
	 * Computes the rate between the current level and the previous one found in last_BATTERY_LEVEL
	 * and lastTimeMillis, which this method reads but does not write. The rate goes into table_v1
	 * only when it lies in range and matches the charge direction.
	 */
	public static void saveTableState(Context context) {
		try {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(context);
			Date now = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
			int YY = Integer.parseInt(sdf.format(now));
			sdf = new SimpleDateFormat("MM");
			int MH = Integer.parseInt(sdf.format(now));
			sdf = new SimpleDateFormat("dd");
			int DD = Integer.parseInt(sdf.format(now));
			int HH = Integer.parseInt(new SimpleDateFormat("HH").format(now));
			int MM = Integer.parseInt(new SimpleDateFormat("mm").format(now));
			int SS = Integer.parseInt(new SimpleDateFormat("ss").format(now));
			int DayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
			int[] keyResult = updateDayKey(context);
			int dayKey = keyResult[0];
			int batteryLevel = prefs.getInt("BATTERY_LEVEL", 0);
			int lastLevel = prefs.getInt("last_BATTERY_LEVEL", batteryLevel);
			String direction = prefs.getString("Direction", "-");
			long timeMillis = System.currentTimeMillis();
			long lastTimeMillis = prefs.getLong("lastTimeMillis", timeMillis);
			long timeDiff = timeMillis - lastTimeMillis;
			// Example: a drop of 2 % over 600,000 ms gives 3,600,000 / 600,000 × −2 = −12 %/h.
			// When both defaults apply, timeDiff is 0 and the result is NaN (Infinity × 0), which
			// fails the range check below.
			float speedPerHour = 3600000.0F / timeDiff
					* (batteryLevel - lastLevel);
			// Rates at or below −1000, at or above 100, or exactly 0 are not stored; only the
			// notification is refreshed.
			if (!(speedPerHour > -1000.0F && speedPerHour < 100.0F
					&& speedPerHour != 0.0F)) {
				BatteryNotifier.updateNotification(context);
			} else {
				// Only store speeds that match the current charge direction
				if ((!direction.endsWith("+") || !(speedPerHour > 0.0F))
						&& (!direction.endsWith("-") || !(speedPerHour < 0.0F)))
					return;
				// Reached only when the direction test passes. Returning above skips the insert
				// and updateEstimate, and with it the notification refresh.
				TableDatabase db = new TableDatabase(context);
				db.openWritable();
				ContentValues cv = new ContentValues();
				cv.put("YY", Integer.valueOf(YY));
				cv.put("MH", Integer.valueOf(MH));
				cv.put("DD", Integer.valueOf(DD));
				cv.put("HH", Integer.valueOf(HH));
				cv.put("MM", Integer.valueOf(MM));
				cv.put("SS", Integer.valueOf(SS));
				cv.put("DayOfWeek", Integer.valueOf(DayOfWeek));
				cv.put("Key", Integer.valueOf(dayKey));
				cv.put("Level", Integer.valueOf(batteryLevel));
				cv.put("Direction", direction);
				cv.put("Time", Long.valueOf(timeMillis));
				cv.put("TimeDiference", Long.valueOf(timeDiff));
				cv.put("Speed", Float.valueOf(speedPerHour));
				db.database.insert("table_v1", null, cv);
				db.helper.close();
				updateEstimate(context);
			}
		} catch (Exception e) {
			Log.e("LocalClassBasic.TableSaveState", e.toString());
		}
	}

	/**
	 * Appends a level and charging sample to graph_v1, stamped to the minute with the current day
	 * key. Unlike the estimate and table saves, it does not recompute the estimate.
	 */
	public static void saveGraphState(Context context) {
		try {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(context);
			Date now = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
			int YY = Integer.parseInt(sdf.format(now));
			sdf = new SimpleDateFormat("MM");
			int MH = Integer.parseInt(sdf.format(now));
			sdf = new SimpleDateFormat("dd");
			int DD = Integer.parseInt(sdf.format(now));
			int HH = Integer.parseInt(new SimpleDateFormat("HH").format(now));
			sdf = new SimpleDateFormat("mm");
			int MM = Integer.parseInt(sdf.format(now));
			int[] keyResult = updateDayKey(context);
			int dayKey = keyResult[0];
			int batteryLevel = prefs.getInt("BATTERY_LEVEL", 0);
			boolean isCharging = prefs.getBoolean("BATTERY_CHARGING", false);
			GraphTable db = new GraphTable(context);
			db.openWritable();
			ContentValues cv = new ContentValues();
			cv.put("YY", Integer.valueOf(YY));
			cv.put("MH", Integer.valueOf(MH));
			cv.put("DD", Integer.valueOf(DD));
			cv.put("HH", Integer.valueOf(HH));
			cv.put("MM", Integer.valueOf(MM));
			cv.put("Charging", Integer.valueOf(isCharging ? 1 : 0));
			cv.put("Key", Integer.valueOf(dayKey));
			cv.put("Level", Integer.valueOf(batteryLevel));
			db.database.insert("graph_v1", null, cv);
			db.helper.close();
		} catch (Exception e) {
			Log.e("LocalClassBasic.GraphSaveState", e.toString());
		}
	}

	public static void saveTimeDisconnectCharger(Context context) {
		try {
			// Stores the current epoch milliseconds under TimeDisconnectChargerPLong; a failure is
			// only logged.
			PreferenceManager
					.getDefaultSharedPreferences(context)
					.edit()
					.putLong("TimeDisconnectChargerPLong",
							System.currentTimeMillis())
					.commit();
		} catch (Exception e) {
			Log.e("LocalClassBasic.SaveTimeDisconnectCharger",
					e.toString());
		}
	}

	public static void saveTimeDisconnectChargerFull(Context context) {
		try {
			// Same as saveTimeDisconnectCharger, but under TimeDisconnectChargerFLong.
			PreferenceManager
					.getDefaultSharedPreferences(context)
					.edit()
					.putLong("TimeDisconnectChargerFLong",
							System.currentTimeMillis())
					.commit();
		} catch (Exception e) {
			Log.e("LocalClassBasic.SaveTimeDisconnectChargerFull",
					e.toString());
		}
	}

	/**
	 * Sets the warning flags that BatteryNotifier reads, then refreshes the notification. The low
	 * warning is on at or below the WarnBattLow level (0 turns it off) while discharging, the full
	 * warning at 100 while charging with PrefWarnBattFull on. A warning that turns on clears its
	 * Canceled flag, so it sounds until the app is opened; one whose condition ended goes off.
	 */
	public static void updateBatteryWarnings(Context context) {
		try {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(context);
			Editor editor = prefs.edit();
			int level = prefs.getInt("BATTERY_LEVEL", -1);
			boolean isCharging = prefs.getBoolean("BATTERY_CHARGING", false);
			int warnLevel = prefs.getInt("WarnBattLow", 0);
			// -1 means no level has been stored yet.
			boolean isLow = warnLevel > 0 && level >= 0 && level <= warnLevel
					&& !isCharging;
			boolean isFull = prefs.getBoolean("PrefWarnBattFull", false)
					&& level == 100 && isCharging;
			// The Canceled flag is reset only when the stored flag changes from off to on, so a
			// dismissal made while the condition lasts stays in force on later calls.
			if (isLow && !prefs.getBoolean("NotificationBatLow", false))
				editor.putBoolean("NotificationBatLowCanceled", false);
			if (isFull && !prefs.getBoolean("NotificationBatFul", false))
				editor.putBoolean("NotificationBatFulCanceled", false);
			// WarnBattLowOn records whether a low threshold is set at all, whatever the current
			// level.
			editor.putBoolean("WarnBattLowOn", warnLevel > 0);
			editor.putBoolean("NotificationBatLow", isLow);
			editor.putBoolean("NotificationBatFul", isFull);
			editor.commit();
		} catch (Exception e) {
			Log.e("LocalClassBasic.BatteryWarnings", e.toString());
		}
		// This call sits outside the try, so the notification refreshes even when the preference
		// step failed.
		BatteryNotifier.updateNotification(context);
	}

	/**
	 * Returns {day key, 1 if this call moved to a new date, else 0}. When today's yyyy.MM.dd
	 * string differs from the stored one, the key rises by exactly one, however many days passed
	 * and even if the clock went back. saveStatistics then summarises the day that just ended.
	 */
	private static int[] updateDayKey(Context context) {
		int key = 0;
		int dayChanged = 0;
		try {
			Editor editor = PreferenceManager.getDefaultSharedPreferences(
					context).edit();
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(context);
			Date now = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
			String timeKey = sdf.format(now);
			String myKeyDate = prefs.getString(dayDateKey, "");
			if (myKeyDate.length() == 0) {
				// On the first call, today's date is saved and copied into myKeyDate, so this call
				// returns the stored counter (0 if none) without reporting a change.
				editor.putString(dayDateKey, timeKey).commit();
				myKeyDate = timeKey;
			}
			key = prefs.getInt(dayCounterKey, 0);
			if (!timeKey.equals(myKeyDate)) {
				key++;
				dayChanged = 1;
				editor.putString(dayDateKey, timeKey);
				editor.putInt(dayCounterKey, key);
				editor.commit();
				// Called after the new key is committed; it receives the new key and summarises
				// key − 1.
				saveStatistics(context, key);
			}
		} catch (Exception e) {
			// On an exception, the key read so far is returned (0 if the read itself failed),
			// together with dayChanged as it stood.
			Log.e("LocalClassBasic.GetKey", e.toString());
		}
		return new int[] { key, dayChanged };
	}

	// ==========================================================================
	// 5. MANAGER / HELPER METHODS
	// ==========================================================================

	private static void saveStatistics(Context context, int key) {
		// Summarises day key − 1 into one statistic_v3 row holding the first row's date and Time,
		// a speed, MaxHours and the current level. It then deletes data older than the latest 30
		// keys and resets the estimate strings for the new day.
		try {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(context);
			Editor editor = PreferenceManager.getDefaultSharedPreferences(
					context).edit();
			int dayKey = key - 1;
			boolean calculated = false;
			float speed = 0.0F;
			float batteryMax = 100.0F;
			EstimateTable dbEstimate = new EstimateTable(context);
			TableDatabase dbTable = new TableDatabase(context);
			dbEstimate.openReadable();
			dbTable.openWritable();
			int oldLevel = 0;
			int oldMM = 0;
			int YY = 0;
			int MH = 0;
			int DD = 0;
			int DayOfWeek = 0;
			long Time = 0L;
			String where = "Key='" + dayKey + "'";
			String[] selectParams = { "Level,HH,MM,Charging,YY,MH,DD,DayOfWeek,Time" };
			// Rows are read in insertion order, by ascending id.
			String sortParams = "id ASC";
			Cursor c = dbEstimate.database.query("estimate_v1", selectParams,
					where, null, null, null, sortParams);
			int prevCharging = 0;
			while (c.moveToNext() && c.getInt(3) != -1) {
				// calculated is reset on every row, so after the loop it is true only if the last
				// row read was a switch into charging.
				calculated = false;
				int level = c.getInt(0);
				int hh = c.getInt(1);
				int mm = c.getInt(2);
				int charging = c.getInt(3);
				Log.d("log",
						Integer.toString(level) + " " + Integer.toString(hh)
								+ ":" + Integer.toString(mm) + " "
								+ Integer.toString(charging));
				if (YY == 0) {
					YY = c.getInt(4);
					MH = c.getInt(5);
					DD = c.getInt(6);
					DayOfWeek = c.getInt(7);
					Time = c.getLong(8);
				}
				// Each discharging row overwrites oldMM (minutes since midnight) and oldLevel, so
				// they always hold the latest discharging row seen.
				if (charging == 0) {
					oldMM = hh * 60 + mm;
					Log.d("C", Integer.toString(oldMM) + " / "
							+ Integer.toString(level));
					oldLevel = level;
				}
				// On a switch from discharging to charging, a rate is formed from that latest
				// discharging row alone, as 60 / oldMM × (−oldLevel). Example: 10:00 (600 minutes)
				// at 30 % gives −3.
				if (charging == 1 && prevCharging != charging) {
					int minutes = oldMM + 0;
					int levelChange = 0 - oldLevel;
					float tempSpeed = minutes == 0 ? 0.0F : 60.0F / minutes * levelChange;
					Log.d("tempSpeed",
							Float.toString(tempSpeed) + ", "
									+ Integer.toString(levelChange) + " / "
									+ Integer.toString(minutes));
					// A nonzero rate is averaged with an earlier negative speed (for example, −3
					// and −5 give −4); a zero rate keeps the previous speed.
					if (tempSpeed != 0.0F) {
						if (speed < 0.0F)
							tempSpeed = (tempSpeed + speed) / 2.0F;
					} else {
						tempSpeed = speed;
					}
					speed = tempSpeed;
					calculated = true;
				}
				prevCharging = charging;
			}
			// When the day did not end on a switch into charging, the same formula is applied once
			// more to the latest discharging row, and the result is averaged with any negative
			// speed.
			if (!calculated) {
				Log.d("B1", Integer.toString(0) + " / "
						+ Integer.toString(0));
				Log.d("C1", Integer.toString(oldMM) + " / "
						+ Integer.toString(oldLevel));
				int minutes = oldMM + 0;
				int levelChange = 0 - oldLevel;
				Log.d("B2",
						Integer.toString(minutes) + " / " + Integer.toString(levelChange));
				Log.d("C2",
						Integer.toString(oldMM) + " / "
								+ Integer.toString(oldLevel));
				float newSpeed = minutes == 0 ? 0.0F : 60.0F / minutes * levelChange;
				Log.d("S1", Float.toString(speed));
				Log.d("S2", Float.toString(newSpeed));
				if (speed < 0.0F)
					newSpeed = (newSpeed + speed) / 2.0F;
				Log.d("S3", Float.toString(newSpeed));
				speed = newSpeed;
			}
			// After this step the stored speed is zero or negative.
			if (speed > 0.0F)
				speed = -speed;
			// MaxHours is 100 divided by the speed and truncated: −3 gives −33, and a speed of 0
			// gives Infinity, which the int cast turns into Integer.MAX_VALUE.
			int maxHours = (int) (batteryMax / speed);
			// Level is the battery level at the moment of rollover, not a value taken from the
			// summarised rows.
			int currentLevel = prefs.getInt("BATTERY_LEVEL", 0);
			ContentValues cv = new ContentValues();
			cv.put("YY", Integer.valueOf(YY));
			cv.put("MH", Integer.valueOf(MH));
			cv.put("DD", Integer.valueOf(DD));
			cv.put("Speed", Float.valueOf(speed));
			cv.put("DayOfWeek", Integer.valueOf(DayOfWeek));
			cv.put("MaxHours", Integer.valueOf(maxHours));
			cv.put("Key", Integer.valueOf(dayKey));
			cv.put("Time", Long.valueOf(Time));
			cv.put("Level", Integer.valueOf(currentLevel));
			dbTable.database.insert("statistic_v3", null, cv);
			c.close();
			dbEstimate.helper.close();
			dbTable.helper.close();
			// Keeps the latest 30 keys: at key 31 it deletes keys 1 and 0, leaving keys 2 to 31.
			// Each rollover walks every key from key − 30 down to 0, including keys already
			// emptied.
			int dataDays = 30;
			if (key > dataDays) {
				AnalyzerDatabase analyzerDb = new AnalyzerDatabase(context);
				GraphTable graphDb = new GraphTable(context);
				analyzerDb.openWritable();
				// The helpers closed above are reopened writable for the deletes.
				dbEstimate.openWritable();
				graphDb.openWritable();
				dbTable.openWritable();
				int startDay = key - dataDays;
				for (int i = startDay; i >= 0; i--) {
					String deleteWhere = "Key='" + i + "'";
					analyzerDb.deleteByKey(deleteWhere);
					dbEstimate.database.delete("estimate_v1", deleteWhere,
							null);
					graphDb.database.delete("graph_v1", deleteWhere, null);
					dbTable.database.delete("table_v1", deleteWhere, null);
					dbTable.database.delete("statistic_v3", deleteWhere, null);
				}
				analyzerDb.helper.close();
				dbEstimate.helper.close();
				graphDb.helper.close();
				dbTable.helper.close();
			}
			// The estimate strings are reset, so the new day shows the not-available text until
			// updateEstimate has enough rows to compute an estimate.
			editor.putString(estimateBatteryLongKey,
					context.getString(R.string.LocalDataNotAvailable1));
			editor.putString(estimateBatteryTimeDownKey, "");
			editor.putString(estimateBatterySpeedDownKey, "");
			editor.putString(estimateBatteryTimeUpKey, "");
			editor.putString(estimateBatterySpeedUpKey, "");
			editor.putString(estimateBatterySpeedWaitKey, "");
			editor.putString(estimateBatteryTimeWaitKey, "");
			editor.commit();
		} catch (Exception e) {
			Log.e("LocalServiceBat.StatsSave", e.toString());
		}
	}
}
