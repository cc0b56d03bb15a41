// Stand-in for the store's in-app billing service (its AIDL interface), used by LocalActivities, BuyClickListener
// and BillingConnection. No store is present: the service answers unpaid, nothing owned and nothing to buy.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public interface IInAppBillingService {
	/** The purchases of the given type owned by the user: RESPONSE_CODE and the owned-items lists. */
	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	/** A purchase of sku: RESPONSE_CODE and, where the store can sell it, a BUY_INTENT (a PendingIntent). */
	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	final class Stub implements IInAppBillingService {
		/** Test hook, only for tests: SKUs that getPurchases reports as owned. Nothing in the app writes it. */
		public static final List<String> ownedSkusForTests = new ArrayList<String>();

		/** The service behind a binder from bindService. */
		public static IInAppBillingService asInterface(IBinder binder) {
			return binder == null ? null : new Stub();
		}

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
			ArrayList<String> items = new ArrayList<String>(ownedSkusForTests);
			ArrayList<String> data = new ArrayList<String>();
			for (String sku : items)
				data.add("{\"productId\":" + JSONObject.quote(sku) + ",\"packageName\":" + JSONObject.quote(packageName) + "}");
			Bundle result = new Bundle();
			result.putInt("RESPONSE_CODE", 0);
			result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
			result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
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
