// Stand-in for the AppNext SDK (ad service, not rebuilt): hears that a video ad played to its end.
package com.appnext.appnextinterstitial;

public interface OnVidoeEnded {
	void videoEnded();
}
