// Stand-in for the AdColony SDK (ad service, not rebuilt): a rewarded video for a zone; each one plays once.
package com.jirbo.adcolony;

import android.util.Log;

public final class AdColonyV4VCAd extends AdColonyAd {
	private final String _zoneId;
	private AdColonyAdListener _listener;
	private boolean _shown = false;

	public AdColonyV4VCAd(String zoneId) {
		_zoneId = zoneId;
	}

	public AdColonyV4VCAd withListener(AdColonyAdListener listener) {
		_listener = listener;
		return this;
	}

	// No dialogs here: the video plays at once.
	public AdColonyV4VCAd withConfirmationDialog() {
		return this;
	}

	public AdColonyV4VCAd withResultsDialog() {
		return this;
	}

	public void show() {
		if (_shown) {
			Log.i("AdColony", "this ad was already shown in zone " + _zoneId);
			return;
		}
		_shown = true;
		AdColony.play(this, _zoneId, _listener);
	}
}
