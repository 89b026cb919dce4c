// Stand-in for the AppLovin SDK (ad service, not rebuilt): hears whether an ad loaded.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
	void adReceived(AppLovinAd ad);

	void failedToReceiveAd(int errorCode);
}
