/*
 * Setters only store values; with no getters, toString is the only reader of these fields.
 */
package com.baidu.platformsdk;

/** Stand-in for the channel SDK's order: it keeps its fields, for the pay log. */
public class PayOrderInfo {
	private String mCooperatorOrderSerial;
	private String mProductName;
	private long mTotalPriceCent;
	private int mRatio;
	private String mExtInfo;

	public void setCooperatorOrderSerial(String strSerial) {
		mCooperatorOrderSerial = strSerial;
	}

	public void setProductName(String strName) {
		mProductName = strName;
	}

	public void setTotalPriceCent(long lPriceCent) {
		mTotalPriceCent = lPriceCent;
	}

	public void setRatio(int iRatio) {
		mRatio = iRatio;
	}

	public void setExtInfo(String strExtInfo) {
		mExtInfo = strExtInfo;
	}

	@Override
	public String toString() {
		return "serial=" + mCooperatorOrderSerial + " product=" + mProductName + " cents=" + mTotalPriceCent
				+ " ratio=" + mRatio + " ext=" + mExtInfo;
	}
}
