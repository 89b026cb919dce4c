// Stand-in for the AppNext SDK (ad service, not rebuilt): an interstitial for a placement that loads and plays at once.
package com.appnext.appnextinterstitial;

import android.app.Activity;
import android.util.Log;

public final class InterstitialManager {
	private static final String TAG = "AppNext";
	private static OnVidoeEnded _onVideoEnded;
	private static OnAdLoaded _onAdLoaded;
	private static OnAdClicked _onAdClicked;
	private static OnAdClosed _onAdClosed;
	private static OnAdError _onAdError;

	private InterstitialManager() {
	}

	public static void setOnVideoEndedCallback(OnVidoeEnded callback) {
		_onVideoEnded = callback;
	}

	public static void setOnAdLoadedCallback(OnAdLoaded callback) {
		_onAdLoaded = callback;
	}

	public static void setOnAdClickedCallback(OnAdClicked callback) {
		_onAdClicked = callback;
	}

	public static void setOnAdClosedCallback(OnAdClosed callback) {
		_onAdClosed = callback;
	}

	public static void setOnAdErrorCallback(OnAdError callback) {
		_onAdError = callback;
	}

	/**
	 * Loaded and closed fire at once here; the real SDK reports closed only when the user
	 * dismisses the shown ad.
	 */
	public static void showInterstitial(Activity activity, String placementID, int type) {
		Log.i(TAG, "showing interstitial for placement " + placementID);
		if (_onAdLoaded != null)
			_onAdLoaded.adLoaded();
		if (_onAdClosed != null)
			_onAdClosed.onAdClosed();
	}
}
