package com.mivonia.battery.indicator;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class TabTouchListener implements View.OnTouchListener
{
    final LocalActivities localActivities;
    final ImageView battery;
    final ImageView activateProfile1;
    final ImageView editProfile1;
    final ImageView activateProfile2;
    final ImageView editProfile2;

    TabTouchListener(LocalActivities localactivities, ImageView battery, ImageView activateprofile1, ImageView editprofile1, ImageView activateprofile2, ImageView editprofile2)
    {
        localActivities = localactivities;
        this.battery = battery;
        activateProfile1 = activateprofile1;
        editProfile1 = editprofile1;
        activateProfile2 = activateprofile2;
        editProfile2 = editprofile2;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Other actions return false, so they are not
        // consumed.
        if (event.getAction() == 0) battery.setColorFilter(-13750738);
        else if (event.getAction() == 1)
        {
            battery.setColorFilter(-1);
            activateProfile1.setColorFilter(-4342339);
            editProfile1.setColorFilter(-4342339);
            activateProfile2.setColorFilter(-4342339);
            editProfile2.setColorFilter(-4342339);
            // showHome runs only when leaving another tab, but the action bar is refreshed on
            // every release.
            if(!localActivities.currentTab.equals("Home")) localActivities.showHome();
            localActivities.currentTab = "Home";
            localActivities.showActionBar();
        }
        else return false;
        return true;
    }
}
