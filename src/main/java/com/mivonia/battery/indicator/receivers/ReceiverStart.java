/*
 * On a broadcast, switches the statistics graph preference off and lets each of the three database
 * wrappers add its columns. It then refreshes estimate and analyzer data, schedules daily timers
 * and starts the services. Each step sits in its own try block whose exceptions are swallowed, so
 * one failing step does not stop the ones after it.
 */
package com.mivonia.battery.indicator.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mivonia.battery.indicator.database.AnalyzerDatabase;
import com.mivonia.battery.indicator.database.GraphTable;
import com.mivonia.battery.indicator.database.TableDatabase;
import com.mivonia.battery.indicator.classes.AnalyzerStarter;
import com.mivonia.battery.indicator.classes.BatteryStatsUtil;

public class ReceiverStart extends BroadcastReceiver{


	@Override
	public void onReceive(Context context, Intent intent) {
		//Turn Off Statistics
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putBoolean("StatisticGraphLine", false);
		// commit writes synchronously on the calling thread, so the flag is stored before the
		// database work below begins.
		editor.commit();
		
		try{
			AnalyzerDatabase analyze = new AnalyzerDatabase(context);
			try{
				analyze.openWritable();
				analyze.addKeyColumns();
			}finally{
				// Closing the helper in finally releases the database even if openWritable or
				// addKeyColumns throws; that exception is then swallowed by the outer catch.
				analyze.helper.close();
			}
		}catch(Exception e){}

		try{
			GraphTable graph = new GraphTable(context);
			try{
				graph.openWritable();
				graph.addColumns();
			}finally{
				graph.helper.close();
			}
		}catch(Exception e){}


		try{
			TableDatabase table = new TableDatabase(context);
			try{
				table.openWritable();
				table.addColumns();
			}finally{
				table.helper.close();
			}
		}catch(Exception e){}//Errors here are ignored.


		/**
		 * update estimate data 
		 */
		try{
			BatteryStatsUtil.updateEstimate(context);
		}catch(Exception e){}
		
		try{
			BatteryStatsUtil.saveAnalyzerData(context);
		}catch(Exception e){}
		
		try{
			BatteryStatsUtil.scheduleDailyTimers(context);
		}catch(Exception e){}
		
		try{
			BatteryStatsUtil.startServices(context);
		}catch(Exception e){}
		
		try{
			AnalyzerStarter.startAnalysis(context);
		}catch(Exception e){}
		
		try{
			AnalyzerStarter.startBatteryService(context);
		}catch(Exception e){}
		
		try{
			AnalyzerStarter.startEstimate(context);
		}catch(Exception e){}
		
		try{
			AnalyzerStarter.startGraph(context);
		}catch(Exception e){}
		
		try{
			AnalyzerStarter.startWarning(context);
		}catch(Exception e){}  
	}


	
}
