/*
 * Drives the Preferences page of the launcher activity and checks that each row stores its setting
 * and that whatever reads it follows: the notification, a home-screen widget, the warning service,
 * the Home page, the seek-bar dialogs, the ringtone picker and the store links. open builds the
 * activity with Host's device settings and billing service, runs the main looper and touches a
 * tab. row, subtitle and tap then find rows by their title text among the page's direct children.
 * The dialog helpers always act on the most recent dialog, so each must be called while the dialog
 * it means is the newest.
 */
package com.mivonia.battery.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivonia.battery.indicator.services.ServiceBat;
import com.mivonia.battery.indicator.services.ServiceWar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	/**
	 * Set by open and kept so the ringtone test can pause, stop and restart the activity around
	 * the picker's result.
	 */
	private ActivityController<LocalActivities> controller;
	private LocalActivities activity;

	/** Launches the app, as Android does, with the store present, and taps the given tab. */
	private void open(int tab) {
		Host.deviceSettings();
		Host.store();
		controller = Robolectric.buildActivity(LocalActivities.class).setup();
		activity = controller.get();
		// Runs what the launch posted to the main looper before the tab is touched.
		idle();
		touch(tab);
	}

	private void touch(int tab) {
		View icon = activity.findViewById(tab);
		// A down and then an up at (0, 0), so tabs driven by touch listeners see a whole tap.
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The Preferences row with this title, or null. */
	private View row(int title) {
		ViewGroup page = activity.findViewById(R.id.viewGroupMiddle);
		// Only direct children of the middle group are searched; rows without a tv1 are skipped,
		// and the first whose tv1 equals the string wins.
		for (int i = 0; i < page.getChildCount(); i++) {
			TextView tv1 = page.getChildAt(i).findViewById(R.id.tv1);
			if (tv1 != null && tv1.getText().toString().equals(activity.getString(title))) {
				return page.getChildAt(i);
			}
		}
		return null;
	}

	private String subtitle(int title) {
		// Throws NullPointerException when no row has this title, so a test that expects a hidden
		// row calls row instead.
		return ((TextView) row(title).findViewById(R.id.tv2)).getText().toString();
	}

	/** Taps the row and returns its subtitle afterwards. */
	private String tap(int title) {
		// The subtitle is read after the click, so it shows what the click handler wrote back.
		row(title).performClick();
		return subtitle(title);
	}

	private static View inDialog(int id) {
		// Looks in the most recently shown dialog.
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	private static void press(int... buttons) {
		for (int id : buttons) {
			// Buttons are clicked in the order given, e.g. Plus, Plus, Ok raises the value by two
			// and then stores it.
			inDialog(id).performClick();
		}
	}

	private static String dialogLabel() {
		return ((TextView) inDialog(R.id.tvColor)).getText().toString();
	}

	private String widgetText(int widget) {
		// Reads the widget's TextView from the views Robolectric last applied for this widget id.
		return ((TextView) shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget).findViewById(R.id.tv)).getText().toString();
	}

	private Notification notification() {
		// Id 10 is where the app's notification is posted; null means it is not showing.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10);
	}

	@Test
	public void togglesStoreTheirSettingAndWhatReadsThemFollows() throws Exception {
		// The widget is installed before the launch; its id is used to read its text later.
		int widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WidgetBattery11T.class, R.layout.widget_battery_11_transparent);
		open(R.id.ivPreferences);
		// the battery service stores a full battery on the charger at 31.5°C
		Robolectric.buildService(ServiceBat.class).create();
		// 315 tenths is 31.5°C, which in Fahrenheit is 31.5 × 9 / 5 + 32 = 88.7.
		app.sendStickyBroadcast(Host.batteryChanged(100, BatteryManager.BATTERY_STATUS_FULL, 315, 4200, BatteryManager.BATTERY_HEALTH_GOOD));
		idle();

		// Each tap returns the new subtitle; the first makes the scheme green, after which the
		// extra IconLevel1 row is present.
		assertEquals(activity.getString(R.string.LocalEnforceColorGreen), tap(R.string.LocalEnforceColor));
		assertNotNull("green scheme", row(R.string.LocalIconLevel1));
		// The first tap turns the notification off and removes it; the second posts it again.
		assertEquals(activity.getString(R.string.LocalNotificationD), tap(R.string.LocalNotification));
		assertNull(notification());
		assertEquals(activity.getString(R.string.LocalNotificationE), tap(R.string.LocalNotification));
		assertNotNull(notification());
		// The switch to Fahrenheit reaches the notification text without relaunching anything.
		assertEquals(activity.getString(R.string.LocalTemperatureF), tap(R.string.LocalTemperature));
		assertTrue(notification().extras.getString(Notification.EXTRA_TEXT).contains("88.7°F"));
		// While widget text is still on, the widget shows the not-available string.
		assertEquals(activity.getString(R.string.LocalNA), widgetText(widget));
		assertEquals(activity.getString(R.string.LocalWidgetTextD), tap(R.string.LocalWidgetTextT));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Every scheduled alarm is fired, after which the widget shows empty text.
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			alarms.fireAlarm(alarm);
		}
		idle();
		assertEquals("", widgetText(widget));
		assertEquals(activity.getString(R.string.LocalPowerWidgetD), tap(R.string.LocalPowerWidget));
		assertEquals(activity.getString(R.string.LocalWarnBattFullE), tap(R.string.LocalWarnBattFull));
		// the warning service now warns of the full battery
		Robolectric.buildService(ServiceWar.class).create().startCommand(0, 1);
		String full = activity.getString(R.string.LocalBatteryIsFull);
		// Polls up to 200 times at 10 ms, about two seconds, since the title may arrive after
		// startCommand returns; the assert after the loop reports the last title seen.
		for (int i = 0; i < 200 && !full.equals(notification().extras.getString(Notification.EXTRA_TITLE)); i++) {
			Thread.sleep(10);
		}
		assertEquals(full, notification().extras.getString(Notification.EXTRA_TITLE));
		// Home shows °F and no power menu
		touch(R.id.ivHome);
		String home = Host.text(activity.getWindow().getDecorView());
		assertTrue(home, home.contains("88.7°F"));
		// No llDay row on Home shows that the power menu is gone.
		assertNull(activity.findViewById(R.id.llDay));

		// English is enforced from the next start on: the app ends its process
		touch(R.id.ivPreferences);
		row(R.string.SharedEnforceEnglish).performClick();
		// ShadowProcess records the kill; the test then relaunches the way the next start would.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// German qualifiers make the platform locale German, so English on the relaunched page
		// shows the stored preference is applied.
		RuntimeEnvironment.setQualifiers("de");
		open(R.id.ivPreferences);
		assertEquals("en", Locale.getDefault().getLanguage());
		assertEquals(activity.getString(R.string.SharedEnforceEnglishE), subtitle(R.string.SharedEnforceEnglish));
	}

	@Test
	public void iconColourDialogsStoreTheLevelsThatThePageShows() {
		open(R.id.ivPreferences);
		row(R.string.LocalIconLevel7).performClick();
		// The top level starts at 40, shown as the range 40-100.
		assertEquals("Color 1 (40-100)", dialogLabel());
		// Two Plus and Ok store 42; Minus and Ok on the low row then store 19, so the low level's
		// default is 20.
		press(R.id.Plus, R.id.Plus, R.id.DialogButtonOk);
		row(R.string.LocalIconLevel5).performClick();
		press(R.id.Minus, R.id.DialogButtonOk);
		assertEquals(42, prefs.getInt("Progress1", 0));
		assertEquals(19, prefs.getInt("Progress3", 0));
		// The middle range runs from Progress3 + 1 to Progress1 - 1, here 20-41.
		assertEquals(activity.getString(R.string.LocalIconLevel8) + " 42-100", subtitle(R.string.LocalIconLevel7));
		assertEquals(activity.getString(R.string.LocalIconLevel4) + " 20-41", subtitle(R.string.LocalIconLevel3));
		assertEquals(activity.getString(R.string.LocalIconLevel6) + " 0-19", subtitle(R.string.LocalIconLevel5));
		// Tapping the middle row answers with a toast.
		row(R.string.LocalIconLevel3).performClick();
		assertEquals(activity.getString(R.string.LocalYellowIconBlue), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lowBatteryWarningDialogStoresTheLevelOrOff() {
		open(R.id.ivPreferences);
		// Off is the default, shown by the D string.
		assertEquals(activity.getString(R.string.LocalWarnBattLowD), subtitle(R.string.LocalWarnBattLow));
		row(R.string.LocalWarnBattLow).performClick();
		String fallsTo = activity.getString(R.string.LocalWarnBattLowE2);
		// When off, the dialog opens at 30, so one Plus gives 31.
		assertEquals("off opens at 30", fallsTo + " 30", dialogLabel());
		press(R.id.Plus, R.id.DialogButtonOk);
		assertEquals(31, prefs.getInt("WarnBattLow", 0));
		// The subtitle joins the E string, the falls-to text and the level with a percent sign.
		assertEquals(activity.getString(R.string.LocalWarnBattLowE) + " " + fallsTo + " 31%.", subtitle(R.string.LocalWarnBattLow));
		row(R.string.LocalWarnBattLow).performClick();
		((SeekBar) inDialog(R.id.SeekBar)).setProgress(0);
		assertEquals(activity.getString(R.string.LocalWarnBattLowD), dialogLabel());
		press(R.id.DialogButtonOk);
		assertEquals(0, prefs.getInt("WarnBattLow", -1));
		assertEquals(activity.getString(R.string.LocalWarnBattLowD), subtitle(R.string.LocalWarnBattLow));
	}

	/** Seek-bar dialogs: each bar and its - / + keep to their range; Cancel stores nothing; overlapping levels hide the middle row. */
	@Test
	public void levelDialogsKeepToTheirRangesAndCancelStoresNothing() {
		open(R.id.ivPreferences);
		// Bar progress plus the offset is the level, e.g. Progress1's bar runs 0-20 for levels
		// 30-50; for WarnBattLow, Minus stops at 1 although dragging the bar can reach 0.
		int[][] cases = { // row, lowest, highest, bar offset
				{ R.string.LocalIconLevel7, 30, 50, 30 }, { R.string.LocalIconLevel5, 10, 29, 10 }, { R.string.LocalWarnBattLow, 1, 50, 0 } };
		for (int[] c : cases) {
			row(c[0]).performClick();
			SeekBar bar = (SeekBar) inDialog(R.id.SeekBar);
			bar.setProgress(c[1] - c[3]);
			press(R.id.Minus);
			assertEquals(c[1] - c[3], bar.getProgress());
			assertTrue(dialogLabel(), dialogLabel().contains(Integer.toString(c[1])));
			bar.setProgress(bar.getMax());
			press(R.id.Plus);
			assertEquals(c[2] - c[3], bar.getProgress());
			assertTrue(dialogLabel(), dialogLabel().contains(Integer.toString(c[2])));
			press(R.id.DialogButtonCancel);
			// Cancel closes the dialog; the check after the loop shows none of the three keys was
			// written.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
		assertFalse(prefs.contains("Progress1") || prefs.contains("Progress3") || prefs.contains("WarnBattLow"));
		// The top level is set to its lowest, 30, and the low level to its highest, 10 + 19 = 29.
		row(R.string.LocalIconLevel7).performClick();
		((SeekBar) inDialog(R.id.SeekBar)).setProgress(0);
		press(R.id.DialogButtonOk);
		row(R.string.LocalIconLevel5).performClick();
		((SeekBar) inDialog(R.id.SeekBar)).setProgress(19);
		press(R.id.DialogButtonOk);
		// With 30 and 29 the middle range 30-29 is empty, so its row is left out and the low row
		// reaches up to 29.
		assertNull(row(R.string.LocalIconLevel3));
		assertEquals(activity.getString(R.string.LocalIconLevel6) + " 0-29", subtitle(R.string.LocalIconLevel5));
	}

	/** The media store of a device: one notification sound. */
	public static final class Sounds extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "title" });
			cursor.addRow(new Object[] { 7, "Chime" });
			return cursor;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void warningSoundsArePickedInTheSystemPickerAndShown() {
		// a device plays its sounds and keeps them in its media store
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		Robolectric.setupContentProvider(Sounds.class, "media");
		open(R.id.ivPreferences);
		// Its authority is media, so it resolves to the Sounds provider registered above.
		Uri chime = Uri.parse("content://media/internal/audio/media/7");
		// Each row is paired with the request code its picker is started for.
		int[][] rows = { { R.string.LocalWarnBattLowRingtone, 2 }, { R.string.LocalWarnBattFullRingtone, 3 } };
		String[] keys = { "PrefsNotificationRingtone", "PrefWarnBattFullRingtone" };
		for (int i = 0; i < 2; i++) {
			row(rows[i][0]).performClick();
			ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
			assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
			assertEquals(rows[i][1], picker.requestCode);
			assertEquals(RingtoneManager.TYPE_NOTIFICATION, picker.intent.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1));
			assertFalse(picker.intent.getBooleanExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true));
			// With nothing stored yet, the picker is told that the system ringtone setting is the
			// current one.
			assertEquals(Uri.parse("content://settings/system/ringtone"), picker.intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
			// The activity is paused and stopped as it would be behind the picker; the result then
			// arrives, and the activity restarts and resumes, as on a device.
			controller.pause().stop();
			shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, chime));
			controller.restart().resume();
			// The picked URI is stored as a string under the row's key, and the subtitle shows the
			// title the provider returns.
			assertEquals(chime.toString(), prefs.getString(keys[i], null));
			assertEquals("Chime", subtitle(rows[i][0]));
			row(rows[i][0]).performClick();
			// Reopening the picker passes the stored sound as the existing one.
			assertEquals(chime, shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
		}
	}

	@Test
	public void applicationRowsStartTheirSystemIntents() {
		open(R.id.ivPreferences);
		// Each row starts its intent through the application, and the test reads the intents back
		// in turn from its started-activity queue.
		row(R.string.SharedMenuFeedback).performClick();
		assertEquals(Uri.parse("https://feedback.example/"), shadowOf(app).getNextStartedActivity().getData());
		row(R.string.SharedRate1).performClick();
		assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(app).getNextStartedActivity().getData());
		row(R.string.SharedShareIt1).performClick();
		// Sharing wraps the ACTION_SEND in EXTRA_INTENT, as a chooser intent does; the shared text
		// is the web store link for this package.
		Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
		row(R.string.SharedApps1).performClick();
		assertEquals(Uri.parse("market://search?q=pub:Example Publisher"), shadowOf(app).getNextStartedActivity().getData());
	}

	/** Without a store app the store links open in the browser. */
	@Test
	public void storeLinksFallBackToTheWebStore() {
		open(R.id.ivPreferences);
		// With checkActivities on, starting an intent that nothing resolves throws
		// ActivityNotFoundException, so the market links fail and the app falls back; each web
		// link is made resolvable just before its row is tapped.
		shadowOf(app).checkActivities(true);
		String[] web = { "http://play.google.com/store/apps/details?id=" + app.getPackageName(),
				"http://play.google.com/store/search?query=pub%3AExample%20Publisher" };
		int[] rows = { R.string.SharedRate1, R.string.SharedApps1 };
		for (int i = 0; i < 2; i++) {
			shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web[i])), new ResolveInfo());
			row(rows[i]).performClick();
			assertEquals(Uri.parse(web[i]), shadowOf(app).getNextStartedActivity().getData());
		}
	}
}
