/*
 * Draws a home-screen battery widget from values that other parts of the app store in the default
 * SharedPreferences: the battery level, a charging flag, two colour thresholds, a colour override
 * and three estimate strings. onUpdate and onReceive both call the static updateWidget, which
 * reads those values fresh each time and builds a new RemoteViews from the widget_battery_21_white
 * layout. It fills three text views and one image, then pushes the result to every instance id it
 * was given. The image comes from per-percent drawables: a white icon while charging, otherwise a
 * green or blue, yellow or red bar depending on thresholds. Nothing is kept between calls except
 * two instance fields that onReceive overwrites on each broadcast.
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
 * All drawing state comes from preferences on every call, so the provider needs no setup and can
 * be redrawn by any broadcast in any order.
 */
public class WidgetBattery21W extends AppWidgetProvider {

	/**
	 * Filled in by onReceive with the ids of every placed instance of this provider, and null
	 * until the first broadcast. updateWidget is static and takes its ids as a parameter, so this
	 * field serves only onReceive's own emptiness check.
	 */
	int [] appWidgetIds = null;
	/**
	 * Set by onReceive from AppWidgetManager.getInstance. onReceive hands updateWidget a separate
	 * getInstance result rather than this field, so nothing reads it after it is assigned.
	 */
	AppWidgetManager appWidgetManager = null;

	/**
	 * Adds nothing beyond the base class. Drawing for the enabling broadcast still happens in
	 * onReceive after super.onReceive returns.
	 */
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	/**
	 * Handles every broadcast delivered to this provider. The base call first dispatches the
	 * standard widget actions to onUpdate, onEnabled and the other callbacks. Afterwards, whatever
	 * the action, all placed instances are redrawn from current preferences. For an update
	 * broadcast this means updateWidget runs twice in one call: once from onUpdate with the
	 * system's ids and once here with every id.
	 */
	@Override
	public void onReceive(final Context context, Intent intent) {
		// Must run first, because it turns update, enable, disable and delete actions into the
		// matching callbacks, including onUpdate.
		super.onReceive(context, intent);

		// Ids are looked up by component instead of being read from the intent's extras, so every
		// placed instance is covered even for broadcasts that carry no id list.
		appWidgetManager = AppWidgetManager.getInstance(context);
		appWidgetIds = appWidgetManager
				.getAppWidgetIds(new ComponentName(context,
						WidgetBattery21W.class));
		// With no placed instance there is nothing to draw. The length test covers an empty array,
		// and the null test covers a missing one.
		if (appWidgetIds != null && appWidgetIds.length > 0) {
			// Passes the locally fetched id array. updateWidget receives a manager from its own
			// getInstance call, not the field set above.
			updateWidget(context, AppWidgetManager.getInstance(context),
					appWidgetIds);
		}
	}

