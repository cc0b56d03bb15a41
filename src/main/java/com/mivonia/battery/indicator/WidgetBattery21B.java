/*
 * Draws a home-screen battery widget from values that other code has saved in the default shared
 * preferences. Both onUpdate and onReceive lead into the static updateWidget. That method reads
 * the stored level, two thresholds, the charging flag and three estimate strings. It builds one
 * RemoteViews holding three text lines, a tap action and one level-specific image, then pushes it
 * to the given widget ids. The image family follows a fixed order of checks: charging first, then
 * the upper threshold (green or blue), then the lower threshold (yellow), otherwise red. The two
 * instance fields are refreshed by onReceive but are never read by updateWidget, so no state
 * carries from one update to the next.
 */
package com.mivonia.battery.indicator;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.mivonia.battery.indicator.classes.BatteryStatsUtil;

/**
 * Widget provider that is driven by platform broadcasts. It keeps no battery data of its own and
 * renders whatever the preference keys hold at the moment an update runs.
 */
public class WidgetBattery21B extends AppWidgetProvider {

	/**
	 * Ids of every placed instance of this provider, as found by the most recent onReceive.
	 * Nothing in this class reads it afterwards.
	 */
	int[] widgetIds = null;
	/**
	 * Manager instance stored by onReceive. The update call in onReceive fetches a fresh instance
	 * with getInstance instead of passing this field.
	 */
	AppWidgetManager appWidgetManager = null;

