/*
 * Long-running, unbound service that keeps a BatteryReceiver registered for battery-changed
 * broadcasts between onCreate and onDestroy. It restores the last level, charge state and
 * first-run flag from default shared preferences, so the receiver compares new broadcasts against
 * values saved before a restart. It shares these fields and the editor with the receiver.
 */
package com.mivonia.battery.indicator.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.mivonia.battery.indicator.classes.AnalyzerStarter;

import java.text.SimpleDateFormat;
import java.util.Date;


@SuppressLint("SimpleDateFormat")
public class ServiceBat extends Service {
	SharedPreferences.Editor editor;
	SharedPreferences preferences;
	boolean firstTime = true;
	boolean charging = false;
	int chargingLevel = 0;
	int batteryLevel = -1;
	private Context context;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	/**
	 * Listens for battery changes while the service runs.
	 */
   private final BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
	@Override
    public void onCreate() {
        super.onCreate();
        context = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        firstTime = preferences.getBoolean("firstTime",true);
        charging = preferences.getBoolean("last_BATTERY_CHARGING",false);
		// A missing saved level becomes 0 here rather than the field's -1, so a first broadcast at
		// 0 matches it; firstTime still makes the receiver process that broadcast.
		batteryLevel = preferences.getInt("last_BATTERY_LEVEL",0);
		chargingLevel = preferences.getInt("last_CHARGING_LEVEL",0);
		
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(batteryReceiver);
    }
        
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	super.onStartCommand(intent, flags, startId);
       
        Date date = new Date();
		SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
		SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");
		int hour = Integer.parseInt(hourFormat.format(date));
		int minute = Integer.parseInt(minuteFormat.format(date));	
    	
    	// Only a start at exactly AnalyzerStarter's hour and minute stores the current time as
    	// lastTimeMillis; HH is the 24-hour pattern, so 14:05 gives hour 14 and minute 5.
    	if(hour == AnalyzerStarter.hour && minute == AnalyzerStarter.minute){
    		editor.putLong("lastTimeMillis", System.currentTimeMillis()).commit();
    	}
    	
        //We want this service to continue running until it is explicitly
        //stopped, so return sticky.
    	return START_STICKY;
    }
}