	/**
	 * Builds the complete widget appearance from preferences and sends it to all given ids in one
	 * updateAppWidget call. The steps run in this order: read preferences, create views, attach
	 * the click intent, fill text, choose the colour scheme, pick the image, then publish. Because
	 * a fresh RemoteViews is built each time, any view not set below shows what the layout
	 * declares, not what an earlier update showed.
	 */
	private static void updateWidget(Context context,
			AppWidgetManager appWidgetManager, int[] appWidgetIds) {

		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		// -1 is the result when no level has been stored yet. It matches no image case below, so
		// no image is set, and the fallback text path shows it as "-1%".
		int batteryLevel = pref.getInt("BATTERY_LEVEL", -1);

		// Threshold at and above which a discharging level gets the green or blue bar. It defaults
		// to 40 when unset.
		int progressHigh = pref.getInt("Progress1", 40);
		// Lower threshold. A discharging level strictly above it and below progressHigh gets
		// yellow, and one at or below it gets red. It defaults to 20.
		int progressLow = pref.getInt("Progress3", 20);
		// When true, the white charging icons are used instead of the coloured bars. It is false
		// when unset.
		boolean batteryCharging = pref.getBoolean("BATTERY_CHARGING", false);
		// All three estimate strings default to empty. Only whether estimateBatteryMin is empty
		// decides which text layout is used below; the other two are shown exactly as stored,
		// empty or not.
		String estimateBatterySpeed = pref.getString(
				BatteryStatsUtil.estimateBatterySpeedWaitKey, ""); //$NON-NLS-1$
		String estimateBatteryMin = pref.getString(
				BatteryStatsUtil.estimateBatteryMinWaitKey, ""); //$NON-NLS-1$
		String estimateBatteryTime = pref.getString(
				BatteryStatsUtil.estimateBatteryTimeWaitKey, ""); //$NON-NLS-1$

		// A new RemoteViews is built per call. Publishing it replaces the previous description of
		// the whole view tree.
		RemoteViews view = new RemoteViews(context.getPackageName(),
				R.layout.widget_battery_21_white);

		// Tapping the view with id widget opens LocalActivities. FLAG_CANCEL_CURRENT cancels any
		// existing PendingIntent that matches this request code and intent before creating the new
		// one, so each redraw installs a fresh intent.
		view.setOnClickPendingIntent(R.id.widget, PendingIntent.getActivity(
				context, 103,
				new Intent(context, LocalActivities.class),
				PendingIntent.FLAG_CANCEL_CURRENT));

		// Estimate mode applies when a minute estimate is stored: tv1 shows the time estimate, tv2
		// the minutes and tv3 the speed. At exactly 100 percent, tv1 shows "100%" instead of the
		// time estimate. Example: level 100 with estimates stored gives tv1 "100%", while level 99
		// gives tv1 the stored time string.
		if (estimateBatteryMin.length() != 0) {
			if (batteryLevel == 100) {
				view.setTextViewText(R.id.tv1, "100%");
			} else {
				view.setTextViewText(R.id.tv1, estimateBatteryTime);
			}
			// tv2 and tv3 are set the same way whatever the level, so at 100 percent they still
			// show the stored minute and speed strings.
			view.setTextViewText(R.id.tv2, estimateBatteryMin);
			view.setTextViewText(R.id.tv3, estimateBatterySpeed);
		} else {
			// Fallback mode applies when no minute estimate is stored. tv1 shows the raw level
			// followed by a percent sign, so 57 becomes "57%". tv2 shows the not-available string
			// resource.
			view.setTextViewText(R.id.tv1, batteryLevel + "%");
			view.setTextViewText(R.id.tv2, context.getResources().getString(R.string.LocalDataNotAvailable1));
			// tv3 is set to empty explicitly, so any text the layout itself gives tv3 is not shown
			// in fallback mode.
			view.setTextViewText(R.id.tv3, "");
		}
		
		
	// color: 1 = green bar, 2 = blue bar
		int colorScheme = 0;
		// The default scheme depends on platform level: 1 below Honeycomb, 2 from Honeycomb on.
		// EnforceColor swaps the default instead of naming a fixed colour. Example: on API 21 with
		// EnforceColor true, colorScheme starts at 2 and becomes 1, so green bars are drawn.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			colorScheme = 1;
			// EnforceColor is read separately in each branch, with the same default of false.
			if (pref.getBoolean("EnforceColor", false)) {
				colorScheme = 2;
			}
		} else {
			colorScheme = 2;
			if (pref.getBoolean("EnforceColor", false)) {
				colorScheme = 1;
			}
		}
		
