/*
 * Handles one profile's airplane option in the profile editor. It reads the boolean stored under
 * index + "AirPlane" as the current state, writes the opposite value back and tints the icon grey
 * for off or in the scheme colour for on. Only the preference is changed; no system setting is
 * touched here.
 */
package com.mivonia.battery.indicator;

import android.view.View;
import android.widget.ImageView;

/**
 * Flips the stored airplane setting of profile index (1 to 3) and recolours its icon to match the
 * new value.
 */
final class ProfileAirplaneListener implements View.OnClickListener {
  final LocalActivities activity;
  /**
   * Profile number that prefixes the key. For example, 2 gives "2AirPlane".
   */
  final int index;
  final ImageView icon;

  ProfileAirplaneListener(LocalActivities activity, int index, ImageView icon) {
    this.activity = activity;
    this.index = index;
    this.icon = icon;
  }

  @Override
  public final void onClick(View view) {
    boolean isToggled = false;
    // Defaults differ per profile: 2 counts as on when unset, and 1 and 3 as off. Any other index
    // always reads as off, so a click stores true.
    if (index == 1 && activity.prefs.getBoolean(index + "AirPlane", false)) isToggled = true;
    else if (index == 2 && activity.prefs.getBoolean(index + "AirPlane", true)) isToggled = true;
    else if (index == 3 && activity.prefs.getBoolean(index + "AirPlane", false)) isToggled = true;
    // Example: profile 2 with nothing stored reads true, so its first click stores false and greys
    // the icon.
    if (isToggled) {
      icon.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
      activity.prefsEditor.putBoolean(index + "AirPlane", false);
      // commit() writes synchronously, so the next click reads the value just stored.
      activity.prefsEditor.commit();
    } else {
      if (activity.colorScheme == 1) {
        icon.setColorFilter(activity.getResources().getColor(R.color.iconGreen));
      } else {
        icon.setColorFilter(activity.getResources().getColor(R.color.iconBlue));
      }
      activity.prefsEditor.putBoolean(index + "AirPlane", true);
      activity.prefsEditor.commit();
    }
  }
}
