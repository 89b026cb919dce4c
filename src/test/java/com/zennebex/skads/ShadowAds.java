/*
 * Replaces under Robolectric the static callbacks Ads makes into the native game, recording each
 * one as a string in calls so tests can compare their order.
 */
package com.zennebex.skads;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Records what Ads tells the native game, in the order told. */
@Implements(Ads.class)
public class ShadowAds {
	public static final List<String> calls = new ArrayList<String>();

	@Implementation
	protected static void sharedOnVideoRewardReceived(int network, int amount) {
		calls.add("reward " + network + " " + amount);
	}

	@Implementation
	protected static void sharedOnDidDismissInterstitial() {
		calls.add("dismiss");
	}

	@Implementation
	protected static void sharedOnWillPresentInterstitial() {
		calls.add("present");
	}

	@Implementation
	protected static void sharedOnOfferWallSuccess(int network, double offerCoins) {
		// Coins are appended with Java's double formatting, so 40 reads 40.0.
		calls.add("coins " + network + " " + offerCoins);
	}
}
