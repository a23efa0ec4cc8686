/*
 * Bridge to native code: it logs under the tag "RelayNative" and declares the native login,
 * logout, pay and exit callbacks.
 */
package com.alvelor.impt;

import android.util.Log;

public class RelayNative {
	public static void LogMsg(String strMsg) {
		Log.i("RelayNative", strMsg);
	}

	public static native void OnLogin(int iResult, String strInfo);
	public static native void OnLogout();
	public static native void OnPay(String strInfo);
	public static native void doExit();
}
