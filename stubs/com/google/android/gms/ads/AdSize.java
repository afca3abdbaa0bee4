package com.google.android.gms.ads;

/** Stand-in for the ad SDK class of this name: it lets the app run, and serves no ad. */
public class AdSize {

	/**
	 * Carries no dimensions, unlike the SDK's 320x50 banner size.
	 */
	public static final AdSize BANNER = new AdSize();
}
