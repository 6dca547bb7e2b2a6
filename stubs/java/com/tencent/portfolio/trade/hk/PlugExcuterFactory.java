package com.tencent.portfolio.trade.hk;

import com.tencent.portfolio.trade.middleware.HKTraderInfo;

/**
 * Stand-in for the host app's HK trade executor factory. The broker's service is behind a
 * sign-in and is not rebuilt: every trader gets the one PlugExcuter, which answers from the
 * trader context it is given.
 */
public class PlugExcuterFactory {
	private static final PlugExcuter sExcuter = new PlugExcuter();

	public static PlugExcuter getExcuter(HKTraderInfo trader) {
		return sExcuter;
	}
}
