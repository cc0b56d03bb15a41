/*
 * Drives the launcher activity through Robolectric to check the Home page: the battery block built
 * from a sticky battery broadcast and stored estimate samples, the tab bar's selection and colour
 * scheme, and the power menu's brightness row and toggles. Each test seeds its state first (shared
 * preferences, the estimate table, system settings, radio states) and then calls Host.launch.
 * Host.launch rewrites the two display settings before building the activity, so anything a test
 * writes to them beforehand is replaced. The static helpers read colour filters and the bar colour
 * back from views, and ProfileTest reuses tint.
 */
package com.mivonia.battery.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.mivonia.battery.indicator.classes.BatteryStatsUtil;
import com.mivonia.battery.indicator.database.EstimateTable;
import com.mivonia.battery.indicator.services.ServiceBat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Home: battery status and estimate, the tab bar, and the power menu's brightness row and toggles. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Preferences and settings come from the same application the launched activity uses, so
	 * values written here are the ones it reads.
	 */
	final Application app = RuntimeEnvironment.getApplication();
	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	final ContentResolver resolver = app.getContentResolver();

	/** The tint that ImageView.setColorFilter(color) gives. */
	static ColorFilter tint(int colorRes) {
		// Comparison relies on PorterDuffColorFilter equality of colour and mode, so a view tinted
		// with another mode would not match.
		return new PorterDuffColorFilter(RuntimeEnvironment.getApplication().getColor(colorRes), PorterDuff.Mode.SRC_ATOP);
	}

	static ColorFilter filter(Activity activity, int id) {
		// Null means the icon has no filter, which is how the selected tab is recognised below.
		return ((ImageView) activity.findViewById(id)).getColorFilter();
	}

	static ColorFilter click(Activity activity, int id) {
		// The filter is read after the click, so it reflects the state the click handler has just
		// set.
		activity.findViewById(id).performClick();
		return filter(activity, id);
	}

	static int barColour(Activity activity) {
		// The tab bar is taken as the parent of the Home icon; the cast fails if that parent's
		// background is not a plain ColorDrawable.
		return ((ColorDrawable) ((View) activity.findViewById(R.id.ivHome).getParent()).getBackground()).getColor();
	}

	static void touch(View view) {
		// A down and then an up through dispatchTouchEvent, so touch listeners as well as click
		// handling see a whole tap.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** The battery service stores the platform's broadcast, as on a device. */
	static void battery(int level, int status, int temperature) {
		// Sending before creating the service still works, because a sticky broadcast is handed to
		// receivers registered later; voltage and health are fixed at 3900 and good.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(Host.batteryChanged(level, status, temperature, 3900, BatteryManager.BATTERY_HEALTH_GOOD));
		Robolectric.buildService(ServiceBat.class).create();
	}

	/** Job 1: the status from ServiceBat's broadcast and the estimate from the stored samples. */
	@Test
	public void homeShowsBatteryStatusAndEstimate() {
		// two samples half an hour apart, 80% then 75%, as the estimate service stores them
		EstimateTable table = new EstimateTable(app).openWritable();
		// Two rows under key 0, at 10:00 with 80% and at 10:30 with 75%: 5 points in half an hour,
		// which the page shows as 10.0% per hour.
		table.database.execSQL("INSERT INTO estimate_v1 (Key, HH, MM, Level, Charging) VALUES (0, 10, ?, ?, 0), (0, 10, ?, ?, 0)",
				new Object[] { 0, 80, 30, 75 });
		// Closes the test's own connection before the activity reads the table.
		table.helper.close();
		battery(57, BatteryManager.BATTERY_STATUS_DISCHARGING, 312);
		String text = Host.text(Host.launch().getWindow().getDecorView());
		// 57% at 10% an hour lasts 5.7 hours, shown as 5h42m, and 312 tenths is 31.2°C; the text
		// after the opening bracket depends on the clock and is not checked.
		assertTrue(text, text.startsWith("Battery status\nBattery level: 57%.\nTemperature: 31.2°C.\nVoltage: 3900mV.\n"
				+ "Battery health: good.\nBattery estimate\nDischarging speed per hour: 10.0%.\nBattery empty in 5h42m ("));
		// With TemperatureC false the same reading is shown in Fahrenheit: 31.2 × 9 / 5 + 32 =
		// 88.16, rounded to 88.2.
		prefs.edit().putBoolean("TemperatureC", false).commit();
		text = Host.text(Host.launch().getWindow().getDecorView());
		assertTrue(text, text.contains("Temperature: 88.2°F.\n"));
	}

	/** Without samples the estimate block says so; a full battery says that instead. */
	@Test
	public void estimateBlockWithoutSamples() {
		// No estimate rows exist in this test, so the block falls back to its no-data line.
		battery(40, BatteryManager.BATTERY_STATUS_DISCHARGING, 250);
		String text = Host.text(Host.launch().getWindow().getDecorView());
		assertTrue(text, text.contains("Battery estimate\nData is not available yet.\n"));
		// A full status replaces the no-data line even though the table is still empty.
		battery(100, BatteryManager.BATTERY_STATUS_FULL, 250);
		text = Host.text(Host.launch().getWindow().getDecorView());
		assertTrue(text, text.contains("Battery estimate\nBattery is fully charged.\n"));
	}

	/** Job 2: each tab shows its page and is the one tab left untinted; EnforceColor picks green. */
	@Test
	public void tabsShowTheirPageAndFollowTheColourScheme() {
		LocalActivities activity = Host.launch();
		int[] tabs = { R.id.ivStats, R.id.ivPreferences, R.id.ivRecords, R.id.ivAnalyzer, R.id.ivHome };
		String[] names = { "Stats", "Preferences", "Records", "Analyzer", "Home" };
		// Null skips the title check for Analyzer; every other page must start with its title
		// line.
		String[] titles = { "Statistics", "Preferences", "Battery", null, "Battery status" };
		for (int i = 0; i < tabs.length; i++) {
			// Tabs are touched in turn and the loop ends on Home, so the last pass checks that
			// Home can be selected again after the others.
			touch(activity.findViewById(tabs[i]));
			assertEquals(names[i], activity.currentTab);
			if (titles[i] != null) {
				assertTrue(titles[i], Host.text(activity.middleGroup).startsWith(titles[i] + "\n"));
			}
			for (int tab : tabs) {
				// The touched tab has no filter, and the four others share one fixed grey filter.
				assertEquals(tab == tabs[i] ? null : new PorterDuffColorFilter(0xFFBDBDBD, PorterDuff.Mode.SRC_ATOP), filter(activity, tab));
			}
		}
		// Without EnforceColor the bar uses the blue scheme.
		assertEquals(app.getColor(R.color.androidBlueDark), barColour(activity));
		prefs.edit().putBoolean("EnforceColor", true).commit();
		// Relaunches, so the new activity starts with EnforceColor already stored.
		activity = Host.launch();
		// The green scheme also changes the icon tint: the lit brightness button is green instead
		// of blue.
		assertEquals(app.getColor(R.color.androidGreenDark), barColour(activity));
		assertEquals(tint(R.color.iconGreen), filter(activity, R.id.ivBrightness040)); // the device's 102 of 255
	}

	/** Job 4: each brightness button sets the system mode and level (of 255) and the window, and lights only itself. */
	@Test
	public void brightnessRowSetsSystemAndWindowBrightness() {
		LocalActivities activity = Host.launch();
		int[] buttons = { R.id.ivBrightness000, R.id.ivBrightness020, R.id.ivBrightness040, R.id.ivBrightness060,
				R.id.ivBrightness080, R.id.ivBrightness100, R.id.ivBrightnessAut };
		// Levels are the button's percentage of 255, e.g. 20% → 51 and 60% → 153; the auto button
		// is checked at 255, the value the 100 button has just written.
		int[] levels = { 0, 51, 102, 153, 204, 255, 255 };
		// The 0 button sets the window to 0.1, not 0.
		float[] window = { 0.1f, 0.2f, 0.4f, 0.6f, 0.8f, 1f, -1f }; // -1: no override
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			assertEquals(i == 6 ? 1 : 0, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1)); // 1: automatic
			assertEquals(levels[i], Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
			// A delta of 0 demands the exact float stored in the window attributes.
			assertEquals(window[i], activity.getWindow().getAttributes().screenBrightness, 0f);
			for (int button : buttons) {
				// Only the clicked button is blue and the six others grey, so the previous choice
				// must lose its tint.
				assertEquals(tint(button == buttons[i] ? R.color.iconBlue : R.color.iconGrey), filter(activity, button));
			}
		}
	}

	/** Job 5: each toggle flips the live state and recolours its icon; tools opens the system settings. */
	@Test
	public void togglesFlipTheLiveState() {
		WifiManager wifi = (WifiManager) app.getSystemService(Application.WIFI_SERVICE);
		AudioManager audio = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);
		// Wi-Fi starts off and master sync on, so each click below must flip the state to its
		// opposite; Bluetooth and rotation are expected to start off as well.
		wifi.setWifiEnabled(false);
		ContentResolver.setMasterSyncAutomatically(true);
		LocalActivities activity = Host.launch();
		assertEquals(View.GONE, activity.findViewById(R.id.ivAirplane).getVisibility()); // from API 17 on
		assertEquals(tint(R.color.iconBlue), click(activity, R.id.ivBluetooth));
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(tint(R.color.iconBlue), click(activity, R.id.ivWifi));
		assertTrue(wifi.isWifiEnabled());
		assertEquals(tint(R.color.iconGrey), click(activity, R.id.ivSync));
		assertFalse(ContentResolver.getMasterSyncAutomatically());
		assertEquals(tint(R.color.iconBlue), click(activity, R.id.ivRotate));
		assertEquals(1, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0));
		// this platform has no setMobileDataEnabled: the request is refused and the icon stays off
		assertEquals(tint(R.color.iconGrey), click(activity, R.id.ivData));
		assertFalse(BatteryStatsUtil.getMobileDataEnabled(app));
		int[] image = { R.drawable.menu_notification_off, R.drawable.menu_notification_vibrate, R.drawable.menu_notification_on };
		// The expected ringer mode equals the loop index, and only mode 2 is tinted blue.
		for (int mode = 0; mode <= 2; mode++) { // from normal: silent, vibrate, normal
			assertEquals(tint(mode == 2 ? R.color.iconBlue : R.color.iconGrey), click(activity, R.id.ivRingerMode));
			assertEquals(mode, audio.getRingerMode());
			// The icon is identified by the drawable resource it was created from, in the image
			// array's order.
			assertEquals(image[mode], shadowOf(((ImageView) activity.findViewById(R.id.ivRingerMode)).getDrawable()).getCreatedFromResId());
		}
		activity.findViewById(R.id.ivTools).performClick();
		// The tools button starts the system settings screen, read from the activity's
		// started-intent queue, and finishes the activity.
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		assertTrue(activity.isFinishing());
	}
}
