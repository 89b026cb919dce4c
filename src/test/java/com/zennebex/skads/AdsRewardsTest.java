/*
 * Checks the rewarded-video, offer-wall coin, analytics and lifecycle paths of Ads. Reward and
 * coin callbacks into the game land in ShadowAds.calls, while SDK classes that only log are read
 * back by tag through logs(). AdColony view budgets and Fyber server coins are seeded through
 * static setters before Ads is initialised, and idle() lets posted work finish before each check.
 */
package com.zennebex.skads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import com.cyvitec.lastdefense.AppActivity;
import com.jirbo.adcolony.AdColony;
import com.sponsorpay.publisher.SponsorPayPublisher;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAds.class)
public class AdsRewardsTest {
	private ActivityController<AppActivity> _app;

	@Before
	public void startApp() throws Exception {
		FreshAds.reset();
		_app = Robolectric.buildActivity(AppActivity.class).setup();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Messages logged under one tag, oldest first; empty when there are none.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	@Test
	public void adColonyVideosOfBothZonesPlayAndRewardTheGame() {
		AdColony.setRemainingV4VCForZone("zone-video", 2);
		AdColony.setRemainingV4VCForZone("zone-health", 1);
		AdColony.setV4VCRewardForZone("zone-video", "Coins", 25);
		AdColony.setV4VCRewardForZone("zone-health", "Health", 1);
		// The first zone argument becomes network 3 and the second network 11, as the availability
		// and reward checks below show.
		Ads.sharedInitAdColony("ac-app", "zone-video", "zone-health");
		idle();
		assertTrue(Ads.sharedIsRewardedVideoAvailable(3));
		assertTrue(Ads.sharedIsRewardedVideoAvailable(11));

		Ads.sharedShowRewardedVideo(3);
		idle();
		Ads.sharedShowRewardedVideo(11);
		idle();
		// Each video is reported present, then its zone's reward with the amount set above, then
		// dismiss.
		assertEquals(List.of("present", "reward 3 25", "dismiss", "present", "reward 11 1", "dismiss"), ShadowAds.calls);

		// The health zone ran out of views; the other zone keeps its own.
		assertFalse(Ads.sharedIsRewardedVideoAvailable(11));
		assertTrue(Ads.sharedIsRewardedVideoAvailable(3));
	}

	@Test
	public void adColonyVideoIsMadeAgainTwoSecondsAfterItFinished() {
		AdColony.setRemainingV4VCForZone("zone-video", 3);
		Ads.sharedInitAdColony("ac-app", "zone-video", "");
		idle();

		Ads.sharedShowRewardedVideo(3);
		idle();
		// Requested straight after the first one finished, the second video plays nothing and adds
		// no present call.
		Ads.sharedShowRewardedVideo(3);
		idle();
		assertEquals(List.of("present", "dismiss"), ShadowAds.calls);

		// After 2 s of looper time the video is ready again, and a second present and dismiss pair
		// follows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Ads.sharedShowRewardedVideo(3);
		idle();
		assertEquals(List.of("present", "dismiss", "present", "dismiss"), ShadowAds.calls);
	}

	@Test
	public void adColonyNeedsAnAppAndAZone() {
		AdColony.setRemainingV4VCForZone("zone-video", 3);
		Ads.sharedInitAdColony("", "zone-video", "");
		// This call puts zone-video in the second slot, so network 3 still has no zone.
		Ads.sharedInitAdColony("ac-app", "", "zone-video");
		idle();
		Ads.sharedShowRewardedVideo(3);
		idle();
		assertFalse(Ads.sharedIsRewardedVideoAvailable(3));
		assertTrue(ShadowAds.calls.isEmpty());
	}

	@Test
	public void fyberCoinsReachTheGame() {
		Ads.sharedInitFyber("token-1", "app-5");
		SponsorPayPublisher.addServerCoins(40);
		SponsorPayPublisher.addServerCoins(2.5);
		Ads.sharedFyberGetNewCoins();
		idle();
		// One callback for network 8 carries the sum of both server grants, 40 + 2.5 = 42.5.
		assertEquals(List.of("coins 8 42.5"), ShadowAds.calls);
	}

	@Test
	public void fyberErrorIsOnlyLogged() {
		// Fyber is never initialised here, so the coin request fails with SDK_NOT_STARTED and
		// nothing reaches the game.
		SponsorPayPublisher.addServerCoins(40);
		Ads.sharedFyberGetNewCoins();
		idle();
		assertTrue(ShadowAds.calls.isEmpty());
		assertEquals(List.of("Request or Response Error: SDK_NOT_STARTED"), logs("SPCurrencyServerListener"));
	}

	@Test
	public void tapJoyConnectsOnlyWithBothValues() {
		Ads.sharedInitTapJoy("tj-app", "");
		Ads.sharedInitTapJoy("", "tj-secret");
		Ads.sharedInitTapJoy("tj-app", "tj-secret");
		assertEquals(List.of("connect tj-app"), logs("Tapjoy"));
	}

	@Test
	public void flurryLogsEventsWithTheGatheredParameters() {
		Ads.sharedInitFlurry("fl-key");
		Ads.sharedLogFlurry("level_start");
		Ads.putFlurryParams("level", "3");
		Ads.putFlurryParams("level", "4");
		Ads.sharedLogFlurryWithParams("level_end");
		Ads.sharedLogFlurryWithParams("quit");
		// A bare event logs no map; setting level twice keeps the last value, 4; and once an event
		// is logged the gathered parameters are emptied, so quit logs {}.
		assertEquals(List.of("logEvent level_start", "logEvent level_end {level=4}", "logEvent quit {}"), logs("Flurry"));
	}

	@Test
	public void flurryWithoutAKeyLogsNothingAndStillEmptiesTheParameters() {
		Ads.sharedInitFlurry("");
		Ads.sharedLogFlurry("level_start");
		Ads.putFlurryParams("level", "3");
		Ads.sharedLogFlurryWithParams("level_end");
		// Nothing is logged without a key, yet the parameter put before is still dropped, as quit
		// logs {} once a key is set.
		assertTrue(logs("Flurry").isEmpty());

		Ads.sharedInitFlurry("fl-key");
		Ads.sharedLogFlurryWithParams("quit");
		assertEquals(List.of("logEvent quit {}"), logs("Flurry"));
	}

	@Test
	public void apptentiveEngagesTheEvent() {
		Ads.sharedApptentiveEngage("rate_prompt");
		assertEquals("engage rate_prompt", logs("Apptentive").get(logs("Apptentive").size() - 1));
	}

	@Test
	public void lifecycleReachesTheStartedNetworksOnly() {
		// Before any network is started, a pause and resume reach none of them.
		_app.pause().resume();
		idle();
		assertTrue(logs("Chartboost").isEmpty());
		assertTrue(logs("AdColony").isEmpty());
		assertTrue(logs("SPCurrencyServerListener").isEmpty());

		Ads.sharedInitChartboost("cb-app", "cb-signature");
		Ads.sharedInitAdColony("ac-app", "zone-video", "");
		Ads.sharedInitFyber("token-1", "app-5");
		SponsorPayPublisher.addServerCoins(40);
		idle();
		// Clearing the log keeps only the lines from the lifecycle run below; ShadowAds.calls is
		// not cleared.
		ShadowLog.clear();

		_app.pause().stop().restart().resume().pause().stop().destroy();
		idle();
		assertEquals(List.of("onPause", "onStop", "onStart", "onResume", "onPause", "onStop", "onDestroy"), logs("Chartboost"));
		// Apptentive hears only start and stop, and AdColony only pause and resume, while
		// Chartboost hears every step, including onStart for the restart.
		assertEquals(List.of("onStop", "onStart", "onStop"), logs("Apptentive"));
		assertEquals(List.of("pause", "resume", "pause"), logs("AdColony"));
		// The 40 server coins reach the game once over the whole run.
		assertEquals(List.of("coins 8 40.0"), ShadowAds.calls);
	}
}
