/*
 * Drives the interstitial, banner and offer-wall paths of Ads through its static shared* calls
 * while the real activity runs under Robolectric. ShadowAds records the callbacks into the native
 * game, and shown() rebuilds from log lines which network displayed each ad, so most assertions
 * read those two records. Work can be posted to the main looper, as the AppLovin interstitial's
 * load is, so steps meant to take effect are followed by idle(); a test that skips it checks the
 * state before that work runs.
 */
package com.zennebex.skads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import com.cyvitec.lastdefense.AppActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAds.class)
public class AdsInterstitialsTest {
	private AppActivity _activity;

	@Before
	public void startApp() throws Exception {
		FreshAds.reset();
		// Robolectric's wall clock starts near zero; a device's does not.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		_activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Fires an event and runs the looper so whatever it posted completes before the caller
	 * asserts; ignoreMinDelay 1 skips the minimum delay and 0 obeys it.
	 */
	private static void event(String eventId, int ignoreMinDelay) {
		Ads.sharedOnEvent(eventId, ignoreMinDelay);
		idle();
	}

	/** The interstitials shown so far, as network ids, read from what Ads and the SDKs log. */
	private static List<Integer> shown() {
		List<Integer> shown = new ArrayList<Integer>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// Any line tagged AppNext or NativeX counts as one show whatever its text, so an extra
			// log line under those tags would count twice; Chartboost counts only at the location
			// Default.
			if (item.msg.equals("AdMob interstitial opened"))
				shown.add(0);
			else if (item.msg.equals("showing interstitial Default"))
				shown.add(1);
			else if (item.msg.equals("AppLovin ad displayed"))
				shown.add(2);
			else if (item.tag.equals("AppNext"))
				shown.add(9);
			else if (item.tag.equals("NativeX"))
				shown.add(10);
		}
		return shown;
	}

	@Test
	public void eachEventStepsThroughItsNetworksInTheOrderFirstAdded() {
		Ads.sharedInitAdMob("", "inter-1");
		Ads.sharedInitAppLovin("key-1");
		Ads.sharedInitAppNext("placement-7");
		idle();
		// Network 0 is added twice, yet the expected order 0, 2, 9, 0 shows the duplicate is
		// dropped: the list is [0, 2, 9] and the fourth event wraps back to its start.
		Ads.sharedAddNetworkToEvent(0, "level_end");
		Ads.sharedAddNetworkToEvent(2, "level_end");
		Ads.sharedAddNetworkToEvent(0, "level_end");
		Ads.sharedAddNetworkToEvent(9, "level_end");

		for (int i = 0; i < 4; i++)
			event("level_end", 1);
		assertEquals(List.of(0, 2, 9, 0), shown());

		// The first event locked the lists, and an event without networks shows nothing.
		Ads.sharedAddNetworkToEvent(2, "game_over");
		event("game_over", 1);
		assertEquals(4, shown().size());
	}

	@Test
	public void anEventWithinTheMinimumDelayOfAShownAdIsHeldBack() {
		Ads.sharedInitAdMob("", "inter-1");
		Ads.sharedAddNetworkToEvent(0, "level_end");

		// With ignoreMinDelay 0 the first ad shows and the second, fired straight after, is held
		// back; the flag set to 1 then forces a show.
		event("level_end", 0);
		event("level_end", 0);
		assertEquals(1, shown().size());
		event("level_end", 1);
		assertEquals(2, shown().size());

		// The delay counts from that forced show too: 59 s later is still too soon, and 60 s is
		// enough.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		event("level_end", 0);
		assertEquals(2, shown().size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		event("level_end", 0);
		assertEquals(3, shown().size());

		// A new 5 s delay applies at once, so 5 s after the last show is enough.
		Ads.sharedSetMinDelayBetweenEvents(5);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		event("level_end", 0);
		assertEquals(4, shown().size());
	}

	@Test
	public void aNetworkWithNothingLoadedAdvancesWithoutRestartingTheDelay() {
		Ads.sharedInitAdMob("", "inter-1");
		Ads.sharedInitAppLovin("key-1");
		Ads.sharedAddNetworkToEvent(2, "level_end");
		Ads.sharedAddNetworkToEvent(0, "game_over");

		// AppLovin's first ad is still loading.
		Ads.sharedOnEvent("level_end", 0);
		// There is no idle between the two calls, so AppLovin's posted load has not run; game_over
		// still shows AdMob at once with ignoreMinDelay 0, so the empty turn did not restart the
		// delay.
		Ads.sharedOnEvent("game_over", 0);
		idle();
		assertEquals(List.of(0), shown());

		// The rotation wrapped back to AppLovin, now loaded.
		event("level_end", 1);
		assertEquals(List.of(0, 2), shown());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void adMobBannerSitsAtTheTopHiddenUntilShown() {
		Ads.sharedInitAdMob("banner-1", "");
		idle();
		// Child 1 of the root is the banner container, added after the game view at child 0.
		RelativeLayout container = (RelativeLayout) _activity.getRootFrameLayout().getChildAt(1);
		View banner = container.getChildAt(0);
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_TOP));
		assertEquals(View.GONE, banner.getVisibility());

		Ads.sharedShowBanner(0);
		idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		Ads.sharedHideBanner(0);
		idle();
		assertEquals(View.GONE, banner.getVisibility());

		// 50 dp on a 640 dp high screen, at 2 pixels a dp.
		assertEquals(100f, Ads.sharedGetBannerHeight(0), 0f);
		// Network 1 has no banner, so its height reads 0.
		assertEquals(0f, Ads.sharedGetBannerHeight(1), 0f);
	}

