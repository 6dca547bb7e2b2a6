package com.tencent.pluginexample;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
