/*
 * Stand-in for Audience Network's InterstitialAd: no network and no ad content. A load with a
 * placement id succeeds; a shown ad plays through at once as if the viewer tapped it. Callbacks
 * come later on the main looper, as the SDK's do.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private final Handler main = new Handler(Looper.getMainLooper());
	private final String placementId;
	private InterstitialAdListener listener;
	private boolean loaded;
	private boolean destroyed;

	public InterstitialAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		final String error = destroyed ? "ad destroyed"
				: placementId == null || placementId.isEmpty() ? "empty placement id" : null;
		main.post(new Runnable() {
			public void run() {
				if (listener == null) return;
				if (error != null) {
					listener.onError(InterstitialAd.this, new AdError(error));
					return;
				}
				loaded = true;
				listener.onAdLoaded(InterstitialAd.this);
			}
		});
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		main.post(new Runnable() {
			public void run() {
				if (listener == null) return;
				listener.onInterstitialDisplayed(InterstitialAd.this);
				listener.onLoggingImpression(InterstitialAd.this);
				listener.onAdClicked(InterstitialAd.this);
				listener.onInterstitialDismissed(InterstitialAd.this);
			}
		});
	}

	public void destroy() {
		destroyed = true;
		loaded = false;
		listener = null;
	}
}
