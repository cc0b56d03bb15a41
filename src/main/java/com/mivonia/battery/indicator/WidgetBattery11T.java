/*
 * Draws a home-screen battery widget from values that are kept in the default SharedPreferences.
 * Each draw has three parts: a text label holding an estimate string or a placeholder, an icon
 * picked by battery level, charge state and two user thresholds, and a tap action that opens
 * LocalActivities. Both onReceive and onUpdate lead into the static updateWidget. That method
 * reads every preference again, builds one RemoteViews and sends it to the widget ids it was
 * given. This code only reads the stored level, charge flag and estimate strings, so the widget
 * shows whatever values were last stored under those keys.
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
 * As an AppWidgetProvider this is a BroadcastReceiver, so the widget framework calls it through
 * broadcasts. No draw depends on the instance fields, because updateWidget takes everything it
 * needs as parameters and reads the rest from preferences.
 */
public class WidgetBattery11T extends AppWidgetProvider {

	/**
	 * onReceive fills this on every call, with the ids of all placed instances of this provider.
	 * onUpdate does not use it, because its parameter of the same name shadows it.
	 */
	int[] appWidgetIds = null;
	/**
	 * onReceive assigns this before it looks up the ids. The manager that onReceive hands to
	 * updateWidget comes from a separate getInstance call, and onUpdate uses its own parameter,
	 * which shadows this field.
	 */
	AppWidgetManager appWidgetManager = null;

	/**
	 * Builds the complete widget state from preferences alone and carries nothing over from the
	 * previous draw. The work runs in a fixed order: tap action, then icon-set choice, then label
	 * text, then icon, then one push to the manager. The icon chains match exact integers only.
	 * Any level that falls through every branch gets no image call, so the icon view shows
	 * whatever the layout declares, because updateAppWidget replaces the whole RemoteViews.
	 * Because the method is static, both entry points can call it without any instance state.
	 */
	private static final void updateWidget(Context context,
			AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// The layout must contain the views widget, tv and iv, since this method sets a click
		// handler, text and an image on those ids.
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_battery_11_transparent);

