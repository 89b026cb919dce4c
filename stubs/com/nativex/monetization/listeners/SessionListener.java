// Stand-in for the NativeX SDK (ad service, not rebuilt): hears the session created.
package com.nativex.monetization.listeners;

public interface SessionListener {
	void createSessionCompleted(boolean success, boolean isOfferWallEnabled, String sessionId);
}
