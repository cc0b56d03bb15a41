package com.mivonia.battery.indicator.classes;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mivonia.battery.indicator.R;

/**
 * The four rows under the Application title of the Preferences page: feedback, rate, share and
 * more apps. Each starts a system intent.
 */
public final class ExternalActionHelper {

	// feedback by mail
	public static void actionOne(Context context) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.SharedApplication));
		context.startActivity(intent);
	}

	// store page of this package, to rate it
	public static void actionTwo(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
	}

	// share the store link as text
	public static void actionThree(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.SharedApplication));
		intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.SharedShareIt1)));
	}

	// the publisher's other apps, found by the package prefix they share
	public static void actionFour(Context context) {
		String packageName = context.getPackageName();
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + packageName.substring(0, packageName.lastIndexOf(".battery")))));
	}
}