		// The request code and the intent together identify the PendingIntent. FLAG_CANCEL_CURRENT
		// cancels an existing match and creates a new one, so each draw replaces the tap target
		// from the last draw rather than reusing it.
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 104,
				new Intent(context, LocalActivities.class), PendingIntent.FLAG_CANCEL_CURRENT);

		// The handler is set on the widget view, so a tap anywhere on it opens LocalActivities,
		// not just a tap on the icon or the label.
		views.setOnClickPendingIntent(R.id.widget, pendingIntent);

		// Every read below supplies a default, so a draw before any values are stored still works.
		// It gets level -1, thresholds 40 and 20, not charging, empty estimate strings and the
		// label turned on.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// 1 selects the green icon set, 2 the blue one
		int iconType = 1;
		// The platform version sets the default icon set and EnforceColor flips it. Below
		// Honeycomb (API 11) the default is 1, green, and otherwise it is 2, blue. For example,
		// API 8 with EnforceColor true gives 2, and API 21 with EnforceColor true gives 1.
		// iconType matters only on the non-charging branch for levels at or above Progress1.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			// The key is missing on first run, and the false default keeps the version's default
			// colour.
			if (prefs.getBoolean("EnforceColor", false) == true) {
				iconType = 2;
			}
		} else {
			// Honeycomb and later start from the blue set, which is the reverse of the
			// older-platform default above.
			iconType = 2;
			// The same EnforceColor key is read, but here setting it to true selects green.
			if (prefs.getBoolean("EnforceColor", false) == true) {
				iconType = 1;
			}
		}
		// An empty string, which is also the default when the key is missing, stands for no
		// estimate being available. Its content is never displayed.
		String estimateBatterySpeed = prefs.getString(
				BatteryStatsUtil.estimateBatterySpeedWaitKey, "");
		// This is the text that goes into the label when an estimate exists. If the key is
		// missing, the empty default leaves the label blank on that branch.
		String estimateBatteryMin = prefs.getString(
				BatteryStatsUtil.estimateBatteryMinWaitKey, "");
		// Defaults to -1 when no level has been stored. -1 matches no exact-value branch in the
		// charging, green, blue or yellow chains.
		int rawlevel = prefs.getInt("BATTERY_LEVEL", -1);
		// Upper threshold with a default of 40. A level at or above it uses the green or blue
		// chain, and those chains have drawables only for 30 to 100. With Progress1 at 25, a level
		// of 27 enters the green branch, matches nothing and gets no image call.
		int progressHigh = prefs.getInt("Progress1", 40);
		// Lower threshold with a default of 20. A level strictly above it and below Progress1 goes
		// yellow, and a level at or below it goes red. With the defaults, level 20 is red and
		// level 21 is yellow.
		int progressLow = prefs.getInt("Progress3", 20);
		// Checked before either threshold, so while this flag is true the white icons are used at
		// every level. In that case iconType, Progress1 and Progress3 have no effect on the icon.
		boolean isCharging = prefs.getBoolean("BATTERY_CHARGING", false);
		// Only the emptiness of the speed-estimate string decides between the placeholder and a
		// value. The text actually shown is the minutes-only string, read under a different key,
		// so it can be empty even on this branch. WidgetText off blanks the label in both cases.
		if (estimateBatterySpeed.length() == 0) {
			// WidgetText defaults to true, so the placeholder shows until that preference is
			// turned off.
			if (prefs.getBoolean("WidgetText", true)) {
				// Shows the localized LocalNA resource whenever the speed estimate string is
				// empty, whatever the minutes string holds.
				views.setTextViewText(R.id.tv,
						context.getString(R.string.LocalNA));
			} else {
				// The label text is set to an empty string rather than being left alone, so text
				// from an earlier draw does not persist after the full RemoteViews update.
				views.setTextViewText(R.id.tv, "");
			}
		} else if (estimateBatterySpeed.length() != 0) {
			// Same WidgetText switch as the branch above. Turning it off hides the estimate as
			// well as the placeholder.
			if (prefs.getBoolean("WidgetText", true)) {
				// Shows the minutes-only string as stored, with no formatting added here. An empty
				// stored value gives an empty label.
				views.setTextViewText(R.id.tv, estimateBatteryMin);
			} else {
				// Blanks the label on this branch for the same reason as the empty-speed branch.
				views.setTextViewText(R.id.tv, "");
			}
		}
		// Charging is checked first, so a charging device at 15% gets a white icon, not red, and
		// at 95% gets white rather than green or blue.
		if (isCharging) {
			// This chain has one white drawable for each integer from 0 to 100, with single digits
			// written as 09 to 00. A stored level outside 0..100, such as the -1 default, makes no
			// image call while charging.
			if (rawlevel == 100)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_100);
			else if (rawlevel == 99)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_99);
			else if (rawlevel == 98)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_98);
			else if (rawlevel == 97)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_97);
			else if (rawlevel == 96)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_96);
			else if (rawlevel == 95)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_95);
			else if (rawlevel == 94)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_94);
			else if (rawlevel == 93)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_93);
			else if (rawlevel == 92)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_92);
			else if (rawlevel == 91)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_91);
			else if (rawlevel == 90)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_90);
			else if (rawlevel == 89)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_89);
			else if (rawlevel == 88)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_88);
			else if (rawlevel == 87)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_87);
			else if (rawlevel == 86)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_86);
			else if (rawlevel == 85)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_85);
			else if (rawlevel == 84)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_84);
			else if (rawlevel == 83)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_83);
			else if (rawlevel == 82)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_82);
			else if (rawlevel == 81)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_81);
			else if (rawlevel == 80)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_80);
			else if (rawlevel == 79)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_79);
			else if (rawlevel == 78)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_78);
			else if (rawlevel == 77)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_77);
			else if (rawlevel == 76)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_76);
			else if (rawlevel == 75)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_75);
			else if (rawlevel == 74)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_74);
			else if (rawlevel == 73)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_73);
			else if (rawlevel == 72)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_72);
			else if (rawlevel == 71)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_71);
			else if (rawlevel == 70)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_70);
			else if (rawlevel == 69)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_69);
			else if (rawlevel == 68)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_68);
			else if (rawlevel == 67)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_67);
			else if (rawlevel == 66)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_66);
			else if (rawlevel == 65)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_65);
			else if (rawlevel == 64)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_64);
			else if (rawlevel == 63)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_63);
			else if (rawlevel == 62)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_62);
			else if (rawlevel == 61)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_61);
			else if (rawlevel == 60)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_60);
			else if (rawlevel == 59)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_59);
			else if (rawlevel == 58)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_58);
			else if (rawlevel == 57)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_57);
			else if (rawlevel == 56)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_56);
			else if (rawlevel == 55)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_55);
			else if (rawlevel == 54)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_54);
			else if (rawlevel == 53)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_53);
			else if (rawlevel == 52)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_52);
			else if (rawlevel == 51)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_51);
			else if (rawlevel == 50)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_50);
			else if (rawlevel == 49)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_49);
			else if (rawlevel == 48)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_48);
			else if (rawlevel == 47)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_47);
			else if (rawlevel == 46)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_46);
			else if (rawlevel == 45)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_45);
			else if (rawlevel == 44)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_44);
			else if (rawlevel == 43)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_43);
			else if (rawlevel == 42)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_42);
			else if (rawlevel == 41)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_41);
			else if (rawlevel == 40)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_40);
			else if (rawlevel == 39)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_39);
			else if (rawlevel == 38)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_38);
			else if (rawlevel == 37)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_37);
			else if (rawlevel == 36)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_36);
			else if (rawlevel == 35)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_35);
			else if (rawlevel == 34)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_34);
			else if (rawlevel == 33)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_33);
			else if (rawlevel == 32)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_32);
			else if (rawlevel == 31)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_31);
			else if (rawlevel == 30)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_30);
			else if (rawlevel == 29)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_29);
			else if (rawlevel == 28)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_28);
			else if (rawlevel == 27)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_27);
			else if (rawlevel == 26)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_26);
			else if (rawlevel == 25)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_25);
			else if (rawlevel == 24)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_24);
			else if (rawlevel == 23)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_23);
			else if (rawlevel == 22)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_22);
			else if (rawlevel == 21)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_21);
			else if (rawlevel == 20)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_20);
			else if (rawlevel == 19)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_19);
			else if (rawlevel == 18)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_18);
			else if (rawlevel == 17)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_17);
			else if (rawlevel == 16)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_16);
			else if (rawlevel == 15)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_15);
			else if (rawlevel == 14)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_14);
			else if (rawlevel == 13)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_13);
			else if (rawlevel == 12)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_12);
			else if (rawlevel == 11)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_11);
			else if (rawlevel == 10)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_10);
			else if (rawlevel == 9)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_09);
			else if (rawlevel == 8)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_08);
			else if (rawlevel == 7)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_07);
			else if (rawlevel == 6)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_06);
			else if (rawlevel == 5)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_05);
			else if (rawlevel == 4)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_04);
			else if (rawlevel == 3)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_03);
			else if (rawlevel == 2)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_02);
			else if (rawlevel == 1)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_01);
			else if (rawlevel == 0)
				views.setImageViewResource(R.id.iv, R.drawable.icon_white_00);
		} else if (rawlevel >= progressHigh) {
			// The else branch below covers every iconType other than 1. iconType is only ever set
			// to 1 or 2 above, so that branch is the blue set.
			if (iconType == 1)// 1
			{
				// Green drawables exist for 30 through 100 only. A level from Progress1 up to 29
				// reaches this branch only when Progress1 is set below 30, and then it gets no
				// image call.
				if (rawlevel == 100)
					views.setImageViewResource(R.id.iv, R.drawable.green_100);
				else if (rawlevel == 99)
					views.setImageViewResource(R.id.iv, R.drawable.green_099);
				else if (rawlevel == 98)
					views.setImageViewResource(R.id.iv, R.drawable.green_098);
				else if (rawlevel == 97)
					views.setImageViewResource(R.id.iv, R.drawable.green_097);
				else if (rawlevel == 96)
					views.setImageViewResource(R.id.iv, R.drawable.green_096);
				else if (rawlevel == 95)
					views.setImageViewResource(R.id.iv, R.drawable.green_095);
				else if (rawlevel == 94)
					views.setImageViewResource(R.id.iv, R.drawable.green_094);
				else if (rawlevel == 93)
					views.setImageViewResource(R.id.iv, R.drawable.green_093);
				else if (rawlevel == 92)
					views.setImageViewResource(R.id.iv, R.drawable.green_092);
				else if (rawlevel == 91)
					views.setImageViewResource(R.id.iv, R.drawable.green_091);
				else if (rawlevel == 90)
					views.setImageViewResource(R.id.iv, R.drawable.green_090);
				else if (rawlevel == 89)
					views.setImageViewResource(R.id.iv, R.drawable.green_089);
				else if (rawlevel == 88)
					views.setImageViewResource(R.id.iv, R.drawable.green_088);
				else if (rawlevel == 87)
					views.setImageViewResource(R.id.iv, R.drawable.green_087);
				else if (rawlevel == 86)
					views.setImageViewResource(R.id.iv, R.drawable.green_086);
				else if (rawlevel == 85)
					views.setImageViewResource(R.id.iv, R.drawable.green_085);
				else if (rawlevel == 84)
					views.setImageViewResource(R.id.iv, R.drawable.green_084);
				else if (rawlevel == 83)
					views.setImageViewResource(R.id.iv, R.drawable.green_083);
				else if (rawlevel == 82)
					views.setImageViewResource(R.id.iv, R.drawable.green_082);
				else if (rawlevel == 81)
					views.setImageViewResource(R.id.iv, R.drawable.green_081);
				else if (rawlevel == 80)
					views.setImageViewResource(R.id.iv, R.drawable.green_080);
				else if (rawlevel == 79)
					views.setImageViewResource(R.id.iv, R.drawable.green_079);
				else if (rawlevel == 78)
					views.setImageViewResource(R.id.iv, R.drawable.green_078);
				else if (rawlevel == 77)
					views.setImageViewResource(R.id.iv, R.drawable.green_077);
				else if (rawlevel == 76)
					views.setImageViewResource(R.id.iv, R.drawable.green_076);
				else if (rawlevel == 75)
					views.setImageViewResource(R.id.iv, R.drawable.green_075);
				else if (rawlevel == 74)
					views.setImageViewResource(R.id.iv, R.drawable.green_074);
				else if (rawlevel == 73)
					views.setImageViewResource(R.id.iv, R.drawable.green_073);
				else if (rawlevel == 72)
					views.setImageViewResource(R.id.iv, R.drawable.green_072);
				else if (rawlevel == 71)
					views.setImageViewResource(R.id.iv, R.drawable.green_071);
				else if (rawlevel == 70)
					views.setImageViewResource(R.id.iv, R.drawable.green_070);
				else if (rawlevel == 69)
					views.setImageViewResource(R.id.iv, R.drawable.green_069);
				else if (rawlevel == 68)
					views.setImageViewResource(R.id.iv, R.drawable.green_068);
				else if (rawlevel == 67)
					views.setImageViewResource(R.id.iv, R.drawable.green_067);
				else if (rawlevel == 66)
					views.setImageViewResource(R.id.iv, R.drawable.green_066);
				else if (rawlevel == 65)
					views.setImageViewResource(R.id.iv, R.drawable.green_065);
				else if (rawlevel == 64)
					views.setImageViewResource(R.id.iv, R.drawable.green_064);
				else if (rawlevel == 63)
					views.setImageViewResource(R.id.iv, R.drawable.green_063);
				else if (rawlevel == 62)
					views.setImageViewResource(R.id.iv, R.drawable.green_062);
				else if (rawlevel == 61)
					views.setImageViewResource(R.id.iv, R.drawable.green_061);
				else if (rawlevel == 60)
					views.setImageViewResource(R.id.iv, R.drawable.green_060);
				else if (rawlevel == 59)
					views.setImageViewResource(R.id.iv, R.drawable.green_059);
				else if (rawlevel == 58)
					views.setImageViewResource(R.id.iv, R.drawable.green_058);
				else if (rawlevel == 57)
					views.setImageViewResource(R.id.iv, R.drawable.green_057);
				else if (rawlevel == 56)
					views.setImageViewResource(R.id.iv, R.drawable.green_056);
				else if (rawlevel == 55)
					views.setImageViewResource(R.id.iv, R.drawable.green_055);
				else if (rawlevel == 54)
					views.setImageViewResource(R.id.iv, R.drawable.green_054);
				else if (rawlevel == 53)
					views.setImageViewResource(R.id.iv, R.drawable.green_053);
				else if (rawlevel == 52)
					views.setImageViewResource(R.id.iv, R.drawable.green_052);
				else if (rawlevel == 51)
					views.setImageViewResource(R.id.iv, R.drawable.green_051);
				else if (rawlevel == 50)
					views.setImageViewResource(R.id.iv, R.drawable.green_050);
				else if (rawlevel == 49)
					views.setImageViewResource(R.id.iv, R.drawable.green_049);
				else if (rawlevel == 48)
					views.setImageViewResource(R.id.iv, R.drawable.green_048);
				else if (rawlevel == 47)
					views.setImageViewResource(R.id.iv, R.drawable.green_047);
				else if (rawlevel == 46)
					views.setImageViewResource(R.id.iv, R.drawable.green_046);
				else if (rawlevel == 45)
					views.setImageViewResource(R.id.iv, R.drawable.green_045);
				else if (rawlevel == 44)
					views.setImageViewResource(R.id.iv, R.drawable.green_044);
				else if (rawlevel == 43)
					views.setImageViewResource(R.id.iv, R.drawable.green_043);
				else if (rawlevel == 42)
					views.setImageViewResource(R.id.iv, R.drawable.green_042);
				else if (rawlevel == 41)
					views.setImageViewResource(R.id.iv, R.drawable.green_041);
				else if (rawlevel == 40)
					views.setImageViewResource(R.id.iv, R.drawable.green_040);
				else if (rawlevel == 39)
					views.setImageViewResource(R.id.iv, R.drawable.green_039);
				else if (rawlevel == 38)
					views.setImageViewResource(R.id.iv, R.drawable.green_038);
				else if (rawlevel == 37)
					views.setImageViewResource(R.id.iv, R.drawable.green_037);
				else if (rawlevel == 36)
					views.setImageViewResource(R.id.iv, R.drawable.green_036);
				else if (rawlevel == 35)
					views.setImageViewResource(R.id.iv, R.drawable.green_035);
				else if (rawlevel == 34)
					views.setImageViewResource(R.id.iv, R.drawable.green_034);
				else if (rawlevel == 33)
					views.setImageViewResource(R.id.iv, R.drawable.green_033);
				else if (rawlevel == 32)
					views.setImageViewResource(R.id.iv, R.drawable.green_032);
				else if (rawlevel == 31)
					views.setImageViewResource(R.id.iv, R.drawable.green_031);
				else if (rawlevel == 30)
					views.setImageViewResource(R.id.iv, R.drawable.green_030);
			}
			else//2
			{
				// Blue covers exactly the same 30 to 100 range as green, so the same gap applies
				// when Progress1 is set below 30.
				if (rawlevel == 100)
					views.setImageViewResource(R.id.iv, R.drawable.blue_100);
				else if (rawlevel == 99)
					views.setImageViewResource(R.id.iv, R.drawable.blue_099);
				else if (rawlevel == 98)
					views.setImageViewResource(R.id.iv, R.drawable.blue_098);
				else if (rawlevel == 97)
					views.setImageViewResource(R.id.iv, R.drawable.blue_097);
				else if (rawlevel == 96)
					views.setImageViewResource(R.id.iv, R.drawable.blue_096);
				else if (rawlevel == 95)
					views.setImageViewResource(R.id.iv, R.drawable.blue_095);
				else if (rawlevel == 94)
					views.setImageViewResource(R.id.iv, R.drawable.blue_094);
				else if (rawlevel == 93)
					views.setImageViewResource(R.id.iv, R.drawable.blue_093);
				else if (rawlevel == 92)
					views.setImageViewResource(R.id.iv, R.drawable.blue_092);
				else if (rawlevel == 91)
					views.setImageViewResource(R.id.iv, R.drawable.blue_091);
				else if (rawlevel == 90)
					views.setImageViewResource(R.id.iv, R.drawable.blue_090);
				else if (rawlevel == 89)
					views.setImageViewResource(R.id.iv, R.drawable.blue_089);
				else if (rawlevel == 88)
					views.setImageViewResource(R.id.iv, R.drawable.blue_088);
				else if (rawlevel == 87)
					views.setImageViewResource(R.id.iv, R.drawable.blue_087);
				else if (rawlevel == 86)
					views.setImageViewResource(R.id.iv, R.drawable.blue_086);
				else if (rawlevel == 85)
					views.setImageViewResource(R.id.iv, R.drawable.blue_085);
				else if (rawlevel == 84)
					views.setImageViewResource(R.id.iv, R.drawable.blue_084);
				else if (rawlevel == 83)
					views.setImageViewResource(R.id.iv, R.drawable.blue_083);
				else if (rawlevel == 82)
					views.setImageViewResource(R.id.iv, R.drawable.blue_082);
				else if (rawlevel == 81)
					views.setImageViewResource(R.id.iv, R.drawable.blue_081);
				else if (rawlevel == 80)
					views.setImageViewResource(R.id.iv, R.drawable.blue_080);
				else if (rawlevel == 79)
					views.setImageViewResource(R.id.iv, R.drawable.blue_079);
				else if (rawlevel == 78)
					views.setImageViewResource(R.id.iv, R.drawable.blue_078);
				else if (rawlevel == 77)
					views.setImageViewResource(R.id.iv, R.drawable.blue_077);
				else if (rawlevel == 76)
					views.setImageViewResource(R.id.iv, R.drawable.blue_076);
				else if (rawlevel == 75)
					views.setImageViewResource(R.id.iv, R.drawable.blue_075);
				else if (rawlevel == 74)
					views.setImageViewResource(R.id.iv, R.drawable.blue_074);
				else if (rawlevel == 73)
					views.setImageViewResource(R.id.iv, R.drawable.blue_073);
				else if (rawlevel == 72)
					views.setImageViewResource(R.id.iv, R.drawable.blue_072);
				else if (rawlevel == 71)
					views.setImageViewResource(R.id.iv, R.drawable.blue_071);
				else if (rawlevel == 70)
					views.setImageViewResource(R.id.iv, R.drawable.blue_070);
				else if (rawlevel == 69)
					views.setImageViewResource(R.id.iv, R.drawable.blue_069);
				else if (rawlevel == 68)
					views.setImageViewResource(R.id.iv, R.drawable.blue_068);
				else if (rawlevel == 67)
					views.setImageViewResource(R.id.iv, R.drawable.blue_067);
				else if (rawlevel == 66)
					views.setImageViewResource(R.id.iv, R.drawable.blue_066);
				else if (rawlevel == 65)
					views.setImageViewResource(R.id.iv, R.drawable.blue_065);
				else if (rawlevel == 64)
					views.setImageViewResource(R.id.iv, R.drawable.blue_064);
				else if (rawlevel == 63)
					views.setImageViewResource(R.id.iv, R.drawable.blue_063);
				else if (rawlevel == 62)
					views.setImageViewResource(R.id.iv, R.drawable.blue_062);
				else if (rawlevel == 61)
					views.setImageViewResource(R.id.iv, R.drawable.blue_061);
				else if (rawlevel == 60)
					views.setImageViewResource(R.id.iv, R.drawable.blue_060);
				else if (rawlevel == 59)
					views.setImageViewResource(R.id.iv, R.drawable.blue_059);
				else if (rawlevel == 58)
					views.setImageViewResource(R.id.iv, R.drawable.blue_058);
				else if (rawlevel == 57)
					views.setImageViewResource(R.id.iv, R.drawable.blue_057);
				else if (rawlevel == 56)
					views.setImageViewResource(R.id.iv, R.drawable.blue_056);
				else if (rawlevel == 55)
					views.setImageViewResource(R.id.iv, R.drawable.blue_055);
				else if (rawlevel == 54)
					views.setImageViewResource(R.id.iv, R.drawable.blue_054);
				else if (rawlevel == 53)
					views.setImageViewResource(R.id.iv, R.drawable.blue_053);
				else if (rawlevel == 52)
					views.setImageViewResource(R.id.iv, R.drawable.blue_052);
				else if (rawlevel == 51)
					views.setImageViewResource(R.id.iv, R.drawable.blue_051);
				else if (rawlevel == 50)
					views.setImageViewResource(R.id.iv, R.drawable.blue_050);
				else if (rawlevel == 49)
					views.setImageViewResource(R.id.iv, R.drawable.blue_049);
				else if (rawlevel == 48)
					views.setImageViewResource(R.id.iv, R.drawable.blue_048);
				else if (rawlevel == 47)
					views.setImageViewResource(R.id.iv, R.drawable.blue_047);
				else if (rawlevel == 46)
					views.setImageViewResource(R.id.iv, R.drawable.blue_046);
				else if (rawlevel == 45)
					views.setImageViewResource(R.id.iv, R.drawable.blue_045);
				else if (rawlevel == 44)
					views.setImageViewResource(R.id.iv, R.drawable.blue_044);
				else if (rawlevel == 43)
					views.setImageViewResource(R.id.iv, R.drawable.blue_043);
				else if (rawlevel == 42)
					views.setImageViewResource(R.id.iv, R.drawable.blue_042);
				else if (rawlevel == 41)
					views.setImageViewResource(R.id.iv, R.drawable.blue_041);
				else if (rawlevel == 40)
					views.setImageViewResource(R.id.iv, R.drawable.blue_040);
				else if (rawlevel == 39)
					views.setImageViewResource(R.id.iv, R.drawable.blue_039);
				else if (rawlevel == 38)
					views.setImageViewResource(R.id.iv, R.drawable.blue_038);
				else if (rawlevel == 37)
					views.setImageViewResource(R.id.iv, R.drawable.blue_037);
				else if (rawlevel == 36)
					views.setImageViewResource(R.id.iv, R.drawable.blue_036);
				else if (rawlevel == 35)
					views.setImageViewResource(R.id.iv, R.drawable.blue_035);
				else if (rawlevel == 34)
					views.setImageViewResource(R.id.iv, R.drawable.blue_034);
				else if (rawlevel == 33)
					views.setImageViewResource(R.id.iv, R.drawable.blue_033);
				else if (rawlevel == 32)
					views.setImageViewResource(R.id.iv, R.drawable.blue_032);
				else if (rawlevel == 31)
					views.setImageViewResource(R.id.iv, R.drawable.blue_031);
				else if (rawlevel == 30)
					views.setImageViewResource(R.id.iv, R.drawable.blue_030);
			}
		} else if (rawlevel > progressLow) {
			// Yellow band, reached when progressLow < rawlevel < progressHigh. Drawables exist only
			// for 11 to 49, which covers the defaults: Progress3 = 20 and Progress1 = 40 give
			// yellow for 21 through 39. Thresholds that push the band outside 11..49 leave those
			// levels without an image call.
			if (rawlevel == 49)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_049);
			else if (rawlevel == 48)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_048);
			else if (rawlevel == 47)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_047);
			else if (rawlevel == 46)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_046);
			else if (rawlevel == 45)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_045);
			else if (rawlevel == 44)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_044);
			else if (rawlevel == 43)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_043);
			else if (rawlevel == 42)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_042);
			else if (rawlevel == 41)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_041);
			else if (rawlevel == 40)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_040);
			else if (rawlevel == 39)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_039);
			else if (rawlevel == 38)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_038);
			else if (rawlevel == 37)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_037);
			else if (rawlevel == 36)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_036);
			else if (rawlevel == 35)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_035);
			else if (rawlevel == 34)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_034);
			else if (rawlevel == 33)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_033);
			else if (rawlevel == 32)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_032);
			else if (rawlevel == 31)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_031);
			else if (rawlevel == 30)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_030);
			else if (rawlevel == 29)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_029);
			else if (rawlevel == 28)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_028);
			else if (rawlevel == 27)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_027);
			else if (rawlevel == 26)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_026);
			else if (rawlevel == 25)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_025);
			else if (rawlevel == 24)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_024);
			else if (rawlevel == 23)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_023);
			else if (rawlevel == 22)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_022);
			else if (rawlevel == 21)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_021);
			else if (rawlevel == 20)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_020);
			else if (rawlevel == 19)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_019);
			else if (rawlevel == 18)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_018);
			else if (rawlevel == 17)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_017);
			else if (rawlevel == 16)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_016);
			else if (rawlevel == 15)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_015);
			else if (rawlevel == 14)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_014);
			else if (rawlevel == 13)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_013);
			else if (rawlevel == 12)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_012);
			else if (rawlevel == 11)
				views.setImageViewResource(R.id.iv, R.drawable.yellow_011);
		} else {
			// Red band, taken for every level at or below progressLow when not charging. It also
			// catches the -1 default for a missing BATTERY_LEVEL, which matches nothing here.
			// Drawables exist for 0 to 29, so a Progress3 of 30 or more leaves levels from 30 up
			// to Progress3 without an image.
			if (rawlevel == 29)
				views.setImageViewResource(R.id.iv, R.drawable.red_029);
			else if (rawlevel == 28)
				views.setImageViewResource(R.id.iv, R.drawable.red_028);
			else if (rawlevel == 27)
				views.setImageViewResource(R.id.iv, R.drawable.red_027);
			else if (rawlevel == 26)
				views.setImageViewResource(R.id.iv, R.drawable.red_026);
			else if (rawlevel == 25)
				views.setImageViewResource(R.id.iv, R.drawable.red_025);
			else if (rawlevel == 24)
				views.setImageViewResource(R.id.iv, R.drawable.red_024);
			else if (rawlevel == 23)
				views.setImageViewResource(R.id.iv, R.drawable.red_023);
			else if (rawlevel == 22)
				views.setImageViewResource(R.id.iv, R.drawable.red_022);
			else if (rawlevel == 21)
				views.setImageViewResource(R.id.iv, R.drawable.red_021);
			else if (rawlevel == 20)
				views.setImageViewResource(R.id.iv, R.drawable.red_020);
			else if (rawlevel == 19)
				views.setImageViewResource(R.id.iv, R.drawable.red_019);
			else if (rawlevel == 18)
				views.setImageViewResource(R.id.iv, R.drawable.red_018);
			else if (rawlevel == 17)
				views.setImageViewResource(R.id.iv, R.drawable.red_017);
			else if (rawlevel == 16)
				views.setImageViewResource(R.id.iv, R.drawable.red_016);
			else if (rawlevel == 15)
				views.setImageViewResource(R.id.iv, R.drawable.red_015);
			else if (rawlevel == 14)
				views.setImageViewResource(R.id.iv, R.drawable.red_014);
			else if (rawlevel == 13)
				views.setImageViewResource(R.id.iv, R.drawable.red_013);
			else if (rawlevel == 12)
				views.setImageViewResource(R.id.iv, R.drawable.red_012);
			else if (rawlevel == 11)
				views.setImageViewResource(R.id.iv, R.drawable.red_011);
			else if (rawlevel == 10)
				views.setImageViewResource(R.id.iv, R.drawable.red_010);
			else if (rawlevel == 9)
				views.setImageViewResource(R.id.iv, R.drawable.red_009);
			else if (rawlevel == 8)
				views.setImageViewResource(R.id.iv, R.drawable.red_008);
			else if (rawlevel == 7)
				views.setImageViewResource(R.id.iv, R.drawable.red_007);
			else if (rawlevel == 6)
				views.setImageViewResource(R.id.iv, R.drawable.red_006);
			else if (rawlevel == 5)
				views.setImageViewResource(R.id.iv, R.drawable.red_005);
			else if (rawlevel == 4)
				views.setImageViewResource(R.id.iv, R.drawable.red_004);
			else if (rawlevel == 3)
				views.setImageViewResource(R.id.iv, R.drawable.red_003);
			else if (rawlevel == 2)
				views.setImageViewResource(R.id.iv, R.drawable.red_002);
			else if (rawlevel == 1)
				views.setImageViewResource(R.id.iv, R.drawable.red_001);
			else if (rawlevel == 0)
				views.setImageViewResource(R.id.iv, R.drawable.red_000);
		}

		// Sends the single RemoteViews to every id in the array, so all placed instances show the
		// same label, icon and tap target. This is a full update, so any view property not set in
		// this call goes back to what the layout declares.
		appWidgetManager.updateAppWidget(appWidgetIds, views);
	}

	/**
	 * Adds nothing beyond the superclass. The first draw after a widget is placed comes from
	 * onUpdate or onReceive, not from this method.
	 */
	@Override
	public void onEnabled(Context context) {
		// Only delegates to the superclass and starts no drawing itself.
		super.onEnabled(context);
	}

	/**
	 * Runs for every intent delivered to this receiver, not only widget actions. It redraws all
	 * placed instances each time, so any broadcast this provider is registered for refreshes the
	 * widget from the latest stored preferences.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		// The superclass dispatches widget actions to onUpdate, onEnabled and the other callbacks,
		// so this call must stay. On an update broadcast it already runs onUpdate, which draws the
		// widget, and then the code below draws every instance a second time.
		super.onReceive(context, intent);

		// Assigns the field, which is then used only to look up the ids. The manager passed to
		// updateWidget comes from a second getInstance call.
		appWidgetManager = AppWidgetManager.getInstance(context);

		// The ComponentName names this provider class, so the result lists every placed instance
		// of this widget. It is not limited to ids carried in the intent's extras.
		appWidgetIds = appWidgetManager
				.getAppWidgetIds(new ComponentName(context,
						WidgetBattery11T.class));

		// Skips all preference reads and view building when no instance is placed, for example
		// after the last one has been removed, so an unrelated broadcast costs only the lookup.
		if (appWidgetIds != null && appWidgetIds.length > 0) {
			// Redraws every id found above. This happens for each delivered intent, whatever its
			// action.
			updateWidget(context, AppWidgetManager.getInstance(context),
					appWidgetIds);
		}
	}

	/**
	 * The framework passes only the ids that need updating. This path redraws exactly those ids,
	 * unlike onReceive, which redraws every placed instance.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		// Uses the manager and ids from the callback parameters, which shadow the instance fields
		// of the same names.
		updateWidget(context, appWidgetManager, appWidgetIds);
	}

}
