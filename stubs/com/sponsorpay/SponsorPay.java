// Stand-in for the Fyber (SponsorPay) SDK (ad service, not rebuilt): keeps the credentials the app starts it with.
package com.sponsorpay;

import android.app.Activity;

public final class SponsorPay {
	private static String _appId;
	private static String _userId;
	private static String _securityToken;

	private SponsorPay() {
	}

	public static void start(String appId, String userId, String securityToken, Activity activity) {
		_appId = appId;
		_userId = userId;
		_securityToken = securityToken;
	}

	// Null until started.
	public static String getAppId() {
		return _appId;
	}
}
