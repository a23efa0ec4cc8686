/*
 * Base for a platform adapter. Subclasses implement the login, logout, exit, advert and Activity
 * lifecycle hooks. They rely on initSDK to store the Activity, and on pay to parse an order into
 * mPayDescInfo before they act on it.
 */
package com.alvelor.base;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public abstract class ISdkPlatform {
	public enum SdkFuncTypes { COMBINE_LOGIN_COMPLETE_PARAM }

	public static class PayDescInfo {
		public String strAccountId;
		public String strServerId;
		public String strOrderId;
		public String strGoodName;
		public String strGoodsDiscount;
	}

	/**
	 * Static, so every instance shares it; it stays null until initSDK has run.
	 */
	public static Activity sContext = null;
	protected Set<SdkFuncTypes> msetSdkFunc = new HashSet<SdkFuncTypes>();
	protected PayDescInfo mPayDescInfo = new PayDescInfo();

	public void initSDK(Activity aContext, String strInfo, Bundle savedInstanceState) {
		sContext = aContext;
	}

	/**
	 * All five keys must be present, because getString throws JSONException for a missing key and
	 * the method then gives -1; fields set before the failure keep their new values.
	 */
	public int pay(String strInfos) {
		try {
			JSONObject jsonObj = new JSONObject(strInfos);
			mPayDescInfo.strAccountId = jsonObj.getString("AccountId");
			mPayDescInfo.strServerId = jsonObj.getString("ServerId");
			mPayDescInfo.strOrderId = jsonObj.getString("OrderId");
			mPayDescInfo.strGoodName = jsonObj.getString("GoodName");
			mPayDescInfo.strGoodsDiscount = jsonObj.getString("GoodsDiscount");
		} catch (JSONException e) {
			return -1;
		}
		return 0;
	}

	public void loginComplete(String strData) {
	}

	public abstract boolean onActivityCreate(Activity aActivity, Bundle savedInstanceState);
	public abstract int login(String strInfo);
	public abstract int logout();
	public abstract boolean doExit();
	public abstract int enter(String strFlag);
	public abstract void popAdvert(String strInfo);
	public abstract void onResume();
	public abstract void onStop();
	public abstract void onPause();
	public abstract void onDestroy();
}
