// Stand-in for the AppNext SDK (ad service, not rebuilt): hears that an ad loaded.
package com.appnext.appnextinterstitial;

public interface OnAdLoaded {
	void adLoaded();
}
