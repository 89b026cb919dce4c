// Stand-in for the AdColony SDK (ad service, not rebuilt): zones, their remaining views and rewards, and the listeners.
// Remaining views and rewards are decided by AdColony's server: nothing until set with the set* methods.
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public final class AdColony {
	private static final String TAG = "AdColony";
	private static String _clientOptions;
	private static String _appId;
	private static final ArrayList<AdColonyAdAvailabilityListener> _availabilityListeners = new ArrayList<AdColonyAdAvailabilityListener>();
	private static final ArrayList<AdColonyV4VCListener> _v4vcListeners = new ArrayList<AdColonyV4VCListener>();
	private static final HashMap<String, Integer> _remainingViews = new HashMap<String, Integer>();
	private static final HashMap<String, AdColonyV4VCReward> _rewards = new HashMap<String, AdColonyV4VCReward>();

	private AdColony() {
	}

	// Each zone is reported available once the caller has had the chance to add its listeners.
	public static void configure(Activity activity, String clientOptions, String appId, final String... zoneIds) {
		_clientOptions = clientOptions;
		_appId = appId;
		// Zones are reported available without fetching any ad, unlike AdColony, which first
		// downloads ads from its server.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (String zoneId : zoneIds)
					reportAvailability(true, zoneId);
			}
		});
	}

	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
		_availabilityListeners.add(listener);
	}

	public static void addV4VCListener(AdColonyV4VCListener listener) {
		_v4vcListeners.add(listener);
	}

	public static int getRemainingV4VCForZone(String zoneId) {
		Integer views = _remainingViews.get(zoneId);
		return views == null ? 0 : views;
	}

	public static void setRemainingV4VCForZone(String zoneId, int views) {
		_remainingViews.put(zoneId, views);
	}

	public static void setV4VCRewardForZone(String zoneId, String name, int amount) {
		_rewards.put(zoneId, new AdColonyV4VCReward(name, amount));
	}

	public static void resume(Activity activity) {
		Log.i(TAG, "resume");
	}

	public static void pause() {
		Log.i(TAG, "pause");
	}

	// A view is used up and rewarded; the zone turns unavailable with its last view.
	static void play(AdColonyAd ad, String zoneId, AdColonyAdListener listener) {
		// Start, reward and finish all happen synchronously inside show() in this stub, unlike
		// AdColony, which reports them as the video plays and ends.
		int remaining = getRemainingV4VCForZone(zoneId);
		if (remaining > 0) {
			if (listener != null)
				listener.onAdColonyAdStarted(ad);
			_remainingViews.put(zoneId, remaining - 1);
			AdColonyV4VCReward reward = _rewards.get(zoneId);
			if (reward != null) {
				for (AdColonyV4VCListener v4vcListener : _v4vcListeners)
					v4vcListener.onAdColonyV4VCReward(reward);
			}
		}
		if (listener != null)
			listener.onAdColonyAdAttemptFinished(ad);
		if (remaining == 1)
			reportAvailability(false, zoneId);
	}

	private static void reportAvailability(boolean available, String zoneId) {
		for (AdColonyAdAvailabilityListener listener : _availabilityListeners)
			listener.onAdColonyAdAvailabilityChange(available, zoneId);
	}
}
