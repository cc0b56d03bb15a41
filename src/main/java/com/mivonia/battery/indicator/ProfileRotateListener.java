/*
 * Toggles a profile's screen rotation switch. A click reads the boolean under index + "Rotate",
 * stores its opposite through the activity's shared editor and commits. The icon turns grey when
 * the value becomes false, and green or blue by colorScheme when it becomes true.
 */
package com.mivonia.battery.indicator;

import android.view.View;
import android.widget.ImageView;

/**
 * Flips the stored rotation setting of profile index (1 to 3) and recolours its icon.
 */
final class ProfileRotateListener implements View.OnClickListener {
  final LocalActivities activity;
  final int index;
  final ImageView icon;

  ProfileRotateListener(LocalActivities activity, int index, ImageView icon) {
    this.activity = activity;
    this.index = index;
    this.icon = icon;
  }

  @Override
  public final void onClick(View view) {
    boolean isToggled = false;
    // All three profiles count as on when unset, so their first click stores false. An index
    // outside 1..3 reads as off and stores true.
    if (index == 1 && activity.prefs.getBoolean(index + "Rotate", true)) isToggled = true;
    else if (index == 2 && activity.prefs.getBoolean(index + "Rotate", true)) isToggled = true;
    else if (index == 3 && activity.prefs.getBoolean(index + "Rotate", true)) isToggled = true;
    // Example: profile 2 with no stored key reads true, so its first click stores false and greys
    // the icon, and the second click stores true again.
    if (isToggled) {
      icon.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
      activity.prefsEditor.putBoolean(index + "Rotate", false);
      activity.prefsEditor.commit();
    } else {
      if (activity.colorScheme == 1) {
        icon.setColorFilter(activity.getResources().getColor(R.color.iconGreen));
      } else {
        icon.setColorFilter(activity.getResources().getColor(R.color.iconBlue));
      }
      activity.prefsEditor.putBoolean(index + "Rotate", true);
      activity.prefsEditor.commit();
    }
  }
}