		// charging icons
		if (batteryCharging) {
			// While charging, the level picks one of 101 white icons, icon_white_00 through
			// icon_white_100, and neither the thresholds nor colorScheme play any part. Only an
			// exact integer match selects an icon, so a level outside 0 to 100, such as the -1
			// default, sets none.
			if (batteryLevel == 100) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_100);
			} else if (batteryLevel == 99) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_99);
			} else if (batteryLevel == 98) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_98);
			} else if (batteryLevel == 97) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_97);
			} else if (batteryLevel == 96) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_96);
			} else if (batteryLevel == 95) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_95);
			} else if (batteryLevel == 94) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_94);
			} else if (batteryLevel == 93) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_93);
			} else if (batteryLevel == 92) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_92);
			} else if (batteryLevel == 91) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_91);
			} else if (batteryLevel == 90) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_90);
			} else if (batteryLevel == 89) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_89);
			} else if (batteryLevel == 88) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_88);
			} else if (batteryLevel == 87) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_87);
			} else if (batteryLevel == 86) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_86);
			} else if (batteryLevel == 85) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_85);
			} else if (batteryLevel == 84) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_84);
			} else if (batteryLevel == 83) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_83);
			} else if (batteryLevel == 82) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_82);
			} else if (batteryLevel == 81) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_81);
			} else if (batteryLevel == 80) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_80);
			} else if (batteryLevel == 79) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_79);
			} else if (batteryLevel == 78) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_78);
			} else if (batteryLevel == 77) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_77);
			} else if (batteryLevel == 76) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_76);
			} else if (batteryLevel == 75) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_75);
			} else if (batteryLevel == 74) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_74);
			} else if (batteryLevel == 73) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_73);
			} else if (batteryLevel == 72) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_72);
			} else if (batteryLevel == 71) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_71);
			} else if (batteryLevel == 70) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_70);
			} else if (batteryLevel == 69) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_69);
			} else if (batteryLevel == 68) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_68);
			} else if (batteryLevel == 67) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_67);
			} else if (batteryLevel == 66) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_66);
			} else if (batteryLevel == 65) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_65);
			} else if (batteryLevel == 64) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_64);
			} else if (batteryLevel == 63) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_63);
			} else if (batteryLevel == 62) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_62);
			} else if (batteryLevel == 61) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_61);
			} else if (batteryLevel == 60) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_60);
			} else if (batteryLevel == 59) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_59);
			} else if (batteryLevel == 58) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_58);
			} else if (batteryLevel == 57) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_57);
			} else if (batteryLevel == 56) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_56);
			} else if (batteryLevel == 55) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_55);
			} else if (batteryLevel == 54) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_54);
			} else if (batteryLevel == 53) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_53);
			} else if (batteryLevel == 52) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_52);
			} else if (batteryLevel == 51) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_51);
			} else if (batteryLevel == 50) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_50);
			} else if (batteryLevel == 49) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_49);
			} else if (batteryLevel == 48) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_48);
			} else if (batteryLevel == 47) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_47);
			} else if (batteryLevel == 46) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_46);
			} else if (batteryLevel == 45) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_45);
			} else if (batteryLevel == 44) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_44);
			} else if (batteryLevel == 43) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_43);
			} else if (batteryLevel == 42) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_42);
			} else if (batteryLevel == 41) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_41);
			} else if (batteryLevel == 40) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_40);
			} else if (batteryLevel == 39) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_39);
			} else if (batteryLevel == 38) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_38);
			} else if (batteryLevel == 37) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_37);
			} else if (batteryLevel == 36) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_36);
			} else if (batteryLevel == 35) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_35);
			} else if (batteryLevel == 34) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_34);
			} else if (batteryLevel == 33) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_33);
			} else if (batteryLevel == 32) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_32);
			} else if (batteryLevel == 31) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_31);
			} else if (batteryLevel == 30) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_30);
			} else if (batteryLevel == 29) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_29);
			} else if (batteryLevel == 28) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_28);
			} else if (batteryLevel == 27) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_27);
			} else if (batteryLevel == 26) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_26);
			} else if (batteryLevel == 25) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_25);
			} else if (batteryLevel == 24) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_24);
			} else if (batteryLevel == 23) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_23);
			} else if (batteryLevel == 22) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_22);
			} else if (batteryLevel == 21) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_21);
			} else if (batteryLevel == 20) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_20);
			} else if (batteryLevel == 19) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_19);
			} else if (batteryLevel == 18) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_18);
			} else if (batteryLevel == 17) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_17);
			} else if (batteryLevel == 16) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_16);
			} else if (batteryLevel == 15) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_15);
			} else if (batteryLevel == 14) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_14);
			} else if (batteryLevel == 13) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_13);
			} else if (batteryLevel == 12) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_12);
			} else if (batteryLevel == 11) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_11);
			} else if (batteryLevel == 10) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_10);
			} else if (batteryLevel == 9) {
				// From 9 down, the drawable names carry a leading zero, so level 9 maps to
				// icon_white_09. Levels 10 and up use the plain number.
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_09);
			} else if (batteryLevel == 8) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_08);
			} else if (batteryLevel == 7) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_07);
			} else if (batteryLevel == 6) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_06);
			} else if (batteryLevel == 5) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_05);
			} else if (batteryLevel == 4) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_04);
			} else if (batteryLevel == 3) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_03);
			} else if (batteryLevel == 2) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_02);
			} else if (batteryLevel == 1) {
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_01);
			} else if (batteryLevel == 0) {
				// 0 is the last charging case. The chain has no final else, so any other value
				// leaves the image as the layout declares it.
				view.setImageViewResource(R.id.ivWidget, R.drawable.icon_white_00);
			}
			
		} else {

			// When discharging, the order of the comparisons matters. The high test comes first
			// and includes its threshold; the low test is strict. With the defaults 40 and 20,
			// level 40 is green or blue, 21 to 39 is yellow, and 20 or below is red. Example:
			// level 35 fails 35 >= 40, passes 35 > 20, and gets yellow_035.
			if (batteryLevel >= progressHigh) {
				// Scheme 1 uses the green drawables. Any other value, which from the code above
				// can only be 2, uses blue.
				if (colorScheme == 1) {
					// Green drawables are named with three digits, so 99 maps to green_099. The
					// cases run from 100 down to 30. A level that reaches this branch below 30,
					// which needs progressHigh set under 30, sets no image.
					if (batteryLevel == 100) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_100);
					} else if (batteryLevel == 99) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_099);
					} else if (batteryLevel == 98) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_098);
					} else if (batteryLevel == 97) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_097);
					} else if (batteryLevel == 96) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_096);
					} else if (batteryLevel == 95) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_095);
					} else if (batteryLevel == 94) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_094);
					} else if (batteryLevel == 93) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_093);
					} else if (batteryLevel == 92) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_092);
					} else if (batteryLevel == 91) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_091);
					} else if (batteryLevel == 90) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_090);
					} else if (batteryLevel == 89) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_089);
					} else if (batteryLevel == 88) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_088);
					} else if (batteryLevel == 87) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_087);
					} else if (batteryLevel == 86) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_086);
					} else if (batteryLevel == 85) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_085);
					} else if (batteryLevel == 84) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_084);
					} else if (batteryLevel == 83) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_083);
					} else if (batteryLevel == 82) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_082);
					} else if (batteryLevel == 81) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_081);
					} else if (batteryLevel == 80) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_080);
					} else if (batteryLevel == 79) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_079);
					} else if (batteryLevel == 78) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_078);
					} else if (batteryLevel == 77) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_077);
					} else if (batteryLevel == 76) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_076);
					} else if (batteryLevel == 75) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_075);
					} else if (batteryLevel == 74) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_074);
					} else if (batteryLevel == 73) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_073);
					} else if (batteryLevel == 72) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_072);
					} else if (batteryLevel == 71) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_071);
					} else if (batteryLevel == 70) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_070);
					} else if (batteryLevel == 69) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_069);
					} else if (batteryLevel == 68) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_068);
					} else if (batteryLevel == 67) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_067);
					} else if (batteryLevel == 66) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_066);
					} else if (batteryLevel == 65) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_065);
					} else if (batteryLevel == 64) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_064);
					} else if (batteryLevel == 63) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_063);
					} else if (batteryLevel == 62) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_062);
					} else if (batteryLevel == 61) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_061);
					} else if (batteryLevel == 60) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_060);
					} else if (batteryLevel == 59) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_059);
					} else if (batteryLevel == 58) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_058);
					} else if (batteryLevel == 57) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_057);
					} else if (batteryLevel == 56) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_056);
					} else if (batteryLevel == 55) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_055);
					} else if (batteryLevel == 54) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_054);
					} else if (batteryLevel == 53) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_053);
					} else if (batteryLevel == 52) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_052);
					} else if (batteryLevel == 51) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_051);
					} else if (batteryLevel == 50) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_050);
					} else if (batteryLevel == 49) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_049);
					} else if (batteryLevel == 48) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_048);
					} else if (batteryLevel == 47) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_047);
					} else if (batteryLevel == 46) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_046);
					} else if (batteryLevel == 45) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_045);
					} else if (batteryLevel == 44) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_044);
					} else if (batteryLevel == 43) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_043);
					} else if (batteryLevel == 42) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_042);
					} else if (batteryLevel == 41) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_041);
					} else if (batteryLevel == 40) {
						// 40 is the default progressHigh, so it is the lowest level that reaches
						// these cases unless that preference has been changed.
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_040);
					} else if (batteryLevel == 39) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_039);
					} else if (batteryLevel == 38) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_038);
					} else if (batteryLevel == 37) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_037);
					} else if (batteryLevel == 36) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_036);
					} else if (batteryLevel == 35) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_035);
					} else if (batteryLevel == 34) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_034);
					} else if (batteryLevel == 33) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_033);
					} else if (batteryLevel == 32) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_032);
					} else if (batteryLevel == 31) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_031);
					} else if (batteryLevel == 30) {
						// 30 is the lowest green level that has a drawable.
						view.setImageViewResource(R.id.ivWidget, R.drawable.green_030);
					}
						
				} else {
					// The blue cases mirror the green ones exactly: the same range from 100 to 30,
					// with three-digit names such as blue_045.
					if (batteryLevel == 100) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_100);
					} else if (batteryLevel == 99) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_099);
					} else if (batteryLevel == 98) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_098);
					} else if (batteryLevel == 97) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_097);
					} else if (batteryLevel == 96) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_096);
					} else if (batteryLevel == 95) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_095);
					} else if (batteryLevel == 94) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_094);
					} else if (batteryLevel == 93) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_093);
					} else if (batteryLevel == 92) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_092);
					} else if (batteryLevel == 91) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_091);
					} else if (batteryLevel == 90) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_090);
					} else if (batteryLevel == 89) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_089);
					} else if (batteryLevel == 88) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_088);
					} else if (batteryLevel == 87) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_087);
					} else if (batteryLevel == 86) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_086);
					} else if (batteryLevel == 85) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_085);
					} else if (batteryLevel == 84) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_084);
					} else if (batteryLevel == 83) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_083);
					} else if (batteryLevel == 82) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_082);
					} else if (batteryLevel == 81) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_081);
					} else if (batteryLevel == 80) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_080);
					} else if (batteryLevel == 79) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_079);
					} else if (batteryLevel == 78) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_078);
					} else if (batteryLevel == 77) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_077);
					} else if (batteryLevel == 76) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_076);
					} else if (batteryLevel == 75) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_075);
					} else if (batteryLevel == 74) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_074);
					} else if (batteryLevel == 73) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_073);
					} else if (batteryLevel == 72) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_072);
					} else if (batteryLevel == 71) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_071);
					} else if (batteryLevel == 70) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_070);
					} else if (batteryLevel == 69) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_069);
					} else if (batteryLevel == 68) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_068);
					} else if (batteryLevel == 67) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_067);
					} else if (batteryLevel == 66) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_066);
					} else if (batteryLevel == 65) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_065);
					} else if (batteryLevel == 64) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_064);
					} else if (batteryLevel == 63) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_063);
					} else if (batteryLevel == 62) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_062);
					} else if (batteryLevel == 61) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_061);
					} else if (batteryLevel == 60) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_060);
					} else if (batteryLevel == 59) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_059);
					} else if (batteryLevel == 58) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_058);
					} else if (batteryLevel == 57) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_057);
					} else if (batteryLevel == 56) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_056);
					} else if (batteryLevel == 55) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_055);
					} else if (batteryLevel == 54) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_054);
					} else if (batteryLevel == 53) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_053);
					} else if (batteryLevel == 52) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_052);
					} else if (batteryLevel == 51) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_051);
					} else if (batteryLevel == 50) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_050);
					} else if (batteryLevel == 49) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_049);
					} else if (batteryLevel == 48) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_048);
					} else if (batteryLevel == 47) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_047);
					} else if (batteryLevel == 46) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_046);
					} else if (batteryLevel == 45) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_045);
					} else if (batteryLevel == 44) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_044);
					} else if (batteryLevel == 43) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_043);
					} else if (batteryLevel == 42) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_042);
					} else if (batteryLevel == 41) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_041);
					} else if (batteryLevel == 40) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_040);
					} else if (batteryLevel == 39) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_039);
					} else if (batteryLevel == 38) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_038);
					} else if (batteryLevel == 37) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_037);
					} else if (batteryLevel == 36) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_036);
					} else if (batteryLevel == 35) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_035);
					} else if (batteryLevel == 34) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_034);
					} else if (batteryLevel == 33) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_033);
					} else if (batteryLevel == 32) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_032);
					} else if (batteryLevel == 31) {
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_031);
					} else if (batteryLevel == 30) {
						// 30 is the lowest blue level that has a drawable. Lower levels in this
						// branch set no image, just as with green.
						view.setImageViewResource(R.id.ivWidget, R.drawable.blue_030);
					}
				}
				
			} else if (batteryLevel > progressLow) {
				// The yellow cases cover 49 down to 11. With the defaults, only 21 to 39 reach
				// them. Thresholds stored elsewhere can move the band, and a level in the band but
				// outside 11 to 49 sets no image. Example: progressHigh 60 and progressLow 15 send
				// level 55 here, and it matches no case.
				if (batteryLevel == 49) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_049);
				} else if (batteryLevel == 48) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_048);
				} else if (batteryLevel == 47) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_047);
				} else if (batteryLevel == 46) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_046);
				} else if (batteryLevel == 45) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_045);
				} else if (batteryLevel == 44) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_044);
				} else if (batteryLevel == 43) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_043);
				} else if (batteryLevel == 42) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_042);
				} else if (batteryLevel == 41) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_041);
				} else if (batteryLevel == 40) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_040);
				} else if (batteryLevel == 39) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_039);
				} else if (batteryLevel == 38) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_038);
				} else if (batteryLevel == 37) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_037);
				} else if (batteryLevel == 36) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_036);
				} else if (batteryLevel == 35) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_035);
				} else if (batteryLevel == 34) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_034);
				} else if (batteryLevel == 33) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_033);
				} else if (batteryLevel == 32) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_032);
				} else if (batteryLevel == 31) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_031);
				} else if (batteryLevel == 30) {
					// With the defaults, level 30 is yellow because it is below progressHigh 40.
					// The same level would use green_030 or blue_030 if progressHigh were 30 or
					// less.
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_030);
				} else if (batteryLevel == 29) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_029);
				} else if (batteryLevel == 28) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_028);
				} else if (batteryLevel == 27) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_027);
				} else if (batteryLevel == 26) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_026);
				} else if (batteryLevel == 25) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_025);
				} else if (batteryLevel == 24) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_024);
				} else if (batteryLevel == 23) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_023);
				} else if (batteryLevel == 22) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_022);
				} else if (batteryLevel == 21) {
					// With the default progressLow of 20, level 21 is the lowest that reaches this
					// branch. yellow_020 down to yellow_011 are used only when progressLow is set
					// lower.
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_021);
				} else if (batteryLevel == 20) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_020);
				} else if (batteryLevel == 19) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_019);
				} else if (batteryLevel == 18) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_018);
				} else if (batteryLevel == 17) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_017);
				} else if (batteryLevel == 16) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_016);
				} else if (batteryLevel == 15) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_015);
				} else if (batteryLevel == 14) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_014);
				} else if (batteryLevel == 13) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_013);
				} else if (batteryLevel == 12) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_012);
				} else if (batteryLevel == 11) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.yellow_011);
				}  
			} else {
				// Red covers every level at or below progressLow that also failed the high test.
				// Drawables exist for 29 down to 0. Example with defaults: level 20 fails both 20
				// >= 40 and 20 > 20, so red_020 is shown, and level 0 gets red_000.
				if (batteryLevel == 29) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_029);
				} else if (batteryLevel == 28) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_028);
				} else if (batteryLevel == 27) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_027);
				} else if (batteryLevel == 26) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_026);
				} else if (batteryLevel == 25) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_025);
				} else if (batteryLevel == 24) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_024);
				} else if (batteryLevel == 23) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_023);
				} else if (batteryLevel == 22) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_022);
				} else if (batteryLevel == 21) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_021);
				} else if (batteryLevel == 20) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_020);
				} else if (batteryLevel == 19) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_019);
				} else if (batteryLevel == 18) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_018);
				} else if (batteryLevel == 17) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_017);
				} else if (batteryLevel == 16) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_016);
				} else if (batteryLevel == 15) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_015);
				} else if (batteryLevel == 14) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_014);
				} else if (batteryLevel == 13) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_013);
				} else if (batteryLevel == 12) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_012);
				} else if (batteryLevel == 11) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_011);
				} else if (batteryLevel == 10) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_010);
				} else if (batteryLevel == 9) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_009);
				} else if (batteryLevel == 8) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_008);
				} else if (batteryLevel == 7) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_007);
				} else if (batteryLevel == 6) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_006);
				} else if (batteryLevel == 5) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_005);
				} else if (batteryLevel == 4) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_004);
				} else if (batteryLevel == 3) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_003);
				} else if (batteryLevel == 2) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_002);
				} else if (batteryLevel == 1) {
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_001);
				} else if (batteryLevel == 0) {
					// 0 is the last red case. Negative levels such as the -1 default match nothing
					// and get no image.
					view.setImageViewResource(R.id.ivWidget, R.drawable.red_000);
				}
			}
			
		}

		// Publishes one view to every id at once, so all instances passed in look identical. When
		// called from onUpdate this covers the ids the system asked about; when called from
		// onReceive it covers every placed instance.
		appWidgetManager.updateAppWidget(appWidgetIds, view);
	}

	/**
	 * The base class's onReceive calls this for update broadcasts, passing the ids that need a
	 * refresh. It delegates straight to updateWidget with the manager and ids it was given.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// Only draws; the ids passed here can be fewer than all placed instances, and onReceive
		// redraws the rest right after.
		updateWidget(context, appWidgetManager, appWidgetIds);

	}
}
