package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the channel SDK's analytics: sends nothing, logs each call under "ActivityAnalytics". */
public class ActivityAnalytics {
	private static final String TAG = "ActivityAnalytics";

	public ActivityAnalytics(Activity aActivity) {
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}
}
