// Stand-in for the Apptentive SDK (feedback service, not rebuilt): logs what the app engages.
package com.apptentive.android.sdk;

import android.app.Activity;
import android.util.Log;

public final class Apptentive {
	private static final String TAG = "Apptentive";

	private Apptentive() {
	}

	public static void onStart(Activity activity) {
		Log.i(TAG, "onStart");
	}

	public static void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	/**
	 * Only logs here; the real engage may show an interaction.
	 */
	public static void engage(Activity activity, String event) {
		Log.i(TAG, "engage " + event);
	}
}
