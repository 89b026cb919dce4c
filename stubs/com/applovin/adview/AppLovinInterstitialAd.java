// Stand-in for the AppLovin SDK (ad service, not rebuilt): an interstitial that loads on the main looper once the SDK is initialised, plays at once, then loads the next.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialAd implements AppLovinInterstitialAdDialog {
	private final AppLovinSdk _sdk;
	private AppLovinAdLoadListener _loadListener;
	private AppLovinAdDisplayListener _displayListener;
	private AppLovinAd _ad;

	private AppLovinInterstitialAd(AppLovinSdk sdk) {
		_sdk = sdk;
	}

	public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
		AppLovinInterstitialAd dialog = new AppLovinInterstitialAd(sdk);
		dialog.loadNext();
		return dialog;
	}

	private void loadNext() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!_sdk.isInitialized())
					return;
				_ad = new AppLovinAd() {
				};
				if (_loadListener != null)
					_loadListener.adReceived(_ad);
			}
		});
	}

	public void setAdLoadListener(AppLovinAdLoadListener listener) {
		_loadListener = listener;
	}

	public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
		_displayListener = listener;
	}

	public boolean isAdReadyToDisplay() {
		return _ad != null;
	}

	/**
	 * Here adDisplayed and adHidden fire together at once; the real SDK calls adHidden only when
	 * the user closes the ad.
	 */
	public void show() {
		AppLovinAd ad = _ad;
		if (ad == null)
			return;
		_ad = null;
		if (_displayListener != null) {
			_displayListener.adDisplayed(ad);
			_displayListener.adHidden(ad);
		}
		loadNext();
	}
}
