package com.alvelor.ahxy.DK;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
