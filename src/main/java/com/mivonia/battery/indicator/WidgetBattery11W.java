/*
 * Home-screen widget provider that shows the stored battery level and estimate text on the white
 * layout. Tapping the widget opens LocalActivities. Any broadcast reaching onReceive redraws every
 * placed instance from default preferences, and onUpdate redraws the given ids through the same
 * method. The level comes from "BATTERY_LEVEL" and the estimate strings from the BatteryStatsUtil
 * estimate keys, all written elsewhere.
 */
package com.mivonia.battery.indicator;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.mivonia.battery.indicator.classes.BatteryStatsUtil;

public class WidgetBattery11W extends AppWidgetProvider
{
    int mode = 1;
    /**
     * Overwritten on each onReceive with the manager and the ids of the placed instances of this
     * provider.
     */
    int[] widgetIds = null;
    AppWidgetManager appWidgetManager = null;

    private static void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] widgetIds)
    {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_battery_11_white);
        // Request code 101 differs from the black widget's 100, so the two providers do not
        // replace each other's intent; FLAG_CANCEL_CURRENT replaces an earlier one with this code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 101, new Intent(context, LocalActivities.class), PendingIntent.FLAG_CANCEL_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.widget, pendingIntent);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The default -1 is shown as "-1%" until a level has been stored.
        int batteryLevel = sp.getInt("BATTERY_LEVEL", -1);
        String estimateBatterySpeed = sp.getString(BatteryStatsUtil.estimateBatterySpeedWaitKey, "");
        String estimateBatteryMin = sp.getString(BatteryStatsUtil.estimateBatteryMinWaitKey, "");
        remoteViews.setTextViewText(R.id.tv1, batteryLevel + "%");
        // When the minutes estimate is empty, tv2 shows the not-available text and tv3 is cleared;
        // otherwise the minutes and speed strings are shown.
        if(estimateBatteryMin.length() != 0)
        {
            remoteViews.setTextViewText(R.id.tv2, estimateBatteryMin);
            remoteViews.setTextViewText(R.id.tv3, estimateBatterySpeed);
        }
        else
        {
            remoteViews.setTextViewText(R.id.tv2, context.getResources().getString(R.string.LocalDataNotAvailable1));
            remoteViews.setTextViewText(R.id.tv3, "");
        }
        appWidgetManager.updateAppWidget(widgetIds, remoteViews);
    }

    @Override public void onEnabled(Context context)
    {
        super.onEnabled(context);
    }

    @Override public void onReceive(Context context, Intent intent)
    {
        // super.onReceive routes standard widget actions such as an update to onUpdate, so an
        // update broadcast draws twice.
        super.onReceive(context, intent);
        appWidgetManager = AppWidgetManager.getInstance(context);
        widgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetBattery11W.class));
        // Skipped when no instance of this widget is on the home screen.
        if(widgetIds != null && widgetIds.length > 0) updateWidgets(context, AppWidgetManager.getInstance(context), widgetIds);
    }

    @Override public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        updateWidgets(context, appWidgetManager, appWidgetIds);
    }
}
