/*
 * Drives the analyzer page of LocalActivities under Robolectric. Tests write power_v1 and app_v1
 * rows straight into the analyzer database and set the day counter. They then open the tab and
 * wait for the background load to close its progress dialog before reading the page. Host.text
 * gives the page as one newline-joined string in view order, so the assertions match whole runs of
 * labels and values. Colours are checked through each row's bar drawable.
 */
package com.mivonia.battery.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivonia.battery.indicator.classes.BatteryStatsUtil;
import com.mivonia.battery.indicator.database.AnalyzerDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnalyzerTest {

	/** A fresh install with the store present: onResume binds it through BillingConnection, which answers unpaid. */
	static LocalActivities launchWithStore() {
		// The store is set up before launch so that onResume finds it when it binds.
		Host.store();
		return Host.launch();
	}

	/** The day key that the program's day counter is at. */
	static void today(int key) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt(BatteryStatsUtil.dayCounterKey, key).commit();
	}

	/** A tab press: touch down and up. */
	static void tap(LocalActivities activity, int id) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
		}
	}

	/** Waits for the background load and runs the display it posts. */
	static void await(LocalActivities activity) throws InterruptedException {
		// Polls for up to 10 s. The load runs off the main thread and posts its result to the main
		// looper, so each pass sleeps briefly and then drains that looper; the assert below fails
		// if the dialog is still up at the deadline.
		for (long end = System.currentTimeMillis() + 10000; activity.progressDialog.isShowing() && System.currentTimeMillis() < end;) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(activity.progressDialog.isShowing());
	}

	static void click(LocalActivities activity, int id) throws InterruptedException {
		// Every day or range control starts a new load, so the click waits for it before the page
		// is read.
		activity.findViewById(id).performClick();
		await(activity);
	}

	static String middle(LocalActivities activity) {
		return Host.text(activity.middleGroup);
	}

	/** The colour bar of the table row that shows this text. */
	static int bar(LocalActivities activity, String text) {
		View row = (View) Host.find(activity.middleGroup, text).getParent();
		// Takes the colour from the col view in the row holding the text; a background that is not
		// a ColorDrawable would fail the cast.
		return ((ColorDrawable) row.findViewById(R.id.col).getBackground()).getColor();
	}

	static int color(int id) {
		return RuntimeEnvironment.getApplication().getColor(id);
	}

	/** A power_v1 row as saveAnalyzerData writes it: all, apps, idle, phone, screen, bluetooth, radio, wifi. */
	static void power(int key, float... values) {
		// values needs at least eight entries, in this column order; fewer throws
		// ArrayIndexOutOfBoundsException.
		String[] names = { "AllPower", "AppPower", "IdlePower", "PhonePower", "ScreenPower", "BluetoothPower", "RadioPower", "WifiPower" };
		ContentValues row = new ContentValues();
		row.put("Key", key);
		for (int i = 0; i < names.length; i++) {
			row.put(names[i], values[i]);
		}
		insert("power_v1", row);
	}

	/** An app_v1 row as saveAnalyzerData writes it. */
	static void app(int key, int uid, String name, float power) {
		ContentValues row = new ContentValues();
		row.put("Key", key);
		row.put("App", name);
		row.put("Power", power);
		// Uid is stored as a string, not as an integer.
		row.put("Uid", Integer.toString(uid));
		insert("app_v1", row);
	}

	private static void insert(String table, ContentValues row) {
		AnalyzerDatabase database = new AnalyzerDatabase(RuntimeEnvironment.getApplication());
		// Each row gets its own connection, which is closed through the helper once the row is
		// written.
		database.openWritable();
		database.database.insert(table, null, row);
		database.helper.close();
	}

	/** Today's page: wait dialog, shares, apps by share with bars, cut names, footer, root row. */
	@Test
	public void analyzerShowsTheDay() throws Exception {
		String longName = "Navigation and maps for the road";
		// AllPower 10 is the base of every share: apps 5 gives 50%, idle 2 gives 20% and screen 3
		// gives 30%. The apps give 3 for 30%, Mail 1.5 for 15% and Notes 0.5 for 5%, while Clock
		// at 0.0005 is not listed.
		power(0, 10, 5, 2, 0, 3, 0, 0, 0);
		app(0, 1001, "Mail", 1.5f);
		app(0, 1002, longName, 3);
		app(0, 1003, "Clock", 0.0005f);
		app(0, 1004, "Notes", 0.5f);
		LocalActivities activity = launchWithStore();
		tap(activity, R.id.ivAnalyzer);
		assertTrue(Host.text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Please wait…"));
		await(activity);
		String text = middle(activity);
		assertTrue(text, text.contains("Analyzer\n0\nDay\n|\n30 days\n Source\nPercent \n Applications\n50.00%\n Idle\n20.00%\n"
				+ " Phone calls\n0.00%\n Screen\n30.00%\n Bluetooth\n0.00%\n Mobile network\n0.00%\n Wi-Fi\n0.00%\n"
				+ activity.getString(R.string.LocalRequireRoot) + "\n"));
		// Names are cut to the screen width divided by 17 characters, plus two dots; a click on
		// the row shows the full name in a toast.
		String cut = longName.substring(0, activity.getWindowManager().getDefaultDisplay().getWidth() / 17) + "..";
		assertTrue(text, text.endsWith(" Application\nPercent \n" + cut + "\n30.00%\nMail\n15.00%\nNotes\n5.00%\n"));
		// Bar colours follow the share: 30% gets dark red, 15% light orange and 5% light blue.
		assertEquals(color(R.color.androidRedDark), bar(activity, cut));
		assertEquals(color(R.color.androidOrangeLight), bar(activity, "Mail"));
		assertEquals(color(R.color.androidBlueLight), bar(activity, "Notes"));
		// Today's page shows the reset icon and no next-day control, since no later day exists.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.tv1c).getVisibility());
		Host.find(activity.middleGroup, cut).performClick();
		assertEquals(longName, ShadowToast.getTextOfLatestToast());
		// no root on this host: the root row asks again and leaves the page as it is
		ProgressDialog shown = activity.progressDialog;
		((View) Host.find(activity.middleGroup, activity.getString(R.string.LocalRequireRoot)).getParent()).performClick();
		assertSame(shown, activity.progressDialog);
		// the footer collects now and reloads
		assertEquals(activity.getString(R.string.LocalAnalyzerUpdate) + "\n", Host.text(activity.bottomGroup));
		((View) Host.find(activity.bottomGroup, activity.getString(R.string.LocalAnalyzerUpdate)).getParent()).performClick();
		assertNotSame(shown, activity.progressDialog);
		await(activity);
		// anaStatTime is the collection time that is printed under the footer label.
		String time = PreferenceManager.getDefaultSharedPreferences(activity).getString("anaStatTime", "");
		assertFalse(time.isEmpty());
		assertEquals(activity.getString(R.string.LocalAnalyzerUpdate) + "\n" + time + "\n", Host.text(activity.bottomGroup));
		assertTrue(middle(activity).contains(" Applications\n50.00%\n"));
	}

	/** Previous / next day, the 30-day sums (keys today-30 .. today) sorted by share, Day, and the reset icon. */
	@Test
	public void analyzerDaysAndThirtyDays() throws Exception {
		// Today is key 40, so keys 10 to 40 fall in the 30-day window and key 9 does not.
		today(40);
		power(40, 4, 4, 0, 0, 0, 0, 0, 0);
		app(40, 1001, "Mail", 1);
		power(39, 8, 0, 8, 0, 0, 0, 0, 0);
		app(39, 1002, "Maps", 4);
		power(10, 4, 4, 0, 0, 0, 0, 0, 0);
		app(10, 1001, "Mail", 2);
		power(9, 100, 0, 0, 100, 0, 0, 0, 0);
		app(9, 1003, "Old", 50);
		LocalActivities activity = launchWithStore();
		tap(activity, R.id.ivAnalyzer);
		await(activity);
		assertTrue(middle(activity).contains("Analyzer\n<\n0\n"));
		click(activity, R.id.tv1a);
		String text = middle(activity);
		// Day -1 is key 39: its whole 8 is idle, giving 100%, and Maps takes 4 of 8, giving 50%.
		assertTrue(text, text.contains("Analyzer\n<\n-1\n>\n") && text.contains(" Idle\n100.00%\n") && text.endsWith("Maps\n50.00%\n"));
		assertEquals(View.GONE, activity.findViewById(R.id.iv).getVisibility());
		click(activity, R.id.tv1c);
		// Next returns to key 40, where apps hold 4 of 4, giving 100%.
		assertTrue(middle(activity).contains("Analyzer\n<\n0\nDay\n|\n30 days\n Source\nPercent \n Applications\n100.00%\n"));
		click(activity, R.id.tv2c);
		text = middle(activity);
		// The 30-day sum takes keys 10 to 40. All is 4+8+4 = 16, apps 8 give 50% and idle 8 gives
		// 50%. Maps 4/16 gives 25%, and Mail 1+2 = 3/16 gives 18.75%. Key 9's Old is left out.
		assertTrue(text, text.startsWith("Analyzer\nDay\n|\n30 days\n Source\nPercent \n Applications\n50.00%\n Idle\n50.00%\n Phone calls\n0.00%\n"));
		assertTrue(text, text.endsWith(" Application\nPercent \nMaps\n25.00%\nMail\n18.75%\n"));
		click(activity, R.id.tv2a);
		assertTrue(middle(activity).contains("Analyzer\n<\n0\nDay\n|\n30 days\n Source\nPercent \n Applications\n100.00%\n"));
		// After the reset the applications share prints as a bare 0.00 without a percent sign, and
		// the footer turns to the no-data text.
		click(activity, R.id.iv);
		assertTrue(middle(activity).contains(" Applications\n0.00\n"));
		assertTrue(Host.text(activity.bottomGroup).startsWith(activity.getString(R.string.LocalDataNotAvailable1)));
	}
}
