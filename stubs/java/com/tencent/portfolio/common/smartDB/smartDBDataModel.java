package com.tencent.portfolio.common.smartDB;

import smartbox.StockTable;

/**
 * Stand-in for the host app's local stock database: it answers from the stock table that the
 * search service stand-in serves.
 */
public class smartDBDataModel {
	private static final smartDBDataModel sInstance = new smartDBDataModel();

	public static smartDBDataModel shared() {
		return sInstance;
	}

	public int querySBCount() throws Exception {
		return StockTable.load().stocks.size();
	}

	public String getSmartDBVersion() {
		try {
			return StockTable.load().version;
		} catch (Exception e) {
			return "";
		}
	}
}
