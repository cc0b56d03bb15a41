/*
 * Five brightness step names, ordered from dark to bright.
 */
package com.mivonia.battery.indicator.power;

public final class BrightnessLevels {
	public static final String[] levels = {"dark", "dim", "medium", "light", "bright"};
}
