/*
 * Opens profile 3, with the openInPlace flag, fixed at construction, choosing between editing on
 * the current screen and starting a separate screen.
 */
package com.mivonia.battery.indicator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens profile 3. It either opens the profile's editor on the current screen or starts
 * LocalActivityProfile with id 3.
 */
final class ProfileThreeLaunchListener implements View.OnClickListener {
  final LocalActivities activities;
  final boolean openInPlace;

  ProfileThreeLaunchListener(LocalActivities activities, boolean openInPlace) {
    this.activities = activities;
    this.openInPlace = openInPlace;
  }

  @Override
  public final void onClick(View view) {
    // In place, editProfile(3) runs on the current LocalActivities and no new activity is started.
    if (this.openInPlace) {
      this.activities.editProfile(3);
    } else {
      // The profile number travels as the int extra "id" in a bundle attached to the intent.
      Bundle bundle = new Bundle();
      bundle.putInt("id", 3);
      Intent intent = new Intent();
      intent.setClass(this.activities.context, LocalActivityProfile.class);
      // The action string is the target's class name, while the explicit class set just above is
      // what picks the activity.
      intent.setAction(LocalActivityProfile.class.getName());
      // FLAG_ACTIVITY_NEW_TASK, which a context that is not an Activity needs to start an
      // activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtras(bundle);
      this.activities.context.startActivity(intent);
      // The current screen closes once the profile screen has been launched.
      this.activities.finish();
    }
  }
}
