/*
 * Static helpers that hand a Context to system intents, keeping no state and returning nothing.
 * rateApp and showMoreApps go through view, which tries a market: URI first and repeats with the
 * matching web URL on ActivityNotFoundException. openFeedback and shareApp have no fallback.
 */
package com.mivonia.battery.indicator.classes;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mivonia.battery.indicator.R;

/**
 * The four rows under the Application title of the Preferences page: feedback, rate, share and
 * more apps. Each starts a system intent; the store links fall back to the web store where no
 * store app is installed.
 */
public final class ExternalActionHelper {

	// feedback page
	public static void openFeedback(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://feedback.example/")));
	}

	// store page of this package, to rate it
	public static void rateApp(Context context) {
		view(context, "market://details?id=" + context.getPackageName(), "http://play.google.com/store/apps/details?id=" + context.getPackageName());
	}

	// share the store link as text
	public static void shareApp(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.SharedShareIt1));
		intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
		// Wrapping the intent in a chooser asks the user for a target each time, and the same
		// subject string serves as the chooser title.
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.SharedShareIt1)));
	}

	// the publisher's apps in the store
	public static void showMoreApps(Context context) {
		view(context, "market://search?q=pub:Example Publisher", "http://play.google.com/store/search?query=pub%3AExample%20Publisher");
	}

	private static void view(Context context, String store, String web) {
		// Only the store launch is guarded; if the web intent also finds no handler, its
		// ActivityNotFoundException reaches the caller.
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(store)));
		} catch (ActivityNotFoundException ex) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
		}
	}
}
