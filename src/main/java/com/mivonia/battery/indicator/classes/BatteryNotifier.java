/*
 * Builds and posts, or removes, one status-bar notification with id 10 from values kept in the
 * default SharedPreferences. updateNotification reads the warning switches and the stored low/full
 * flags to choose notifyType 0 (status), 1 (low warning) or 2 (full warning), can force English,
 * and then picks a small icon from the API level, the charging state and the Progress1/Progress3
 * thresholds. A status notification shows temperature and voltage text. A warning instead adds
 * sound, vibration and lights, and briefly raises the notification stream volume, which is put
 * back 5 s later on the main looper. Exceptions are logged, and widget updates are scheduled at
 * the end of every call.
 */
package com.mivonia.battery.indicator.classes;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.mivonia.battery.indicator.LocalActivities;
import com.mivonia.battery.indicator.R;

import java.util.Locale;

/**
 * Holds only the static updateNotification entry point and no fields. Because it keeps no state,
 * every call rebuilds the whole notification from the stored preferences.
 */
public final class BatteryNotifier {

    /**
     * Each call reads everything it needs from the default SharedPreferences and the system
     * services, so the shown notification always reflects the values stored at the moment of the
     * call. Any exception raised inside the outer try is logged rather than thrown to the caller.
     * The widget-update scheduling at the end runs whether that block finished normally or was cut
     * short by an exception.
     */
    public static void updateNotification(final Context context) {

        // The two user switches for low and full warnings. Both start as false, so a failure
        // before they are read leaves warnings off for this call.
        boolean isPrefWarnBattLow = false;
        boolean isPrefWarnBattFull = false;

        // The stored flags saying that a low or full condition was flagged. They are only read
        // when at least one warning switch is on.
        boolean boolIsBatteryFull = false;
        boolean boolIsBatteryLow = false;

        // The notification stream volume captured before any change, together with its maximum.
        // The warning branches compare against half of the maximum, and the delayed restore later
        // puts back the captured value.
        int streamVolume, streamMaxVolume;
        // Body text of the status notification. It is filled only when notifyType is 0 and is
        // otherwise left empty.
        String longTextString = "";
        // notifyType stays 0 unless a warning switch is on and its stored flag is set and not
        // cancelled.
        long notifyType = 0;

        // Everything up to posting or cancelling the notification sits inside this try. A failure
        // at any step, for example a missing system service, skips the rest and only gets logged.
        try {

            // The single preference store shared by every read below: warning switches, flags,
            // battery level, thresholds, temperature, voltage and ringtone choices.
            final SharedPreferences globalPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            // With both warning switches off, the stored low/full flags are never read.
            // notifyType then stays 0 and no sound, vibration or light is added.
            isPrefWarnBattLow = globalPreferences.getBoolean("WarnBattLowOn", false);
            // A switch with no stored value counts as off, so a fresh install shows no warning
            // until the setting is saved.
            isPrefWarnBattFull = globalPreferences.getBoolean("PrefWarnBattFull", false);

            // The volume is read before anything touches it, so the value that will later be
            // restored is the user's own setting and not the raised one.
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Only STREAM_NOTIFICATION is read and changed. Other audio streams are left alone.
            streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
            // The maximum is device dependent. Half of it, using integer division, sets the
            // minimum warning loudness: a maximum of 7 gives 3, and a maximum of 15 gives 7.
            streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);

            // The flags are read only inside this check, so a stored flag cannot trigger a warning
            // while both switches are off.
            if (isPrefWarnBattLow || isPrefWarnBattFull) {
                // The low flag is taken as is. Nothing here checks whether the matching low
                // switch, rather than the full switch, is the one that is on.
                boolIsBatteryLow = globalPreferences.getBoolean("NotificationBatLow", false); //battery low notification is ON
                // The cancelled flag keeps an already dismissed warning from returning on later
                // calls while the low flag stays set.
                boolean NotificationBatLowCanceled = globalPreferences.getBoolean("NotificationBatLowCanceled", false); //battery low notification is canceled

                // The full flag works the same way as the low flag and has its own cancelled flag
                // below.
                boolIsBatteryFull = globalPreferences.getBoolean("NotificationBatFul", false); //battery full notification is ON
                boolean NotificationBatFullCanceled = globalPreferences.getBoolean("NotificationBatFulCanceled", false); //battery full notification is canceled

                // The code values are 0 for a normal status, 1 for battery low and 2 for battery
                // full.
                if (boolIsBatteryLow && !NotificationBatLowCanceled) notifyType = 1; //0 normal, 1 battery low, 2 bat full
                // This assignment runs after the low one, so when both flags are set and neither
                // is cancelled, full wins: low sets 1, then full overwrites it with 2.
                if (boolIsBatteryFull && !NotificationBatFullCanceled) notifyType = 2;
            }

            // The manager is fetched before the branch because both paths use it: one posts id 10
            // and the other cancels id 10.
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Forcing English must happen before any getString call below. Otherwise titles and
            // labels would already resolve in the device language.
            if (globalPreferences.getBoolean("EnforceEnglish", false)) {
                Locale locale = new Locale("en");
                // Locale.setDefault changes the default locale for the whole process, not just for
                // this notification, so later formatting elsewhere in the app also sees English.
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                // The context's resources are updated in place with the new configuration, so
                // later getString calls on the same context return the English resources.
                context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
            }

            // A notification is built when the persistent bar is enabled (default true) or a
            // warning is pending. With the bar off and notifyType 0, the else branch removes any
            // existing notification.
            if (globalPreferences.getBoolean("NotificationBar", true) || notifyType != 0) { //notification bar is allowed or a warning is pending

                // Below KitKat, the charging state chooses white icons over coloured ones. From
                // KitKat on, this value is not used for the icon.
                final boolean isCharging = globalPreferences.getBoolean("BATTERY_CHARGING", false);
                // The default of -1 matches no icon branch, so an unstored level leaves the
                // generic R.drawable.icon in place.
                final int currentBatteryLevel = globalPreferences.getInt("BATTERY_LEVEL", -1);

                // Levels at or above Progress1 (default 40) count as good. Levels at or below
                // Progress3 (default 20) count as bad. Anything in between counts as middle.
                final int prefProgress1 = globalPreferences.getInt("Progress1", 40); //good
                // With defaults 40 and 20, a level of 35 falls through both checks into the yellow
                // branch, and 15 goes to red.
                final int prefProgress3 = globalPreferences.getInt("Progress3", 20); //bad

                // colorType 1 selects the green drawables and colorType 2 selects the blue ones,
                // in the good branch only.
                int colorType = 1;
                // Below Honeycomb the palette defaults to green. EnforceColor swaps it to blue.
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    colorType = 1;
                    if (globalPreferences.getBoolean("EnforceColor", false)) colorType = 2;
                } else {
                    // From Honeycomb on, the palette defaults to blue. The same EnforceColor
                    // preference swaps it to green, so the switch means "use the other palette" on
                    // both API ranges.
                    colorType = 2;
                    if (globalPreferences.getBoolean("EnforceColor", false)) colorType = 1;
                }

                // -------------------------------------------------- NOTIFICATION --------------------------------------------------------

                final PendingIntent contentIntent = PendingIntent.getActivity(context, 1,
                        new Intent(context, LocalActivities.class)
                        , PendingIntent.FLAG_CANCEL_CURRENT);

                // The compat builder keeps one code path for every API level. Each field is set on
                // it below before build() is called.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

                // This default stays in place whenever no level branch matches, for example at
                // level -1, or at a level that the chosen colour branch has no drawable for.
                int notifyImage = R.drawable.icon;
                // From KitKat on, the white set is used for every level, whatever the charging
                // state, thresholds or palette. The coloured branches below are only reached on
                // older releases.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //kitkat and up with white icons

                    // This ladder covers 0 to 100, one drawable per level, with a leading zero in
                    // names below 10 (level 7 maps to icon_white_07).
                    if (currentBatteryLevel == 100) notifyImage = R.drawable.icon_white_100;
                    else if (currentBatteryLevel == 99) notifyImage = R.drawable.icon_white_99;
                    else if (currentBatteryLevel == 98) notifyImage = R.drawable.icon_white_98;
                    else if (currentBatteryLevel == 97) notifyImage = R.drawable.icon_white_97;
                    else if (currentBatteryLevel == 96) notifyImage = R.drawable.icon_white_96;
                    else if (currentBatteryLevel == 95) notifyImage = R.drawable.icon_white_95;
                    else if (currentBatteryLevel == 94) notifyImage = R.drawable.icon_white_94;
                    else if (currentBatteryLevel == 93) notifyImage = R.drawable.icon_white_93;
                    else if (currentBatteryLevel == 92) notifyImage = R.drawable.icon_white_92;
                    else if (currentBatteryLevel == 91) notifyImage = R.drawable.icon_white_91;
                    else if (currentBatteryLevel == 90) notifyImage = R.drawable.icon_white_90;
                    else if (currentBatteryLevel == 89) notifyImage = R.drawable.icon_white_89;
                    else if (currentBatteryLevel == 88) notifyImage = R.drawable.icon_white_88;
                    else if (currentBatteryLevel == 87) notifyImage = R.drawable.icon_white_87;
                    else if (currentBatteryLevel == 86) notifyImage = R.drawable.icon_white_86;
                    else if (currentBatteryLevel == 85) notifyImage = R.drawable.icon_white_85;
                    else if (currentBatteryLevel == 84) notifyImage = R.drawable.icon_white_84;
                    else if (currentBatteryLevel == 83) notifyImage = R.drawable.icon_white_83;
                    else if (currentBatteryLevel == 82) notifyImage = R.drawable.icon_white_82;
                    else if (currentBatteryLevel == 81) notifyImage = R.drawable.icon_white_81;
                    else if (currentBatteryLevel == 80) notifyImage = R.drawable.icon_white_80;
                    else if (currentBatteryLevel == 79) notifyImage = R.drawable.icon_white_79;
                    else if (currentBatteryLevel == 78) notifyImage = R.drawable.icon_white_78;
                    else if (currentBatteryLevel == 77) notifyImage = R.drawable.icon_white_77;
                    else if (currentBatteryLevel == 76) notifyImage = R.drawable.icon_white_76;
                    else if (currentBatteryLevel == 75) notifyImage = R.drawable.icon_white_75;
                    else if (currentBatteryLevel == 74) notifyImage = R.drawable.icon_white_74;
                    else if (currentBatteryLevel == 73) notifyImage = R.drawable.icon_white_73;
                    else if (currentBatteryLevel == 72) notifyImage = R.drawable.icon_white_72;
                    else if (currentBatteryLevel == 71) notifyImage = R.drawable.icon_white_71;
                    else if (currentBatteryLevel == 70) notifyImage = R.drawable.icon_white_70;
                    else if (currentBatteryLevel == 69) notifyImage = R.drawable.icon_white_69;
                    else if (currentBatteryLevel == 68) notifyImage = R.drawable.icon_white_68;
                    else if (currentBatteryLevel == 67) notifyImage = R.drawable.icon_white_67;
                    else if (currentBatteryLevel == 66) notifyImage = R.drawable.icon_white_66;
                    else if (currentBatteryLevel == 65) notifyImage = R.drawable.icon_white_65;
                    else if (currentBatteryLevel == 64) notifyImage = R.drawable.icon_white_64;
                    else if (currentBatteryLevel == 63) notifyImage = R.drawable.icon_white_63;
                    else if (currentBatteryLevel == 62) notifyImage = R.drawable.icon_white_62;
                    else if (currentBatteryLevel == 61) notifyImage = R.drawable.icon_white_61;
                    else if (currentBatteryLevel == 60) notifyImage = R.drawable.icon_white_60;
                    else if (currentBatteryLevel == 59) notifyImage = R.drawable.icon_white_59;
                    else if (currentBatteryLevel == 58) notifyImage = R.drawable.icon_white_58;
                    else if (currentBatteryLevel == 57) notifyImage = R.drawable.icon_white_57;
                    else if (currentBatteryLevel == 56) notifyImage = R.drawable.icon_white_56;
                    else if (currentBatteryLevel == 55) notifyImage = R.drawable.icon_white_55;
                    else if (currentBatteryLevel == 54) notifyImage = R.drawable.icon_white_54;
                    else if (currentBatteryLevel == 53) notifyImage = R.drawable.icon_white_53;
                    else if (currentBatteryLevel == 52) notifyImage = R.drawable.icon_white_52;
                    else if (currentBatteryLevel == 51) notifyImage = R.drawable.icon_white_51;
                    else if (currentBatteryLevel == 50) notifyImage = R.drawable.icon_white_50;
                    else if (currentBatteryLevel == 49) notifyImage = R.drawable.icon_white_49;
                    else if (currentBatteryLevel == 48) notifyImage = R.drawable.icon_white_48;
                    else if (currentBatteryLevel == 47) notifyImage = R.drawable.icon_white_47;
                    else if (currentBatteryLevel == 46) notifyImage = R.drawable.icon_white_46;
                    else if (currentBatteryLevel == 45) notifyImage = R.drawable.icon_white_45;
                    else if (currentBatteryLevel == 44) notifyImage = R.drawable.icon_white_44;
                    else if (currentBatteryLevel == 43) notifyImage = R.drawable.icon_white_43;
                    else if (currentBatteryLevel == 42) notifyImage = R.drawable.icon_white_42;
                    else if (currentBatteryLevel == 41) notifyImage = R.drawable.icon_white_41;
                    else if (currentBatteryLevel == 40) notifyImage = R.drawable.icon_white_40;
                    else if (currentBatteryLevel == 39) notifyImage = R.drawable.icon_white_39;
                    else if (currentBatteryLevel == 38) notifyImage = R.drawable.icon_white_38;
                    else if (currentBatteryLevel == 37) notifyImage = R.drawable.icon_white_37;
                    else if (currentBatteryLevel == 36) notifyImage = R.drawable.icon_white_36;
                    else if (currentBatteryLevel == 35) notifyImage = R.drawable.icon_white_35;
                    else if (currentBatteryLevel == 34) notifyImage = R.drawable.icon_white_34;
                    else if (currentBatteryLevel == 33) notifyImage = R.drawable.icon_white_33;
                    else if (currentBatteryLevel == 32) notifyImage = R.drawable.icon_white_32;
                    else if (currentBatteryLevel == 31) notifyImage = R.drawable.icon_white_31;
                    else if (currentBatteryLevel == 30) notifyImage = R.drawable.icon_white_30;
                    else if (currentBatteryLevel == 29) notifyImage = R.drawable.icon_white_29;
                    else if (currentBatteryLevel == 28) notifyImage = R.drawable.icon_white_28;
                    else if (currentBatteryLevel == 27) notifyImage = R.drawable.icon_white_27;
                    else if (currentBatteryLevel == 26) notifyImage = R.drawable.icon_white_26;
                    else if (currentBatteryLevel == 25) notifyImage = R.drawable.icon_white_25;
                    else if (currentBatteryLevel == 24) notifyImage = R.drawable.icon_white_24;
                    else if (currentBatteryLevel == 23) notifyImage = R.drawable.icon_white_23;
                    else if (currentBatteryLevel == 22) notifyImage = R.drawable.icon_white_22;
                    else if (currentBatteryLevel == 21) notifyImage = R.drawable.icon_white_21;
                    else if (currentBatteryLevel == 20) notifyImage = R.drawable.icon_white_20;
                    else if (currentBatteryLevel == 19) notifyImage = R.drawable.icon_white_19;
                    else if (currentBatteryLevel == 18) notifyImage = R.drawable.icon_white_18;
                    else if (currentBatteryLevel == 17) notifyImage = R.drawable.icon_white_17;
                    else if (currentBatteryLevel == 16) notifyImage = R.drawable.icon_white_16;
                    else if (currentBatteryLevel == 15) notifyImage = R.drawable.icon_white_15;
                    else if (currentBatteryLevel == 14) notifyImage = R.drawable.icon_white_14;
                    else if (currentBatteryLevel == 13) notifyImage = R.drawable.icon_white_13;
                    else if (currentBatteryLevel == 12) notifyImage = R.drawable.icon_white_12;
                    else if (currentBatteryLevel == 11) notifyImage = R.drawable.icon_white_11;
                    else if (currentBatteryLevel == 10) notifyImage = R.drawable.icon_white_10;
                    else if (currentBatteryLevel == 9) notifyImage = R.drawable.icon_white_09;
                    else if (currentBatteryLevel == 8) notifyImage = R.drawable.icon_white_08;
                    else if (currentBatteryLevel == 7) notifyImage = R.drawable.icon_white_07;
                    else if (currentBatteryLevel == 6) notifyImage = R.drawable.icon_white_06;
                    else if (currentBatteryLevel == 5) notifyImage = R.drawable.icon_white_05;
                    else if (currentBatteryLevel == 4) notifyImage = R.drawable.icon_white_04;
                    else if (currentBatteryLevel == 3) notifyImage = R.drawable.icon_white_03;
                    else if (currentBatteryLevel == 2) notifyImage = R.drawable.icon_white_02;
                    else if (currentBatteryLevel == 1) notifyImage = R.drawable.icon_white_01;
                    else if (currentBatteryLevel == 0) notifyImage = R.drawable.icon_white_00;

                } else if (isCharging) { //always white on charging

                    // This branch is only reached below KitKat. The charging state alone forces
                    // the same white set, with the same 0 to 100 coverage as the KitKat branch.
                    if (currentBatteryLevel == 100) notifyImage = R.drawable.icon_white_100;
                    else if (currentBatteryLevel == 99) notifyImage = R.drawable.icon_white_99;
                    else if (currentBatteryLevel == 98) notifyImage = R.drawable.icon_white_98;
                    else if (currentBatteryLevel == 97) notifyImage = R.drawable.icon_white_97;
                    else if (currentBatteryLevel == 96) notifyImage = R.drawable.icon_white_96;
                    else if (currentBatteryLevel == 95) notifyImage = R.drawable.icon_white_95;
                    else if (currentBatteryLevel == 94) notifyImage = R.drawable.icon_white_94;
                    else if (currentBatteryLevel == 93) notifyImage = R.drawable.icon_white_93;
                    else if (currentBatteryLevel == 92) notifyImage = R.drawable.icon_white_92;
                    else if (currentBatteryLevel == 91) notifyImage = R.drawable.icon_white_91;
                    else if (currentBatteryLevel == 90) notifyImage = R.drawable.icon_white_90;
                    else if (currentBatteryLevel == 89) notifyImage = R.drawable.icon_white_89;
                    else if (currentBatteryLevel == 88) notifyImage = R.drawable.icon_white_88;
                    else if (currentBatteryLevel == 87) notifyImage = R.drawable.icon_white_87;
                    else if (currentBatteryLevel == 86) notifyImage = R.drawable.icon_white_86;
                    else if (currentBatteryLevel == 85) notifyImage = R.drawable.icon_white_85;
                    else if (currentBatteryLevel == 84) notifyImage = R.drawable.icon_white_84;
                    else if (currentBatteryLevel == 83) notifyImage = R.drawable.icon_white_83;
                    else if (currentBatteryLevel == 82) notifyImage = R.drawable.icon_white_82;
                    else if (currentBatteryLevel == 81) notifyImage = R.drawable.icon_white_81;
                    else if (currentBatteryLevel == 80) notifyImage = R.drawable.icon_white_80;
                    else if (currentBatteryLevel == 79) notifyImage = R.drawable.icon_white_79;
                    else if (currentBatteryLevel == 78) notifyImage = R.drawable.icon_white_78;
                    else if (currentBatteryLevel == 77) notifyImage = R.drawable.icon_white_77;
                    else if (currentBatteryLevel == 76) notifyImage = R.drawable.icon_white_76;
                    else if (currentBatteryLevel == 75) notifyImage = R.drawable.icon_white_75;
                    else if (currentBatteryLevel == 74) notifyImage = R.drawable.icon_white_74;
                    else if (currentBatteryLevel == 73) notifyImage = R.drawable.icon_white_73;
                    else if (currentBatteryLevel == 72) notifyImage = R.drawable.icon_white_72;
                    else if (currentBatteryLevel == 71) notifyImage = R.drawable.icon_white_71;
                    else if (currentBatteryLevel == 70) notifyImage = R.drawable.icon_white_70;
                    else if (currentBatteryLevel == 69) notifyImage = R.drawable.icon_white_69;
                    else if (currentBatteryLevel == 68) notifyImage = R.drawable.icon_white_68;
                    else if (currentBatteryLevel == 67) notifyImage = R.drawable.icon_white_67;
                    else if (currentBatteryLevel == 66) notifyImage = R.drawable.icon_white_66;
                    else if (currentBatteryLevel == 65) notifyImage = R.drawable.icon_white_65;
                    else if (currentBatteryLevel == 64) notifyImage = R.drawable.icon_white_64;
                    else if (currentBatteryLevel == 63) notifyImage = R.drawable.icon_white_63;
                    else if (currentBatteryLevel == 62) notifyImage = R.drawable.icon_white_62;
                    else if (currentBatteryLevel == 61) notifyImage = R.drawable.icon_white_61;
                    else if (currentBatteryLevel == 60) notifyImage = R.drawable.icon_white_60;
                    else if (currentBatteryLevel == 59) notifyImage = R.drawable.icon_white_59;
                    else if (currentBatteryLevel == 58) notifyImage = R.drawable.icon_white_58;
                    else if (currentBatteryLevel == 57) notifyImage = R.drawable.icon_white_57;
                    else if (currentBatteryLevel == 56) notifyImage = R.drawable.icon_white_56;
                    else if (currentBatteryLevel == 55) notifyImage = R.drawable.icon_white_55;
                    else if (currentBatteryLevel == 54) notifyImage = R.drawable.icon_white_54;
                    else if (currentBatteryLevel == 53) notifyImage = R.drawable.icon_white_53;
                    else if (currentBatteryLevel == 52) notifyImage = R.drawable.icon_white_52;
                    else if (currentBatteryLevel == 51) notifyImage = R.drawable.icon_white_51;
                    else if (currentBatteryLevel == 50) notifyImage = R.drawable.icon_white_50;
                    else if (currentBatteryLevel == 49) notifyImage = R.drawable.icon_white_49;
                    else if (currentBatteryLevel == 48) notifyImage = R.drawable.icon_white_48;
                    else if (currentBatteryLevel == 47) notifyImage = R.drawable.icon_white_47;
                    else if (currentBatteryLevel == 46) notifyImage = R.drawable.icon_white_46;
                    else if (currentBatteryLevel == 45) notifyImage = R.drawable.icon_white_45;
                    else if (currentBatteryLevel == 44) notifyImage = R.drawable.icon_white_44;
                    else if (currentBatteryLevel == 43) notifyImage = R.drawable.icon_white_43;
                    else if (currentBatteryLevel == 42) notifyImage = R.drawable.icon_white_42;
                    else if (currentBatteryLevel == 41) notifyImage = R.drawable.icon_white_41;
                    else if (currentBatteryLevel == 40) notifyImage = R.drawable.icon_white_40;
                    else if (currentBatteryLevel == 39) notifyImage = R.drawable.icon_white_39;
                    else if (currentBatteryLevel == 38) notifyImage = R.drawable.icon_white_38;
                    else if (currentBatteryLevel == 37) notifyImage = R.drawable.icon_white_37;
                    else if (currentBatteryLevel == 36) notifyImage = R.drawable.icon_white_36;
                    else if (currentBatteryLevel == 35) notifyImage = R.drawable.icon_white_35;
                    else if (currentBatteryLevel == 34) notifyImage = R.drawable.icon_white_34;
                    else if (currentBatteryLevel == 33) notifyImage = R.drawable.icon_white_33;
                    else if (currentBatteryLevel == 32) notifyImage = R.drawable.icon_white_32;
                    else if (currentBatteryLevel == 31) notifyImage = R.drawable.icon_white_31;
                    else if (currentBatteryLevel == 30) notifyImage = R.drawable.icon_white_30;
                    else if (currentBatteryLevel == 29) notifyImage = R.drawable.icon_white_29;
                    else if (currentBatteryLevel == 28) notifyImage = R.drawable.icon_white_28;
                    else if (currentBatteryLevel == 27) notifyImage = R.drawable.icon_white_27;
                    else if (currentBatteryLevel == 26) notifyImage = R.drawable.icon_white_26;
                    else if (currentBatteryLevel == 25) notifyImage = R.drawable.icon_white_25;
                    else if (currentBatteryLevel == 24) notifyImage = R.drawable.icon_white_24;
                    else if (currentBatteryLevel == 23) notifyImage = R.drawable.icon_white_23;
                    else if (currentBatteryLevel == 22) notifyImage = R.drawable.icon_white_22;
                    else if (currentBatteryLevel == 21) notifyImage = R.drawable.icon_white_21;
                    else if (currentBatteryLevel == 20) notifyImage = R.drawable.icon_white_20;
                    else if (currentBatteryLevel == 19) notifyImage = R.drawable.icon_white_19;
                    else if (currentBatteryLevel == 18) notifyImage = R.drawable.icon_white_18;
                    else if (currentBatteryLevel == 17) notifyImage = R.drawable.icon_white_17;
                    else if (currentBatteryLevel == 16) notifyImage = R.drawable.icon_white_16;
                    else if (currentBatteryLevel == 15) notifyImage = R.drawable.icon_white_15;
                    else if (currentBatteryLevel == 14) notifyImage = R.drawable.icon_white_14;
                    else if (currentBatteryLevel == 13) notifyImage = R.drawable.icon_white_13;
                    else if (currentBatteryLevel == 12) notifyImage = R.drawable.icon_white_12;
                    else if (currentBatteryLevel == 11) notifyImage = R.drawable.icon_white_11;
                    else if (currentBatteryLevel == 10) notifyImage = R.drawable.icon_white_10;
                    else if (currentBatteryLevel == 9) notifyImage = R.drawable.icon_white_09;
                    else if (currentBatteryLevel == 8) notifyImage = R.drawable.icon_white_08;
                    else if (currentBatteryLevel == 7) notifyImage = R.drawable.icon_white_07;
                    else if (currentBatteryLevel == 6) notifyImage = R.drawable.icon_white_06;
                    else if (currentBatteryLevel == 5) notifyImage = R.drawable.icon_white_05;
                    else if (currentBatteryLevel == 4) notifyImage = R.drawable.icon_white_04;
                    else if (currentBatteryLevel == 3) notifyImage = R.drawable.icon_white_03;
                    else if (currentBatteryLevel == 2) notifyImage = R.drawable.icon_white_02;
                    else if (currentBatteryLevel == 1) notifyImage = R.drawable.icon_white_01;
                    else if (currentBatteryLevel == 0) notifyImage = R.drawable.icon_white_00;


                } else if (currentBatteryLevel >= prefProgress1) { //good color

                    // The good branch is split by the palette chosen above. Both palettes have
                    // drawables only for 30 to 100, so a good level under 30, possible when
                    // Progress1 is set below 30, keeps the default icon.
                    if (colorType == 1) {

                        // For example, at level 85 with colorType 1 and not charging below KitKat,
                        // the icon is green_085.
                        if (currentBatteryLevel == 100) notifyImage = R.drawable.green_100;
                        else if (currentBatteryLevel == 99) notifyImage = R.drawable.green_099;
                        else if (currentBatteryLevel == 98) notifyImage = R.drawable.green_098;
                        else if (currentBatteryLevel == 97) notifyImage = R.drawable.green_097;
                        else if (currentBatteryLevel == 96) notifyImage = R.drawable.green_096;
                        else if (currentBatteryLevel == 95) notifyImage = R.drawable.green_095;
                        else if (currentBatteryLevel == 94) notifyImage = R.drawable.green_094;
                        else if (currentBatteryLevel == 93) notifyImage = R.drawable.green_093;
                        else if (currentBatteryLevel == 92) notifyImage = R.drawable.green_092;
                        else if (currentBatteryLevel == 91) notifyImage = R.drawable.green_091;
                        else if (currentBatteryLevel == 90) notifyImage = R.drawable.green_090;
                        else if (currentBatteryLevel == 89) notifyImage = R.drawable.green_089;
                        else if (currentBatteryLevel == 88) notifyImage = R.drawable.green_088;
                        else if (currentBatteryLevel == 87) notifyImage = R.drawable.green_087;
                        else if (currentBatteryLevel == 86) notifyImage = R.drawable.green_086;
                        else if (currentBatteryLevel == 85) notifyImage = R.drawable.green_085;
                        else if (currentBatteryLevel == 84) notifyImage = R.drawable.green_084;
                        else if (currentBatteryLevel == 83) notifyImage = R.drawable.green_083;
                        else if (currentBatteryLevel == 82) notifyImage = R.drawable.green_082;
                        else if (currentBatteryLevel == 81) notifyImage = R.drawable.green_081;
                        else if (currentBatteryLevel == 80) notifyImage = R.drawable.green_080;
                        else if (currentBatteryLevel == 79) notifyImage = R.drawable.green_079;
                        else if (currentBatteryLevel == 78) notifyImage = R.drawable.green_078;
                        else if (currentBatteryLevel == 77) notifyImage = R.drawable.green_077;
                        else if (currentBatteryLevel == 76) notifyImage = R.drawable.green_076;
                        else if (currentBatteryLevel == 75) notifyImage = R.drawable.green_075;
                        else if (currentBatteryLevel == 74) notifyImage = R.drawable.green_074;
                        else if (currentBatteryLevel == 73) notifyImage = R.drawable.green_073;
                        else if (currentBatteryLevel == 72) notifyImage = R.drawable.green_072;
                        else if (currentBatteryLevel == 71) notifyImage = R.drawable.green_071;
                        else if (currentBatteryLevel == 70) notifyImage = R.drawable.green_070;
                        else if (currentBatteryLevel == 69) notifyImage = R.drawable.green_069;
                        else if (currentBatteryLevel == 68) notifyImage = R.drawable.green_068;
                        else if (currentBatteryLevel == 67) notifyImage = R.drawable.green_067;
                        else if (currentBatteryLevel == 66) notifyImage = R.drawable.green_066;
                        else if (currentBatteryLevel == 65) notifyImage = R.drawable.green_065;
                        else if (currentBatteryLevel == 64) notifyImage = R.drawable.green_064;
                        else if (currentBatteryLevel == 63) notifyImage = R.drawable.green_063;
                        else if (currentBatteryLevel == 62) notifyImage = R.drawable.green_062;
                        else if (currentBatteryLevel == 61) notifyImage = R.drawable.green_061;
                        else if (currentBatteryLevel == 60) notifyImage = R.drawable.green_060;
                        else if (currentBatteryLevel == 59) notifyImage = R.drawable.green_059;
                        else if (currentBatteryLevel == 58) notifyImage = R.drawable.green_058;
                        else if (currentBatteryLevel == 57) notifyImage = R.drawable.green_057;
                        else if (currentBatteryLevel == 56) notifyImage = R.drawable.green_056;
                        else if (currentBatteryLevel == 55) notifyImage = R.drawable.green_055;
                        else if (currentBatteryLevel == 54) notifyImage = R.drawable.green_054;
                        else if (currentBatteryLevel == 53) notifyImage = R.drawable.green_053;
                        else if (currentBatteryLevel == 52) notifyImage = R.drawable.green_052;
                        else if (currentBatteryLevel == 51) notifyImage = R.drawable.green_051;
                        else if (currentBatteryLevel == 50) notifyImage = R.drawable.green_050;
                        else if (currentBatteryLevel == 49) notifyImage = R.drawable.green_049;
                        else if (currentBatteryLevel == 48) notifyImage = R.drawable.green_048;
                        else if (currentBatteryLevel == 47) notifyImage = R.drawable.green_047;
                        else if (currentBatteryLevel == 46) notifyImage = R.drawable.green_046;
                        else if (currentBatteryLevel == 45) notifyImage = R.drawable.green_045;
                        else if (currentBatteryLevel == 44) notifyImage = R.drawable.green_044;
                        else if (currentBatteryLevel == 43) notifyImage = R.drawable.green_043;
                        else if (currentBatteryLevel == 42) notifyImage = R.drawable.green_042;
                        else if (currentBatteryLevel == 41) notifyImage = R.drawable.green_041;
                        else if (currentBatteryLevel == 40) notifyImage = R.drawable.green_040;
                        else if (currentBatteryLevel == 39) notifyImage = R.drawable.green_039;
                        else if (currentBatteryLevel == 38) notifyImage = R.drawable.green_038;
                        else if (currentBatteryLevel == 37) notifyImage = R.drawable.green_037;
                        else if (currentBatteryLevel == 36) notifyImage = R.drawable.green_036;
                        else if (currentBatteryLevel == 35) notifyImage = R.drawable.green_035;
                        else if (currentBatteryLevel == 34) notifyImage = R.drawable.green_034;
                        else if (currentBatteryLevel == 33) notifyImage = R.drawable.green_033;
                        else if (currentBatteryLevel == 32) notifyImage = R.drawable.green_032;
                        else if (currentBatteryLevel == 31) notifyImage = R.drawable.green_031;
                        else if (currentBatteryLevel == 30) notifyImage = R.drawable.green_030;

                    } else { //blue color

                        // This ladder mirrors the green one level for level with blue_ drawables,
                        // and also stops at 30.
                        if (currentBatteryLevel == 100) notifyImage = R.drawable.blue_100;
                        else if (currentBatteryLevel == 99) notifyImage = R.drawable.blue_099;
                        else if (currentBatteryLevel == 98) notifyImage = R.drawable.blue_098;
                        else if (currentBatteryLevel == 97) notifyImage = R.drawable.blue_097;
                        else if (currentBatteryLevel == 96) notifyImage = R.drawable.blue_096;
                        else if (currentBatteryLevel == 95) notifyImage = R.drawable.blue_095;
                        else if (currentBatteryLevel == 94) notifyImage = R.drawable.blue_094;
                        else if (currentBatteryLevel == 93) notifyImage = R.drawable.blue_093;
                        else if (currentBatteryLevel == 92) notifyImage = R.drawable.blue_092;
                        else if (currentBatteryLevel == 91) notifyImage = R.drawable.blue_091;
                        else if (currentBatteryLevel == 90) notifyImage = R.drawable.blue_090;
                        else if (currentBatteryLevel == 89) notifyImage = R.drawable.blue_089;
                        else if (currentBatteryLevel == 88) notifyImage = R.drawable.blue_088;
                        else if (currentBatteryLevel == 87) notifyImage = R.drawable.blue_087;
                        else if (currentBatteryLevel == 86) notifyImage = R.drawable.blue_086;
                        else if (currentBatteryLevel == 85) notifyImage = R.drawable.blue_085;
                        else if (currentBatteryLevel == 84) notifyImage = R.drawable.blue_084;
                        else if (currentBatteryLevel == 83) notifyImage = R.drawable.blue_083;
                        else if (currentBatteryLevel == 82) notifyImage = R.drawable.blue_082;
                        else if (currentBatteryLevel == 81) notifyImage = R.drawable.blue_081;
                        else if (currentBatteryLevel == 80) notifyImage = R.drawable.blue_080;
                        else if (currentBatteryLevel == 79) notifyImage = R.drawable.blue_079;
                        else if (currentBatteryLevel == 78) notifyImage = R.drawable.blue_078;
                        else if (currentBatteryLevel == 77) notifyImage = R.drawable.blue_077;
                        else if (currentBatteryLevel == 76) notifyImage = R.drawable.blue_076;
                        else if (currentBatteryLevel == 75) notifyImage = R.drawable.blue_075;
                        else if (currentBatteryLevel == 74) notifyImage = R.drawable.blue_074;
                        else if (currentBatteryLevel == 73) notifyImage = R.drawable.blue_073;
                        else if (currentBatteryLevel == 72) notifyImage = R.drawable.blue_072;
                        else if (currentBatteryLevel == 71) notifyImage = R.drawable.blue_071;
                        else if (currentBatteryLevel == 70) notifyImage = R.drawable.blue_070;
                        else if (currentBatteryLevel == 69) notifyImage = R.drawable.blue_069;
                        else if (currentBatteryLevel == 68) notifyImage = R.drawable.blue_068;
                        else if (currentBatteryLevel == 67) notifyImage = R.drawable.blue_067;
                        else if (currentBatteryLevel == 66) notifyImage = R.drawable.blue_066;
                        else if (currentBatteryLevel == 65) notifyImage = R.drawable.blue_065;
                        else if (currentBatteryLevel == 64) notifyImage = R.drawable.blue_064;
                        else if (currentBatteryLevel == 63) notifyImage = R.drawable.blue_063;
                        else if (currentBatteryLevel == 62) notifyImage = R.drawable.blue_062;
                        else if (currentBatteryLevel == 61) notifyImage = R.drawable.blue_061;
                        else if (currentBatteryLevel == 60) notifyImage = R.drawable.blue_060;
                        else if (currentBatteryLevel == 59) notifyImage = R.drawable.blue_059;
                        else if (currentBatteryLevel == 58) notifyImage = R.drawable.blue_058;
                        else if (currentBatteryLevel == 57) notifyImage = R.drawable.blue_057;
                        else if (currentBatteryLevel == 56) notifyImage = R.drawable.blue_056;
                        else if (currentBatteryLevel == 55) notifyImage = R.drawable.blue_055;
                        else if (currentBatteryLevel == 54) notifyImage = R.drawable.blue_054;
                        else if (currentBatteryLevel == 53) notifyImage = R.drawable.blue_053;
                        else if (currentBatteryLevel == 52) notifyImage = R.drawable.blue_052;
                        else if (currentBatteryLevel == 51) notifyImage = R.drawable.blue_051;
                        else if (currentBatteryLevel == 50) notifyImage = R.drawable.blue_050;
                        else if (currentBatteryLevel == 49) notifyImage = R.drawable.blue_049;
                        else if (currentBatteryLevel == 48) notifyImage = R.drawable.blue_048;
                        else if (currentBatteryLevel == 47) notifyImage = R.drawable.blue_047;
                        else if (currentBatteryLevel == 46) notifyImage = R.drawable.blue_046;
                        else if (currentBatteryLevel == 45) notifyImage = R.drawable.blue_045;
                        else if (currentBatteryLevel == 44) notifyImage = R.drawable.blue_044;
                        else if (currentBatteryLevel == 43) notifyImage = R.drawable.blue_043;
                        else if (currentBatteryLevel == 42) notifyImage = R.drawable.blue_042;
                        else if (currentBatteryLevel == 41) notifyImage = R.drawable.blue_041;
                        else if (currentBatteryLevel == 40) notifyImage = R.drawable.blue_040;
                        else if (currentBatteryLevel == 39) notifyImage = R.drawable.blue_039;
                        else if (currentBatteryLevel == 38) notifyImage = R.drawable.blue_038;
                        else if (currentBatteryLevel == 37) notifyImage = R.drawable.blue_037;
                        else if (currentBatteryLevel == 36) notifyImage = R.drawable.blue_036;
                        else if (currentBatteryLevel == 35) notifyImage = R.drawable.blue_035;
                        else if (currentBatteryLevel == 34) notifyImage = R.drawable.blue_034;
                        else if (currentBatteryLevel == 33) notifyImage = R.drawable.blue_033;
                        else if (currentBatteryLevel == 32) notifyImage = R.drawable.blue_032;
                        else if (currentBatteryLevel == 31) notifyImage = R.drawable.blue_031;
                        else if (currentBatteryLevel == 30) notifyImage = R.drawable.blue_030;

                    }

                } else if (currentBatteryLevel <= prefProgress3) { //bad color

                    // This branch is reached when the level is at or below Progress3. Red
                    // drawables exist only for 0 to 29, so a bad level of 30 or more, possible
                    // when Progress3 is set that high, keeps the default icon.
                    if (currentBatteryLevel == 29) notifyImage = R.drawable.red_029;
                    else if (currentBatteryLevel == 28) notifyImage = R.drawable.red_028;
                    else if (currentBatteryLevel == 27) notifyImage = R.drawable.red_027;
                    else if (currentBatteryLevel == 26) notifyImage = R.drawable.red_026;
                    else if (currentBatteryLevel == 25) notifyImage = R.drawable.red_025;
                    else if (currentBatteryLevel == 24) notifyImage = R.drawable.red_024;
                    else if (currentBatteryLevel == 23) notifyImage = R.drawable.red_023;
                    else if (currentBatteryLevel == 22) notifyImage = R.drawable.red_022;
                    else if (currentBatteryLevel == 21) notifyImage = R.drawable.red_021;
                    else if (currentBatteryLevel == 20) notifyImage = R.drawable.red_020;
                    else if (currentBatteryLevel == 19) notifyImage = R.drawable.red_019;
                    else if (currentBatteryLevel == 18) notifyImage = R.drawable.red_018;
                    else if (currentBatteryLevel == 17) notifyImage = R.drawable.red_017;
                    else if (currentBatteryLevel == 16) notifyImage = R.drawable.red_016;
                    else if (currentBatteryLevel == 15) notifyImage = R.drawable.red_015;
                    else if (currentBatteryLevel == 14) notifyImage = R.drawable.red_014;
                    else if (currentBatteryLevel == 13) notifyImage = R.drawable.red_013;
                    else if (currentBatteryLevel == 12) notifyImage = R.drawable.red_012;
                    else if (currentBatteryLevel == 11) notifyImage = R.drawable.red_011;
                    else if (currentBatteryLevel == 10) notifyImage = R.drawable.red_010;
                    else if (currentBatteryLevel == 9) notifyImage = R.drawable.red_009;
                    else if (currentBatteryLevel == 8) notifyImage = R.drawable.red_008;
                    else if (currentBatteryLevel == 7) notifyImage = R.drawable.red_007;
                    else if (currentBatteryLevel == 6) notifyImage = R.drawable.red_006;
                    else if (currentBatteryLevel == 5) notifyImage = R.drawable.red_005;
                    else if (currentBatteryLevel == 4) notifyImage = R.drawable.red_004;
                    else if (currentBatteryLevel == 3) notifyImage = R.drawable.red_003;
                    else if (currentBatteryLevel == 2) notifyImage = R.drawable.red_002;
                    else if (currentBatteryLevel == 1) notifyImage = R.drawable.red_001;
                    else if (currentBatteryLevel == 0) notifyImage = R.drawable.red_000;


                } else { //yellow color

                    // This branch is reached for levels strictly between Progress3 and Progress1.
                    // Yellow drawables cover 11 to 49, so with Progress3 = 5 a level of 8 lands
                    // here and keeps the default icon.
                    if (currentBatteryLevel == 49) notifyImage = R.drawable.yellow_049;
                    else if (currentBatteryLevel == 48) notifyImage = R.drawable.yellow_048;
                    else if (currentBatteryLevel == 47) notifyImage = R.drawable.yellow_047;
                    else if (currentBatteryLevel == 46) notifyImage = R.drawable.yellow_046;
                    else if (currentBatteryLevel == 45) notifyImage = R.drawable.yellow_045;
                    else if (currentBatteryLevel == 44) notifyImage = R.drawable.yellow_044;
                    else if (currentBatteryLevel == 43) notifyImage = R.drawable.yellow_043;
                    else if (currentBatteryLevel == 42) notifyImage = R.drawable.yellow_042;
                    else if (currentBatteryLevel == 41) notifyImage = R.drawable.yellow_041;
                    else if (currentBatteryLevel == 40) notifyImage = R.drawable.yellow_040;
                    else if (currentBatteryLevel == 39) notifyImage = R.drawable.yellow_039;
                    else if (currentBatteryLevel == 38) notifyImage = R.drawable.yellow_038;
                    else if (currentBatteryLevel == 37) notifyImage = R.drawable.yellow_037;
                    else if (currentBatteryLevel == 36) notifyImage = R.drawable.yellow_036;
                    else if (currentBatteryLevel == 35) notifyImage = R.drawable.yellow_035;
                    else if (currentBatteryLevel == 34) notifyImage = R.drawable.yellow_034;
                    else if (currentBatteryLevel == 33) notifyImage = R.drawable.yellow_033;
                    else if (currentBatteryLevel == 32) notifyImage = R.drawable.yellow_032;
                    else if (currentBatteryLevel == 31) notifyImage = R.drawable.yellow_031;
                    else if (currentBatteryLevel == 30) notifyImage = R.drawable.yellow_030;
                    else if (currentBatteryLevel == 29) notifyImage = R.drawable.yellow_029;
                    else if (currentBatteryLevel == 28) notifyImage = R.drawable.yellow_028;
                    else if (currentBatteryLevel == 27) notifyImage = R.drawable.yellow_027;
                    else if (currentBatteryLevel == 26) notifyImage = R.drawable.yellow_026;
                    else if (currentBatteryLevel == 25) notifyImage = R.drawable.yellow_025;
                    else if (currentBatteryLevel == 24) notifyImage = R.drawable.yellow_024;
                    else if (currentBatteryLevel == 23) notifyImage = R.drawable.yellow_023;
                    else if (currentBatteryLevel == 22) notifyImage = R.drawable.yellow_022;
                    else if (currentBatteryLevel == 21) notifyImage = R.drawable.yellow_021;
                    else if (currentBatteryLevel == 20) notifyImage = R.drawable.yellow_020;
                    else if (currentBatteryLevel == 19) notifyImage = R.drawable.yellow_019;
                    else if (currentBatteryLevel == 18) notifyImage = R.drawable.yellow_018;
                    else if (currentBatteryLevel == 17) notifyImage = R.drawable.yellow_017;
                    else if (currentBatteryLevel == 16) notifyImage = R.drawable.yellow_016;
                    else if (currentBatteryLevel == 15) notifyImage = R.drawable.yellow_015;
                    else if (currentBatteryLevel == 14) notifyImage = R.drawable.yellow_014;
                    else if (currentBatteryLevel == 13) notifyImage = R.drawable.yellow_013;
                    else if (currentBatteryLevel == 12) notifyImage = R.drawable.yellow_012;
                    else if (currentBatteryLevel == 11) notifyImage = R.drawable.yellow_011;

                }

