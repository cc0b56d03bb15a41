/*
 * Reads average current figures from the platform's hidden power profile by reflection, so callers
 * get plain numbers without linking against that class. The constructor resolves the class into a
 * static field that every instance shares, then builds one profile object per instance. Each
 * getter looks up its platform method by name on every call and invokes it on that object. Any
 * failure is printed, and the getter returns the 0 it started from instead of throwing.
 */
package com.mivonia.battery.indicator.power;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Wraps the platform's com.android.internal.os.PowerProfile through reflection. The class is
 * loaded once. Where the class, the profile or a value is missing, the value read is 0.
 */
public final class PowerProfile {
	private static Class<?> profileClass = null;

	private Object profile = null;

	public PowerProfile(Context ctx) {
		try {
			if (profileClass == null) {
				profileClass = ctx.getClassLoader().loadClass("com.android.internal.os.PowerProfile");
			}
			profile = profileClass.getConstructor(Context.class).newInstance(ctx);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Average current in mA for the named item, e.g. "screen.on".
	 */
	public final double getValue(String name) {
		double value = 0;
		try {
			// If the class could not be loaded, profileClass is null and this line throws; the
			// catch turns that into the 0 already held in value.
			Method method = profileClass.getDeclaredMethod("getAveragePower", String.class);
			value = (Double) method.invoke(profile, name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Entry index of a list item, e.g. "cpu.active" per CPU speed step.
	 */
	public final double getValueAt(String name, int index) {
		double value = 0;
		try {
			Method method = profileClass
					.getDeclaredMethod("getAveragePower", String.class, int.class);
			value = (Double) method.invoke(profile, name, index);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Platforms that list CPU clusters instead of one speed table have no getNumSpeedSteps, and
	 * give 0.
	 */
	public final int getCpuSpeedCount() {
		int count = 0;
		try {
			Method method = profileClass.getDeclaredMethod("getNumSpeedSteps");
			count = (Integer) method.invoke(profile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
}
