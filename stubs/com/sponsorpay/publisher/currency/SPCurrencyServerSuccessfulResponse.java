// Stand-in for the Fyber (SponsorPay) SDK (ad service, not rebuilt): the coins earned since the last request.
package com.sponsorpay.publisher.currency;

public final class SPCurrencyServerSuccessfulResponse {
	private final double _deltaOfCoins;
	private final String _latestTransactionId;

	public SPCurrencyServerSuccessfulResponse(double deltaOfCoins, String latestTransactionId) {
		_deltaOfCoins = deltaOfCoins;
		_latestTransactionId = latestTransactionId;
	}

	public double getDeltaOfCoins() {
		return _deltaOfCoins;
	}

	public String getLatestTransactionId() {
		return _latestTransactionId;
	}
}
