// Stand-in for the AdMob SDK (ad service, not rebuilt): an interstitial that loads at once and plays at once.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	private String _adUnitId;
	private AdListener _adListener;
	private boolean _loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		_adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		_adListener = adListener;
	}

	/**
	 * Loads synchronously and never fails in this stub, unlike AdMob's asynchronous load.
	 */
	public void loadAd(AdRequest request) {
		_loaded = true;
		if (_adListener != null)
			_adListener.onAdLoaded();
	}

	public boolean isLoaded() {
		return _loaded;
	}

	// A shown ad is used up: opened, then closed.
	public void show() {
		if (!_loaded)
			return;
		_loaded = false;
		if (_adListener != null) {
			_adListener.onAdOpened();
			_adListener.onAdClosed();
		}
	}
}
