package com.mivonia.battery.indicator;

import android.view.View;
import android.widget.ImageView;

import com.mivonia.battery.indicator.classes.BatteryStatsUtil;

/**
 * Saves brightness 60 for one profile and resets the edit screen's icon tints.
 */
final class ProfileBrightness60Listener implements View.OnClickListener
{
    final LocalActivities localActivities;
    final int profileNumber;
    final ImageView editProfile1;
    final ImageView timer1;
    final ImageView editProfile2;
    final ImageView timer2;
    final ImageView sync;
    final ImageView rotate;
    final ImageView ringer;

    ProfileBrightness60Listener(LocalActivities localactivities, int profile, ImageView editprofile1, ImageView timer1, ImageView editprofile2, ImageView timer2, ImageView sync, ImageView rotate, ImageView ringer)
    {
        localActivities = localactivities;
        profileNumber = profile;
        editProfile1 = editprofile1;
        this.timer1 = timer1;
        editProfile2 = editprofile2;
        this.timer2 = timer2;
        this.sync = sync;
        this.rotate = rotate;
        this.ringer = ringer;
    }

    @Override
    public final void onClick(View v)
    {
        try
        {
            // The value is committed first, so it is stored even if a colour lookup below throws.
            // ActivateProfile reads this key, for example "1Brightness".
            localActivities.prefsEditor.putInt(profileNumber + "Brightness", 60).commit();
            // Only editProfile1 depends on colorScheme: 1 gives green and any other value gives
            // blue. The other icons are always grey.
            if (localActivities.colorScheme == 1) editProfile1.setColorFilter(localActivities.getResources().getColor(R.color.iconGreen));
            else editProfile1.setColorFilter(localActivities.getResources().getColor(R.color.iconBlue));
            timer1.setColorFilter(localActivities.getResources().getColor(R.color.iconGrey));
            editProfile2.setColorFilter(localActivities.getResources().getColor(R.color.iconGrey));
            timer2.setColorFilter(localActivities.getResources().getColor(R.color.iconGrey));
            sync.setColorFilter(localActivities.getResources().getColor(R.color.iconGrey));
            rotate.setColorFilter(localActivities.getResources().getColor(R.color.iconGrey));
            ringer.setColorFilter(localActivities.getResources().getColor(R.color.iconGrey));
        }
        catch (Exception e)
        {
            BatteryStatsUtil.logError("LocalActivities.EditProfile.ivBrightness060", e.toString());
        }
    }
}
