package com.baidu.gamesdk;

/** Stand-in for the channel SDK's settings: it keeps what it is given, for the init log. */
public class BDGameSDKSetting {
	public enum Domain { RELEASE }
	public enum Orientation { PORTRAIT, LANDSCAPE }

	private int mAppId;
	private String mAppKey;
	private Domain mDomain;
	private Orientation mOrientation;

	public void setAppID(int iAppId) {
		mAppId = iAppId;
	}

	public void setAppKey(String strAppKey) {
		mAppKey = strAppKey;
	}

	public void setDomain(Domain aDomain) {
		mDomain = aDomain;
	}

	public void setOrientation(Orientation aOrientation) {
		mOrientation = aOrientation;
	}

	@Override
	public String toString() {
		return "appId=" + mAppId + " appKey=" + mAppKey + " " + mDomain + " " + mOrientation;
	}
}
