/*
 * Receives the in-app billing service binding, stores its interface on the shared activity and
 * then asks the activity to check purchases. On disconnect the reference is cleared.
 */
package com.mivonia.battery.indicator;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

final class BillingConnection implements ServiceConnection {
  final LocalActivities activities;

  BillingConnection(LocalActivities activities) {
    this.activities = activities;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder binder) {
    // The field is set before the callback below so that checkInAppPurchases can already use it.
    this.activities.billingService = IInAppBillingService.Stub.asInterface(binder);
    this.activities.checkInAppPurchases();
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
    // Cleared so that the activity no longer holds the binder once the connection drops.
    this.activities.billingService = null;
  }
}
