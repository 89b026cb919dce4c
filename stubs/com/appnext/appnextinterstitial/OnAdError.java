// Stand-in for the AppNext SDK (ad service, not rebuilt): hears that an ad failed.
package com.appnext.appnextinterstitial;

public interface OnAdError {
	void adError(String error);
}
