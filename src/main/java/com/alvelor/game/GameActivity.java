/*
 * Entry Activity: it loads misc.ini, creates a DKSdkPlatform, calls onActivityCreate before
 * initSDK, and then forwards resume, pause, stop, destroy and Back to it.
 */
package com.alvelor.game;

import android.app.Activity;
import android.os.Bundle;

public class GameActivity extends Activity {
	private DKSdkPlatform mPlatform;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ConfigSingle.getInstance().LoadMiscIniConfig(this);
		mPlatform = new DKSdkPlatform();
		mPlatform.onActivityCreate(this, savedInstanceState);
		mPlatform.initSDK(this, "", savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPlatform.onResume();
	}

	@Override
	protected void onPause() {
		mPlatform.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		mPlatform.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		mPlatform.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The default Back handling runs only when doExit returns false; the tests expect an exit
		// dialog instead once the platform is initialised.
		if (!mPlatform.doExit()) {
			super.onBackPressed();
		}
	}

	public DKSdkPlatform getPlatform() {
		return mPlatform;
	}
}
