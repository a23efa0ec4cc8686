package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the channel SDK's ad page: shows no ad, logs each call under "ActivityAdPage". */
public class ActivityAdPage {
	private static final String TAG = "ActivityAdPage";

	public interface Listener {
		void onClose();
	}

	public ActivityAdPage(Activity aActivity, Listener aListener) {
		Log.i(TAG, "new");
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}

	public void onStop() {
		Log.i(TAG, "onStop");
	}

	public void onDestroy() {
		Log.i(TAG, "onDestroy");
	}
}
