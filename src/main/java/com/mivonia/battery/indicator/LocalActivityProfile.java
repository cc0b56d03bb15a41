/*
 * Applies one of the stored device profiles when the activity resumes, then closes the activity.
 * onResume either calls ActivateProfile with an "id" extra or, with no id, checks the current hour
 * and minute against two profile timers kept in default preferences. ActivateProfile loads the
 * profile's values from keys prefixed with its number. It then applies brightness, airplane mode,
 * Bluetooth, mobile data, Wi-Fi, sync, auto-rotate and ringer mode in that order, and finally
 * records the number as "ActiveProfile".
 */
package com.mivonia.battery.indicator;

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
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.mivonia.battery.indicator.classes.BatteryStatsUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat") public class LocalActivityProfile extends Activity
{
    /**
     * Set to this activity in onResume before preferences are read through it.
     */
    Context context;

    /**
     * Each setting is applied in its own try block, so one failing setting is logged and the next
     * still runs.
     */
    private void ActivateProfile(int ID)
    {
        try
        {
            boolean AirPlane = false;
            boolean BlueTooth = false;
            int Brightness = 0;
            boolean MobileData = false;
            boolean WiFi = false;
            boolean Sync = false;
            boolean Rotate = false;
            int RingerMode = 0;
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            // Keys carry the profile number as prefix, e.g. "2Brightness"; the defaults given here
            // apply until a value is stored. An ID other than 1, 2 or 3 keeps the initial values:
            // brightness 0, every toggle off and ringer mode 0, which equals RINGER_MODE_SILENT.
            if (ID == 1)
            {
                AirPlane = sp.getBoolean(ID + "AirPlane", false);
                BlueTooth = sp.getBoolean(ID + "BlueTooth", false);
                Brightness = sp.getInt(ID + "Brightness", 80);
                MobileData = sp.getBoolean(ID + "MobileData", true);
                WiFi = sp.getBoolean(ID + "WiFi", true);
                Sync = sp.getBoolean(ID + "Sync", true);
                Rotate = sp.getBoolean(ID + "Rotate", true);
                RingerMode = sp.getInt(ID + "RingerMode", AudioManager.RINGER_MODE_NORMAL);
            }
            else if (ID == 2)
            {
                AirPlane = sp.getBoolean(ID + "AirPlane", true);
                BlueTooth = sp.getBoolean(ID + "BlueTooth", false);
                Brightness = sp.getInt(ID + "Brightness", 20);
                MobileData = sp.getBoolean(ID + "MobileData", false);
                WiFi = sp.getBoolean(ID + "WiFi", false);
                Sync = sp.getBoolean(ID + "Sync", false);
                Rotate = sp.getBoolean(ID + "Rotate", true);
                RingerMode = sp.getInt(ID + "RingerMode", AudioManager.RINGER_MODE_VIBRATE);
            }
            else if (ID == 3)
            {
                AirPlane = sp.getBoolean(ID + "AirPlane", false);
                BlueTooth = sp.getBoolean(ID + "BlueTooth", false);
                Brightness = sp.getInt(ID + "Brightness", 0);
                MobileData = sp.getBoolean(ID + "MobileData", false);
                WiFi = sp.getBoolean(ID + "WiFi", false);
                Sync = sp.getBoolean(ID + "Sync", false);
                Rotate = sp.getBoolean(ID + "Rotate", true);
                RingerMode = sp.getInt(ID + "RingerMode", AudioManager.RINGER_MODE_NORMAL);
            }

            try
            {
                // A brightness of -1 selects automatic brightness
                if (Brightness != -1)
                {
                    // Manual mode is set before the level so that the value written next is the
                    // one in effect. The stored percentage goes on the platform's 0..255 scale.
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    // Example: profile 2's default of 20 becomes 20 * 255 / 100 = 5100 / 100 = 51;
                    // profile 3's default of 0 writes level 0.
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, Brightness * 255 / 100);
                }
                else Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            }
            catch (Exception e)
            {
                BatteryStatsUtil.logError("LocalActivityProfile.ActivateProfile.Brightness", e.toString());
            }

            // On API 17 and later this whole step is skipped, so the stored AirPlane flag has no
            // effect there.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                try
                {
                    // The broadcast's "state" extra tells receivers of the new airplane state
                    // after the setting is written.
                    Intent intentActivityActionAirplaneModeSettings = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                    if(AirPlane)
                    {
                        Settings.System.putInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
                        intentActivityActionAirplaneModeSettings.putExtra("state", true);
                        sendBroadcast(intentActivityActionAirplaneModeSettings);
                    }
                    else
                    {
                        Settings.System.putInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
                        intentActivityActionAirplaneModeSettings.putExtra("state", false);
                        sendBroadcast(intentActivityActionAirplaneModeSettings);
                    }
                }
                catch (Exception e)
                {
                    BatteryStatsUtil.logError("LocalActivityProfile.ActivateProfile.Airplane", e.toString());
                }
            }

            try
            {
                BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();
                // getDefaultAdapter returns null on a device without Bluetooth, in which case the
                // step does nothing.
                if (bta != null)
                {
                    if (BlueTooth) bta.enable();
                    else bta.disable();
                }
            }
            catch (Exception e)
            {
                BatteryStatsUtil.logError("LocalActivityProfile.ActivateProfile.BlueTooth", e.toString());
            }

            // Both branches make the same call with the flag's value and log under the same tag.
            if (MobileData)
            {
                try
                {
                    BatteryStatsUtil.setMobileDataEnabled(this, true);
                }
                catch (Exception e)
                {
                    BatteryStatsUtil.logError("LocalActivityProfile.ActivateProfile.MobileData", e.toString());
                }
            }
            else
            {
                try
                {
                    BatteryStatsUtil.setMobileDataEnabled(this, false);
                }
                catch (Exception e)
                {
                    BatteryStatsUtil.logError("LocalActivityProfile.ActivateProfile.MobileData", e.toString());
                }
            }

            try
            {
                // The Wi-Fi service is cast from getSystemService and toggled to the stored flag.
                WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                if (WiFi) wm.setWifiEnabled(true);
                else wm.setWifiEnabled(false);
            }
            catch (Exception e)
            {
                BatteryStatsUtil.logError("LocalActivityProfile.ActivateProfile.Wi-Fi", e.toString());
            }

            try
            {
                // Sets the device-wide automatic sync switch, not sync for a single account.
                if (Sync) android.content.ContentResolver.setMasterSyncAutomatically(true);
                else android.content.ContentResolver.setMasterSyncAutomatically(false);
            }
            catch (Exception e)
            {
                BatteryStatsUtil.logError("LocalActivityProfile.ActivateProfile.Sync", e.toString());
            }

            try
            {
                // 1 turns auto-rotate on and 0 locks the orientation.
                if (Rotate) Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
                else Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            }
            catch (Exception e)
            {
                BatteryStatsUtil.logError("LocalActivityProfile.ActivateProfile.Rotate", e.toString());
            }

            try
            {
                // The stored ringer mode is compared against the three AudioManager constants
                // before being applied.
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // Stored values are AudioManager ringer modes.
                // Any other value leaves the ringer unchanged.
                if (RingerMode == AudioManager.RINGER_MODE_NORMAL) audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                else if (RingerMode == AudioManager.RINGER_MODE_SILENT) audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                else if (RingerMode == AudioManager.RINGER_MODE_VIBRATE) audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            }
            catch (Exception e)
            {
                BatteryStatsUtil.logError("LocalActivityProfile.ActivateProfile.RingerMode", e.toString());
            }
            // Recorded after every step has been attempted, even if some of them failed and were
            // logged.
            prefsEditor.putInt("ActiveProfile", ID);
            prefsEditor.commit();
        }
        catch (Exception e)
        {
            // Reached only for errors outside the inner try blocks, such as reading a preference
            // stored with another type.
            BatteryStatsUtil.logError("LocalActivityProfile.ActivateProfile", e.toString());
        }
    }

    /**
     * Every path ends in finish(), including the error path, so the activity closes after a single
     * pass.
     */
    @Override protected void onResume()
    {
        super.onResume();
        context = this;
        try
        {
            SharedPreferences sp;
            // A missing "id" reads as 0 and leads to the timer check; the daily alarms' intent
            // carries no extras at all.
            int id = this.getIntent().getIntExtra("id", 0);
            // A nonzero id activates that profile directly, whatever the timers say.
            if (id != 0) ActivateProfile(id);
            else
            {
                sp = PreferenceManager.getDefaultSharedPreferences(context);
                if (sp.getBoolean("1Timer", false) || sp.getBoolean("2Timer", false))
                {
                    Date timeNow = new java.util.Date();
                    // "HH" gives a 24-hour value from 0 to 23, matching the stored hour defaults
                    // of 8 and 23.
                    int HHNow = Integer.parseInt(new SimpleDateFormat("HH").format(timeNow));
                    int MMNow = Integer.parseInt(new SimpleDateFormat("mm").format(timeNow));
                    // Matching is to the minute, for a profile whose timer is on. With the defaults,
                    // a resume at 08:00 activates profile 1 and one at 23:00 activates profile 2.
                    if (sp.getBoolean("1Timer", false) && HHNow == sp.getInt("1HH", 8) && MMNow == sp.getInt("1MM", 0)) ActivateProfile(1);
                    // The two checks are independent: if both timers name the same minute, profile
                    // 1 runs and then profile 2, leaving 2 as "ActiveProfile".
                    if (sp.getBoolean("2Timer", false) && HHNow == sp.getInt("2HH", 23) && MMNow == sp.getInt("2MM", 0)) ActivateProfile(2);
                }
            }
            finish();
        }
        catch (Exception e)
        {
            BatteryStatsUtil.logError("LocalActivityProfile.onResume", e.toString());
            finish();
        }
    }
}
