/*
 * Estimates battery drain per UID and per hardware part from timing and byte counters that outside
 * code writes into the public static fields and into each instance. init must run first, because
 * it loads the PowerProfile, the per-speed CPU currents and the settings labels and icons that
 * forUid, computePower and computeTotals read. forUid files each new instance in one of three
 * static lists by UID. computeTotals therefore counts each listed consumer in one bucket: the wifi
 * UID under wifi, the shell UID under bluetooth, and the rest under app.
 */
package com.mivonia.battery.indicator.power;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances compare by computePower, so sortApps puts the heaviest consumers at the front of
 * otherApps.
 */
@SuppressLint("UseSparseArrays")
public final class PowerConsumer implements Comparable {
    private static PowerProfile powerProfile;
    private static Context appContext;

    /**
     * Only otherApps is exposed by getApps and count, while wifiApps and shellApps only feed the
     * wifi and bluetooth totals.
     */
    private static List<PowerConsumer> otherApps =  new ArrayList<>();
    private static List<PowerConsumer> wifiApps =  new ArrayList<>();
    private static List<PowerConsumer> shellApps =  new ArrayList<>();

    /**
     * computeTotals multiplies each of these times by a profile value and divides by 1000.
     */
    public static long mobileActiveTime = 0;
    public static long screenOnTime = 0;
    public static long wakeTime = 0;
    public static long wifiRunningTime = 0;
    public static long cpuIdleTime = 0;
    public static long bluetoothOnTime = 0;
    public static int bluetoothAtCount = 0;
    public static long phoneCallTime = 0;
    public static long radioScanTime = 0;
    /**
     * One slot per brightness step, and computeTotals reads indices 0 to 4.
     */
    public static long[] screenBrightnessTimes = new long[5];
    /**
     * One slot per radio.on level, and computeTotals reads indices 0 to 4.
     */
    public static long[] radioOnTimes = new long[5];
    public static double screenFullPower = 0;
    public static long wifiBytes = 0;
    public static long mobileBytes = 0;
    public static long elapsedTime = 0;
    /**
     * Per-byte radio cost set by updateRadioPower and read by computePower. It stays 0 until
     * updateRadioPower runs.
     */
    private static double radioPower = 0;
    public static int cpuSpeedCount = 0;
    /**
     * Both arrays have cpuSpeedCount entries, filled by init from cpu.active and cpu.speeds.
     */
    public static double[] cpuActiveCurrent;
    public static double[] cpuSpeeds;

    public static String phoneLabel, screenLabel, cellLabel, wifiLabel, idleLabel, bluetoothLabel;
    public static Drawable phoneIcon, screenIcon, cellIcon, wifiIcon, idleIcon, bluetoothIcon;

    public int uid = 0;
    public String label = null;
    public String packageName = null;
    public Drawable icon = null;
  	public long gpsTime = 0;
  	public long cpuAwakeTime = 0;
  	public long mobileRxBytes = 0;
  	public long mobileTxBytes = 0;
  	public long wifiTime = 0;
  	/**
  	 * Sized from cpuSpeedCount when forUid runs, and read index by index against cpuActiveCurrent
  	 * in computePower.
  	 */
  	public double[] cpuSpeedTimes;
  	public long flashlightTime = 0;
  	/**
  	 * Keyed by sensor handle, with PeriodStats.GPS_HANDLE standing for GPS. computePower
  	 * multiplies each time by that sensor's power.
  	 */
  	HashMap<Integer, Long> sensorTimes = new HashMap<>();
  	private static SensorManager sensorManager = null;


