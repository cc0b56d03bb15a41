package com.mivonia.battery.indicator;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.root.access.RootChecker;
import com.mivonia.battery.indicator.classes.BatteryStatsUtil;

final class BuyClickListener implements View.OnClickListener {
  final LocalActivities activity;

  BuyClickListener(LocalActivities activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // On API 19 and later the purchase is only offered with root access
    if (Build.VERSION.SDK_INT >= 19 && !RootChecker.hasRootAccess()) {
      Toast toast = Toast.makeText(activity.context, R.string.LocalRequireRoot, Toast.LENGTH_LONG);
      toast.show();
    } else {
      try {
        // Starts the Play billing purchase flow with billing API version 3. The result returns to
        // the activity under requestCode. The three zeros are flags mask, flags values and
        // extra flags.
        activity.startIntentSenderForResult(((PendingIntent) activity.billingService.getBuyIntent(3,
            activity.getPackageName(), activity.packageKey, activity.purchaseType, activity.payloadId)
            .getParcelable("BUY_INTENT")).getIntentSender(), activity.requestCode, new Intent(),
            Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
      } catch (Exception e) {
        // Any failure is only logged and the user sees no message. This includes a null bundle, a
        // missing BUY_INTENT entry or an unbound service.
        BatteryStatsUtil.logError(activity.context.getClass().getName() + ".InAppBillingPurchase", e.toString());
      }
    }
  }
}
