package com.tencent.portfolio.common;

/**
 * Stand-in for the host app's running state: whether its pages must reload all data.
 */
public class AppRunningStatus {
	public static boolean bNeedRefreshAll = false;
}
