/*
 * Stand-in for Google Mobile Ads' AdListener: the callbacks of an interstitial, each doing nothing
 * until AdManager overrides it.
 */
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
