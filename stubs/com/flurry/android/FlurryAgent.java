// Stand-in for the Flurry SDK (analytics service, not rebuilt): a session starts at init, and events are logged here.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
	private static final String TAG = "Flurry";
	private static boolean _logEnabled;
	private static int _logLevel;
	private static boolean _logEvents;
	private static String _apiKey;

	private FlurryAgent() {
	}

	public static void setLogEnabled(boolean enabled) {
		_logEnabled = enabled;
	}

	public static void setLogLevel(int level) {
		_logLevel = level;
	}

	public static void setLogEvents(boolean logEvents) {
		_logEvents = logEvents;
	}

	public static void init(Context context, String apiKey) {
		_apiKey = apiKey;
	}

	public static boolean isSessionActive() {
		return _apiKey != null;
	}

	/**
	 * Events only go to logcat in this stub, unlike Flurry, which sends them to its servers.
	 */
	public static void logEvent(String event) {
		Log.i(TAG, "logEvent " + event);
	}

	public static void logEvent(String event, Map<String, String> params) {
		Log.i(TAG, "logEvent " + event + " " + params);
	}
}
