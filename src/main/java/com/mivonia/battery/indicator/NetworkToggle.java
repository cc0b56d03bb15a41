package com.mivonia.battery.indicator;

import android.view.View;
import android.widget.ImageView;

import com.mivonia.battery.indicator.classes.BatteryStatsUtil;

/**
 * Toggles the network through BatteryStatsUtil. The icon is grey when off and uses the scheme
 * colour when on.
 */
final class NetworkToggle implements View.OnClickListener {
  final LocalActivities activities;
  final ImageView icon;

  NetworkToggle(LocalActivities activities, ImageView icon) {
    this.activities = activities;
    this.icon = icon;
  }

  @Override
  public final void onClick(View view) {
    if (BatteryStatsUtil.isNetworkEnabled(this.activities.context)) {
      // Keep requesting the change until the state is actually switched
      while(BatteryStatsUtil.isNetworkEnabled(this.activities.context)) {
        BatteryStatsUtil.setNetworkEnabled(this.activities.context, false);
      }

      // This point is reached only after isNetworkEnabled reports the new state.
      this.icon.setColorFilter(this.activities.getResources().getColor(R.color.iconGrey));
    } else {
      // Mirror of the loop above: it repeats until the network reads as enabled.
      while(!BatteryStatsUtil.isNetworkEnabled(this.activities.context)) {
        BatteryStatsUtil.setNetworkEnabled(this.activities.context, true);
      }

      if (this.activities.colorScheme == 1) {
        this.icon.setColorFilter(this.activities.getResources().getColor(R.color.iconGreen));
      } else {
        this.icon.setColorFilter(this.activities.getResources().getColor(R.color.iconBlue));
      }
    }

  }
}
