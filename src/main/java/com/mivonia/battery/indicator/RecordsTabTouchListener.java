/*
 * Handles touches on the Records tab of a five-icon tab bar. Pressing tints only the records icon.
 * Releasing tints the four other tab icons with one shared colour and the records icon white,
 * loads the records page if another tab was showing, marks Records as current and refreshes the
 * action bar.
 */
package com.mivonia.battery.indicator;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class RecordsTabTouchListener implements View.OnTouchListener {
    final LocalActivities activity;
    final ImageView recordsIcon;
    final ImageView firstTabIcon;
    final ImageView secondTabIcon;
    final ImageView thirdTabIcon;
    final ImageView fourthTabIcon;

    RecordsTabTouchListener(LocalActivities activity, ImageView recordsIcon, ImageView firstTabIcon, ImageView secondTabIcon, ImageView thirdTabIcon, ImageView fourthTabIcon) {
        this.activity = activity;
        this.recordsIcon = recordsIcon;
        this.firstTabIcon = firstTabIcon;
        this.secondTabIcon = secondTabIcon;
        this.thirdTabIcon = thirdTabIcon;
        this.fourthTabIcon = fourthTabIcon;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only down and up are consumed. Every other action, such as a move or a cancel, returns
        // false, so it reaches other handlers and leaves the icons as they are.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            // A fixed colour int for the pressed state, passed straight to setColorFilter.
            this.recordsIcon.setColorFilter(-13750738);
        } else if(event.getAction() == MotionEvent.ACTION_UP) {
            this.firstTabIcon.setColorFilter(-4342339);
            this.secondTabIcon.setColorFilter(-4342339);
            this.recordsIcon.setColorFilter(Color.WHITE);
            this.thirdTabIcon.setColorFilter(-4342339);
            this.fourthTabIcon.setColorFilter(-4342339);
            // This is checked before currentTab is set below, so the records reload only when
            // switching in from another tab. currentTab must be non-null here.
            if(!this.activity.currentTab.equals("Records")) {
                // The page loaded is savedLevel, so coming back to Records shows the last records
                // page that was viewed.
                this.activity.showRecords(this.activity.savedLevel);
            }

            this.activity.currentTab = "Records";
            this.activity.showActionBar();
        } else {
            return false;
        }

        return true;
    }
}
