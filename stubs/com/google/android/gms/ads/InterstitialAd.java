package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ad SDK class of this name: it lets the app run, and serves no ad. */
public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	/** No ad ever loads. */
	public boolean isLoaded() {
		return false;
	}

	/**
	 * Displays nothing; the SDK's show opens a full-screen ad.
	 */
	public void show() {
	}
}
