/*
 * An activity that applies a stored device-settings profile and then closes itself. A profile
 * covers brightness, airplane mode, Bluetooth, mobile data, Wi-Fi, sync, auto-rotate and ringer
 * mode, each read from the default shared preferences. onResume reads the "id" extra from the
 * launching intent: a nonzero id applies that profile at once, while zero checks the timer
 * preferences for profiles 1 and 2. ActivateProfile wraps each setting in its own try, so one
 * failure is logged through BatteryUtils.logError and the remaining settings are still applied.
 * The profile number is then saved as "ActiveProfile".
 */
package com.mivonia.battery.indicator.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.mivonia.battery.indicator.classes.BatteryUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class LocalActivityProfile extends Activity {

	/**
	 * Assigned in onResume, and used as the context for the timer preference lookup and for error
	 * logging in the outer catch blocks.
	 */
	Context activity;
	/**
	 * Reads eight values for profile 1, 2 or 3 and applies each one in turn. Keys are the profile
	 * number followed by a setting name, so profile 2's brightness is stored under "2Brightness".
	 */
	protected void ActivateProfile(int intProfile)
	{
		try
		{
			// These initial values stay in force when intProfile is not 1, 2 or 3: every toggle is
			// false, brightness is 0 and the ringer is 0 (silent).
			boolean currentMobileData=false;
			boolean currentSync=false;
			boolean currentRotation=false;
			int currentRinger=0;
			int currentBrightness=0;
			boolean currentWiFi=false;
			boolean currentBlueTooth=false;
			boolean currentAirPlane=false;
			
		    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
			// Each profile has its own defaults for keys that were never saved. For example,
			// profile 1 defaults to 80% brightness with data on, profile 2 to airplane mode at
			// 20%, and profile 3 to 0% brightness.
			if (intProfile==1)
			{
				currentAirPlane = prefs.getBoolean(String.valueOf(intProfile) + "AirPlane", false);
				currentBlueTooth = prefs.getBoolean(String.valueOf(intProfile) + "BlueTooth", false);
				currentBrightness = prefs.getInt(String.valueOf(intProfile) + "Brightness", 80);
				currentMobileData = prefs.getBoolean(String.valueOf(intProfile) + "MobileData", true);
				currentWiFi = prefs.getBoolean(String.valueOf(intProfile) + "WiFi", true);
				currentSync = prefs.getBoolean(String.valueOf(intProfile) + "Sync", true);
				currentRotation = prefs.getBoolean(String.valueOf(intProfile) + "Rotate", true);
				currentRinger = prefs.getInt(String.valueOf(intProfile) + "RingerMode", 2);
			}
			else if (intProfile==2)
			{
				currentAirPlane = prefs.getBoolean(String.valueOf(intProfile) + "AirPlane", true);
				currentBlueTooth = prefs.getBoolean(String.valueOf(intProfile) + "BlueTooth", false);
				currentBrightness = prefs.getInt(String.valueOf(intProfile) + "Brightness", 20);
				currentMobileData = prefs.getBoolean(String.valueOf(intProfile) + "MobileData", false);
				currentWiFi = prefs.getBoolean(String.valueOf(intProfile) + "WiFi", false);
				currentSync = prefs.getBoolean(String.valueOf(intProfile) + "Sync", false);
				currentRotation = prefs.getBoolean(String.valueOf(intProfile) + "Rotate", true);
				currentRinger = prefs.getInt(String.valueOf(intProfile) + "RingerMode", 1);
			}
			else if (intProfile==3)
			{
				currentAirPlane = prefs.getBoolean(String.valueOf(intProfile) + "AirPlane", false);
				currentBlueTooth = prefs.getBoolean(String.valueOf(intProfile) + "BlueTooth", false);
				currentBrightness = prefs.getInt(String.valueOf(intProfile) + "Brightness", 0);
				currentMobileData = prefs.getBoolean(String.valueOf(intProfile) + "MobileData", false);
				currentWiFi = prefs.getBoolean(String.valueOf(intProfile) + "WiFi", false);
				currentSync = prefs.getBoolean(String.valueOf(intProfile) + "Sync", false);
				currentRotation = prefs.getBoolean(String.valueOf(intProfile) + "Rotate", true);
				currentRinger = prefs.getInt(String.valueOf(intProfile) + "RingerMode", 2);
			}	
			
			try {//Brightness
				// Brightness is kept as a percentage, and -1 selects automatic mode. The
				// percentage is scaled to the 0–255 system range with integer division, so 80
				// becomes 80*255/100 = 204 and 20 becomes 51.
				if (currentBrightness!=-1)
				{
					// Switches the screen to manual brightness mode before the level below is
					// written.
					Settings.System.putInt(this.getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS_MODE,
							Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
					Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, currentBrightness * 255 / 100);
				}
				else
				{
					Settings.System.putInt(this.getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS_MODE,
							Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
					
				}
			} catch (Exception e) {BatteryUtils.logError(this, "LocalActivityProfile.ActivateProfile.Brightness", e.toString());}
			
			// Airplane mode is written here only on releases before API 17. On those releases the
			// setting is stored and ACTION_AIRPLANE_MODE_CHANGED is broadcast with a "state" extra
			// that matches it. On later releases the profile's airplane value is ignored.
			if (Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1)//Airplane
			{
				try {
					Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
					if (currentAirPlane) {
				        Settings.System.putInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
						intent.putExtra("state", true);
						sendBroadcast(intent);
					} else {
				        Settings.System.putInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
						intent.putExtra("state", false);
						sendBroadcast(intent);
					}
				} catch (Exception e) {BatteryUtils.logError(this, "LocalActivityProfile.ActivateProfile.Airplane", e.toString());}
			}
			
			try {//BlueTooth
				// getDefaultAdapter returns null on a device without Bluetooth, and in that case
				// this step is skipped.
				BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				if (mBluetoothAdapter!=null)
				{
					if (currentBlueTooth) {
						mBluetoothAdapter.enable();
					} else {
						mBluetoothAdapter.disable();
					}
				}
			} catch (Exception e) {BatteryUtils.logError(this, "LocalActivityProfile.ActivateProfile.BlueTooth", e.toString());}
			
			try {//mobile data
					// The change itself is made by BatteryUtils.setMobileData, which receives this
					// activity as its context.
					if (currentMobileData) {
						BatteryUtils.setMobileData(this, true);
					} else {
						BatteryUtils.setMobileData(this, false);
					}
			} catch (Exception e) {BatteryUtils.logError(this, "LocalActivityProfile.ActivateProfile.MobileData", e.toString());}
			
			try {//wi-fi
				WifiManager wifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
				if (currentWiFi) {
					wifiManager.setWifiEnabled(true);	
				} else {
					wifiManager.setWifiEnabled(false);	
				}
			} catch (Exception e) {BatteryUtils.logError(this, "LocalActivityProfile.ActivateProfile.Wi-Fi", e.toString());}
			
			try {//Sync
				// Master sync covers automatic sync for all accounts, not just one.
				if (currentSync) {
					ContentResolver.setMasterSyncAutomatically(true);	
				} else {
					ContentResolver.setMasterSyncAutomatically(false);	
				}
			} catch (Exception e) {BatteryUtils.logError(this, "LocalActivityProfile.ActivateProfile.Sync", e.toString());}
			
			
			try {//Rotate
				// ACCELEROMETER_ROTATION set to 1 turns auto-rotate on, and 0 locks the
				// orientation.
				if (currentRotation) {
					Settings.System.putInt(this.getContentResolver(),
				            Settings.System.ACCELEROMETER_ROTATION, 1);
				} else {
					Settings.System.putInt(this.getContentResolver(),
				            Settings.System.ACCELEROMETER_ROTATION, 0);	
				}
			} catch (Exception e) {BatteryUtils.logError(this, "LocalActivityProfile.ActivateProfile.Rotate", e.toString());}
			
			try {//Ringer Mode
				AudioManager am;
				am=(AudioManager)getSystemService(AUDIO_SERVICE);
				// The stored values 2, 1 and 0 map to normal, vibrate and silent. Any other value
				// leaves the ringer as it is.
				if (currentRinger==2) {
					am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				} else {
					if (currentRinger==0) {
						am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
					} else {
						if (currentRinger==1) {
							am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
						}
					}
				}
			} catch (Exception e) {BatteryUtils.logError(this, "LocalActivityProfile.ActivateProfile.RingerMode", e.toString());}
			
			// This runs after every setting has been attempted, because the inner catches swallow
			// their own failures. commit writes the value synchronously.
			editor.putInt("ActiveProfile",intProfile);
			editor.commit();
		}
		catch (Exception e) {BatteryUtils.logError(activity, "LocalActivityProfile.ActivateProfile", e.toString());}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		activity = this;
		try
		{
			// Bundle.getInt returns 0 when "id" is absent, so an intent without an id takes the
			// timer branch.
			Bundle extras = this.getIntent().getExtras();
			int profileID = extras.getInt("id");
			
			if (profileID!=0)
			{
				ActivateProfile(profileID);
			}
			else
			{				
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
				// Once either timer flag is set, the stored time of each profile whose timer is on
				// is checked. A profile runs only when the current hour and minute match exactly,
				// for example 08:00 for profile 1 and 23:00 for profile 2 by default. If both
				// times are equal, profile 2 is applied last.
				if ((prefs.getBoolean("1Timer", false)==true||prefs.getBoolean("2Timer", false)==true))
				{
					// Unset times fall back to 08:00 for profile 1 and 23:00 for profile 2.
					int hh1 = prefs.getInt("1HH", 8);
			    	int mm1 = prefs.getInt("1MM", 0);
			    	int hh2 = prefs.getInt("2HH", 23);
			    	int mm2 = prefs.getInt("2MM", 0);
			    	java.util.Date date = new java.util.Date();
			    	// "HH" formats the hour on a 24-hour clock in the default time zone. At 23:05,
			    	// for example, this gives 23 and the next line gives 5.
			    	int currentHour = Integer.parseInt(new SimpleDateFormat("HH").format(date));
					int currentMinute = Integer.parseInt(new SimpleDateFormat("mm").format(date));
			    	if (prefs.getBoolean("1Timer", false) && currentHour==hh1 && currentMinute==mm1)
			    	{
						ActivateProfile(1);
			    	}	
			    	if (prefs.getBoolean("2Timer", false) && currentHour==hh2 && currentMinute==mm2)
			    	{
						ActivateProfile(2);
			    	}	
				}
			}
			// The activity finishes after either branch, whether or not a profile was applied.
			finish();
		} catch (Exception e) {BatteryUtils.logError(activity, "LocalActivityProfile.onResume", e.toString());
			finish();}
	}		
}
