/*
 * Checks the Helper singleton's platform services (email, URLs, dialogs and tablet detection) with
 * the real activity running under Robolectric. ShadowHelper replaces the native dialog callback
 * and collects the button indexes it receives, and idle() runs the main looper before each check.
 * Started activities are read back from the activity's shadow, and dialogs from ShadowAlertDialog.
 */
package com.zennebex.skhelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import com.cyvitec.lastdefense.AppActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HelperTest.ShadowHelper.class)
public class HelperTest {
	/** Records the button indexes that Helper hands to the native game. */
	@Implements(Helper.class)
	public static class ShadowHelper {
		/**
		 * Static and shared across tests, so startApp empties it; FreshAds does not cover this
		 * class.
		 */
		static final List<Integer> buttons = new ArrayList<Integer>();

		@Implementation
		protected static void sharedOnDialogBoxCallback(int btnIndex) {
			buttons.add(btnIndex);
		}
	}

	private AppActivity _activity;

	@Before
	public void startApp() {
		ShadowHelper.buttons.clear();
		_activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void canSendEmail() {
		assertTrue(Helper.sharedCanSendEmail());
	}

	@Test
	public void emailComposerStartsAChooserAroundTheMail() {
		Helper.sharedPresentEmailComposer("to@example.com", new String[] { "a@example.com", "b@example.com" }, "Score", "<p>I scored <b>42</b></p>");
		idle();

		ShadowActivity.IntentForResult started = shadowOf(_activity).getNextStartedActivityForResult();
		assertEquals(2323, started.requestCode);
		assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
		assertEquals("Pick an email app:", started.intent.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent mail = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertArrayEquals(new String[] { "to@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertArrayEquals(new String[] { "a@example.com", "b@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_CC));
		assertEquals("Score", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The HTML body arrives as text without its tags; trim drops any whitespace around it.
		assertEquals("I scored 42", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().trim());
	}

	@Test
	public void emailComposerLeavesCcOutWhenTheListIsEmpty() {
		Helper.sharedPresentEmailComposer("to@example.com", new String[0], "Score", "42");
		idle();

		Intent mail = shadowOf(_activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
		// An empty cc array leaves the extra out rather than adding an empty list.
		assertFalse(mail.hasExtra(Intent.EXTRA_CC));
	}

	@Test
	public void emailComposerWithNoEmailAppShowsAnError() {
		// With checkActivities on, Robolectric throws when no activity can take an intent, as on a
		// device with no mail app.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Helper.sharedPresentEmailComposer("to@example.com", new String[0], "Score", "42");
		idle();

		ShadowAlertDialog alert = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
		assertEquals("Error", alert.getTitle());
		// The test expects that failure to end in this alert rather than an exception.
		assertEquals("There are no email clients installed.", alert.getMessage());
	}

	@Test
	public void openUrlViewsTheUri() {
		Helper.sharedOpenUrl("https://example.com/game?level=3");
		idle();

		Intent view = shadowOf(_activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.com/game?level=3"), view.getData());
	}

	@Test
	public void openUrlWithNoBrowserIsLoggedAndTheAppGoesOn() {
		// This is the same missing-activity setup as in the mail case; here the test expects a log
		// line and an activity that keeps running.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Helper.sharedOpenUrl("https://example.com");
		idle();

		assertEquals("Failed to start browser activity..", ShadowLog.getLogsForTag("skhelper.Helper").get(0).msg);
		assertFalse(_activity.isFinishing());
	}

	/**
	 * Shows a dialog with a fixed title and message and the given labels, an empty label meaning
	 * no such button, and returns the latest dialog, or null if none was shown in this test.
	 */
	private AlertDialog showDialog(String yes, String no, String neutral) {
		Helper.sharedShowDialogBox("Quit?", "Progress is saved.", yes, no, neutral);
		idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/**
	 * Clicks one button and returns the shared list of every index called back so far in the test,
	 * not only this press.
	 */
	private List<Integer> press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
		return ShadowHelper.buttons;
	}

	@Test
	public void dialogBoxWithYesAloneCallsBackZero() {
		AlertDialog dialog = showDialog("OK", "", "");
		assertEquals("Quit?", shadowOf(dialog).getTitle());
		assertEquals("Progress is saved.", shadowOf(dialog).getMessage());
		assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
		// Button indexes follow the label order: yes 0, no 1, neutral 2.
		assertEquals(List.of(0), press(dialog, DialogInterface.BUTTON_POSITIVE));
	}

	@Test
	public void dialogBoxWithYesAndNoCallsBackEachButton() {
		assertEquals(List.of(1), press(showDialog("Yes", "No", ""), DialogInterface.BUTTON_NEGATIVE));
		assertFalse(showDialog("Yes", "No", "").getButton(DialogInterface.BUTTON_NEUTRAL).isShown());
		// The list is cumulative: 1 from the first dialog, then 0 from this one; the second dialog
		// was never pressed.
		assertEquals(List.of(1, 0), press(showDialog("Yes", "No", ""), DialogInterface.BUTTON_POSITIVE));
	}

	@Test
	public void dialogBoxWithThreeButtonsCallsBackTheNeutralOne() {
		assertEquals(List.of(2), press(showDialog("Yes", "No", "Later"), DialogInterface.BUTTON_NEUTRAL));
	}

	@Test
	public void dialogBoxWithAnotherPatternShowsNothing() {
		// Only yes alone, yes with no, or all three make a dialog; a neutral button without both
		// yes and no shows none.
		assertNull(showDialog("", "No", "Later"));
		assertNull(showDialog("Yes", "", "Later"));
		assertTrue(ShadowHelper.buttons.isEmpty());
	}

	@Test
	public void phoneIsNoTablet() {
		// Default qualifiers give a normal-size screen, which is not a tablet; large and xlarge
		// are.
		assertFalse(Helper.sharedIsDeviceTablet());
	}

	@Test
	@Config(qualifiers = "large")
	public void largeScreenIsATablet() {
		assertTrue(Helper.sharedIsDeviceTablet());
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void xlargeScreenIsATablet() {
		assertTrue(Helper.sharedIsDeviceTablet());
	}
}
