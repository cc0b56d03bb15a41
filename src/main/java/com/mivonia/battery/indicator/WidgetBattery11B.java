/*
 * Home-screen widget provider that shows the stored battery level and estimate text on the black
 * layout. Tapping the widget opens LocalActivities. Every broadcast that reaches onReceive redraws
 * all placed instances from default preferences, and onUpdate redraws the given ids the same way.
 * The values themselves are written elsewhere under "BATTERY_LEVEL" and the BatteryStatsUtil
 * estimate keys.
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

public class WidgetBattery11B extends AppWidgetProvider
{
    /**
     * Refreshed on each onReceive; they hold no state between broadcasts beyond that call.
     */
    int[] widgetIds = null;
    AppWidgetManager appWidgetManager = null;

    private static void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] widgetIds)
    {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_battery_11_black);
        // Request code 100 keeps this pending intent apart from the white widget's 101;
        // FLAG_CANCEL_CURRENT replaces any earlier one with the same code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, new Intent(context, LocalActivities.class), PendingIntent.FLAG_CANCEL_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.widget, pendingIntent);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // With no stored level the default -1 is shown, so the text reads "-1%".
        int batteryLevel = sp.getInt("BATTERY_LEVEL", -1);
        String estimateBatterySpeed = sp.getString(BatteryStatsUtil.estimateBatterySpeedWaitKey, "");
        String estimateBatteryMin = sp.getString(BatteryStatsUtil.estimateBatteryMinWaitKey, "");
        remoteViews.setTextViewText(R.id.tv1, batteryLevel + "%");
        // An empty minutes estimate shows the not-available text and clears the speed line;
        // otherwise both estimate strings are shown.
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
        // super.onReceive dispatches standard widget actions such as an update to onUpdate, so an
        // update broadcast redraws twice.
        super.onReceive(context, intent);
        appWidgetManager = AppWidgetManager.getInstance(context);
        widgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetBattery11B.class));
        // With no instances placed, the redraw is skipped.
        if(widgetIds != null && widgetIds.length > 0) updateWidgets(context, AppWidgetManager.getInstance(context), widgetIds);
    }

    @Override public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        updateWidgets(context, appWidgetManager, appWidgetIds);
    }
}
