/*
 * Gives the Analyzer tab icon press feedback on touch down. On release it highlights that icon in
 * white, dims the other four tab icons and switches the shared activity to the Analyzer tab.
 */
package com.mivonia.battery.indicator;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class AnalyzerTabTouchListener implements View.OnTouchListener {
  final LocalActivities activities;
  final ImageView icon1;
  final ImageView icon2;
  final ImageView icon3;
  final ImageView icon4;
  final ImageView icon5;

  AnalyzerTabTouchListener(LocalActivities activities, ImageView icon1, ImageView icon2, ImageView icon3, ImageView icon4, ImageView icon5) {
    this.activities = activities;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    boolean handled = true;
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // Tints the icon only while the finger is down, and the release branch replaces this tint.
      this.icon1.setColorFilter(-13750738);
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      this.icon2.setColorFilter(-4342339);
      this.icon1.setColorFilter(Color.WHITE);
      this.icon3.setColorFilter(-4342339);
      this.icon4.setColorFilter(-4342339);
      this.icon5.setColorFilter(-4342339);
      // Rebuilds the analyzer view only when coming from another tab, so repeated taps don't
      // redraw it. currentTab is set afterwards so that this check still sees the previous tab.
      if (!this.activities.currentTab.equals("Analyzer")) {
        this.activities.showAnalyzer(true, this.activities.savedLevel, false);
      }

      this.activities.currentTab = "Analyzer";
      this.activities.showActionBar();
    } else {
      // Any other action, such as a move, is not consumed.
      handled = false;
    }

    return handled;
  }
}