                // Whatever the branch produced, whether a level drawable or the default, becomes
                // the status-bar icon.
                builder.setSmallIcon(notifyImage);

                // The timestamp is refreshed on every call, so the shown time is the time of the
                // last update, not the time of the first post.
                builder.setWhen(System.currentTimeMillis());
                // FLAG_CANCEL_CURRENT, used when creating contentIntent above, cancels any
                // existing PendingIntent that matches this request code and intent. Each call
                // therefore attaches a freshly created intent that opens LocalActivities.
                builder.setContentIntent(contentIntent);

                // This re-reads the bar preference instead of reusing the result of the earlier
                // check. With the bar on, the notification is ongoing and stays after a tap.
                if (globalPreferences.getBoolean("NotificationBar", true)) {
                    builder.setAutoCancel(false);
                    builder.setOngoing(true);
                } else {
                    // With the bar off, the outer check only lets a warning through. The warning
                    // is then dismissible and clears itself when tapped.
                    builder.setAutoCancel(true);
                    builder.setOngoing(false);
                }

                // Only the status case builds text from the stored readings. The warning cases use
                // fixed string resources.
                if (notifyType == 0) {

                    // The temperature starts empty, so if the block below throws before assigning
                    // it, the body falls back to voltage text only.
                    String temperature = "";
                    String batteryHealthAndVoltage = "";
                    // Built once and reused for every path where the reading is absent or too
                    // short to split.
                    String temperatureNotAvailable = context.getResources().getString(R.string.LocalTemperature) + " " + "N/A" + ", ";

                    // A separate try means a bad temperature string is logged without losing the
                    // voltage text or the notification itself.
                    try {

                        // A stored "0", or no stored value, counts as not available.
                        if (!globalPreferences.getString("EXTRA_TEMPERATURE", "0").equals("0")) {
                            // Celsius is the default unit when the preference is unset.
                            if (globalPreferences.getBoolean("TemperatureC", true)) {

                                // The string is read as tenths of a degree. The first two
                                // characters are the whole degrees and the third is the decimal,
                                // so "325" becomes "32.5°C". A string of two characters or fewer
                                // shows N/A.
                                if (globalPreferences.getString("EXTRA_TEMPERATURE", "0").length() > 2)
                                    temperature = context.getResources().getString(R.string.LocalTemperature) + " " + globalPreferences.getString("EXTRA_TEMPERATURE", "0").substring(0, 2) + "." + globalPreferences.getString("EXTRA_TEMPERATURE", "0").substring(2, 3) + "\u00B0" + "C" + ", ";
                                else
                                    temperature = temperatureNotAvailable;

                            } else {
                                // The same length check as the Celsius path protects the substring
                                // calls from throwing.
                                if (globalPreferences.getString("EXTRA_TEMPERATURE", "0").length() > 2) {

                                    // The Celsius value is rebuilt from the same digits and
                                    // converted by multiplying by 9/5 and adding 32. For "325":
                                    // (32 + 5/10) * 9 / 5 + 32 = 32.5 * 1.8 + 32 = 90.5.
                                    float fahrenheit = (Float.parseFloat(globalPreferences.getString("EXTRA_TEMPERATURE", "0").substring(0, 2)) + Float.parseFloat(globalPreferences.getString("EXTRA_TEMPERATURE", "0").substring(2, 3)) / 10) * 9 / 5 + 32;
                                    // The result goes through BatteryStatsUtil.roundOneDecimal
                                    // before formatting, so Float.toString prints the rounded
                                    // value.
                                    fahrenheit = BatteryStatsUtil.roundOneDecimal(fahrenheit);

                                    // For the example above, the segment reads "<LocalTemperature>
                                    // 90.5°F, ", and the trailing comma and space join it to the
                                    // voltage text.
                                    temperature = context.getResources().getString(R.string.LocalTemperature) + " " + Float.toString(fahrenheit) + "\u00B0" + "F" + ", ";
                                } else
                                    temperature = temperatureNotAvailable;
                            }
                        } else {
                            // This path covers the stored "0" or unset case. The reading is shown
                            // as N/A instead of 0.
                            temperature = temperatureNotAvailable;
                        }
                    } catch (Exception e) {
                        // The log tag names this step, so temperature failures can be told apart
                        // from voltage and outer failures in the log.
                        BatteryStatsUtil.logError("ClassBasic.Notification.AlarmTemp", e.toString());
                    }

                    try {
                        // The voltage is shown as stored, with no unit conversion. "4150" becomes
                        // "<LocalVoltage> 4150mV.", and a missing value gives "N/A" followed by
                        // "mV.".
                        batteryHealthAndVoltage = context.getResources().getString(R.string.LocalVoltage) + " " + globalPreferences.getString("EXTRA_VOLTAGE", "N/A") + "mV" + ".";
                    } catch (Exception e) {
                        // If this fails, the body keeps only the temperature segment, or falls
                        // back if that is empty as well.
                        BatteryStatsUtil.logError("ClassBasic.Notification.AlarmVolt", e.toString());
                    }

                    // Temperature always comes first, then voltage. Each segment carries its own
                    // separator, so none is added here.
                    longTextString = (temperature + batteryHealthAndVoltage);

                    // The text is empty only if both segments failed before being assigned. The
                    // fallback keeps the body from being blank.
                    if (longTextString.length() == 0) {
                        longTextString = context.getString(R.string.LocalDataNotAvailable1);
                    }

                    // The title comes from the estimate stored under
                    // BatteryStatsUtil.estimateBatteryLongKey. When nothing is stored yet, the
                    // same "not available" string is used.
                    String shortString = globalPreferences.getString(BatteryStatsUtil.estimateBatteryLongKey, context.getString(R.string.LocalDataNotAvailable1));

                    // In the status case the title carries the estimate and the body carries the
                    // readings.
                    builder.setContentTitle(shortString);
                    builder.setContentText(longTextString);

                }

