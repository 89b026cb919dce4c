// Stand-in for the Chartboost SDK (ad service, not rebuilt): caches at once, and a shown interstitial stays until the back press.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;

public final class Chartboost {
	private static final String TAG = "Chartboost";
	private static String _appId;
	private static String _appSignature;
	private static boolean _impressionsUseActivities;
	private static ChartboostDelegate _delegate;
	private static final HashSet<String> _cachedLocations = new HashSet<String>();
	private static String _shownLocation;

	private Chartboost() {
	}

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		_appId = appId;
		_appSignature = appSignature;
		Log.i(TAG, "started with app id " + appId);
	}

	public static void setImpressionsUseActivities(boolean useActivities) {
		_impressionsUseActivities = useActivities;
	}

	public static void setDelegate(ChartboostDelegate delegate) {
		_delegate = delegate;
	}

	public static void onCreate(Activity activity) {
		Log.i(TAG, "onCreate");
	}

	public static void onStart(Activity activity) {
		Log.i(TAG, "onStart");
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public static void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public static void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}

	/**
	 * Caching succeeds at once and tells the delegate synchronously here; the real SDK fetches the
	 * ad over the network and reports it later.
	 */
	public static void cacheInterstitial(String location) {
		_cachedLocations.add(location);
		if (_delegate != null)
			_delegate.didCacheInterstitial(location);
	}

	public static boolean hasInterstitial(String location) {
		return _cachedLocations.contains(location);
	}

	// The next ad for the location is cached again as soon as one is shown.
	public static void showInterstitial(String location) {
		if (!hasInterstitial(location) || (_delegate != null && !_delegate.shouldDisplayInterstitial(location)))
			return;
		_shownLocation = location;
		Log.i(TAG, "showing interstitial " + location);
	}

	/**
	 * Only logs here; the real SDK opens its More Apps page.
	 */
	public static void showMoreApps(String location) {
		Log.i(TAG, "showing More Apps " + location);
	}

	// Closes a shown interstitial and reports true, or reports false when none is shown.
	public static boolean onBackPressed() {
		if (_shownLocation == null)
			return false;
		String location = _shownLocation;
		_shownLocation = null;
		if (_delegate != null)
			_delegate.didDismissInterstitial(location);
		return true;
	}
}
