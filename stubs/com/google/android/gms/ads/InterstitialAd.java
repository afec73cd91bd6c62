/*
 * Stand-in for Google Mobile Ads' InterstitialAd: no network and no ad content. A load with an ad
 * unit id succeeds; a shown ad plays through at once as if the viewer tapped it. Callbacks come
 * later on the main looper, as the SDK's do.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private final Handler main = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener listener = new AdListener();
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		final boolean valid = adUnitId != null && !adUnitId.isEmpty();
		main.post(new Runnable() {
			public void run() {
				if (!valid) {
					listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
					return;
				}
				loaded = true;
				listener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		main.post(new Runnable() {
			public void run() {
				listener.onAdOpened();
				listener.onAdLeftApplication();
				listener.onAdClosed();
			}
		});
	}
}