                //battery low notification is allowed and is not canceled yet
                else if (notifyType == 1) {

                    // The volume is raised to half of the maximum only when it is below that
                    // level, and it is never lowered. With max 7 and current 2, it is set to 3.
                    // With current 5, it is left alone and no restore is scheduled later.
                    if (streamVolume < streamMaxVolume / 2) audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, streamMaxVolume / 2, 0);
                    // An unset or unreadable choice falls back to the system ringtone URI.
                    // Uri.parse does not check that the target exists.
                    Uri soundUri = Uri.parse(globalPreferences.getString("PrefsNotificationRingtone", "content://settings/system/ringtone"));

                    // The low warning uses fixed resource text for both the title and the body
                    // instead of the live readings.
                    builder.setContentTitle(context.getResources().getString(R.string.LocalWarnBattLowW1));

                    builder.setContentText(context.getResources().getString(R.string.LocalWarnBattLowW2));

                    // Android reads this as alternating wait and buzz times starting with a wait.
                    // Nine 500 ms entries give four 500 ms pulses spread over 4.5 s.
                    long vibrate[] = {500, 500, 500, 500, 500, 500, 500, 500, 500};
                    // The vibration only happens if the app holds vibration permission and the
                    // device allows it. The builder just records the pattern.
                    builder.setVibrate(vibrate);

