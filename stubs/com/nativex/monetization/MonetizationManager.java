// Stand-in for the NativeX SDK (ad service, not rebuilt): a session, ads fetched at once per placement, and a ready ad shown once.
package com.nativex.monetization;

import android.app.Activity;
import android.util.Log;

import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.listeners.OnAdEventV2;
import com.nativex.monetization.listeners.SessionListener;
import com.nativex.monetization.mraid.AdInfo;

import java.util.HashSet;
import java.util.UUID;

public final class MonetizationManager {
	private static final String TAG = "NativeX";
	private static String _appId;
	private static String _sessionId;
	private static final HashSet<String> _readyPlacements = new HashSet<String>();

	private MonetizationManager() {
	}

	public static void createSession(Activity activity, String appId, SessionListener listener) {
		_appId = appId;
		_sessionId = UUID.randomUUID().toString();
		listener.createSessionCompleted(true, false, _sessionId);
	}

	/**
	 * Every fetch with a session succeeds at once in this stub, whereas NativeX fetches over the
	 * network and may answer NO_AD.
	 */
	public static void fetchAd(Activity activity, String placement, OnAdEventV2 listener) {
		if (_sessionId == null) {
			listener.onEvent(AdEvent.ERROR, new AdInfo(placement), "no session");
			return;
		}
		_readyPlacements.add(placement);
		listener.onEvent(AdEvent.FETCHED, new AdInfo(placement), null);
	}

	public static boolean isAdReady(String placement) {
		return _readyPlacements.contains(placement);
	}

	public static void showReadyAd(Activity activity, String placement, OnAdEventV2 listener) {
		// Nothing is displayed and the listener is never called, unlike NativeX, which shows the
		// ad and reports its events.
		if (!_readyPlacements.remove(placement))
			return;
		Log.i(TAG, "showing ad for placement " + placement);
	}
}
