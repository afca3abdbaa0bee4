package com.google.android.gms.ads;

/** Stand-in for the ad SDK class of this name: it lets the app run, and serves no ad. */
public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			// Builds an empty request with no keywords or other targeting that the SDK's builder
			// can add.
			return new AdRequest();
		}
	}
}
