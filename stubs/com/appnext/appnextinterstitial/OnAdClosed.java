// Stand-in for the AppNext SDK (ad service, not rebuilt): hears that the ad closed.
package com.appnext.appnextinterstitial;

public interface OnAdClosed {
	void onAdClosed();
}
