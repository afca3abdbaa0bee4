package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the ad SDK class of this name: it lets the app run, and serves no ad. */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Does nothing; the SDK's loadAd fetches a banner into the view.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
