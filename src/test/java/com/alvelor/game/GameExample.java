/*
 * Streams every Android log line to stdout and walks one session in order, idling the main looper
 * after each step that may post work. It asserts nothing, so the printed engine and SDK lines are
 * the whole result.
 */
package com.alvelor.game;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Plays the native engine's part: start, login, pay, Back and confirm. Run: mvn -q test -Dtest=GameExample */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	@Test
	public void play() {
		// Set before the Activity is built so that start-up logs are printed too.
		ShadowLog.stream = System.out;
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		DKSdkPlatform platform = activity.getPlatform();
		platform.login("");
		ShadowLooper.idleMainLooper();
		platform.loginComplete("");
		platform.pay("{\"AccountId\":\"1001\",\"ServerId\":\"3\",\"OrderId\":\"A77\",\"GoodName\":\"Gems\",\"GoodsDiscount\":\"600\"}");
		ShadowLooper.idleMainLooper();
		// Back opens the exit dialog, and the next line presses its positive button to exit.
		activity.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}
}
