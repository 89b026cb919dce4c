// Stand-in for the AppLovin SDK (ad service, not rebuilt): one SDK instance, usable once initialised.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
	private static AppLovinSdk _instance;
	private boolean _initialized = false;

	private AppLovinSdk() {
	}

	public static void initializeSdk(Context context) {
		getInstance(context)._initialized = true;
	}

	public static AppLovinSdk getInstance(Context context) {
		if (_instance == null)
			_instance = new AppLovinSdk();
		return _instance;
	}

	public boolean isInitialized() {
		return _initialized;
	}
}
