package com.tencent.appconfig;

import android.content.SharedPreferences;

/**
 * Stand-in for the host app's global configuration: its shared preferences (set by the host
 * before a plug-in page shows) and the usage-report debug flag.
 */
public class PConfiguration {
	public static SharedPreferences sSharedPreferences = null;
	public static boolean setBossReporterDebug = false;
}
