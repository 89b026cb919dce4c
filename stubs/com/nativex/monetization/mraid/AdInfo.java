// Stand-in for the NativeX SDK (ad service, not rebuilt): the placement an ad event is about.
package com.nativex.monetization.mraid;

public final class AdInfo {
	private final String _placement;

	public AdInfo(String placement) {
		_placement = placement;
	}

	public String getPlacement() {
		return _placement;
	}
}
