/*
 * Exercises the app's background jobs under Robolectric. It sends the broadcasts, starts the
 * services or fires the alarm intents as Android would, then checks shared preferences, the SQLite
 * databases and the notification with id 10. Work on the code's own threads is awaited by polling
 * a condition while draining the main looper. The later tests call the util methods directly to
 * pin down the rules: warning thresholds, analyzer power costs, estimate rates and the day
 * rollover.
 */
package com.mivonia.battery.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.mivonia.battery.indicator.classes.AnalyzerStarter;
import com.mivonia.battery.indicator.classes.BatteryStatsUtil;
import com.mivonia.battery.indicator.database.AnalyzerDatabase;
import com.mivonia.battery.indicator.database.EstimateTable;
import com.mivonia.battery.indicator.database.GraphTable;
import com.mivonia.battery.indicator.database.TableDatabase;
import com.mivonia.battery.indicator.power.PowerConsumer;
import com.mivonia.battery.indicator.services.ServiceAna;
import com.mivonia.battery.indicator.services.ServiceBat;
import com.mivonia.battery.indicator.services.ServiceEst;
import com.mivonia.battery.indicator.services.ServiceGra;
import com.mivonia.battery.indicator.services.ServiceWar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * The background jobs, each started as Android starts it (service, broadcast, alarm), then the rules
 * they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
	/**
	 * Status codes passed to Host.batteryChanged: OFF means discharging and ON means charging.
	 */
	static final int OFF = BatteryManager.BATTERY_STATUS_DISCHARGING, ON = BatteryManager.BATTERY_STATUS_CHARGING;
	static final int GOOD = BatteryManager.BATTERY_HEALTH_GOOD;
	final Application app = RuntimeEnvironment.getApplication();
	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	/**
	 * The text shown wherever an estimate or a warning is missing.
	 */
	final String noData = app.getString(R.string.LocalDataNotAvailable1);

	/** Each broadcast is stored and shown; a level or charger change also adds a rate row and starts the estimate. */
	@Test
	public void batteryService() {
		// last seen on the charger at 100%, half an hour ago
		prefs.edit().putBoolean("last_BATTERY_CHARGING", true).putInt("last_BATTERY_LEVEL", 100).putBoolean("firstTime", false)
				.putLong("lastTimeMillis", System.currentTimeMillis() - 1800000).commit();
		// Sent sticky so that ServiceBat receives it as soon as it registers for battery changes
		// during create.
		app.sendStickyBroadcast(Host.batteryChanged(99, OFF, 315, 4100, GOOD));
		Robolectric.buildService(ServiceBat.class).create().startCommand(0, 1);
		idle();
		// Temperature and voltage are kept as strings, "-" marks a falling level, and health 2 is
		// BATTERY_HEALTH_GOOD.
		assertEquals("99 false - 315 4100 2", prefs.getInt("BATTERY_LEVEL", 0) + " " + prefs.getBoolean("BATTERY_CHARGING", true) + " "
				+ prefs.getString("Direction", "") + " " + prefs.getString("EXTRA_TEMPERATURE", "") + " "
				+ prefs.getString("EXTRA_VOLTAGE", "") + " " + prefs.getInt("EXTRA_HEALTH", 0));
		assertTrue(prefs.contains("TimeDisconnectChargerPLong") && !prefs.contains("TimeDisconnectChargerFLong"));
		// -1% in 30 minutes
		assertEquals("99 - -2.0", query(tables(), "select Level||' '||Direction||' '||round(Speed,1) from table_v1"));
		// The level change is what starts ServiceEst.
		assertEquals(ServiceEst.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		Notification n = notification();
		assertEquals("icon_white_99", app.getResources().getResourceEntryName(n.icon));
		// Temperature arrives in tenths of a degree, so 315 shows as 31.5°C.
		assertEquals(noData + "|Temperature 31.5\u00B0C, Voltage 4100mV.", text(n));
		// same level and charger state: stored and shown, nothing more
		prefs.edit().putBoolean("TemperatureC", false).commit();
		app.sendBroadcast(Host.batteryChanged(99, OFF, 320, 4050, BatteryManager.BATTERY_HEALTH_OVERHEAT));
		idle();
		assertEquals(BatteryManager.BATTERY_HEALTH_OVERHEAT, prefs.getInt("EXTRA_HEALTH", 0));
		// With TemperatureC off, 320 tenths (32.0°C) becomes 32 × 9/5 + 32 = 89.6°F.
		assertEquals(noData + "|Temperature 89.6\u00B0F, Voltage 4050mV.", text(notification()));
		assertEquals("1", query(tables(), "select count(*) from table_v1"));
		// An unchanged level adds no rate row and starts no estimate.
		assertNull(shadowOf(app).getNextStartedService());
	}

	/** The notification shows the estimate; the NotificationBar preference removes it; a tap opens the app. */
	@Test
	public void notificationBar() throws Exception {
		// The stored estimate string becomes the notification title.
		prefs.edit().putString("EstimateBatteryLong", "+20.0%/h (2h10m)").commit();
		Robolectric.buildService(ServiceBat.class).create();
		app.sendBroadcast(Host.batteryChanged(57, ON, 0, 4200, GOOD));
		idle();
		Notification n = notification();
		assertEquals("icon_white_57", app.getResources().getResourceEntryName(n.icon));
		// A temperature of 0 is printed as N/A.
		assertEquals("+20.0%/h (2h10m)|Temperature N/A, Voltage 4200mV.", text(n));
		// The ongoing flag keeps the user from swiping the notification away.
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// Sending the tap's PendingIntent and draining the looper makes the started activity
		// visible to the shadow.
		n.contentIntent.send();
		idle();
		assertEquals(LocalActivities.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// Toggling the preference from the activity cancels the notification with id 10.
		new NotificationBarToggleListener(Host.launch()).onClick(null);
		assertNull(notification());
	}

	/** ServiceWar's alarm turns the low warning on, with its sound at half volume or more, until the app is opened. */
	@Test
	public void warningAlarm() throws Exception {
		// Level 15 is under the threshold of 20; even with NotificationBatLowCanceled already
		// true, this first alarm still warns with sound.
		prefs.edit().putInt("WarnBattLow", 20).putInt("BATTERY_LEVEL", 15).putString("PrefsNotificationRingtone", "content://low")
				.putBoolean("NotificationBatLowCanceled", true).commit();
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// A volume of 1 is under half of the maximum, so the warning raises it to half while the
		// sound plays.
		audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 1, 0);
		AnalyzerStarter.start(app);
		fire(ServiceWar.class, 5 * 60 * 1000L);
		assertEquals(app.getString(R.string.LocalWarnBattLowW1) + "|" + app.getString(R.string.LocalWarnBattLowW2) + " content://low",
				text(notification()));
		// The low warning sets a vibrate pattern of nine entries.
		assertEquals(9, notification().vibrate.length);
		// the user's volume comes back once the sound has played
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION) / 2, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
		// After 5 s of main-looper time the saved volume of 1 is put back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
		// Opening the app takes the warning out of the title.
		Host.launch();
		assertEquals(noData, title());
		// still low at the next alarm: the user has seen it
		fire(ServiceWar.class, 5 * 60 * 1000L);
		// The warning stays in the notification but carries no sound.
		assertNull(notification().sound);
	}

	/** ServiceEst's alarm stores a sample and the estimate keys. */
	@Test
	public void estimateAlarm() throws Exception {
		prefs.edit().putInt("BATTERY_LEVEL", 70).commit();
		AnalyzerStarter.start(app);
		// fire first checks the alarm's interval, then starts the service from the alarm's intent.
		fire(ServiceEst.class, AlarmManager.INTERVAL_FIFTEEN_MINUTES);
		// Charging 0 means off the charger, and Key 0 is the starting day key.
		assertEquals("70 0 0", query(estimates(), "select Level||' '||Charging||' '||Key from estimate_v1"));
		// one sample gives no rate yet
		assertEquals(noData + " 70%", prefs.getString("EstimateBatteryLong", "") + " " + prefs.getString("EstimateBatteryTimW", ""));
		assertEquals(noData, title());
	}

	/** ServiceGra's alarm stores a graph row for the day. */
	@Test
	public void graphAlarm() throws Exception {
		prefs.edit().putInt("BATTERY_LEVEL", 64).putBoolean("BATTERY_CHARGING", true).commit();
		AnalyzerStarter.start(app);
		fire(ServiceGra.class, AlarmManager.INTERVAL_FIFTEEN_MINUTES);
		// A charging state of true is stored as 1.
		assertEquals("64 1 0", query(graph(), "select Level||' '||Charging||' '||Key from graph_v1"));
	}

	/**
	 * ServiceAna's alarm, the charger and the shutdown save the analyzer data. The platform refuses its
	 * statistics here, so the day's one power row holds zeros and no app rows are stored.
	 */
	@Test
	public void analyzerData() throws Exception {
		AnalyzerStarter.start(app);
		fire(ServiceAna.class, AlarmManager.INTERVAL_HOUR);
		// the first run only notes the period
		assertEquals("0", query(analyzer(), "select count(*) from power_v1"));
		String[] actions = { null, Intent.ACTION_POWER_CONNECTED, Intent.ACTION_POWER_DISCONNECTED, Intent.ACTION_SHUTDOWN };
		for (String action : actions) {
			// Each pass moves the main looper on an hour before the next trigger.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
			// AllPowerLast is removed so that its return shows this trigger's save has run.
			prefs.edit().remove("AllPowerLast").commit();
			if (action == null) {
				fire(ServiceAna.class, AlarmManager.INTERVAL_HOUR);
			} else {
				app.sendBroadcast(new Intent(action));
			}
			// A broadcast's save runs on another thread, so the check polls instead of idling
			// once.
			await(() -> prefs.contains("AllPowerLast"));
		}
		// The four saves after the first all land in key 0's single row, with zero power.
		assertEquals("1 0 0.0 0.0", query(analyzer(), "select count(*)||' '||max(Key)||' '||max(AllPower)||' '||max(WifiPower) from power_v1"));
		assertEquals("0", query(analyzer(), "select count(*) from app_v1"));
	}

	/** After boot: databases upgraded, estimate and analyzer refreshed, timers, ServiceBat and the four alarms. */
	@Test
	public void boot() throws Exception {
		// a statistic table from before its Time and Level columns
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("battery_tables"), null);
		// statistic_v3 lacks Time and Level and is marked version 1, so the boot upgrade has to
		// add both columns.
		old.execSQL("CREATE TABLE statistic_v3 (id INTEGER primary key autoincrement,YY INTEGER,MH INTEGER,DD INTEGER,DayOfWeek INTEGER,Key INTEGER,MaxHours INTEGER,Speed TEXT)");
		old.setVersion(1);
		old.close();
		// With 1Timer set, the boot also arms a daily alarm for LocalActivityProfile.
		prefs.edit().putBoolean("1Timer", true).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Boot work runs on its own thread and arms the repeating alarms at its end, so the
		// warning alarm serves as the sign that it has finished.
		await(() -> alarm(ServiceWar.class) != null);
		assertEquals(AlarmManager.INTERVAL_HOUR, alarm(ServiceAna.class).interval);
		assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarm(ServiceEst.class).interval);
		assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarm(ServiceGra.class).interval);
		assertEquals(5 * 60 * 1000L, alarm(ServiceWar.class).interval);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm(LocalActivityProfile.class).interval);
		assertEquals("2", query(tables(), "select count(*) from pragma_table_info('statistic_v3') where name in ('Time','Level')"));
		assertEquals(noData, prefs.getString("EstimateBatteryLong", ""));
		assertTrue(prefs.contains("anaStatTime"));
		String started = "";
		for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
			started += i.getComponent().getShortClassName() + " ";
		}
		assertTrue(started, started.contains(".services.ServiceBat"));
		// The start stores the hour and minute it scheduled with.
		assertTrue(AnalyzerStarter.hour >= 0 && AnalyzerStarter.minute >= 0);
		// an update reaches the same work
		prefs.edit().putBoolean("StatisticGraphLine", true).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
		idle();
		// The flag was set to true and comes back false, which shows that the package-replaced
		// broadcast reached the same start work.
		assertFalse(prefs.getBoolean("StatisticGraphLine", true));
	}

	/** The first sample of a new date advances the day key, writes the day's statistic and drops keys older than 30 days. */
	@Test
	public void dayRollover() throws Exception {
		// The stored date lies in the past, so the first sample today counts as a new date for key
		// 31.
		prefs.edit().putInt("myKey", 31).putString("myKeyDate", "2000.01.01").putInt("BATTERY_LEVEL", 35).commit();
		// day 31: 90% at 8:00, 40% at 10:00, both off the charger
		estimates().execSQL("insert into estimate_v1 (YY,MH,DD,HH,MM,Charging,Key,Level,DayOfWeek,Time) values (2000,1,1,8,0,0,31,90,7,1),(2000,1,1,10,0,0,31,40,7,2)");
		String[] tables = { "estimate_v1", "graph_v1", "table_v1", "statistic_v3", "power_v1" };
		SQLiteDatabase[] dbs = { estimates(), graph(), tables(), tables(), analyzer() };
		for (int t = 0; t < tables.length; t++) {
			// Keys 2 and 3 go into every table; once the key moves to 32, key 2 is removed and key
			// 3 is kept.
			dbs[t].execSQL("insert into " + tables[t] + " (Key) values (2),(3)");
		}
		AnalyzerStarter.start(app);
		fire(ServiceGra.class, AlarmManager.INTERVAL_FIFTEEN_MINUTES);
		// The key moves on by one and the stored date becomes today.
		assertEquals("32 " + new SimpleDateFormat("yyyy.MM.dd").format(new Date()), prefs.getInt("myKey", 0) + " " + prefs.getString("myKeyDate", ""));
		// Key>3 skips the seeded rows, leaving only the new graph row: 35% under key 32.
		assertEquals("35 32", query(graph(), "select Level||' '||Key from graph_v1 where Key>3"));
		// the speed counts from midnight: -40% in 10 hours
		assertEquals("2000 1 1 7 -4.0 -25 35 1", query(tables(),
				"select YY||' '||MH||' '||DD||' '||DayOfWeek||' '||Speed||' '||MaxHours||' '||Level||' '||Time from statistic_v3 where Key=31"));
		// The new day clears the estimate back to the no-data text.
		assertEquals(noData, prefs.getString("EstimateBatteryLong", ""));
		for (int t = 0; t < tables.length; t++) {
			// In each table only key 3 is left among the seeded keys.
			assertEquals(tables[t], "3", query(dbs[t], "select group_concat(Key) from " + tables[t] + " where Key<=3"));
		}
	}

	/** The warning the notification carries after a check at this level and charger state ("" none, "-" no notification). */
	String warn(int level, boolean charging) {
		// Sets the level and charger state, runs the warning check, then reads back the
		// notification: "-" when there is none, "" when the title is the no-data text, otherwise
		// the title and its sound.
		prefs.edit().putInt("BATTERY_LEVEL", level).putBoolean("BATTERY_CHARGING", charging).commit();
		BatteryStatsUtil.updateBatteryWarnings(app);
		return notification() == null ? "-" : noData.equals(title()) ? "" : title() + " " + notification().sound;
	}

	@Test
	public void warningThresholdsAndFlags() {
		String low = app.getString(R.string.LocalWarnBattLowW1) + " content://low";
		String full = app.getString(R.string.LocalBatteryIsFull) + " content://full";
		prefs.edit().putString("PrefsNotificationRingtone", "content://low").putString("PrefWarnBattFullRingtone", "content://full").commit();
		// none set
		assertEquals("", warn(5, false) + warn(100, true));
		prefs.edit().putInt("WarnBattLow", 20).putBoolean("PrefWarnBattFull", true).commit();
		// Low needs 20 or below off the charger, and full needs 100 on it, so 21 off, 20 on, 99 on
		// and 100 off all stay quiet.
		assertEquals("", warn(21, false) + warn(20, true) + warn(99, true) + warn(100, false));
		assertEquals(low, warn(20, false));
		assertEquals(full, warn(100, true));
		// seen by the user (the app's onResume): quiet while the battery stays low, warns again when it gets low again
		assertEquals(low, warn(10, false));
		prefs.edit().putBoolean("NotificationBatLowCanceled", true).commit();
		// At 9 the warning stays quiet after being seen; 30 ends the low state, so 19 later warns
		// again.
		assertEquals("", warn(9, false) + warn(30, false));
		assertEquals(low, warn(19, false));
		// without the notification bar a warning still shows, and goes when it ends
		prefs.edit().putBoolean("NotificationBar", false).putInt("WarnBattLow", 0).commit();
		assertEquals(full, warn(100, true));
		// Without the bar, a level that warns of nothing leaves no notification at all.
		assertEquals("-", warn(99, true));
	}

	/** The analyzer's power rules (wifi.active, radio.active and wifi.on are 0.1 here): data at its network's cost, apps by power. */
	@Test
	public void powerRules() {
		PowerConsumer.init(app);
		// forUid gives the consumer for that uid, which the static list keeps across the calls
		// below.
		PowerConsumer mail = PowerConsumer.forUid(10001);
		mail.mobileRxBytes = 1000;
		// wifi only: 125000 bytes a second
		PowerConsumer.updateRadioPower(1000, 0, 10000);
		assertEquals(1000 * 0.1 / 125000, mail.computePower(), 1e-12);
		// mobile only: the radio's 10 s of data time
		PowerConsumer.updateRadioPower(0, 1000, 10000);
		// With only mobile traffic, the app's bytes take all 10 s of radio time at 0.1, giving
		// 1.0.
		assertEquals(0.1 * 10, mail.computePower(), 1e-9);
		PowerConsumer.init(app);
		// Uids 10006, 10012 and 10018 get 6, 12 and 18 s of wifi time.
		for (long wifiTime = 6000; wifiTime <= 18000; wifiTime += 6000) {
			PowerConsumer.forUid(10000 + (int) wifiTime / 1000).wifiTime = wifiTime; // 0.6, 1.2, 1.8
		}
		PowerConsumer.sortApps();
		// sortApps puts the highest power first.
		assertEquals("18000 12000 6000", PowerConsumer.getApps().get(0).wifiTime + " " + PowerConsumer.getApps().get(1).wifiTime + " "
				+ PowerConsumer.getApps().get(2).wifiTime);
	}

	/** The estimate from today's samples (HH,MM,Level,Charging), at this level; the clock time of the end is left out. */
	String estimate(int level, boolean charging, String samples) {
		// Replaces all samples, keys them as day 0, sets the current level and state, and reads
		// back the strings; the time string is added only when it holds no colon, that is, no
		// clock time.
		estimates().execSQL("delete from estimate_v1");
		estimates().execSQL("insert into estimate_v1 (HH,MM,Level,Charging) values " + samples);
		estimates().execSQL("update estimate_v1 set Key=0");
		prefs.edit().putInt("BATTERY_LEVEL", level).putBoolean("BATTERY_CHARGING", charging).commit();
		BatteryStatsUtil.updateEstimate(app);
		String time = prefs.getString("EstimateBatteryTimW", "");
		return prefs.getString("EstimateBatteryLong", "") + " | " + prefs.getString("EstimateBatteryMinW", "") + " | "
				+ prefs.getString("EstimateBatterySpeW", "") + (time.contains(":") ? "" : " | " + time);
	}

	@Test
	public void estimateRates() {
		// The date is set to today so that key 0 counts as today's samples. The rate runs from the
		// last sample in the other charger state: 85 at 7:00 to 70 at 10:00 is -5 %/h, and 70/5 =
		// 14 h. From 50 at 9:00 to 60 at 10:00 is +10 %/h, and 40/10 = 4 h to full.
		prefs.edit().putString("myKeyDate", new SimpleDateFormat("yyyy.MM.dd").format(new Date())).commit();
		// off the charger at 85% at 7:00, 70% at 10:00: 5%/h, 14 hours left
		assertEquals("-5.0%/h (14h00m) | 14h00m | -5.0%/h", estimate(70, false, "(7,0,85,1),(8,0,80,0),(10,0,70,0)"));
		// on the charger at 50% at 9:00, 60% at 10:00: 10%/h, 4 hours to full
		assertEquals("+10.0%/h (4h00m) | 4h00m | +10.0%/h", estimate(60, true, "(9,0,50,0),(9,30,55,1),(10,0,60,1)"));
		// 15 minutes are too short for a rate
		assertEquals(noData + " | " + noData + " |  | 69%", estimate(69, false, "(10,0,70,0),(10,15,69,0)"));
		// no change in 30 minutes gives no rate either, on and off the charger
		assertEquals(noData + " | " + noData + " |  | 70%", estimate(70, false, "(10,0,70,0),(10,30,70,0)"));
		assertEquals(noData + " | " + noData + " |  | 70%", estimate(70, true, "(10,0,70,1),(10,30,70,1)"));
		// At 100% on the charger both texts read fully charged, and neither a rate nor a level
		// string is set.
		assertEquals("Battery is fully charged. | Battery is fully charged. |  | ", estimate(100, true, "(10,0,99,1),(11,0,100,1)"));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for work on the code's own threads. */
	static void await(Callable<Boolean> done) throws Exception {
		// Polls every 10 ms for up to 20 s and drains the main looper on each pass; the last idle
		// runs anything posted just as the condition turned true.
		for (long end = System.currentTimeMillis() + 20000; !done.call(); Thread.sleep(10)) {
			idle();
			assertTrue("timed out", System.currentTimeMillis() < end);
		}
		idle();
	}

	ScheduledAlarm alarm(Class<?> target) {
		for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			// Matches by the component of the PendingIntent's saved intent, and returns null when
			// no alarm targets the class.
			if (target.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
				return alarm;
			}
		}
		return null;
	}

	/** Starts the service with its repeating alarm's intent and waits until it stops itself. */
	<T extends Service> void fire(Class<T> service, long interval) throws Exception {
		ScheduledAlarm alarm = alarm(service);
		assertEquals(interval, alarm.interval);
		// The service is built with the intent that the alarm would deliver.
		T started = Robolectric.buildService(service, shadowOf(alarm.operation).getSavedIntent()).create().startCommand(0, 1).get();
		await(() -> shadowOf(started).isStoppedBySelf());
	}

	Notification notification() {
		// Every check reads the notification posted under id 10.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10);
	}

	String title() {
		return notification().extras.getString(Notification.EXTRA_TITLE);
	}

	static String text(Notification n) {
		// The sound is appended only when it is set, so the text shows whether a warning would
		// play one.
		return n.extras.getString(Notification.EXTRA_TITLE) + "|" + n.extras.getString(Notification.EXTRA_TEXT) + (n.sound == null ? "" : " " + n.sound);
	}

	SQLiteDatabase tables() {
		return new TableDatabase(app).openWritable().database;
	}

	SQLiteDatabase graph() {
		return new GraphTable(app).openWritable().database;
	}

	SQLiteDatabase estimates() {
		return new EstimateTable(app).openWritable().database;
	}

	SQLiteDatabase analyzer() {
		return new AnalyzerDatabase(app).openWritable().database;
	}

	static String query(SQLiteDatabase db, String sql) {
		return DatabaseUtils.stringForQuery(db, sql, null);
	}
}
