/*
 * Handles one profile's Bluetooth option in the profile editor. It reads the boolean stored under
 * index + "BlueTooth" as the current state, stores the opposite and tints the icon grey for off or
 * in the scheme colour for on. Only the preference changes; the Bluetooth radio is not touched
 * here.
 */
package com.mivonia.battery.indicator;

import android.view.View;
import android.widget.ImageView;

/**
 * Flips the stored Bluetooth setting of profile index (1 to 3) and recolours its icon to match.
 */
final class ProfileBluetoothListener implements View.OnClickListener {
  final LocalActivities activity;
  /**
   * Profile number that prefixes the key. For example, 3 gives "3BlueTooth".
   */
  final int index;
  final ImageView icon;

  ProfileBluetoothListener(LocalActivities activity, int index, ImageView icon) {
    this.activity = activity;
    this.index = index;
    this.icon = icon;
  }

  @Override
  public final void onClick(View view) {
    boolean isToggled = false;
    // Every profile counts as off when unset, and an index outside 1..3 always reads as off. The
    // first click therefore stores true, e.g. under "1BlueTooth".
    if (index == 1 && activity.prefs.getBoolean(index + "BlueTooth", false)) isToggled = true;
    else if (index == 2 && activity.prefs.getBoolean(index + "BlueTooth", false)) isToggled = true;
    else if (index == 3 && activity.prefs.getBoolean(index + "BlueTooth", false)) isToggled = true;
    // Example: if "1BlueTooth" holds true, a click on profile 1 stores false and greys the icon.
    if (isToggled) {
      icon.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
      activity.prefsEditor.putBoolean(index + "BlueTooth", false);
      // commit() writes synchronously, so a quick second click reads the new value.
      activity.prefsEditor.commit();
    } else {
      if (activity.colorScheme == 1) {
        icon.setColorFilter(activity.getResources().getColor(R.color.iconGreen));
      } else {
        icon.setColorFilter(activity.getResources().getColor(R.color.iconBlue));
      }
      activity.prefsEditor.putBoolean(index + "BlueTooth", true);
      activity.prefsEditor.commit();
    }
  }
}
