/*
 * Loads misc.ini from the app assets into Properties held by one eagerly created instance.
 * LoadMiscIniConfig must run first, or GetItemFromMiscIniConfig answers null for every key.
 */
package com.alvelor.game;

import android.content.Context;

import com.alvelor.impt.RelayNative;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigSingle {
	private static ConfigSingle sInstance = new ConfigSingle();
	private Properties mMiscIni = new Properties();

	public static ConfigSingle getInstance() {
		return sInstance;
	}

	public void LoadMiscIniConfig(Context aContext) {
		try {
			InputStream in = aContext.getAssets().open("misc.ini");
			mMiscIni.load(in);
			in.close();
		} catch (IOException e) {
			RelayNative.LogMsg("misc.ini not loaded");
		}
	}

	public String GetItemFromMiscIniConfig(String strKey) {
		return mMiscIni.getProperty(strKey);
	}
}
