/*
 * Toggles a profile's sync switch. A click reads the boolean under index + "Sync", stores its
 * opposite through the activity's shared editor and commits. The icon turns grey when the value
 * becomes false, and green or blue by colorScheme when it becomes true.
 */
package com.mivonia.battery.indicator;

import android.view.View;
import android.widget.ImageView;

/**
 * Flips the stored sync setting of profile index (1 to 3) and recolours its icon.
 */
final class ProfileSyncListener implements View.OnClickListener {
  final LocalActivities activity;
  final int index;
  final ImageView icon;

  ProfileSyncListener(LocalActivities activity, int index, ImageView icon) {
    this.activity = activity;
    this.index = index;
    this.icon = icon;
  }

  @Override
  public final void onClick(View view) {
    boolean isToggled = false;
    // Profile 1 counts as on when unset, and 2 and 3 as off. An index outside 1..3 always reads as
    // off, so a click stores true.
    if (index == 1 && activity.prefs.getBoolean(index + "Sync", true)) isToggled = true;
    else if (index == 2 && activity.prefs.getBoolean(index + "Sync", false)) isToggled = true;
    else if (index == 3 && activity.prefs.getBoolean(index + "Sync", false)) isToggled = true;
    // Example: profile 3 with no stored key reads false, so its first click takes the else branch,
    // stores true and tints the icon; profile 1 in the same state stores false first.
    if (isToggled) {
      icon.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
      activity.prefsEditor.putBoolean(index + "Sync", false);
      activity.prefsEditor.commit();
    } else {
      if (activity.colorScheme == 1) {
        icon.setColorFilter(activity.getResources().getColor(R.color.iconGreen));
      } else {
        icon.setColorFilter(activity.getResources().getColor(R.color.iconBlue));
      }
      activity.prefsEditor.putBoolean(index + "Sync", true);
      activity.prefsEditor.commit();
    }
  }
}
