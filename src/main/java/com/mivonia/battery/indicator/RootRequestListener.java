/*
 * Handles the root request button by calling RootChecker.hasRootAccess. Only a positive answer
 * reloads the Analyzer page for savedLevel; a refusal leaves the screen unchanged.
 */
package com.mivonia.battery.indicator;

import android.view.View;

import com.root.access.RootChecker;

final class RootRequestListener implements View.OnClickListener {
  final LocalActivities activity;

  RootRequestListener(LocalActivities activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Asks for root again. Once it is granted the day is collected anew and reloaded.
    if (RootChecker.hasRootAccess()) {
      activity.showAnalyzer(true, activity.savedLevel, true);
    }
  }
}