                    // The LED blinks 500 ms on and 500 ms off in the androidRedLight colour, on
                    // devices that have a notification light.
                    builder.setLights(context.getResources().getColor(R.color.androidRedLight), 500, 500);

                    // The sound is set last, after the stream was raised, so it plays at the
                    // raised volume once notify posts it.
                    builder.setSound(soundUri);

                }

                //battery full notification is allowed and is not canceled yet
                else if (notifyType == 2) {

                    // The same raise rule as the low warning applies. The raise and the restore
                    // check use the same condition on the captured volume, so they always happen
                    // together.
                    if (streamVolume < streamMaxVolume / 2) audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, streamMaxVolume / 2, 0);
                    // The full warning reads its own ringtone preference, with the same system
                    // ringtone fallback as the low warning.
                    Uri soundUri = Uri.parse(globalPreferences.getString("PrefWarnBattFullRingtone", "content://settings/system/ringtone"));

                    // The body text is the same LocalWarnBattLowW2 resource used by the low
                    // warning. Only the title differs.
                    builder.setContentTitle(context.getResources().getString(R.string.LocalBatteryIsFull));
                    builder.setContentText(context.getResources().getString(R.string.LocalWarnBattLowW2));

                    // The same nine-entry pattern as the low warning: four 500 ms pulses over 4.5
                    // s.
                    long vibrate[] = {500, 500, 500, 500, 500, 500, 500, 500, 500};
                    builder.setVibrate(vibrate);
                    // The full warning uses the same red light colour and timing as the low
                    // warning.
                    builder.setLights(context.getResources().getColor(R.color.androidRedLight), 500, 500);

                    // The sound is played from the full-warning ringtone preference at the
                    // possibly raised stream volume.
                    builder.setSound(soundUri);

                }

                // Id 10 replaces any earlier notification from this method in place rather than
                // adding a second one. The cancel path below uses the same id.
                nm.notify(10, builder.build()); //show notification

                // restore the notification volume raised for the warning once its sound has played,
                // which the system does after notify returns: 5 s, past the 4.5 s vibration
                if (notifyType == 1 || notifyType == 2)
                    if (streamVolume < streamMaxVolume / 2) {
                        // Posting to the main looper lets the restore run later even when the
                        // caller's thread has already moved on.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The runnable restores the value captured at the start of this
                                // call, not the volume current at run time. Any change the user
                                // makes within the 5 s is therefore overwritten.
                                audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, streamVolume, 0);
                            }
                        }, 5000);
                    }

            } else {
                // This is reached only when the bar is off and no warning is pending, so a
                // dismissible warning posted earlier is also removed here.
                nm.cancel(10); //remove notification
            }

        } catch (Exception e) {
            // Any exception in the whole sequence, including failed service lookups or resource
            // lookups outside the inner tries, ends up here. The notification is then left as it
            // was before the call.
            BatteryStatsUtil.logError("ClassBasic.Notification", e.toString());
        }

        // This runs on every call, outside the try, whether the notification was posted, cancelled
        // or failed. Widget refreshes therefore do not depend on the notification succeeding.
        BatteryStatsUtil.scheduleWidgetUpdates(context);
    }
}
