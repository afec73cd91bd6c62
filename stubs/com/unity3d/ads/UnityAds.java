/*
 * Stand-in for Unity Ads: no network, no dashboard and no ad content. Each placement the app asks
 * isReady about is served: initialize makes it ready, and a shown ad plays through at once.
 * Callbacks come later on the main looper, as the SDK's do.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
	public enum FinishState { COMPLETED, SKIPPED, ERROR }

	public enum UnityAdsError { INVALID_ARGUMENT }

	private static final Set<String> asked = new LinkedHashSet<String>();
	private static final Set<String> ready = new LinkedHashSet<String>();
	private static IUnityAdsListener listener;

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static boolean isReady(String placementId) {
		if (ready.contains(placementId)) return true;
		asked.add(placementId);
		return false;
	}

	public static void initialize(Activity activity, String gameId, final IUnityAdsListener unityListener, boolean testMode) {
		if (gameId == null || gameId.isEmpty()) {
			post(new Runnable() {
				public void run() {
					unityListener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "empty game id");
				}
			});
			return;
		}
		listener = unityListener;
		post(new Runnable() {
			public void run() {
				for (String placementId : asked.toArray(new String[0])) {
					asked.remove(placementId);
					ready.add(placementId);
					listener.onUnityAdsReady(placementId);
				}
			}
		});
	}

	public static void show(Activity activity, final String placementId) {
		final boolean isReady = ready.contains(placementId);
		post(new Runnable() {
			public void run() {
				if (listener == null) return;
				if (isReady) {
					listener.onUnityAdsStart(placementId);
					listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
				} else {
					listener.onUnityAdsFinish(placementId, FinishState.ERROR);
				}
			}
		});
	}
}
