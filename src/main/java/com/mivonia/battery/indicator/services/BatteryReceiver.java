/*
 * Handles battery-changed broadcasts for ServiceBat by copying level, charge state, health,
 * temperature and voltage into shared preferences and refreshing the notification. When the level
 * or charge state changed, or on the first call, it records charger disconnects, starts
 * ServiceEst, saves table state, may open profile 3 on low battery, and stores the new values. The
 * service's fields hold the last values seen, so each broadcast is compared against the previous
 * one.
 */
package com.mivonia.battery.indicator.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;

import com.mivonia.battery.indicator.LocalActivityProfile;
import com.mivonia.battery.indicator.classes.BatteryNotifier;
import com.mivonia.battery.indicator.classes.BatteryStatsUtil;

final class BatteryReceiver extends BroadcastReceiver {
	final ServiceBat service;
	BatteryReceiver(ServiceBat serviceBat) {
		this.service = serviceBat;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		boolean charging = false;
		// -1 marks a missing level or status, and a missing status counts as not charging.
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
    	// A full battery that is still plugged in counts as charging.
    	if (status == BatteryManager.BATTERY_STATUS_CHARGING || 
    			status == BatteryManager.BATTERY_STATUS_FULL) {
    		charging = true;
    	}
    	int Health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
    	int Temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
        int Voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
		try{
	    	if(charging){
	    		service.editor.putString("Direction","+");
	    	}else{
	    		service.editor.putString("Direction", "-");
	    	}
	    	service.editor.putInt("EXTRA_HEALTH", Health);
			service.editor.putInt("BATTERY_LEVEL", level);
			service.editor.putBoolean("BATTERY_CHARGING", charging);
			service.editor.putString("EXTRA_TEMPERATURE", Integer.toString(Temperature));
			service.editor.putString("EXTRA_VOLTAGE", Integer.toString(Voltage));
			service.editor.commit();
			BatteryNotifier.updateNotification(context);
		}catch(Exception ex){
			BatteryStatsUtil.logError(context.getClass().getName() + ".batteryReceiver.1", ex.toString());
		}
    	try{
    		
    		if(level != service.batteryLevel || charging != service.charging ||  service.firstTime){
    			// When the charge state flips, the level at that moment is kept as chargingLevel;
    			// unplugging at 100, for example, stores 100 and also records a full-charge
    			// disconnect.
    			if(charging != service.charging){
    				service.chargingLevel = level;
    				if (!charging){//charger disconnected
    					BatteryStatsUtil.saveTimeDisconnectCharger(context);
    					if(level == 100){
    						BatteryStatsUtil.saveTimeDisconnectChargerFull(context);
    					}
    				}
    			}
	    		service.startService(new Intent(context, ServiceEst.class));
	    		BatteryStatsUtil.saveTableState(context);
				
				int ProfileSaveLevel = service.preferences.getInt("ProfileSaveLevel", 0);
				int ActiveProfile = service.preferences.getInt("ActiveProfile", 0);
				
				// Profile 3 opens only if a save level is set, profile 3 is not already active,
				// and the battery is below that level while not charging; with ProfileSaveLevel
				// 20, level 19 unplugged opens it but 20 does not.
				if(ProfileSaveLevel > 0 && ActiveProfile != 3){
					if (level < ProfileSaveLevel && !charging){

						Bundle extras = new Bundle();
						extras.putInt("id", 3);
						Intent intentLocal = new Intent();
						intentLocal.setClass(context, LocalActivityProfile.class);
						intentLocal.setAction(LocalActivityProfile.class.getName());
						intentLocal.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intentLocal.putExtras(extras);
						context.startActivity(intentLocal);
					}
				}
						
				// These are updated only after the comparisons above, so the next broadcast is
				// compared against this one's values.
				service.batteryLevel = level;
				service.charging = charging;
				
				if(service.firstTime){
					service.firstTime = false;
					service.editor.putBoolean("firstTime", service.firstTime);
				}
				
					service.editor.putLong("lastTimeMillis", System.currentTimeMillis());
					
				service.editor.putInt("last_BATTERY_LEVEL", service.batteryLevel);
				service.editor.putInt("last_CHARGING_LEVEL", service.chargingLevel);
				service.editor.putBoolean("last_BATTERY_CHARGING", service.charging);
				
				service.editor.commit();
			}
		}catch(Exception ex){
			BatteryStatsUtil.logError(context.getClass().getName() + ".batteryReceiver.2", ex.toString());
		}
	}

}
