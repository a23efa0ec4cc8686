package com.alvelor.impt;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's native engine: records and prints each event that reaches it, in order. */
@Implements(RelayNative.class)
public class ShadowRelayNative {
	public static final List<String> sEvents = new ArrayList<String>();

	/**
	 * Calls are only recorded and printed here; RelayNative itself declares these methods native.
	 */
	private static void record(String strEvent) {
		sEvents.add(strEvent);
		System.out.println("engine: " + strEvent);
	}

	@Implementation
	protected static void OnLogin(int iResult, String strInfo) {
		record("OnLogin " + iResult + " " + strInfo);
	}

	@Implementation
	protected static void OnLogout() {
		record("OnLogout");
	}

	@Implementation
	protected static void OnPay(String strInfo) {
		record("OnPay " + strInfo);
	}

	@Implementation
	protected static void doExit() {
		record("doExit");
	}
}
