/*
 * Starts background sampling: start runs ServiceBat once, then arms one repeating alarm per
 * sampling service, each under its own request code from 300 to 303. Only startBatteryService
 * touches the shared hour and minute fields. The alarm methods keep no state and can each be
 * called alone to re-arm one service.
 */
package com.mivonia.battery.indicator.classes;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.mivonia.battery.indicator.services.ServiceAna;
import com.mivonia.battery.indicator.services.ServiceBat;
import com.mivonia.battery.indicator.services.ServiceEst;
import com.mivonia.battery.indicator.services.ServiceGra;
import com.mivonia.battery.indicator.services.ServiceWar;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Starts ServiceBat and arms the repeating alarms that start the four sampling services. Arming
 * again replaces the earlier alarm, since the same request code and intent give the same
 * PendingIntent. Each alarm first fires one interval after it is armed.
 */
public final class AnalyzerStarter {
	/**
	 * Local HH and mm at the last startBatteryService. The start command it sends reaches
	 * ServiceBat.onStartCommand within that minute, which then stores lastTimeMillis, so the rate
	 * after a (re)start is counted from the start. -1 matches no time.
	 */
	public static int hour = -1;
	/**
	 * Each field is parsed from its own SimpleDateFormat pattern applied to the same Date, so the
	 * pair always describes one instant and never straddles a minute.
	 */
	public static int minute = -1;

	public static void start(Context context) {
		startBatteryService(context);
		startAnalysis(context);
		startEstimate(context);
		startGraph(context);
		startWarning(context);
	}

	public static void startBatteryService(Context context) {
		Date date = new Date();
		hour = Integer.parseInt(new SimpleDateFormat("HH").format(date));
		minute = Integer.parseInt(new SimpleDateFormat("mm").format(date));
		context.startService(new Intent(context, ServiceBat.class));
	}

	/**
	 * Hourly: each run adds the deltas since the last one to the day's power_v1 and app_v1 rows.
	 */
	public static void startAnalysis(Context context) {
		arm(context, ServiceAna.class, 300, AlarmManager.INTERVAL_HOUR);
	}

	/**
	 * Every 15 minutes, 96 samples a day, besides the one BatteryReceiver adds on every level
	 * change. updateEstimate needs its first and last sample more than 15 minutes apart.
	 */
	public static void startEstimate(Context context) {
		arm(context, ServiceEst.class, 301, AlarmManager.INTERVAL_FIFTEEN_MINUTES);
	}

	/**
	 * Every 15 minutes: 96 points a day, which the chart's label thinning (up to 110 points)
	 * covers.
	 */
	public static void startGraph(Context context) {
		arm(context, ServiceGra.class, 302, AlarmManager.INTERVAL_FIFTEEN_MINUTES);
	}

	/**
	 * Every 5 minutes, so a low or full battery is warned about within a percent or two.
	 */
	public static void startWarning(Context context) {
		// The interval is in ms: 5 * 60 * 1000 = 300000. The L suffix makes the product a long,
		// the type setRepeating takes.
		arm(context, ServiceWar.class, 303, 5 * 60 * 1000L);
	}

	// RTC_WAKEUP, so the samples and warnings keep coming while the device sleeps.
	private static void arm(Context context, Class<?> service, int requestCode, long interval) {
		// FLAG_UPDATE_CURRENT keeps a single PendingIntent per request code and service intent.
		// Arming again reuses it rather than adding a second alarm.
		PendingIntent pendingIntent = PendingIntent.getService(context, requestCode,
				new Intent(context, service), PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// The first trigger is now plus one interval. On newer platforms setRepeating is inexact
		// and deliveries may be batched or shifted, so the intervals are approximate.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + interval, interval, pendingIntent);
	}
}
