/*
 * Touch handler for the Home tab of a five-icon bottom bar. A press tints the home icon. A release
 * makes it white and gives the four other tab icons one shared tint. It then switches the activity
 * to the home view if another tab was showing, records "Home" in the activity's shared currentTab
 * and redraws the action bar.
 */
package com.mivonia.battery.indicator;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class HomeTabTouchListener implements View.OnTouchListener
{
    /**
     * The activity's currentTab, showHome and showActionBar are read and called on release.
     */
    final LocalActivities localActivities;
    final ImageView homeIcon;
    final ImageView analyzerIcon;
    final ImageView recordsIcon;
    final ImageView statsIcon;
    final ImageView preferencesIcon;

    HomeTabTouchListener(LocalActivities localactivities, ImageView homeIcon, ImageView analyzerIcon, ImageView recordsIcon, ImageView statsIcon, ImageView preferencesIcon)
    {
        localActivities = localactivities;
        this.homeIcon = homeIcon;
        this.analyzerIcon = analyzerIcon;
        this.recordsIcon = recordsIcon;
        this.statsIcon = statsIcon;
        this.preferencesIcon = preferencesIcon;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        // Actions other than ACTION_DOWN and ACTION_UP return false, so they are not
        // consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) homeIcon.setColorFilter(-13750738);
        else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            homeIcon.setColorFilter(Color.WHITE);
            analyzerIcon.setColorFilter(-4342339);
            recordsIcon.setColorFilter(-4342339);
            statsIcon.setColorFilter(-4342339);
            preferencesIcon.setColorFilter(-4342339);
            // showHome runs only when leaving another tab, but the action bar is refreshed on
            // every release.
            if(!localActivities.currentTab.equals("Home")) localActivities.showHome();
            // currentTab is updated only after the comparison above, so that check still sees the
            // previously shown tab.
            localActivities.currentTab = "Home";
            localActivities.showActionBar();
        }
        else return false;
        // Consuming ACTION_DOWN is what lets the matching ACTION_UP reach this listener, so the
        // release branch depends on returning true here.
        return true;
    }
}