    /**
     * Needs init first, since it reads cpuSpeedCount and appContext. Each call adds a new instance
     * to a list, so calling it twice for one UID lists that UID twice.
     */
    public static PowerConsumer forUid(int uid) {
    	PowerConsumer appPower = new PowerConsumer();
        appPower.uid = uid;

    	appPower.cpuSpeedTimes = new double[cpuSpeedCount];
        for (int i = 0; i < cpuSpeedCount; i++)
        	appPower.cpuSpeedTimes[i] = 0;

        switch (appPower.uid){
            case Process.WIFI_UID:
                wifiApps.add(appPower);
                break;
            case Process.SHELL_UID:
                shellApps.add(appPower);
                break;
            default:
                otherApps.add(appPower);
                break;
        }

        PackageManager pkgMgr = appContext.getPackageManager();

		String[] packages = pkgMgr.getPackagesForUid(appPower.uid);
		// getPackagesForUid returns null when no package has the UID. packages.length then throws
		// inside this try, and the outer catch sets the default icon.
		try {
			// labels starts as a copy of the package names. Each visited package has its entry
			// replaced by its loaded label, and the first with a nonzero icon sets packageName and
			// icon and ends the scan, so later entries keep their package names.
			String[] labels = new String[packages.length];
			System.arraycopy(packages, 0, labels, 0, packages.length);
			for (int i = 0; i < labels.length; i++) {
				try {
					ApplicationInfo ai = pkgMgr.getApplicationInfo(labels[i], 0);
               
					CharSequence label = ai.loadLabel(pkgMgr);
					if (label != null)
						labels[i] = label.toString();

					if (ai.icon!=0){
						appPower.packageName = packages[i];
						appPower.icon = ai.loadIcon(pkgMgr);
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if (appPower.icon == null)
			  appPower.icon = pkgMgr.getDefaultActivityIcon();

			// A single package names the consumer directly. With several, the label comes from the
			// first package whose sharedUserLabel resolves to text, and it stays null if none
			// does.
			if (labels.length == 1) {
				appPower.label = labels[0];
			} else {
				for (String aPackage : packages) {
					try {
						PackageInfo pi = pkgMgr.getPackageInfo(aPackage, 0);
						if (pi.sharedUserLabel != 0) {
							CharSequence nm = pkgMgr.getText(aPackage, pi.sharedUserLabel, pi.applicationInfo);
							if (nm != null) {
								appPower.label = nm.toString();
								if (pi.applicationInfo.icon != 0) {
									appPower.packageName = aPackage;
									appPower.icon = pi.applicationInfo.loadIcon(pkgMgr);
								}
								break;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			// no package found!
			if (appPower.icon == null)
				appPower.icon = pkgMgr.getDefaultActivityIcon();
		}
		
		// The kernel UID takes its label and icon from the settings package by resource name,
		// replacing earlier values. If that lookup fails, the earlier values stay.
		if (appPower.uid == Process.ROOT_UID){
			try {
				Context appCtx = appContext.createPackageContext("com.android.settings", Context.CONTEXT_INCLUDE_CODE|Context.CONTEXT_IGNORE_SECURITY);
				Resources appResources = appCtx.getResources();
				int resId = appResources.getIdentifier("process_kernel_label", "string", "com.android.settings");
				appPower.label = appCtx.getResources().getString(resId);
				resId = appResources.getIdentifier("ic_power_system", "drawable", "com.android.settings");
				appPower.icon = appCtx.getResources().getDrawable(resId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return appPower;
	}

    /**
     * Returns the live list, so caller changes, later forUid calls and init clearing it all show
     * through.
     */
    public static List<PowerConsumer> getApps() {
        return otherApps;
    }

	public static void updateRadioPower(long wifi_bytes,
                                        long mobile_bytes,
                                        long elapsed_time) {
		wifiBytes = wifi_bytes;
		mobileBytes = mobile_bytes;
		elapsedTime = elapsed_time;
		double wifi_power = powerProfile.getValue("wifi.active");
		// The mobile rate is the mobile bytes over the radio's data time; without them it is 200 kbit/s.
		double bitsPerSecond = 200000L;
		// With 1,000,000 mobile bytes over an elapsed_time of 10,000 the rate is 800,000 bit/s.
		// mobile_Wpb is then radio.active divided by 100,000 bytes per second.
		if (elapsed_time != 0 && mobile_bytes != 0)
			bitsPerSecond = 8.0 * mobile_bytes * 1000L / elapsed_time;
		double mobile_Wpb = powerProfile.getValue("radio.active") / (bitsPerSecond / 8L);
		// Wifi is costed at a fixed 125,000 bytes per second.
		double wifi_Wpb = wifi_power / 125000.0;
		// radioPower is the byte-weighted mean of the two per-byte costs. With no bytes at all it
		// is set to 0 rather than dividing by zero.
		if (mobile_bytes + wifi_bytes != 0)
			radioPower = ((mobile_Wpb * mobile_bytes) + (wifi_Wpb * wifi_bytes)) / (wifi_bytes + mobile_bytes);
		else
			radioPower = 0;
	}

	/**
	 * Clearing the three lists drops instances from an earlier run out of the totals. The profile
	 * and CPU arrays are rebuilt, so instances made before this call keep their old cpuSpeedTimes
	 * size.
	 */
	public static void init(Context ctx) {
        otherApps.clear();
        wifiApps.clear();
        shellApps.clear();
        appContext = ctx;

        powerProfile = new PowerProfile(ctx);
        cpuSpeedCount = powerProfile.getCpuSpeedCount();
        cpuActiveCurrent = new double[cpuSpeedCount];
		cpuSpeeds = new double[cpuSpeedCount];
		for (int i = 0; i < cpuSpeedCount; i++) {
			cpuActiveCurrent[i] = powerProfile.getValueAt("cpu.active", i);
			cpuSpeeds[i] = powerProfile.getValueAt("cpu.speeds", i);
		}

		sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);

        // One try covers every settings lookup, so the first missing resource leaves it and all
        // later labels and icons at their previous values.
        try {
			Context settings = ctx.createPackageContext("com.android.settings", Context.CONTEXT_INCLUDE_CODE|Context.CONTEXT_IGNORE_SECURITY);
			Resources res = settings.getResources();
			int subId;
			subId = res.getIdentifier("power_phone", "string", "com.android.settings");
			phoneLabel = res.getString(subId);
			subId = res.getIdentifier("ic_settings_voice_calls", "drawable", "com.android.settings");
			phoneIcon = res.getDrawable(subId);
			subId = res.getIdentifier("power_screen", "string", "com.android.settings");
			screenLabel = res.getString(subId);
			subId = res.getIdentifier("ic_settings_display", "drawable", "com.android.settings");
			screenIcon = res.getDrawable(subId);
			subId = res.getIdentifier("power_cell", "string", "com.android.settings");
			cellLabel = res.getString(subId);
			subId = res.getIdentifier("ic_settings_cell_standby", "drawable", "com.android.settings");
			cellIcon = res.getDrawable(subId);
			subId = res.getIdentifier("power_wifi", "string", "com.android.settings");
			wifiLabel = res.getString(subId);
			subId = res.getIdentifier("ic_settings_wifi", "drawable", "com.android.settings");
			wifiIcon = res.getDrawable(subId);
			subId = res.getIdentifier("power_idle", "string", "com.android.settings");
			idleLabel = res.getString(subId);
			subId = res.getIdentifier("ic_settings_phone_idle", "drawable", "com.android.settings");
			idleIcon = res.getDrawable(subId);
			subId = res.getIdentifier("power_bluetooth", "string", "com.android.settings");
			bluetoothLabel = res.getString(subId);
			subId = res.getIdentifier("ic_settings_bluetooth", "drawable", "com.android.settings");
			bluetoothIcon = res.getDrawable(subId);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * PowerConsumer keeps Object's equals, so only that same instance is removed, from whichever
     * list holds it.
     */
    public static void remove(PowerConsumer app) {
        otherApps.remove(app);
        wifiApps.remove(app);
        shellApps.remove(app);
    }

	/**
	 * Returns {total, app, idle, mobile, screen, bluetooth, radio, wifi} in that order, where
	 * total is the sum of the other seven.
	 */
	public static float[] computeTotals() {
		float app = 0;
		float mobile = 0;
		float idle = 0;
		float screen = 0;
		float bluetooth = 0;
		float radio = 0;
		float wifi = 0;

		for (PowerConsumer appPower : otherApps)
			app += appPower.computePower();

		mobile = (float) (powerProfile.getValue("radio.active") * mobileActiveTime / 1000);

		double screenPower = 0.0 + screenOnTime * powerProfile.getValue("screen.on");
		double screenNormalPower = powerProfile.getValue("screen.full");
		// Each brightness bin is costed at (b + 0.5) fifths of screen.full, so bin 0 gets 0.1 and
		// bin 4 gets 0.9 of full power. This adds to screen.on over the whole screenOnTime.
		for (int b = 0; b < 5; ++b) {
			screenPower += (b + 0.5f) * screenNormalPower / 5.0 * screenBrightnessTimes[b];
		}
		screen = (float) (screenPower / 1000);

		double wifiPower = wifiRunningTime * powerProfile.getValue("wifi.on") / 1000;
		for (PowerConsumer appPower : wifiApps)
			wifiPower += appPower.computePower();
		wifi = (float) wifiPower;

		idle = (float) (cpuIdleTime * powerProfile.getValue("cpu.idle") / 1000);

		double bluetoothPower = bluetoothOnTime * powerProfile.getValue("bluetooth.on") / 1000 +
            bluetoothAtCount * powerProfile.getValue("bluetooth.at") / 1000;
		for (PowerConsumer appPower : shellApps)
			bluetoothPower += appPower.computePower();
		bluetooth = (float) bluetoothPower;

		double radioTotal = 0;
		for (int i = 0; i < 5; i++) {
			radioTotal += radioOnTimes[i] * powerProfile.getValueAt("radio.on", i) / 1000;
		}
		radio = (float) (radioTotal + radioScanTime * powerProfile.getValue("radio.scanning") / 1000);
		
		float total = (app+mobile+screen+wifi+idle+bluetooth+radio);

		return new float[]{total, app, idle, mobile, screen, bluetooth, radio, wifi};
	}

	/**
	 * Each comparison calls computePower on both sides, so the sort recomputes power many times.
	 */
	public static void sortApps() {
		Collections.sort(otherApps);
	}

	public static int count() {
		return otherApps.size();
	}

	/**
	 * Adds CPU time at each speed step times its current, awake time, mobile bytes times
	 * radioPower, wifi time and sensor time. Time terms are divided by 1000, but the byte term is
	 * not, since radioPower is already per byte. It needs init for powerProfile and sensorManager.
	 */
	public final double computePower() {
		double cpu = 0;

		for (int i = 0; i < cpuSpeedCount; i++) {
			cpu += cpuSpeedTimes[i] * cpuActiveCurrent[i];
		}
		cpu /= 1000;

		cpu += (cpuAwakeTime * powerProfile.getValue("cpu.awake") / 1000);

		cpu += ((mobileRxBytes + mobileTxBytes) * radioPower);

		cpu += (wifiTime * powerProfile.getValue("wifi.on") / 1000);

		double sensors = 0;
		for (Map.Entry<Integer, Long> entry : sensorTimes.entrySet()) {
			int type = entry.getKey();
			double powerBySensorType;
			switch (type) {
				case PeriodStats.GPS_HANDLE: // GPS, which has no hardware sensor entry
					powerBySensorType = powerProfile.getValue("gps.on");
					break;
				default:
					// Any other key goes to getDefaultSensor as a type, and when no such sensor
					// exists it adds nothing.
					Sensor sensor = sensorManager.getDefaultSensor(type);
					if (sensor != null)
						powerBySensorType = sensor.getPower();
					else
						powerBySensorType = 0;
			}
			sensors += entry.getValue() * powerBySensorType;
		}
		sensors /= 1000;

		return cpu + sensors;
	}

	@Override
	public final int compareTo(Object another) {
		// Higher power sorts first.
		return Double.compare(((PowerConsumer) another).computePower(), computePower());
	}
}
