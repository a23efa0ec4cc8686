package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

/**
 * Stand-in for the channel's game SDK (sign-in, billing): no service is reached. Init answers
 * sInitResult (0), login sLoginResult (0, a new local account each time), pay sPayResult
 * (-31, unpaid). It keeps the two listeners so that the SDK side can fire them, and logs
 * every call under the tag "BDGameSDK".
 */
public class BDGameSDK {
	private static final String TAG = "BDGameSDK";
	public static int sInitResult = 0;
	public static int sLoginResult = 0;
	public static int sPayResult = -31;
	public static IResponse<Void> sChangeAccountListener = null;
	public static IResponse<Void> sSessionInvalidListener = null;
	private static int sLastUid = 1000;
	private static String sUid = null;
	private static String sToken = null;

	public static void oldDKSdkSetting(String strAppId, String strAppKey) {
		Log.i(TAG, "oldDKSdkSetting " + strAppId + " " + strAppKey);
	}

	public static void init(Activity aActivity, BDGameSDKSetting aSetting, IResponse<Void> aResponse) {
		Log.i(TAG, "init " + aSetting);
		aResponse.onResponse(sInitResult, "init", null);
	}

	public static boolean isLogined() {
		return sUid != null;
	}

	public static void login(IResponse<Void> aResponse) {
		if (sLoginResult == 0) {
			sUid = String.valueOf(++sLastUid);
			sToken = UUID.randomUUID().toString();
		}
		Log.i(TAG, "login " + sLoginResult + " " + sUid);
		aResponse.onResponse(sLoginResult, "login", null);
	}

	public static String getLoginUid() {
		return sUid;
	}

	public static String getLoginAccessToken() {
		return sToken;
	}

	public static void logout() {
		Log.i(TAG, "logout " + sUid);
		sUid = null;
		sToken = null;
	}

	public static void pay(PayOrderInfo aOrder, String strNotifyUrl, IResponse<PayOrderInfo> aResponse) {
		Log.i(TAG, "pay " + aOrder + " result=" + sPayResult);
		aResponse.onResponse(sPayResult, "pay", aOrder);
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> aListener) {
		sChangeAccountListener = aListener;
	}

	public static void setSessionInvalidListener(IResponse<Void> aListener) {
		sSessionInvalidListener = aListener;
	}

	public static void destroy() {
		Log.i(TAG, "destroy");
	}
}
