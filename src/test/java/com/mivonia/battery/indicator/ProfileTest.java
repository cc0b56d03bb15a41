/*
 * Exercises the three power profiles (Day 1, Night 2, Save 3): the launcher's profile bar, its
 * editor dialogs in edit mode, and LocalActivityProfile, which applies a profile's stored keys or
 * its defaults to the live settings, records ActiveProfile and finishes. A profile can be started
 * from the bar, from the daily timer alarm armed when Home pauses, and from ServiceBat when a
 * discharging battery falls below the Save level. Preference keys carry the profile number as a
 * prefix, e.g. 2Timer or 3Brightness. live() flattens everything a profile sets into one string,
 * and fire() repeats a timer start until the clock minute stays the same across it.
 */
package com.mivonia.battery.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.mivonia.battery.indicator.services.ServiceBat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The profiles bar, the profile editor, LocalActivityProfile and what starts it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	final Application app = RuntimeEnvironment.getApplication();
	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	final ContentResolver resolver = app.getContentResolver();
	/**
	 * The platform's default adapter; tests switch it on first, so a profile turning it off shows
	 * in live().
	 */
	final BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();

	static LocalActivityProfile start(Intent intent) {
		// setup runs the whole launch and the profile activity finishes during it, so callers
		// check isFinishing.
		return Robolectric.buildActivity(LocalActivityProfile.class, intent).setup().get();
	}

	Intent started() {
		// Pops the next intent started through the application, or null if there is none.
		return shadowOf(app).getNextStartedActivity();
	}

	static void key(LocalActivities activity, int code) {
		// Calls onKeyDown directly, bypassing the window's key dispatch.
		activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	static int color(LocalActivities activity, int id) {
		return ((TextView) activity.findViewById(id)).getCurrentTextColor();
	}

	/** What a profile sets: brightness mode/level, airplane, Bluetooth, Wi-Fi, sync, rotation, ringer. */
	String live() {
		// Mode 0 is manual, the level is out of 255, and ringer modes are 0 silent, 1 vibrate and
		// 2 normal; missing settings read as -1 or 0.
		return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1) + "/"
				+ Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1)
				+ " air=" + Settings.Global.getInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 0) + " bt=" + bluetooth.isEnabled()
				+ " wifi=" + ((WifiManager) app.getSystemService(Application.WIFI_SERVICE)).isWifiEnabled()
				+ " sync=" + ContentResolver.getMasterSyncAutomatically()
				+ " rotate=" + Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0)
				+ " ringer=" + ((AudioManager) app.getSystemService(Application.AUDIO_SERVICE)).getRingerMode();
	}

	/** Job 3 and the profile defaults: outside edit mode Day / Night / Save start their profile, which applies
	 * its stored settings or else its defaults (airplane stays, from API 17 on); the bar then shows it. */
	@Test
	public void profilesBarStartsTheProfile() {
		// Day gets a 7:05 timer, and Save a 15% trigger, 40% brightness and Wi-Fi on; Night has no
		// stored keys, so it applies only its defaults.
		prefs.edit().putBoolean("1Timer", true).putInt("1HH", 7).putInt("1MM", 5).putInt("ProfileSaveLevel", 15)
				.putInt("3Brightness", 40).putBoolean("3WiFi", true).commit();
		int[] rows = { R.id.llDay, R.id.llNight, R.id.llSave };
		// Day's default 80% is 204 of 255; Night's 20% is 51, with the ringer on vibrate; Save's
		// stored 40% is 102 and its stored Wi-Fi is on. Bluetooth ends off in all three.
		String[] applied = { "0/204 air=0 bt=false wifi=true sync=true rotate=1 ringer=2",
				"0/51 air=0 bt=false wifi=false sync=false rotate=1 ringer=1",
				"0/102 air=0 bt=false wifi=true sync=false rotate=1 ringer=2" };
		for (int i = 0; i < rows.length; i++) {
			LocalActivities activity = Host.launch();
			activity.findViewById(rows[i]).performClick();
			assertTrue(activity.isFinishing());
			Intent intent = started();
			// The bar starts LocalActivityProfile with id 1, 2 or 3 and finishes the launcher.
			assertEquals(LocalActivityProfile.class.getName() + (i + 1), intent.getComponent().getClassName() + intent.getIntExtra("id", 0));
			// Bluetooth is switched on before each profile runs, so bt=false shows that the
			// profile switched it off.
			bluetooth.enable();
			assertTrue(start(intent).isFinishing());
			assertEquals(applied[i], live());
			assertEquals(i + 1, prefs.getInt("ActiveProfile", 0));
		}
		LocalActivities activity = Host.launch();
		// Day shows its timer as 7:05, Night its disabled timer as off, and Save its level; Save,
		// run last, is highlighted blue, and Day is white.
		assertTrue(Host.text(activity.bottomGroup).contains("Day\n(7:05)\nNight\n(off)\nSave\n(15%)\n"));
		assertEquals(app.getColor(R.color.iconBlue), color(activity, R.id.Save));
		assertEquals(Color.WHITE, color(activity, R.id.Day));
	}

	/** Job 7: the reset icon drops the active-profile highlight; in edit mode it is hidden. */
	@Test
	public void resetIconDropsTheHighlight() {
		prefs.edit().putInt("ActiveProfile", 1).commit();
		LocalActivities activity = Host.launch();
		assertEquals(app.getColor(R.color.iconBlue), color(activity, R.id.Day));
		// The icon removes the key rather than writing 0.
		activity.findViewById(R.id.iv).performClick();
		assertFalse(prefs.contains("ActiveProfile"));
		assertEquals(Color.WHITE, color(activity, R.id.Day));
		// MENU enters edit mode, where the reset icon is invisible but keeps its place in the
		// layout.
		key(activity, KeyEvent.KEYCODE_MENU);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv).getVisibility());
	}

	/** Job 6: MENU shows the bar in edit mode; the editor (green scheme) writes the profile's keys and shows them. */
	@Test
	public void editorWritesTheProfileKeys() {
		// Green scheme, so the lit icons below are expected green rather than blue.
		prefs.edit().putBoolean("EnforceColor", true).commit();
		LocalActivities activity = Host.launch();
		key(activity, KeyEvent.KEYCODE_MENU);
		// In edit mode each profile row shows Edit instead of its time or level.
		assertTrue(Host.text(activity.bottomGroup).contains("Day\nEdit\nNight\nEdit\nSave\nEdit\n"));
		activity.findViewById(R.id.llNight).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		CheckBox timer = (CheckBox) dialog.findViewById(R.id.cb);
		TimePicker picker = (TimePicker) dialog.findViewById(R.id.tp);
		// The checkbox writes 2Timer at once and enables the picker, with no OK step.
		timer.performClick();
		assertTrue(prefs.getBoolean("2Timer", false) && picker.isEnabled());
		assertEquals("Timer is on", timer.getText().toString());
		picker.setHour(22);
		picker.setMinute(30);
		// Picker changes are written straight to 2HH and 2MM.
		assertEquals("22:30", prefs.getInt("2HH", 0) + ":" + prefs.getInt("2MM", 0));
		int[] levels = { R.id.ivBrightness000, R.id.ivBrightness020, R.id.ivBrightness040, R.id.ivBrightness060 };
		for (int i = 0; i < levels.length; i++) {
			dialog.findViewById(levels[i]).performClick();
			// Editor brightness is stored as a percentage, 0, 20, 40 or 60, not out of 255, and
			// each clicked button turns green.
			assertEquals(20 * i, prefs.getInt("2Brightness", -1));
			assertEquals(HomeTest.tint(R.color.iconGreen), filter(dialog, levels[i]));
		}
		assertEquals(HomeTest.tint(R.color.iconGrey), filter(dialog, R.id.ivBrightness080)); // Night's default was 20
		int[] toggles = { R.id.ivBluetooth, R.id.ivData, R.id.ivWifi, R.id.ivSync, R.id.ivRotate };
		String[] keys = { "2BlueTooth", "2MobileData", "2WiFi", "2Sync", "2Rotate" };
		for (int i = 0; i < toggles.length; i++) {
			boolean on = i < 4; // Night's defaults: all off but rotation
			dialog.findViewById(toggles[i]).performClick();
			// The default passed to getBoolean is the opposite of the expected value, so the
			// assert passes only if the key was written.
			assertEquals(keys[i], on, prefs.getBoolean(keys[i], !on));
			assertEquals(keys[i], HomeTest.tint(on ? R.color.iconGreen : R.color.iconGrey), filter(dialog, toggles[i]));
		}
		dialog.findViewById(R.id.ivRingerMode).performClick(); // vibrate to normal
		assertEquals(AudioManager.RINGER_MODE_NORMAL, prefs.getInt("2RingerMode", -1));
		dialog.dismiss();
		// the Save profile: its level from the seek bar, - and +
		activity.findViewById(R.id.llSave).performClick();
		dialog = ShadowDialog.getLatestDialog();
		SeekBar level = (SeekBar) dialog.findViewById(R.id.SeekBar);
		// At 50 a Plus leaves the level at 50; Minus then gives 49 in both the preference and the
		// bar.
		level.setProgress(50);
		dialog.findViewById(R.id.Plus).performClick();
		assertEquals(50, prefs.getInt("ProfileSaveLevel", 0));
		dialog.findViewById(R.id.Minus).performClick();
		assertEquals("49 49", prefs.getInt("ProfileSaveLevel", 0) + " " + level.getProgress());
		// The label ends with the new level as a percentage.
		assertTrue(((TextView) dialog.findViewById(R.id.SeekBarText)).getText().toString().endsWith(" below 49%."));
		dialog.dismiss();
		// BACK leaves edit mode, and the bar shows the edited Night time and Save level again.
		key(activity, KeyEvent.KEYCODE_BACK);
		assertTrue(Host.text(activity.bottomGroup).contains("Day\n(off)\nNight\n(22:30)\nSave\n(49%)\n"));
	}

	static ColorFilter filter(Dialog dialog, int id) {
		return ((ImageView) dialog.findViewById(id)).getColorFilter();
	}

	static int minuteOfDay() {
		Calendar now = Calendar.getInstance();
		// Minutes since midnight, 0 to 1439, e.g. 22:30 is 1350.
		return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
	}

	/** Starts alarm while the clock reads the profile's time minus offset minutes; gives ActiveProfile. */
	int fire(Intent alarm, int profile, int offset) {
		// The profile's time is set to now plus offset, wrapping past midnight: at 23:59 with
		// offset 1, (1439 + 1) % 1440 = 0, stored as 0:00. ActiveProfile is removed first, so a
		// result of 0 means this start applied nothing.
		int minute;
		do {
			minute = minuteOfDay();
			int at = (minute + offset) % 1440;
			prefs.edit().remove("ActiveProfile").putInt(profile + "HH", at / 60).putInt(profile + "MM", at % 60).commit();
			assertTrue(start(alarm).isFinishing());
		} while (minute != minuteOfDay());
		return prefs.getInt("ActiveProfile", 0);
	}

	/** Job 8 (timer): leaving Home arms the timer's daily alarm, which starts the profile. */
	@Test
	public void timerAlarmStartsTheProfile() {
		// this minute's time has passed (its seconds are 0), so the first alarm is tomorrow's
		int minute = minuteOfDay();
		// Night's timer is set to the current minute.
		prefs.edit().putBoolean("2Timer", true).putInt("2HH", minute / 60).putInt("2MM", minute % 60).commit();
		Host.deviceSettings();
		// Pausing the launcher arms the timer alarm.
		Robolectric.buildActivity(LocalActivities.class).setup().pause();
		ScheduledAlarm timer = null;
		// Only alarms whose saved intent targets LocalActivityProfile count, and a second one
		// fails the test.
		for (ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(LocalActivityProfile.class.getName())) {
				assertNull("one timer alarm", timer);
				timer = alarm;
			}
		}
		// The alarm repeats daily and is set for the same hour and minute, but later than now,
		// i.e. tomorrow.
		assertEquals(AlarmManager.INTERVAL_DAY, timer.getIntervalMs());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(timer.getTriggerAtMs());
		assertEquals(minute / 60 + ":" + minute % 60, at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
		assertTrue(timer.getTriggerAtMs() > System.currentTimeMillis());
		// Firing the saved intent at the matching minute applies Night, whose default 20%
		// brightness reads 0/51.
		assertEquals(2, fire(shadowOf(timer.operation).getSavedIntent(), 2, 0));
		assertTrue(live(), live().startsWith("0/51 "));
	}

	/** The timer applies a profile only when its own timer is on and the clock matches it to the minute. */
	@Test
	public void timerMatchesToTheMinute() {
		Intent alarm = new Intent(app, LocalActivityProfile.class);
		// only Night's timer is on, 12 hours away: the clock on Day's time applies nothing
		prefs.edit().putBoolean("2Timer", true).putInt("2HH", (minuteOfDay() / 60 + 12) % 24).commit();
		assertEquals(0, fire(alarm, 1, 0));
		prefs.edit().putBoolean("1Timer", true).commit();
		// With Day's timer on, the same start applies Day.
		assertEquals(1, fire(alarm, 1, 0));
		// One minute ahead, or the same minute an hour ahead, both miss, so hour and minute must
		// both match.
		assertEquals(0, fire(alarm, 1, 1));
		assertEquals(0, fire(alarm, 1, 60));
	}

	/** Job 8 (low battery), with its threshold: Save starts below ProfileSaveLevel, discharging, unless active. */
	@Test
	public void lowBatteryStartsSave() {
		prefs.edit().putInt("ProfileSaveLevel", 15).commit();
		// 15 is not below the level, a charging reading is ignored, 14 while discharging starts
		// Save, and 13 then finds Save already active.
		int[][] readings = { { 15, BatteryManager.BATTERY_STATUS_DISCHARGING }, { 14, BatteryManager.BATTERY_STATUS_CHARGING },
				{ 14, BatteryManager.BATTERY_STATUS_DISCHARGING }, { 13, BatteryManager.BATTERY_STATUS_DISCHARGING } };
		// The service is created once; each sticky broadcast reaches its receiver when the main
		// looper idles.
		Robolectric.buildService(ServiceBat.class).create();
		for (int i = 0; i < readings.length; i++) {
			app.sendStickyBroadcast(Host.batteryChanged(readings[i][0], readings[i][1], 250, 3900, BatteryManager.BATTERY_HEALTH_GOOD));
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = started();
			// Exactly the third reading must start LocalActivityProfile with id 3; started() gives
			// null when nothing was started.
			assertEquals("reading " + i, i == 2, intent != null && intent.getIntExtra("id", 0) == 3);
			if (intent != null) {
				start(intent); // Save becomes the active profile
			}
		}
	}
}
