/*
 * Restores the static state of Ads, ShadowAds and the SDK classes by reflection, emptying
 * collections and maps in place and setting every other non-final static to its type's default.
 */
package com.zennebex.skads;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

import com.applovin.sdk.AppLovinSdk;
import com.appnext.appnextinterstitial.InterstitialManager;
import com.chartboost.sdk.Chartboost;
import com.flurry.android.FlurryAgent;
import com.jirbo.adcolony.AdColony;
import com.nativex.monetization.MonetizationManager;
import com.sponsorpay.SponsorPay;
import com.sponsorpay.publisher.SponsorPayPublisher;

/**
 * Ads and the SDK stand-ins keep process-wide state, which Robolectric keeps between tests: this
 * puts each back to its starting values so that every test starts from a fresh Ads.
 */
public final class FreshAds {
	private FreshAds() {
	}

	public static void reset() throws IllegalAccessException {
		for (Class<?> type : new Class<?>[] { Ads.class, ShadowAds.class, Chartboost.class, AppLovinSdk.class, InterstitialManager.class,
				AdColony.class, FlurryAgent.class, MonetizationManager.class, SponsorPay.class, SponsorPayPublisher.class }) {
			for (Field field : type.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (!Modifier.isStatic(modifiers) || field.isSynthetic() || field.getName().startsWith("__"))
					continue;
				field.setAccessible(true);
				Object value = field.get(null);
				// Collections and maps are emptied in place, so final ones such as ShadowAds.calls
				// and Chartboost's cached locations are reset too; other finals, such as log tags,
				// keep their value.
				if (value instanceof Collection)
					((Collection<?>) value).clear();
				else if (value instanceof Map)
					((Map<?, ?>) value).clear();
				else if (!Modifier.isFinal(modifiers))
					field.set(null, defaultOf(field.getType()));
			}
		}
	}

	/**
	 * Handles boolean, int and double, and every other type gets null, so the reset classes can
	 * hold no static of another primitive type, as Field.set cannot put null there. Example:
	 * AppLovinSdk._instance becomes null, so the next getInstance makes a fresh SDK that is not
	 * initialised.
	 */
	private static Object defaultOf(Class<?> type) {
		if (type == boolean.class)
			return false;
		if (type == int.class)
			return 0;
		if (type == double.class)
			return 0.0;
		return null;
	}
}
