package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/** Stand-in for the ad SDK class of this name: it lets the app run, and serves no ad. */
public class StartAppAd {

	public StartAppAd(Context context) {
	}

	/**
	 * Shows no splash screen, unlike the StartApp SDK.
	 */
	public static void showSplash(Activity activity, Bundle savedInstanceState) {
	}

	public void onBackPressed() {
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
