// Stand-in for the AppNext SDK (ad service, not rebuilt): hears that the user clicked the ad.
package com.appnext.appnextinterstitial;

public interface OnAdClicked {
	void adClicked();
}
