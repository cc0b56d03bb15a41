/*
 * Handles the 20 percent brightness choice in the profile editor. It stores 20 under the profile's
 * key and recolours the seven brightness icons so that only icon1 shows as selected. It only
 * records the choice: no system setting or window brightness changes here. One try block covers
 * both steps, so an exception from a colour lookup is logged while the stored 20 stays.
 */
package com.mivonia.battery.indicator;

import android.view.View;
import android.widget.ImageView;

import com.mivonia.battery.indicator.classes.BatteryStatsUtil;

final class ProfileBrightness20Listener implements View.OnClickListener {
    final LocalActivities activity;
    /**
     * Profile number that prefixes the "Brightness" preference name.
     */
    final int key;
    /**
     * icon1 is the icon this handler highlights. icon2 to icon7 are the other brightness choices.
     */
    final ImageView icon1;
    final ImageView icon2;
    final ImageView icon3;
    final ImageView icon4;
    final ImageView icon5;
    final ImageView icon6;
    final ImageView icon7;

    ProfileBrightness20Listener(LocalActivities activity, int key, ImageView icon1, ImageView icon2, ImageView icon3,
                                  ImageView icon4, ImageView icon5, ImageView icon6, ImageView icon7) {
        this.activity = activity;
        this.key = key;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.icon6 = icon6;
        this.icon7 = icon7;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The key is the int key followed by "Brightness", e.g. key 3 gives "3Brightness".
            // commit() writes synchronously before the icons change.
            this.activity.prefsEditor.putInt(this.key
                    + "Brightness", 20).commit();
            // colorScheme 1 gives green for the selected icon, and every other value gives blue.
            if (this.activity.colorScheme == 1) {
                this.icon1.setColorFilter(this.activity.getResources()
                        .getColor(R.color.iconGreen));
            } else {
                this.icon1.setColorFilter(this.activity.getResources()
                        .getColor(R.color.iconBlue));
            }

            // All six other icons are greyed on every click, whatever their earlier tint.
            this.icon2.setColorFilter(this.activity.getResources()
                    .getColor(R.color.iconGrey));
            this.icon3.setColorFilter(this.activity.getResources()
                    .getColor(R.color.iconGrey));
            this.icon4.setColorFilter(this.activity.getResources()
                    .getColor(R.color.iconGrey));
            this.icon5.setColorFilter(this.activity.getResources()
                    .getColor(R.color.iconGrey));
            this.icon6.setColorFilter(this.activity.getResources()
                    .getColor(R.color.iconGrey));
            this.icon7.setColorFilter(this.activity.getResources()
                    .getColor(R.color.iconGrey));
        } catch (Exception e) {
            // The tag marks this handler among the profile brightness handlers in the error log.
            BatteryStatsUtil.logError("LocalActivities.EditProfile.ivBrightness020", e.toString());
        }

    }
}