	/**
	 * Runs when the platform asks for a refresh, with the ids it wants updated. Those ids go
	 * straight to updateWidget, so only they are redrawn here.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		updateWidget(context, appWidgetManager, appWidgetIds);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	/**
	 * Handles every broadcast delivered to this provider and then redraws all placed instances. An
	 * update broadcast therefore renders twice: once through onUpdate, which the superclass calls
	 * with the requested ids, and once here with the full id list.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Called first so that AppWidgetProvider can dispatch update, enable, disable and delete
		// actions to their callbacks before the extra redraw below.
		super.onReceive(context, intent);
		appWidgetManager = AppWidgetManager.getInstance(context);
		// Asks for the ids bound to this exact provider class, which excludes instances of any
		// other widget class in the app.
		widgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetBattery21B.class));
		// When no instance is placed the list is empty, and the redraw is skipped instead of
		// building views that nothing would show.
		if ((widgetIds != null) && (widgetIds.length > 0)) {
			// Passes every id found, so a broadcast that is not an update still refreshes each
			// placed widget from the current preferences.
			updateWidget(context, AppWidgetManager.getInstance(context), widgetIds);
		}
	}

	/**
	 * Builds the widget content from preferences and applies it to appWidgetIds. It is static and
	 * reads nothing from the instance, so onUpdate and onReceive give the same result for the same
	 * stored values. The steps run in order: read the stored values, work out the colour scheme,
	 * set the tap action and the three text lines, choose the image, and finally make one
	 * updateAppWidget call. Because the call comes last, everything set earlier reaches the
	 * widgets together.
	 */
	private static void updateWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// All inputs come from the app's default shared preferences, so this method shows only
		// what was written there last. It does not query the battery itself.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// A default of -1 marks a level that was never stored. A value of -1 matches none of the
		// image branches below. It also appears as "-1%" in the fallback text.
		int batteryLevel = prefs.getInt("BATTERY_LEVEL", -1);
		// Upper threshold, default 40. A level at or above it, when not charging, takes the green
		// or blue image set. With the default, level 40 is green or blue and level 39 is not.
		int progressHigh = prefs.getInt("Progress1", 40);
		// Lower threshold, default 20. It is compared with a strict greater-than, so with the
		// default, level 21 takes yellow and level 20 falls through to red.
		int progressLow = prefs.getInt("Progress3", 20);
		// The estimate strings default to the empty string. The key names are constants held in
		// BatteryStatsUtil, so those constants are shared with the code that writes them.
		String estimateBatterySpeed = prefs.getString(BatteryStatsUtil.estimateBatterySpeedWaitKey, "");
		// This minute string is the one tested below to decide between the estimate texts and the
		// fallback texts.
		String estimateBatteryMin = prefs.getString(BatteryStatsUtil.estimateBatteryMinWaitKey, "");
		// When this flag is true, the charging image set is used whatever the thresholds and the
		// colour scheme are.
		boolean batteryCharging = prefs.getBoolean("BATTERY_CHARGING", false);
		String estimateBatteryTime = prefs.getString(BatteryStatsUtil.estimateBatteryTimeWaitKey, "");
		// The initial 1 is always replaced by one of the branches below. Scheme 1 picks green
		// drawables and any other value picks blue. Traced: below API 11 without the preference,
		// true != false gives scheme 1; on API 11 or later without it, false != false gives scheme
		// 2; setting the preference flips each case.
		int colorScheme = 1;
		// "EnforceColor" swaps the default scheme of the platform version
		if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) != prefs.getBoolean("EnforceColor", false))
			colorScheme = 1;
		else
			colorScheme = 2;

		// One RemoteViews is built per call and sent to all ids. Every instance in the batch gets
		// identical content, and the whole layout is described again on each update.
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_battery_21_black);
		{
			// Explicit intent to LocalActivities, started when the widget is tapped.
			Intent intent = new Intent(context, LocalActivities.class);
			// Request code 102 together with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent
			// that matches this intent and code before making a new one. Each update therefore
			// installs a fresh tap action.
			PendingIntent pi = PendingIntent.getActivity(context, 102, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			// The click target is the layout's root view R.id.widget, so a tap anywhere on it
			// opens the activity.
			views.setOnClickPendingIntent(R.id.widget, pi);
		}
		// An empty minute string is taken as "no estimate stored". The speed string and the time
		// string are not checked, so they are shown as stored even if empty.
		if (estimateBatteryMin.length() != 0) {
			// At exactly 100 the first line shows "100%" instead of the stored time text. The
			// minute and speed text are still shown.
			if (batteryLevel==100) views.setTextViewText(R.id.tv1, "100%");
			else views.setTextViewText(R.id.tv1, estimateBatteryTime);	
			// The second and third lines show the stored minute and speed texts exactly as saved.
			// No formatting or parsing is done here.
			views.setTextViewText(R.id.tv2, estimateBatteryMin);
			views.setTextViewText(R.id.tv3, estimateBatterySpeed);
		} else {
			// Fallback first line built from the raw stored level. For example, a stored 57 shows
			// "57%", and a level never written shows "-1%".
			views.setTextViewText(R.id.tv1, batteryLevel + "%");
			// The second line takes a string resource, so it follows the device locale rather than
			// any stored value.
			views.setTextViewText(R.id.tv2, context.getResources().getString(R.string.LocalDataNotAvailable1));
			// The third line is set to empty text in the fallback case, so no speed text appears
			// when the minute estimate is absent.
			views.setTextViewText(R.id.tv3, "");
		}
		// The image is chosen by a fixed order of checks: charging, then level >= progressHigh,
		// then level > progressLow, otherwise red. With the defaults 40 and 20 and no charging,
		// level 55 gives image 055, 35 gives yellow 035, and 20 gives red 020. A level that
		// reaches a chain with no matching case sets no image in this update.
		if (batteryCharging) {
			//charging
			if (batteryLevel == 100) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_100); }
			else if (batteryLevel == 99) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_99); }
			else if (batteryLevel == 98) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_98); }
			else if (batteryLevel == 97) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_97); }
			else if (batteryLevel == 96) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_96); }
			else if (batteryLevel == 95) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_95); }
			else if (batteryLevel == 94) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_94); }
			else if (batteryLevel == 93) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_93); }
			else if (batteryLevel == 92) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_92); }
			else if (batteryLevel == 91) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_91); }
			else if (batteryLevel == 90) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_90); }
			else if (batteryLevel == 89) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_89); }
			else if (batteryLevel == 88) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_88); }
			else if (batteryLevel == 87) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_87); }
			else if (batteryLevel == 86) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_86); }
			else if (batteryLevel == 85) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_85); }
			else if (batteryLevel == 84) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_84); }
			else if (batteryLevel == 83) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_83); }
			else if (batteryLevel == 82) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_82); }
			else if (batteryLevel == 81) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_81); }
			else if (batteryLevel == 80) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_80); }
			else if (batteryLevel == 79) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_79); }
			else if (batteryLevel == 78) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_78); }
			else if (batteryLevel == 77) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_77); }
			else if (batteryLevel == 76) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_76); }
			else if (batteryLevel == 75) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_75); }
			else if (batteryLevel == 74) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_74); }
			else if (batteryLevel == 73) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_73); }
			else if (batteryLevel == 72) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_72); }
			else if (batteryLevel == 71) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_71); }
			else if (batteryLevel == 70) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_70); }
			else if (batteryLevel == 69) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_69); }
			else if (batteryLevel == 68) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_68); }
			else if (batteryLevel == 67) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_67); }
			else if (batteryLevel == 66) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_66); }
			else if (batteryLevel == 65) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_65); }
			else if (batteryLevel == 64) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_64); }
			else if (batteryLevel == 63) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_63); }
			else if (batteryLevel == 62) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_62); }
			else if (batteryLevel == 61) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_61); }
			else if (batteryLevel == 60) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_60); }
			else if (batteryLevel == 59) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_59); }
			else if (batteryLevel == 58) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_58); }
			else if (batteryLevel == 57) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_57); }
			else if (batteryLevel == 56) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_56); }
			else if (batteryLevel == 55) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_55); }
			else if (batteryLevel == 54) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_54); }
			else if (batteryLevel == 53) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_53); }
			else if (batteryLevel == 52) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_52); }
			else if (batteryLevel == 51) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_51); }
			else if (batteryLevel == 50) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_50); }
			else if (batteryLevel == 49) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_49); }
			else if (batteryLevel == 48) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_48); }
			else if (batteryLevel == 47) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_47); }
			else if (batteryLevel == 46) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_46); }
			else if (batteryLevel == 45) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_45); }
			else if (batteryLevel == 44) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_44); }
			else if (batteryLevel == 43) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_43); }
			else if (batteryLevel == 42) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_42); }
			else if (batteryLevel == 41) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_41); }
			else if (batteryLevel == 40) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_40); }
			else if (batteryLevel == 39) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_39); }
			else if (batteryLevel == 38) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_38); }
			else if (batteryLevel == 37) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_37); }
			else if (batteryLevel == 36) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_36); }
			else if (batteryLevel == 35) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_35); }
			else if (batteryLevel == 34) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_34); }
			else if (batteryLevel == 33) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_33); }
			else if (batteryLevel == 32) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_32); }
			else if (batteryLevel == 31) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_31); }
			else if (batteryLevel == 30) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_30); }
			else if (batteryLevel == 29) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_29); }
			else if (batteryLevel == 28) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_28); }
			else if (batteryLevel == 27) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_27); }
			else if (batteryLevel == 26) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_26); }
			else if (batteryLevel == 25) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_25); }
			else if (batteryLevel == 24) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_24); }
			else if (batteryLevel == 23) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_23); }
			else if (batteryLevel == 22) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_22); }
			else if (batteryLevel == 21) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_21); }
			else if (batteryLevel == 20) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_20); }
			else if (batteryLevel == 19) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_19); }
			else if (batteryLevel == 18) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_18); }
			else if (batteryLevel == 17) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_17); }
			else if (batteryLevel == 16) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_16); }
			else if (batteryLevel == 15) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_15); }
			else if (batteryLevel == 14) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_14); }
			else if (batteryLevel == 13) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_13); }
			else if (batteryLevel == 12) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_12); }
			else if (batteryLevel == 11) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_11); }
			else if (batteryLevel == 10) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_10); }
			else if (batteryLevel == 9) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_09); }
			else if (batteryLevel == 8) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_08); }
			else if (batteryLevel == 7) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_07); }
			else if (batteryLevel == 6) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_06); }
			else if (batteryLevel == 5) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_05); }
			else if (batteryLevel == 4) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_04); }
			else if (batteryLevel == 3) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_03); }
			else if (batteryLevel == 2) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_02); }
			else if (batteryLevel == 1) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_01); }
			else if (batteryLevel == 0) { views.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_00); }
	    } else if (batteryLevel >= progressHigh) {
			// Upper band, split by colorScheme. Its chains cover levels 100 down to 30. If
			// Progress1 is stored below 30, say 25, then levels 25 to 29 reach this branch without
			// any matching case.
			if (colorScheme == 1) { //green
				// Green drawable names use three digits, so level 7 would be green_007. This chain
				// stops at green_030.
				if (batteryLevel == 100) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_100); }
				else if (batteryLevel == 99) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_099); }
				else if (batteryLevel == 98) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_098); }
				else if (batteryLevel == 97) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_097); }
				else if (batteryLevel == 96) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_096); }
				else if (batteryLevel == 95) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_095); }
				else if (batteryLevel == 94) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_094); }
				else if (batteryLevel == 93) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_093); }
				else if (batteryLevel == 92) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_092); }
				else if (batteryLevel == 91) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_091); }
				else if (batteryLevel == 90) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_090); }
				else if (batteryLevel == 89) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_089); }
				else if (batteryLevel == 88) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_088); }
				else if (batteryLevel == 87) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_087); }
				else if (batteryLevel == 86) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_086); }
				else if (batteryLevel == 85) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_085); }
				else if (batteryLevel == 84) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_084); }
				else if (batteryLevel == 83) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_083); }
				else if (batteryLevel == 82) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_082); }
				else if (batteryLevel == 81) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_081); }
				else if (batteryLevel == 80) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_080); }
				else if (batteryLevel == 79) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_079); }
				else if (batteryLevel == 78) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_078); }
				else if (batteryLevel == 77) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_077); }
				else if (batteryLevel == 76) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_076); }
				else if (batteryLevel == 75) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_075); }
				else if (batteryLevel == 74) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_074); }
				else if (batteryLevel == 73) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_073); }
				else if (batteryLevel == 72) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_072); }
				else if (batteryLevel == 71) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_071); }
				else if (batteryLevel == 70) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_070); }
				else if (batteryLevel == 69) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_069); }
				else if (batteryLevel == 68) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_068); }
				else if (batteryLevel == 67) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_067); }
				else if (batteryLevel == 66) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_066); }
				else if (batteryLevel == 65) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_065); }
				else if (batteryLevel == 64) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_064); }
				else if (batteryLevel == 63) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_063); }
				else if (batteryLevel == 62) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_062); }
				else if (batteryLevel == 61) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_061); }
				else if (batteryLevel == 60) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_060); }
				else if (batteryLevel == 59) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_059); }
				else if (batteryLevel == 58) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_058); }
				else if (batteryLevel == 57) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_057); }
				else if (batteryLevel == 56) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_056); }
				else if (batteryLevel == 55) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_055); }
				else if (batteryLevel == 54) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_054); }
				else if (batteryLevel == 53) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_053); }
				else if (batteryLevel == 52) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_052); }
				else if (batteryLevel == 51) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_051); }
				else if (batteryLevel == 50) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_050); }
				else if (batteryLevel == 49) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_049); }
				else if (batteryLevel == 48) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_048); }
				else if (batteryLevel == 47) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_047); }
				else if (batteryLevel == 46) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_046); }
				else if (batteryLevel == 45) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_045); }
				else if (batteryLevel == 44) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_044); }
				else if (batteryLevel == 43) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_043); }
				else if (batteryLevel == 42) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_042); }
				else if (batteryLevel == 41) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_041); }
				else if (batteryLevel == 40) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_040); }
				else if (batteryLevel == 39) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_039); }
				else if (batteryLevel == 38) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_038); }
				else if (batteryLevel == 37) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_037); }
				else if (batteryLevel == 36) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_036); }
				else if (batteryLevel == 35) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_035); }
				else if (batteryLevel == 34) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_034); }
				else if (batteryLevel == 33) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_033); }
				else if (batteryLevel == 32) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_032); }
				else if (batteryLevel == 31) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_031); }
				else if (batteryLevel == 30) { views.setImageViewResource(R.id.ivWidget, R.drawable.green_030); }
			}
			else { //blue
				// Blue chain matching the green one, covering 100 down to 30, for any colorScheme
				// other than 1.
				if (batteryLevel == 100) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_100); }
				else if (batteryLevel == 99) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_099); }
				else if (batteryLevel == 98) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_098); }
				else if (batteryLevel == 97) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_097); }
				else if (batteryLevel == 96) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_096); }
				else if (batteryLevel == 95) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_095); }
				else if (batteryLevel == 94) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_094); }
				else if (batteryLevel == 93) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_093); }
				else if (batteryLevel == 92) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_092); }
				else if (batteryLevel == 91) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_091); }
				else if (batteryLevel == 90) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_090); }
				else if (batteryLevel == 89) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_089); }
				else if (batteryLevel == 88) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_088); }
				else if (batteryLevel == 87) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_087); }
				else if (batteryLevel == 86) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_086); }
				else if (batteryLevel == 85) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_085); }
				else if (batteryLevel == 84) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_084); }
				else if (batteryLevel == 83) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_083); }
				else if (batteryLevel == 82) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_082); }
				else if (batteryLevel == 81) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_081); }
				else if (batteryLevel == 80) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_080); }
				else if (batteryLevel == 79) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_079); }
				else if (batteryLevel == 78) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_078); }
				else if (batteryLevel == 77) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_077); }
				else if (batteryLevel == 76) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_076); }
				else if (batteryLevel == 75) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_075); }
				else if (batteryLevel == 74) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_074); }
				else if (batteryLevel == 73) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_073); }
				else if (batteryLevel == 72) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_072); }
				else if (batteryLevel == 71) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_071); }
				else if (batteryLevel == 70) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_070); }
				else if (batteryLevel == 69) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_069); }
				else if (batteryLevel == 68) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_068); }
				else if (batteryLevel == 67) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_067); }
				else if (batteryLevel == 66) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_066); }
				else if (batteryLevel == 65) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_065); }
				else if (batteryLevel == 64) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_064); }
				else if (batteryLevel == 63) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_063); }
				else if (batteryLevel == 62) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_062); }
				else if (batteryLevel == 61) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_061); }
				else if (batteryLevel == 60) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_060); }
				else if (batteryLevel == 59) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_059); }
				else if (batteryLevel == 58) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_058); }
				else if (batteryLevel == 57) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_057); }
				else if (batteryLevel == 56) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_056); }
				else if (batteryLevel == 55) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_055); }
				else if (batteryLevel == 54) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_054); }
				else if (batteryLevel == 53) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_053); }
				else if (batteryLevel == 52) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_052); }
				else if (batteryLevel == 51) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_051); }
				else if (batteryLevel == 50) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_050); }
				else if (batteryLevel == 49) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_049); }
				else if (batteryLevel == 48) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_048); }
				else if (batteryLevel == 47) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_047); }
				else if (batteryLevel == 46) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_046); }
				else if (batteryLevel == 45) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_045); }
				else if (batteryLevel == 44) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_044); }
				else if (batteryLevel == 43) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_043); }
				else if (batteryLevel == 42) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_042); }
				else if (batteryLevel == 41) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_041); }
				else if (batteryLevel == 40) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_040); }
				else if (batteryLevel == 39) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_039); }
				else if (batteryLevel == 38) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_038); }
				else if (batteryLevel == 37) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_037); }
				else if (batteryLevel == 36) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_036); }
				else if (batteryLevel == 35) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_035); }
				else if (batteryLevel == 34) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_034); }
				else if (batteryLevel == 33) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_033); }
				else if (batteryLevel == 32) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_032); }
				else if (batteryLevel == 31) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_031); }
				else if (batteryLevel == 30) { views.setImageViewResource(R.id.ivWidget, R.drawable.blue_030); }
			}
		} else if (batteryLevel > progressLow) { //yellow
			// Middle band for progressLow < level < progressHigh, covering 49 down to 11. With the
			// defaults this branch only sees 21 to 39. If Progress1 is raised to 60, a level of 55
			// lands here and matches no case.
			if (batteryLevel == 49) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_049); }
			else if (batteryLevel == 48) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_048); }
			else if (batteryLevel == 47) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_047); }
			else if (batteryLevel == 46) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_046); }
			else if (batteryLevel == 45) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_045); }
			else if (batteryLevel == 44) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_044); }
			else if (batteryLevel == 43) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_043); }
			else if (batteryLevel == 42) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_042); }
			else if (batteryLevel == 41) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_041); }
			else if (batteryLevel == 40) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_040); }
			else if (batteryLevel == 39) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_039); }
			else if (batteryLevel == 38) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_038); }
			else if (batteryLevel == 37) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_037); }
			else if (batteryLevel == 36) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_036); }
			else if (batteryLevel == 35) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_035); }
			else if (batteryLevel == 34) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_034); }
			else if (batteryLevel == 33) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_033); }
			else if (batteryLevel == 32) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_032); }
			else if (batteryLevel == 31) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_031); }
			else if (batteryLevel == 30) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_030); }
			else if (batteryLevel == 29) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_029); }
			else if (batteryLevel == 28) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_028); }
			else if (batteryLevel == 27) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_027); }
			else if (batteryLevel == 26) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_026); }
			else if (batteryLevel == 25) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_025); }
			else if (batteryLevel == 24) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_024); }
			else if (batteryLevel == 23) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_023); }
			else if (batteryLevel == 22) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_022); }
			else if (batteryLevel == 21) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_021); }
			else if (batteryLevel == 20) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_020); }
			else if (batteryLevel == 19) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_019); }
			else if (batteryLevel == 18) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_018); }
			else if (batteryLevel == 17) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_017); }
			else if (batteryLevel == 16) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_016); }
			else if (batteryLevel == 15) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_015); }
			else if (batteryLevel == 14) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_014); }
			else if (batteryLevel == 13) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_013); }
			else if (batteryLevel == 12) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_012); }
			else if (batteryLevel == 11) { views.setImageViewResource(R.id.ivWidget, R.drawable.yellow_011); }
		} else { //red
			// Lowest band for level <= progressLow, covering 29 down to 0. The stored -1 lands
			// here when not charging and matches no case. If Progress3 is set to 35, a level of 32
			// also lands here without a match.
			if (batteryLevel == 29) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_029); }
			else if (batteryLevel == 28) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_028); }
			else if (batteryLevel == 27) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_027); }
			else if (batteryLevel == 26) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_026); }
			else if (batteryLevel == 25) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_025); }
			else if (batteryLevel == 24) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_024); }
			else if (batteryLevel == 23) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_023); }
			else if (batteryLevel == 22) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_022); }
			else if (batteryLevel == 21) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_021); }
			else if (batteryLevel == 20) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_020); }
			else if (batteryLevel == 19) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_019); }
			else if (batteryLevel == 18) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_018); }
			else if (batteryLevel == 17) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_017); }
			else if (batteryLevel == 16) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_016); }
			else if (batteryLevel == 15) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_015); }
			else if (batteryLevel == 14) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_014); }
			else if (batteryLevel == 13) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_013); }
			else if (batteryLevel == 12) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_012); }
			else if (batteryLevel == 11) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_011); }
			else if (batteryLevel == 10) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_010); }
			else if (batteryLevel == 9) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_009); }
			else if (batteryLevel == 8) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_008); }
			else if (batteryLevel == 7) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_007); }
			else if (batteryLevel == 6) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_006); }
			else if (batteryLevel == 5) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_005); }
			else if (batteryLevel == 4) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_004); }
			else if (batteryLevel == 3) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_003); }
			else if (batteryLevel == 2) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_002); }
			else if (batteryLevel == 1) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_001); }
			else if (batteryLevel == 0) { views.setImageViewResource(R.id.ivWidget, R.drawable.red_000); }
		}
		{
			// Single push of the finished views to every id in appWidgetIds. It runs whichever
			// image branch was taken, so the texts and the tap action are applied even when no
			// image was set.
			appWidgetManager.updateAppWidget(appWidgetIds, views);
		}

	}
}
