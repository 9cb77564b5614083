package com.syterel.makeold;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
