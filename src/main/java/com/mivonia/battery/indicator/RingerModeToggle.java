/*
 * Cycles the ringer mode on each click from normal to silent to vibrate and back to normal,
 * swapping the icon image for each mode. Only normal gets the green or blue scheme colour, while
 * silent and vibrate are grey.
 */
package com.mivonia.battery.indicator;

import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;

final class RingerModeToggle implements View.OnClickListener {
  final LocalActivities activities;
  final AudioManager audioManager;
  final ImageView icon;

  RingerModeToggle(LocalActivities activities, AudioManager audioManager, ImageView icon) {
    this.activities = activities;
    this.audioManager = audioManager;
    this.icon = icon;
  }

  @Override
  public final void onClick(View view) {
    // The branches form an else-if chain, so although the mode is read again in each condition, a
    // click advances exactly one step. A mode outside these three leaves the ringer and the icon
    // unchanged.
    if (this.audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
      this.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
      this.icon.setImageDrawable(this.activities.getResources().getDrawable(R.drawable.menu_notification_off));
      this.icon.setColorFilter(this.activities.getResources().getColor(R.color.iconGrey));
    } else if (this.audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
      this.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
      this.icon.setImageDrawable(this.activities.getResources().getDrawable(R.drawable.menu_notification_vibrate));
      this.icon.setColorFilter(this.activities.getResources().getColor(R.color.iconGrey));
    } else if (this.audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
      this.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
      this.icon.setImageDrawable(this.activities.getResources().getDrawable(R.drawable.menu_notification_on));
      if (this.activities.colorScheme == 1) {
        this.icon.setColorFilter(this.activities.getResources().getColor(R.color.iconGreen));
      } else {
        this.icon.setColorFilter(this.activities.getResources().getColor(R.color.iconBlue));
      }
    }

  }
}
