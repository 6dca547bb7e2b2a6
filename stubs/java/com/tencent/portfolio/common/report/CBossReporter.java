package com.tencent.portfolio.common.report;

import android.util.Log;

/**
 * Stand-in for the host app's usage reporting, which is not rebuilt: a tick is logged.
 */
public class CBossReporter {
	public static void reportTickInfo(String tick) {
		Log.i("CBossReporter", tick);
	}
}
