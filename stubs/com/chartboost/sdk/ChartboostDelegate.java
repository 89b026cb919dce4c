// Stand-in for the Chartboost SDK (ad service, not rebuilt): what Chartboost tells the app.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public interface ChartboostDelegate {
	void didCacheInterstitial(String location);

	boolean shouldDisplayInterstitial(String location);

	void didDismissInterstitial(String location);

	void didFailToLoadInterstitial(String location, CBError.CBImpressionError error);
}
