/*
 * Boots the game activity under Robolectric after resetting the shared Ads state, then checks that
 * its root layout starts with the Cocos2d-x GL view, that it registers itself with the Helper and
 * Ads singletons, and that a back press Ads does not consume finishes it.
 */
package com.cyvitec.lastdefense;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.zennebex.skads.Ads;
import com.zennebex.skads.FreshAds;
import com.zennebex.skhelper.Helper;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private AppActivity _activity;

	@Before
	public void startApp() throws Exception {
		FreshAds.reset();
		_activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@Test
	public void startsWithTheGameViewAndHandsItselfToHelperAndAds() {
		assertTrue(_activity.getRootFrameLayout().getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertSame(_activity, Helper.shared().getActivity());
		assertSame(_activity, Ads.shared().getActivity());
	}

	@Test
	public void backPressWithoutChartboostFinishesTheActivity() {
		// Precondition of the test: with no Chartboost interstitial open, Ads reports the press as
		// unhandled.
		assertFalse(Ads.shared().onBackPressed());
		_activity.onBackPressed();
		assertTrue(_activity.isFinishing());
	}
}
