/*
 * Resolves a resource id by type and name in this app's package, or gives 0 when there is none.
 */
package com.alvelor.game;

import android.content.Context;

public class MResource {
	public static int getIdByName(Context aContext, String strType, String strName) {
		return aContext.getResources().getIdentifier(strName, strType, aContext.getPackageName());
	}
}
