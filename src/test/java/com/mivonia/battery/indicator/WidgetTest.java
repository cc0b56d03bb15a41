/*
 * Places each home-screen widget as a launcher would, then drives it the way the app does.
 * Estimate texts go into the default preferences, a battery broadcast goes to the running
 * ServiceBat, and due alarms are fired, after which the widget's current view is read back. Each
 * check follows a battery reading or fireDueAlarms, the steps that run the widget updates. The
 * checks cover text, icon resource and the activity a tap launches.
 */
package com.mivonia.battery.indicator;

import static android.os.BatteryManager.BATTERY_STATUS_CHARGING;
import static android.os.BatteryManager.BATTERY_STATUS_DISCHARGING;
import static android.os.BatteryManager.BATTERY_STATUS_FULL;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivonia.battery.indicator.classes.BatteryStatsUtil;
import com.mivonia.battery.indicator.services.ServiceBat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * This is set once ServiceBat is created, so later readings in the same test reach that one
	 * service. JUnit makes a new instance, and so a new service, for each test.
	 */
	private boolean serviceRunning;

	/** 1x1 black and white: level, minutes left and rate as stored; no level or estimate yet; a tap opens the app. */
	@Test
	public void textWidgetsShowLevelMinutesAndRate() throws Exception {
		int[] ids = { place(WidgetBattery11B.class, R.layout.widget_battery_11_black, 1),
				place(WidgetBattery11W.class, R.layout.widget_battery_11_white, 1) };
		for (int id : ids) {
			// Before any battery reading or stored estimate, the widget shows -1% and No data yet.
			assertEquals("-1%\nNo data yet\n", Host.text(widget(id)));
		}
		estimate("5h30m", "-10.0%/h", "17:30");
		battery(57, BATTERY_STATUS_DISCHARGING);
		for (int id : ids) {
			assertEquals("57%\n5h30m\n-10.0%/h\n", Host.text(widget(id)));
			tapOpensApp(id);
		}
	}

	/** 1x1 transparent: the level icon and minutes left; N/A without a rate; the WidgetText row hides the text. */
	@Test
	public void iconWidgetShowsIconAndMinutes() throws Exception {
		int id = place(WidgetBattery11T.class, R.layout.widget_battery_11_transparent, 1);
		assertEquals("N/A\n", Host.text(widget(id)));
		assertEquals(R.drawable.icon, icon(id, R.id.iv));
		estimate("5h30m", "-10.0%/h", "17:30");
		battery(57, BATTERY_STATUS_DISCHARGING);
		assertEquals("5h30m\n", Host.text(widget(id)));
		assertEquals(R.drawable.blue_057, icon(id, R.id.iv));
		tapOpensApp(id);
		// the app opens and updates the estimate: too few samples, so minutes "No data yet" and no rate
		LocalActivities activity = Host.launch();
		fireDueAlarms();
		assertEquals("N/A\n", Host.text(widget(id)));
		// Preferences tab, "Widget text" row: the widget is redrawn without its text, with and without a rate
		estimate("5h30m", "-10.0%/h", "17:30");
		View tab = activity.findViewById(R.id.ivPreferences);
		tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		((View) Host.find(activity.getWindow().getDecorView(), "Widget text").getParent()).performClick();
		fireDueAlarms();
		assertEquals("", Host.text(widget(id)));
		assertEquals(R.drawable.blue_057, icon(id, R.id.iv));
		// A recomputed estimate, here from too few samples and so with no rate, still leaves the
		// text hidden.
		BatteryStatsUtil.updateEstimate(app);
		fireDueAlarms();
		assertEquals("", Host.text(widget(id)));
	}

	/** 2x1 black and white: icon, end time (or the level without an estimate, "100%" when full), minutes left, rate. */
	@Test
	public void twoByOneWidgetsShowIconEndTimeMinutesAndRate() throws Exception {
		int[] ids = { place(WidgetBattery21B.class, R.layout.widget_battery_21_black, 2),
				place(WidgetBattery21W.class, R.layout.widget_battery_21_white, 2) };
		for (int id : ids) {
			assertEquals("-1%\nNo data yet\n", Host.text(widget(id)));
			assertEquals(R.drawable.icon, icon(id, R.id.ivWidget));
		}
		estimate("5h30m", "-10.0%/h", "17:30");
		battery(57, BATTERY_STATUS_DISCHARGING);
		for (int id : ids) {
			assertEquals("17:30\n5h30m\n-10.0%/h\n", Host.text(widget(id)));
			assertEquals(R.drawable.blue_057, icon(id, R.id.ivWidget));
			tapOpensApp(id);
		}
		// When the battery is full at 100%, the end time is replaced by the level, the minutes by
		// the full message, and the icon by the white one.
		battery(100, BATTERY_STATUS_FULL);
		BatteryStatsUtil.updateEstimate(app);
		fireDueAlarms();
		for (int id : ids) {
			assertEquals("100%\nBattery is fully charged.\n", Host.text(widget(id)));
			assertEquals(R.drawable.icon_white_100, icon(id, R.id.ivWidget));
		}
	}

	/**
	 * The icon of the three icon widgets: blue (green with EnforceColor) from Progress1 up, yellow above
	 * Progress3, red at and below it, white while charging; the thresholds at both ends of their ranges.
	 */
	@Test
	public void iconColourFollowsThresholdsAndCharging() throws Exception {
		int[][] ids = { { place(WidgetBattery11T.class, R.layout.widget_battery_11_transparent, 1), R.id.iv },
				{ place(WidgetBattery21B.class, R.layout.widget_battery_21_black, 2), R.id.ivWidget },
				{ place(WidgetBattery21W.class, R.layout.widget_battery_21_white, 2), R.id.ivWidget } };
		// Progress1, Progress3, EnforceColor, level, status, icon
		Object[][] cases = { { 40, 20, false, 40, BATTERY_STATUS_DISCHARGING, "blue_040" },
				{ 40, 20, false, 39, BATTERY_STATUS_DISCHARGING, "yellow_039" },
				{ 40, 20, false, 20, BATTERY_STATUS_DISCHARGING, "red_020" },
				{ 40, 20, true, 100, BATTERY_STATUS_DISCHARGING, "green_100" },
				{ 40, 20, false, 5, BATTERY_STATUS_CHARGING, "icon_white_05" },
				{ 50, 29, false, 49, BATTERY_STATUS_DISCHARGING, "yellow_049" },
				{ 50, 29, false, 29, BATTERY_STATUS_DISCHARGING, "red_029" },
				{ 30, 10, true, 30, BATTERY_STATUS_DISCHARGING, "green_030" },
				{ 30, 10, false, 11, BATTERY_STATUS_DISCHARGING, "yellow_011" },
				{ 30, 10, false, 0, BATTERY_STATUS_DISCHARGING, "red_000" } };
		// Each case stores the thresholds and colour flag, then sends a reading. With Progress1
		// 40, level 40 is blue and 39 is yellow; with Progress3 20, level 20 is red. The 50/29 and
		// 30/10 cases check the same edges at other settings. EnforceColor makes 100 and 30 green,
		// and charging at 5 gives the white icon.
		for (Object[] c : cases) {
			PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("Progress1", (Integer) c[0])
					.putInt("Progress3", (Integer) c[1]).putBoolean("EnforceColor", (Boolean) c[2]).commit();
			battery((Integer) c[3], (Integer) c[4]);
			for (int[] id : ids) {
				// getIdentifier turns the case's name into its drawable id, and the message names
				// the case and widget id so a failure shows which one failed.
				assertEquals(c[5] + " " + id[0], app.getResources().getIdentifier((String) c[5], "drawable",
						app.getPackageName()), icon(id[0], id[1]));
			}
		}
	}

	/**
	 * Places a widget as a launcher does: the provider the manifest offers for APPWIDGET_UPDATE, its
	 * size in cells and initial layout from its appwidget-provider xml.
	 */
	private int place(Class<? extends AppWidgetProvider> provider, int layout, int cells) throws Exception {
		// Only a provider that the manifest declares for APPWIDGET_UPDATE, with its provider
		// metadata, can be placed. Any other provider fails the test with an AssertionError.
		PackageManager pm = app.getPackageManager();
		Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName());
		for (ResolveInfo info : pm.queryBroadcastReceivers(update, PackageManager.GET_META_DATA)) {
			if (info.activityInfo.name.equals(provider.getName())) {
				XmlResourceParser xml = info.activityInfo.loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
				// Advances to the first start tag, which is the root element and must be
				// appwidget-provider.
				while (xml.next() != XmlPullParser.START_TAG) {
				}
				assertEquals("appwidget-provider", xml.getName());
				TypedArray a = app.obtainStyledAttributes(Xml.asAttributeSet(xml),
						new int[] { android.R.attr.minWidth, android.R.attr.initialLayout });
				// minWidth in pixels is turned back into dp, and (dp + 30) / 70 gives the cell
				// count, so 40dp makes 1 cell and 110dp makes 2.
				float dp = a.getDimension(0, 0) / app.getResources().getDisplayMetrics().density;
				assertEquals(provider.getName(), cells, (int) (dp + 30) / 70);
				assertEquals(provider.getName(), layout, a.getResourceId(1, 0));
				// createWidget returns the new widget id that every other helper takes.
				return shadowOf(AppWidgetManager.getInstance(app)).createWidget(provider, layout);
			}
		}
		throw new AssertionError(provider.getName() + " is not offered for APPWIDGET_UPDATE");
	}

	private View widget(int id) {
		// Looked up anew on each call, giving the view Robolectric holds for that widget id.
		return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
	}

	private int icon(int id, int view) {
		// getCreatedFromResId gives the resource the ImageView's drawable was loaded from, so
		// icons are compared as resource ids.
		return shadowOf(((ImageView) widget(id).findViewById(view)).getDrawable()).getCreatedFromResId();
	}

	private void tapOpensApp(int id) {
		// getNextStartedActivity takes the oldest launched intent off the queue, so each tap is
		// checked against its own launch.
		widget(id).findViewById(R.id.widget).performClick();
		assertEquals(LocalActivities.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** The estimate texts as updateEstimate stores them. */
	private void estimate(String minutes, String rate, String endTime) {
		// commit writes synchronously, so the texts are stored before the next reading triggers a
		// redraw.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString(BatteryStatsUtil.estimateBatteryMinWaitKey, minutes)
				.putString(BatteryStatsUtil.estimateBatterySpeedWaitKey, rate)
				.putString(BatteryStatsUtil.estimateBatteryTimeWaitKey, endTime).commit();
	}

	/** A battery reading reaches the running battery service, whose notification refresh sets the widget alarms. */
	private void battery(int level, int status) {
		if (!serviceRunning) {
			Robolectric.buildService(ServiceBat.class).create();
			serviceRunning = true;
		}
		// Host.batteryChanged builds the reading from the given level and status, with the
		// remaining arguments the same on every call. Firing alarms afterwards runs the widget
		// updates that the service's refresh schedules.
		app.sendBroadcast(Host.batteryChanged(level, status, 300, 4000, BatteryManager.BATTERY_HEALTH_GOOD));
		fireDueAlarms();
	}

	/** The alarms that are due go off. */
	private void fireDueAlarms() {
		// Idles first so queued broadcasts and posted work run, and their alarms exist before the
		// list is read.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// Only alarms due by now fire; later ones stay scheduled.
			if (alarm.getTriggerAtMs() <= System.currentTimeMillis()) {
				alarms.fireAlarm(alarm);
			}
		}
		// Idles again so work posted by the fired alarms finishes before the widget is read.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
