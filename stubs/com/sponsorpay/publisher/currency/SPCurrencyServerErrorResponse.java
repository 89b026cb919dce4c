// Stand-in for the Fyber (SponsorPay) SDK (ad service, not rebuilt): the currency server's error.
package com.sponsorpay.publisher.currency;

public final class SPCurrencyServerErrorResponse {
	private final String _errorType;

	public SPCurrencyServerErrorResponse(String errorType) {
		_errorType = errorType;
	}

	public String getErrorType() {
		return _errorType;
	}
}
