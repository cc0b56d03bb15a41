// Stand-in for the store's in-app billing service (its AIDL interface), used by LocalActivities, BuyClickListener
// and BillingConnection. No store is present: the service answers unpaid, nothing owned and nothing to buy.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService {
	/** The purchases of the given type owned by the user: RESPONSE_CODE and the owned-items lists (empty: nothing owned). */
	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	/** A purchase of sku: RESPONSE_CODE and, where the store can sell it, a BUY_INTENT (a PendingIntent). */
	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	final class Stub implements IInAppBillingService {
		/** The service behind a binder from bindService. */
		public static IInAppBillingService asInterface(IBinder binder) {
			// Ignores the binder and answers locally; the store's own Stub wraps the binder in a
			// proxy that calls the store app.
			return binder == null ? null : new Stub();
		}

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
			Bundle result = new Bundle();
			// Always answers OK with empty lists, whatever the type or token; the store's service
			// lists the items the user owns.
			result.putInt("RESPONSE_CODE", 0);
			result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
			result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
			return result;
		}

		/** Answers "billing unavailable" (3): there is no store to buy from, so no BUY_INTENT. */
		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
			Bundle result = new Bundle();
			result.putInt("RESPONSE_CODE", 3);
			return result;
		}
	}
}
