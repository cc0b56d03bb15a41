/*
 * Launches the activity on a fresh install and checks three things: the Home text, that every tab
 * and power-menu icon is visible, and that opening the app started the battery service.
 */
package com.mivonia.battery.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** A fresh install opens on Home: tab bar, status without a level, estimate, power menu. */
	@Test
	public void freshInstallOpensHome() {
		LocalActivities activity = Host.launch();
		String text = Host.text(activity.getWindow().getDecorView());
		// No battery reading exists yet, so the status line is the not-available string rather
		// than a level.
		assertTrue(text, text.startsWith("Battery status\n" + activity.getString(R.string.LocalDataNotAvailable)));
		assertTrue(text, text.contains("Battery estimate"));
		assertTrue(text, text.contains("Day\n(off)\nNight\n(off)\nSave\n(off)"));
		int[] shown = { R.id.ivHome, R.id.ivAnalyzer, R.id.ivRecords, R.id.ivStats, R.id.ivPreferences,
				R.id.ivBrightness000, R.id.ivBrightnessAut, R.id.ivWifi, R.id.ivRingerMode, R.id.ivTools };
		for (int id : shown) {
			assertEquals(View.VISIBLE, ((ImageView) activity.findViewById(id)).getVisibility());
		}
		// the battery service was started, through AnalyzerStarter
		ShadowActivity shadow = Shadows.shadowOf(activity);
		String started = "";
		// Drains the started-service queue, which returns null once empty, joining every component
		// so the check passes whatever else was also started.
		for (Intent intent = shadow.getNextStartedService(); intent != null; intent = shadow.getNextStartedService()) {
			started += intent.getComponent() + " ";
		}
		assertTrue(started, started.contains("services.ServiceBat"));
	}
}
