package com.tencent.portfolio.common.report;

/**
 * Stand-in for the host app's report helper. The host adds its report parameters to a request
 * URL; this stand-in adds none.
 */
public class PMIGReport {
	public static String combineUrl(String url) {
		return url;
	}
}
