/*
 * Seeds the app's tables directly with rows shaped as its save methods write them, launches the
 * activity through Host, opens the Records or Stats tab and checks the page text, each row's bar
 * colour and the chart. Every test writes its rows before Host.launch, after today sets the
 * current day key. Chart marks are recorded from a drawing canvas and compared only in proportion,
 * so the view's pixel size does not matter.
 */
package com.mivonia.battery.indicator;

import static com.mivonia.battery.indicator.AnalyzerTest.bar;
import static com.mivonia.battery.indicator.AnalyzerTest.color;
import static com.mivonia.battery.indicator.AnalyzerTest.middle;
import static com.mivonia.battery.indicator.AnalyzerTest.tap;
import static com.mivonia.battery.indicator.AnalyzerTest.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.mivonia.battery.indicator.database.EstimateTable;
import com.mivonia.battery.indicator.database.GraphTable;
import com.mivonia.battery.indicator.database.TableDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DateFormat;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class RecordsStatsTest {

	/**
	 * chart records only circles and points drawn in exactly this colour, so axes, grid and labels
	 * stay out of the marks.
	 */
	static final int BLUE = Color.rgb(51, 181, 229);
	/**
	 * The tests offset it by 3600000 for an hour and by 86400000 for a day.
	 */
	static final long TIME = 1709550000000L;

	/** A table_v1 row as saveTableState writes it. */
	static void record(int key, int level, String direction, long time, float speed) {
		// Each call opens and closes its own connection for one row. Key is the day the row
		// belongs to: after today(1), Key 1 rows show on day 0 and the Key 0 row shows on day -1.
		TableDatabase database = new TableDatabase(RuntimeEnvironment.getApplication());
		database.openWritable();
		ContentValues row = new ContentValues();
		row.put("Key", key);
		row.put("Level", level);
		row.put("Direction", direction);
		row.put("Time", time);
		row.put("Speed", speed);
		database.database.insert("table_v1", null, row);
		database.helper.close();
	}

	/** A statistic_v3 row as saveStatistics writes it (time 0: a row from before the Time column). */
	static void day(int key, int day, long time, int level, float speed) {
		TableDatabase database = new TableDatabase(RuntimeEnvironment.getApplication());
		database.openWritable();
		ContentValues row = new ContentValues();
		// A row with Time 0 is listed under the date these columns give, with DD being 3 + day. A
		// row that has a Time is listed under that timestamp instead.
		row.put("YY", 2024);
		row.put("MH", 3);
		row.put("DD", 3 + day);
		row.put("Speed", speed);
		row.put("DayOfWeek", day);
		// The value is 100 over the rate, truncated: -4 gives -25 and -8 gives -12, which are
		// listed as 25h and 12h. A rate of 0 gives infinity, which the cast turns into
		// Integer.MAX_VALUE.
		row.put("MaxHours", (int) (100f / speed));
		row.put("Key", key);
		row.put("Time", time);
		row.put("Level", level);
		database.database.insert("statistic_v3", null, row);
		database.helper.close();
	}

	/** graph_v1 rows (saveGraphState), one an hour from 10:05, or estimate_v1 rows (saveEstimateValue), as discharging samples. */
	static void samples(boolean graph, int key, int... levels) {
		GraphTable graphs = new GraphTable(RuntimeEnvironment.getApplication());
		EstimateTable estimates = new EstimateTable(RuntimeEnvironment.getApplication());
		for (int i = 0; i < levels.length; i++) {
			ContentValues row = new ContentValues();
			// Level i gets hour 10 + i at minute 5, so the levels 60 then 50 are a drop of 10
			// points in one hour.
			row.put("HH", 10 + i);
			row.put("MM", 5);
			row.put("Charging", 0);
			row.put("Key", key);
			row.put("Level", levels[i]);
			if (graph) {
				graphs.openWritable().database.insert("graph_v1", null, row);
			}
			else {
				estimates.openWritable().database.insert("estimate_v1", null, row);
			}
		}
		graphs.helper.close();
		estimates.helper.close();
	}

	/** The chart of the page drawn on a recording canvas: x to y of each mark in the series colour, all within the view. */
	static TreeMap<Float, Float> chart(LocalActivities activity) {
		// Runs pending main-looper work so the page is laid out and the chart has a size before it
		// is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View chart = ((ViewGroup) activity.bottomGroup.findViewById(R.id.graph)).getChildAt(0);
		int width = chart.getWidth(), height = chart.getHeight();
		assertTrue(width > 0 && height > 0);
		TreeMap<Float, Float> marks = new TreeMap<Float, Float>();
		// This Canvas has no bitmap and records only the two overridden calls. drawPoint goes
		// through drawCircle, so both mark styles fill the same map.
		chart.draw(new Canvas() {
			@Override
			public void drawPoint(float x, float y, Paint paint) {
				drawCircle(x, y, 0, paint);
			}

			@Override
			public void drawCircle(float x, float y, float radius, Paint paint) {
				if (paint.getColor() == BLUE) {
					assertTrue(x >= 0 && x <= width && y >= 0 && y <= height);
					// The map is keyed by x, so values come out left to right, and a second mark
					// at the same x replaces the first.
					marks.put(x, y);
				}
			}
		});
		return marks;
	}

	/** The marks' heights, left to right, in proportion to the values. */
	static void assertValues(TreeMap<Float, Float> marks, float... values) {
		// Checks (v[i] - v[0]) / (v[last] - v[0]) against the same ratio of mark heights, within
		// 0.01. This ratio cancels scale, offset and sign, so the downward screen y drops out, and
		// so does passing 4, 8, 12 for the rates -4, -8, -12. For 90, 85, 70, 45 the second mark
		// sits 5 / 45 = 0.11 of the way. The first and last values must differ.
		Float[] y = marks.values().toArray(new Float[0]);
		assertEquals(values.length, y.length);
		for (int i = 1; i < values.length; i++) {
			assertEquals((values[i] - values[0]) / (values[values.length - 1] - values[0]),
					(y[i] - y[0]) / (y[values.length - 1] - y[0]), 0.01);
		}
	}

	/** The selected day's rows with bars, its day chart (more than three samples), the estimate, previous / next. */
	@Test
	public void recordsShowTheDay() {
		// Key 1 has four graph samples and gets a chart. Key 0 has only three, so day -1 shows no
		// chart.
		today(1);
		record(1, 80, "-", TIME, -5f);
		record(1, 70, "-", TIME + 3600000, -35f);
		record(1, 72, "+", TIME + 7200000, 12f);
		record(0, 90, "-", TIME - 86400000, -15f);
		samples(true, 1, 90, 85, 70, 45);
		samples(true, 0, 99, 98, 97);
		samples(false, 1, 60, 50);
		LocalActivities activity = Host.launch();
		tap(activity, R.id.ivRecords);
		DateFormat time = DateFormat.getTimeInstance();
		assertTrue(middle(activity).endsWith("Battery\n<\n0\nLevel\nTime\nStatus\nRate\n72%\n" + time.format(TIME + 7200000)
				+ "\nCharging\n12.0%/h\n70%\n" + time.format(TIME + 3600000) + "\nDischarging\n-35.0%/h\n80%\n"
				+ time.format(TIME) + "\nDischarging\n-5.0%/h\n"));
		assertEquals(color(R.color.white1), bar(activity, "72%"));
		assertEquals(color(R.color.androidRedDark), bar(activity, "70%"));
		assertEquals(color(R.color.androidBlueLight), bar(activity, "80%"));
		assertValues(chart(activity), 90, 85, 70, 45);
		// The estimate_v1 samples 60 and 50, one hour apart, give 10 points per hour.
		assertTrue(Host.text(activity.bottomGroup).startsWith("Discharging speed per hour: 10.0%.\nBattery empty in "));
		activity.findViewById(R.id.tv1a).performClick();
		assertTrue(middle(activity).startsWith("Battery\n-1\n>\n"));
		assertTrue(middle(activity).endsWith("\n90%\n" + time.format(TIME - 86400000) + "\nDischarging\n-15.0%/h\n"));
		assertNull(activity.bottomGroup.findViewById(R.id.graph));
		activity.findViewById(R.id.tv1c).performClick();
		assertTrue(middle(activity).startsWith("Battery\n<\n0\n"));
	}

	/** One row a stored day with bars, the chart of daily rates (points, or lines), the averages. */
	@Test
	public void statsShowTheDays() {
		today(40);
		// Key 37 has Time 0, so it is listed under its YY/MH/DD date. Key 36, with level -1 and
		// rate 0, is not among the expected rows.
		day(37, 1, 0, 50, -4f);
		day(38, 2, TIME, 51, -8f);
		day(36, 7, 0, -1, 0f);
		day(39, 3, TIME + 86400000, 52, -12f);
		LocalActivities activity = Host.launch();
		tap(activity, R.id.ivStats);
		DateFormat date = DateFormat.getDateInstance();
		assertEquals("Statistics\nDay\nMaximum\nLevel\nRate\n" + date.format(TIME + 86400000) + " Tuesday\n8h\n52%\n-12.0%/h\n"
				+ date.format(TIME) + " Monday\n12h\n51%\n-8.0%/h\n2024.03.04 Sunday\n25h\n50%\n-4.0%/h\n", middle(activity));
		assertEquals(color(R.color.androidRedDark), bar(activity, "52%"));
		assertEquals(color(R.color.androidBlueDark), bar(activity, "51%"));
		assertEquals(color(R.color.androidBlueLight), bar(activity, "50%"));
		assertValues(chart(activity), 4, 8, 12);
		// The mean of -4, -8 and -12 is -8, and 100 / 8 = 12.5 hours, which is shown as 12h30m.
		assertEquals("Average use: -8.0%/h.\nAverage battery life: 12h30m.\n", Host.text(activity.bottomGroup));
		// the line chart, behind the page's hidden "Line" link
		activity.findViewById(R.id.tv2a).performClick();
		assertValues(chart(activity), 4, 8, 12);
	}

	/** A row opens the Analyzer on its day, here the first of the 30-day window. */
	@Test
	public void statsRowOpensAnalyzer() throws Exception {
		today(40);
		// With today at 40, Key 10 is day -30, the first number in the Analyzer header.
		day(10, 1, 0, 50, -4f);
		AnalyzerTest.power(10, 2, 2, 0, 0, 0, 0, 0, 0);
		AnalyzerTest.app(10, 1001, "Mail", 1);
		LocalActivities activity = AnalyzerTest.launchWithStore();
		tap(activity, R.id.ivStats);
		((View) Host.find(activity.middleGroup, "50%").getParent()).performClick();
		AnalyzerTest.await(activity);
		assertEquals("Analyzer", activity.currentTab);
		assertTrue(middle(activity), middle(activity).startsWith("Analyzer\n-30\n>\n"));
		assertTrue(middle(activity), middle(activity).endsWith("Mail\n50.00%\n"));
	}
}
