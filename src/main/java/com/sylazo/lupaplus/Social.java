/*
 * Opens the Play Store listing for the given package by starting a VIEW intent on a market details
 * URI.
 */
package com.sylazo.lupaplus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Social {
	public static void openPlayStoreAtApp(Context context, String packageName) {
		context.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + packageName)));
	}
}
