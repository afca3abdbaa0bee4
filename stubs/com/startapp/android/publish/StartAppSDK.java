package com.startapp.android.publish;

import android.content.Context;

/** Stand-in for the ad SDK class of this name: it lets the app run, and serves no ad. */
public class StartAppSDK {

	/**
	 * Ignores all arguments; no SDK is initialized.
	 */
	public static void init(Context context, String appId, boolean returnAds) {
	}
}
