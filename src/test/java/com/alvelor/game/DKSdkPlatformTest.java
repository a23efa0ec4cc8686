/*
 * Robolectric tests that start GameActivity and drive its DKSdkPlatform, checking the events
 * recorded in sEvents and the lines logged per tag. setUp resets the SDK's static results and
 * signs it out before building the Activity, so each test starts signed out with an empty event
 * list. Each action is followed by idleMainLooper, so that work posted to the main looper has run
 * before anything is asserted.
 */
package com.alvelor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alvelor.impt.ShadowRelayNative;
import com.baidu.gamesdk.BDGameSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DKSdkPlatformTest {
	/**
	 * Holds every key pay reads; the pay test expects OrderId A77 as serial, GoodName as product,
	 * GoodsDiscount 600 as cents and the ext value 1001:3:A77, built as
	 * AccountId:ServerId:OrderId.
	 */
	private static final String PAY = "{\"AccountId\":\"1001\",\"ServerId\":\"3\",\"OrderId\":\"A77\",\"GoodName\":\"Gems\",\"GoodsDiscount\":\"600\"}";
	private List<String> mEvents = ShadowRelayNative.sEvents;
	private ActivityController<GameActivity> mController;
	private DKSdkPlatform mPlatform;

	@Before
	public void setUp() {
		// The SDK fields are static, so values changed by an earlier test would leak; logout also
		// clears any account that test left signed in.
		BDGameSDK.sInitResult = 0;
		BDGameSDK.sLoginResult = 0;
		BDGameSDK.sPayResult = -31;
		BDGameSDK.logout();
		// setup() takes the Activity through create, start and resume, and idling then runs
		// whatever start-up posted.
		mController = Robolectric.buildActivity(GameActivity.class).setup();
		ShadowLooper.idleMainLooper();
		mPlatform = mController.get().getPlatform();
		// Cleared after start-up so that assertions see only the events each test causes.
		mEvents.clear();
	}

	/**
	 * Joins every message logged under the tag, one per line, for the contains and equality checks
	 * below.
	 */
	private static String log(String strTag) {
		StringBuilder sb = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(strTag)) {
			sb.append(item.msg).append('\n');
		}
		return sb.toString();
	}

	private void login() {
		mPlatform.login("");
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Builds the expected login event from the SDK's current uid and token, so call it right after
	 * the login it describes; each successful login makes a new uid and token.
	 */
	private static String onLogin() {
		return "OnLogin 0 {\"userId\":\"" + BDGameSDK.getLoginUid() + "\",\"extParam\":\"" + BDGameSDK.getLoginAccessToken() + "\"}";
	}

	@Test
	public void startReadsMiscIniAndInitialises() {
		assertTrue(log("BDGameSDK").contains("init appId=1234567 appKey=demoAppKey RELEASE PORTRAIT"));
		assertTrue(log("BDGameSDK").contains("oldDKSdkSetting 7654321 demoAppKeyOld"));
		assertTrue(DKSdkPlatform.mInit);
	}

	@Test
	public void loginReportsUidAndTokenAndOnlySignsInOnce() {
		login();
		String strFirst = onLogin();
		login();
		assertEquals(Arrays.asList(strFirst, strFirst), mEvents);
		// Splitting on "login 0" and subtracting one counts the successful SDK logins (the uid
		// always follows, so nothing is dropped at the end); a count of 1 shows that the second
		// call reused the session.
		assertEquals(1, log("BDGameSDK").split("login 0").length - 1);
	}

	@Test
	public void loginCancelledReportsNothing() {
		// With a non-zero result the SDK sets no account, and no engine event is expected at all.
		BDGameSDK.sLoginResult = -20;
		login();
		assertTrue(mEvents.isEmpty());
	}

	@Test
	public void loginAfterLoginCompleteLogsOutFirst() {
		login();
		String strOld = onLogin();
		// After loginComplete, the next login is expected to report OnLogout before OnLogin for a
		// new account; onLogin() now reads that new uid, hence the inequality.
		mPlatform.loginComplete("");
		login();
		assertEquals(Arrays.asList(strOld, "OnLogout", onLogin()), mEvents);
		assertFalse(strOld.equals(onLogin()));
	}

	@Test
	public void logoutSignsOut() {
		login();
		mEvents.clear();
		// logout answers 0 at once, but OnLogout is only checked after idling.
		assertEquals(0, mPlatform.logout());
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("OnLogout"), mEvents);
		assertFalse(BDGameSDK.isLogined());
	}

	@Test
	public void paySendsOrderAndReportsOnlyPaid() {
		// With the default result of -31 the order is still sent and logged, but OnPay is expected
		// only once the result is 0.
		assertEquals(0, mPlatform.pay(PAY));
		ShadowLooper.idleMainLooper();
		assertTrue(log("BDGameSDK").contains("pay serial=A77 product=Gems cents=600 ratio=10 ext=1001:3:A77"));
		assertTrue(mEvents.isEmpty());
		BDGameSDK.sPayResult = 0;
		mPlatform.pay(PAY);
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("OnPay {\"ret\":true}"), mEvents);
		// Only AccountId is given, so pay must fail with -1.
		assertEquals(-1, mPlatform.pay("{\"AccountId\":\"1001\"}"));
	}

	@Test
	public void backShowsExitDialogAndConfirmExits() {
		// Back should open a "Tip" dialog rather than finish; pressing its positive button must
		// send doExit and destroy the SDK.
		mController.get().onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Tip", shadowOf(dialog).getTitle());
		assertEquals("Exit the game?", shadowOf(dialog).getMessage());
		assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("doExit"), mEvents);
		assertTrue(log("BDGameSDK").contains("destroy"));
	}

	@Test
	public void lifecycleReachesAdPageAndAnalytics() {
		// Clearing the log drops setUp's lifecycle lines. The first pause and resume therefore
		// reach an ad page that existed before the clear, and popAdvert then logs a second "new".
		ShadowLog.clear();
		mController.pause().resume();
		assertEquals("onPause\nonResume\n", log("ActivityAnalytics"));
		mPlatform.popAdvert("");
		ShadowLooper.idleMainLooper();
		mController.pause().stop().destroy();
		assertEquals("onPause\nonResume\nnew\nonPause\nonStop\nonDestroy\n", log("ActivityAdPage"));
	}

	@Test
	public void sdkListenersEndTheSession() {
		login();
		mEvents.clear();
		// A change-account result of 0 is expected to end the session and sign in a new account,
		// while a non-zero result only ends it.
		BDGameSDK.sChangeAccountListener.onResponse(0, "", null);
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("OnLogout", onLogin()), mEvents);
		mEvents.clear();
		BDGameSDK.sChangeAccountListener.onResponse(-21, "", null);
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("OnLogout"), mEvents);
		mEvents.clear();
		BDGameSDK.logout();
		// Fired after a sign-out, the session-invalid listener is expected to log in again and
		// leave the SDK signed in.
		BDGameSDK.sSessionInvalidListener.onResponse(0, "", null);
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("OnLogout", onLogin()), mEvents);
		assertTrue(BDGameSDK.isLogined());
	}

	@Test
	public void initFailureLeavesPlatformUninitialised() {
		// A non-zero init result must leave the static mInit false and log "sdk INIT_FAIL", and
		// then Back shows no dialog.
		BDGameSDK.sInitResult = -10;
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		assertFalse(DKSdkPlatform.mInit);
		assertTrue(log("RelayNative").contains("sdk INIT_FAIL"));
		activity.onBackPressed();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
