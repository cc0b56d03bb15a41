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
    final int profileNumber;
    final ImageView editProfile1;
    final ImageView timer1;
    final ImageView editProfile2;
    final ImageView timer2;
    final ImageView sync;
    final ImageView rotate;
    final ImageView ringer;

    ProfileBrightness80Listener(LocalActivities localactivities, int profile, ImageView editprofile1, ImageView timer1, ImageView editprofile2, ImageView timer2, ImageView sync, ImageView rotate, ImageView ringer)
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
            // The value is committed before the tint changes, so a failed colour lookup still
            // leaves it saved. The key is read later as, for example, "2Brightness".
            localActivities.prefsEditor.putInt(profileNumber + "Brightness", 80).commit();
            // With colorScheme 1 editProfile1 turns green, otherwise blue. The remaining icons turn
            // grey either way.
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
            BatteryStatsUtil.logError("LocalActivities.EditProfile.ivBrightness080", e.toString());
        }
    }
}