	@Test
	public void noBannerWithoutAnId() {
		Ads.sharedInitAdMob("", "inter-1");
		idle();
		// With an empty banner id no container is added beside the game view.
		assertEquals(1, _activity.getRootFrameLayout().getChildCount());
		assertEquals(0f, Ads.sharedGetBannerHeight(0), 0f);
	}

	@Test
	public void adMobInterstitialTellsTheGameAndLoadsTheNext() {
		Ads.sharedInitAdMob("", "inter-1");
		Ads.sharedAddNetworkToEvent(0, "level_end");

		event("level_end", 1);
		event("level_end", 1);
		// The second show needs another ad to have loaded after the first one was dismissed.
		assertEquals(List.of("present", "dismiss", "present", "dismiss"), ShadowAds.calls);
	}

	@Test
	public void chartboostInterstitialStaysUntilTheBackPress() {
		Ads.sharedInitChartboost("cb-app", "cb-signature");
		Ads.sharedAddNetworkToEvent(1, "level_end");

		event("level_end", 1);
		assertEquals(List.of(1), shown());
		assertEquals(List.of("present"), ShadowAds.calls);

		// Chartboost.onBackPressed closes the open ad and returns true, so the press is consumed
		// and the activity keeps running.
		_activity.onBackPressed();
		idle();
		assertFalse(_activity.isFinishing());
		assertEquals(List.of("present", "dismiss"), ShadowAds.calls);

		Ads.sharedChartboostMoreApps("campaign-3");
		assertEquals("showing More Apps campaign-3", last("Chartboost"));
	}

	/**
	 * Last message logged under the tag, or null when none was.
	 */
	private static String last(String tag) {
		List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
		return items.isEmpty() ? null : items.get(items.size() - 1).msg;
	}

	@Test
	public void appLovinWithoutAKeyStillShows() {
		Ads.sharedInitAppLovin("");
		idle();
		Ads.sharedAddNetworkToEvent(2, "level_end");

		event("level_end", 1);
		assertEquals(List.of("present", "dismiss"), ShadowAds.calls);
	}

	@Test
	public void fyberOfferWallStartsForResult() {
		Ads.sharedInitFyber("token-1", "app-5");
		Ads.sharedAddNetworkToEvent(8, "shop");

		event("shop", 1);
		ShadowActivity.IntentForResult started = shadowOf(_activity).getNextStartedActivityForResult();
		assertEquals(12345, started.requestCode);
	}

	@Test
	public void appNextShowsTheInitialisedPlacement() {
		Ads.sharedInitAppNext("placement-7");
		Ads.sharedAddNetworkToEvent(9, "level_end");

		event("level_end", 1);
		assertEquals("showing interstitial for placement placement-7", last("AppNext"));
	}

	@Test
	public void nativeXShowsTheFetchedAdOfTheStoredPlacement() {
		Ads.sharedInitNativeX("nx-app", "Level End");
		Ads.sharedAddNetworkToEvent(10, "level_end");

		event("level_end", 1);
		assertEquals("showing ad for placement Level End", last("NativeX"));
	}

	@Test
	public void networksMissingAnIdShowNothing() {
		// Each network lacks a value it needs: AdMob both ids, Chartboost its signature, Fyber its
		// token, NativeX its placement.
		Ads.sharedInitAdMob("", "");
		Ads.sharedInitChartboost("cb-app", "");
		Ads.sharedInitFyber("", "app-5");
		Ads.sharedInitNativeX("nx-app", "");
		for (int network : new int[] { 0, 1, 8, 10 })
			Ads.sharedAddNetworkToEvent(network, "level_end");

		for (int i = 0; i < 4; i++)
			event("level_end", 1);
		Ads.sharedChartboostMoreApps("campaign-3");
		assertTrue(shown().isEmpty());
		assertTrue(ShadowAds.calls.isEmpty());
		assertNull(shadowOf(_activity).getNextStartedActivityForResult());
		// Not even Chartboost's start line was logged, so it was never started.
		assertNull(last("Chartboost"));
		assertFalse(Ads.shared().onBackPressed());
	}
}
