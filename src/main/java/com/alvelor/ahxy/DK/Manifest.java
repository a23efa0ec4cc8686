/*
 * Holds the app's custom permission name as a string constant for code to reference.
 */
package com.alvelor.ahxy.DK;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.alvelor.ahxy.DK.permission.JPUSH_MESSAGE";
    }
}
