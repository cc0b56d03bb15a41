/*
 * Advances a profile's ringer mode one step per tap. The current mode comes from the activity's
 * ringerMode field, not from preferences, so that field must already hold the profile's stored
 * mode before the first tap. Each branch then updates the field, swaps the drawable, tints it and
 * commits the int under index + "RingerMode".
 */
package com.mivonia.battery.indicator;

import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;

/**
 * Steps the ringer mode of profile index, keeping activity.ringerMode, the icon and the stored
 * value in step.
 */
final class ProfileRingerModeListener implements View.OnClickListener {
  final LocalActivities activity;
  final ImageView icon;
  final int index;

  ProfileRingerModeListener(LocalActivities activity, ImageView icon, int index) {
    this.activity = activity;
    this.icon = icon;
    this.index = index;
  }

  // Cycles normal -> silent -> vibrate -> normal
  @Override
  public final void onClick(View view) {
    // The stored number equals the AudioManager constant of the new mode: 0 silent, 1 vibrate, 2
    // normal. Only normal takes the scheme colour; silent and vibrate stay grey. A ringerMode
    // outside these three changes nothing.
    if (activity.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
      // The field is set first so the next tap continues from the new mode. Because it lives on
      // the activity, every listener built with the same activity reads and advances one shared
      // value.
      activity.ringerMode = AudioManager.RINGER_MODE_SILENT;
      icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.menu_notification_off));
      icon.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
      activity.prefsEditor.putInt(index + "RingerMode", AudioManager.RINGER_MODE_SILENT);
      activity.prefsEditor.commit();
    } else if (activity.ringerMode == AudioManager.RINGER_MODE_SILENT) {
      activity.ringerMode = AudioManager.RINGER_MODE_VIBRATE;
      icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.menu_notification_vibrate));
      icon.setColorFilter(activity.getResources().getColor(R.color.iconGrey));
      activity.prefsEditor.putInt(index + "RingerMode", AudioManager.RINGER_MODE_VIBRATE);
      activity.prefsEditor.commit();
    } else if (activity.ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
      activity.ringerMode = AudioManager.RINGER_MODE_NORMAL;
      icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.menu_notification_on));
      // colorScheme 1 gives green and any other value gives blue, the same choice the profile
      // on/off toggles make.
      if (activity.colorScheme == 1) {
        icon.setColorFilter(activity.getResources().getColor(R.color.iconGreen));
      } else {
        icon.setColorFilter(activity.getResources().getColor(R.color.iconBlue));
      }
      activity.prefsEditor.putInt(index + "RingerMode", AudioManager.RINGER_MODE_NORMAL);
      activity.prefsEditor.commit();
    }
  }
}
