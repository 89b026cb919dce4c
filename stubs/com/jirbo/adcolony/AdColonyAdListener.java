// Stand-in for the AdColony SDK (ad service, not rebuilt): hears an ad start and finish.
package com.jirbo.adcolony;

public interface AdColonyAdListener {
	void onAdColonyAdStarted(AdColonyAd ad);

	void onAdColonyAdAttemptFinished(AdColonyAd ad);
}
