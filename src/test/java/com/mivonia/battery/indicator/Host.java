/*
 * Supplies the host state the activity tests rely on: display settings a device already has, a
 * bound billing service, a launch that seeds those settings first, the sticky battery intent, and
 * readers that flatten the view tree into text. Every member is static and keeps no state of its
 * own; the settings and the service binding live in Robolectric's environment, which each test
 * starts afresh.
 */
package com.mivonia.battery.indicator;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Binder;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for tests: what a device has that Robolectric's fresh host lacks, the launch as
 * Android does it, and the battery broadcast.
 */
final class Host {

	/** A device has its display settings from the start; Robolectric's settings start empty. */
	static void deviceSettings() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// 102 of 255 is the level that lights the 40 button in HomeTest; manual mode leaves the
		// auto button unlit.
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 102);
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	/** The store's billing service is present: bindService hands over a binder. */
	static void store() {
		// Any bindService call with exactly this action and package gets this component and an
		// empty Binder, so code waiting for the connection goes on.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "BillingService"), new Binder());
	}

	/** Opens the launcher activity: create, start, resume, visible. */
	static LocalActivities launch() {
		// Settings are rewritten on every launch, so a second launch in one test puts brightness
		// back to 102 manual even after a button changed it.
		deviceSettings();
		// setup runs create, start, postCreate, resume and visible in that order.
		return Robolectric.buildActivity(LocalActivities.class).setup().get();
	}

	/** The sticky battery broadcast as the platform sends it (temperature in tenths of a degree). */
	static Intent batteryChanged(int level, int status, int temperature, int voltage, int health) {
		// Scale is 100, so level is already a percentage; temperature and voltage go in unchanged,
		// e.g. 312 is read as 31.2°C.
		return new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_STATUS, status)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, voltage)
				.putExtra(BatteryManager.EXTRA_HEALTH, health);
	}

	/** The text of every shown TextView under view, one per line. */
	static String text(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// An invisible or gone view drops its whole subtree, so text on a hidden page never
		// appears.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty TextViews add no line, so the output has no blank lines; a Button counts too,
		// being a TextView.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** The shown TextView with this text. */
	static TextView find(View view, String text) {
		// Matches the whole text; the first match in depth-first order wins, and null comes back
		// when nothing matches.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
