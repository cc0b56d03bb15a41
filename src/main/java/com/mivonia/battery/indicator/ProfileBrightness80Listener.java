/*
 * Handles the 80 percent brightness choice in the profile editor. It commits 80 under the
 * profile's "Brightness" key through the activity's shared editor, then highlights icon1 and greys
 * the six other brightness icons. No system setting or window brightness changes here; the stored
 * value is the only lasting effect. Exceptions are caught and logged rather than passed to the
 * click dispatcher.
 */
package com.mivonia.battery.indicator;

import android.view.View;
import android.widget.ImageView;

import com.mivonia.battery.indicator.classes.BatteryStatsUtil;

/**
 * Saves brightness 80 for one profile and resets the edit screen's icon tints.
 */
final class ProfileBrightness80Listener implements View.OnClickListener
{
    final LocalActivities localActivities;
    /**
     * Profile number that becomes the key prefix.
     */
    final int profileNumber;
    /**
     * icon1 is the icon this handler highlights. icon2 to icon7 are always greyed.
     */
    final ImageView icon1;
    final ImageView icon2;
    final ImageView icon3;
    final ImageView icon4;
    final ImageView icon5;
    final ImageView icon6;
    final ImageView icon7;

    ProfileBrightness80Listener(LocalActivities localactivities, int profile, ImageView icon1, ImageView icon2, ImageView icon3, ImageView icon4, ImageView icon5, ImageView icon6, ImageView icon7)
    {
        localActivities = localactivities;
        profileNumber = profile;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.icon6 = icon6;
        this.icon7 = icon7;
    }

    @Override
    public final void onClick(View v)
    {
        try
        {
            // The value is committed before the tint changes, so a failed colour lookup still
            // leaves it saved. The key is read later as, for example, "2Brightness".
            localActivities.prefsEditor.putInt(profileNumber + "Brightness", 80).commit();
            // With colorScheme 1 icon1 turns green, otherwise blue. The remaining icons turn
            // grey either way.
            if (localActivities.colorScheme == 1) icon1.setColorFilter(localActivities.getResources().getColor(R.color.iconGreen));
            else icon1.setColorFilter(localActivities.getResources().getColor(R.color.iconBlue));
            // Greying all six others means only one brightness icon stays highlighted, whatever
            // was chosen before.
            icon2.setColorFilter(localActivities.getResources().getColor(R.color.iconGrey));
            icon3.setColorFilter(localActivities.getResources().getColor(R.color.iconGrey));
            icon4.setColorFilter(localActivities.getResources().getColor(R.color.iconGrey));
            icon5.setColorFilter(localActivities.getResources().getColor(R.color.iconGrey));
            icon6.setColorFilter(localActivities.getResources().getColor(R.color.iconGrey));
            icon7.setColorFilter(localActivities.getResources().getColor(R.color.iconGrey));
        }
        catch (Exception e)
        {
            // The tag distinguishes this handler's failures in the error log.
            BatteryStatsUtil.logError("LocalActivities.EditProfile.ivBrightness080", e.toString());
        }
    }
}
