// Stand-in for the AdMob SDK (ad service, not rebuilt): a banner view that loads at once and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private String _adUnitId;
	private AdSize _adSize;
	private AdListener _adListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		_adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		_adSize = adSize;
	}

	public AdSize getAdSize() {
		return _adSize;
	}

	public void setAdListener(AdListener adListener) {
		_adListener = adListener;
	}

	/**
	 * onAdLoaded fires synchronously here and never fails, unlike AdMob, which loads
	 * asynchronously.
	 */
	public void loadAd(AdRequest request) {
		if (_adListener != null)
			_adListener.onAdLoaded();
	}
}
