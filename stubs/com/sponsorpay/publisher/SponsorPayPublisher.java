// Stand-in for the Fyber (SponsorPay) SDK (ad service, not rebuilt): the offer wall's intent and the currency server.
// The coins the server holds are decided by it: nothing until added with addServerCoins.
package com.sponsorpay.publisher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sponsorpay.SponsorPay;
import com.sponsorpay.publisher.currency.SPCurrencyServerErrorResponse;
import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccessfulResponse;

public final class SponsorPayPublisher {
	public static final String ACTION_OFFER_WALL = "com.sponsorpay.publisher.OFFER_WALL";
	private static double _serverCoins = 0;
	private static int _transactions = 0;

	private SponsorPayPublisher() {
	}

	public static Intent getIntentForOfferWallActivity(Context context, boolean shouldStayOpen) {
		return new Intent(ACTION_OFFER_WALL).putExtra("appId", SponsorPay.getAppId()).putExtra("shouldStayOpen", shouldStayOpen);
	}

	public static void addServerCoins(double coins) {
		_serverCoins += coins;
		_transactions++;
	}

	// Answers on the main looper with the coins earned since the last answer.
	public static void requestNewCoins(Context context, final SPCurrencyServerListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (SponsorPay.getAppId() == null) {
					listener.onSPCurrencyServerError(new SPCurrencyServerErrorResponse("SDK_NOT_STARTED"));
					return;
				}
				// In place of Fyber's server, the delta drains coins added with addServerCoins:
				// two addServerCoins(5) calls give 10.0 once, then 0.0, both as transaction-2.
				double delta = _serverCoins;
				_serverCoins = 0;
				listener.onSPCurrencyDeltaReceived(new SPCurrencyServerSuccessfulResponse(delta, "transaction-" + _transactions));
			}
		});
	}
}
