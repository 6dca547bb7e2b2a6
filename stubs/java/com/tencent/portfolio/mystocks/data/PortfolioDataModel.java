package com.tencent.portfolio.mystocks.data;

import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.login.data.UserInfo;

import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * Stand-in for the host app's portfolio: groups kept in memory, each a set of full stock codes.
 */
public class PortfolioDataModel {
	/** The most stocks one group holds. */
	public static final int MAX_GROUP_SIZE = 50;

	private static final PortfolioDataModel sInstance = new PortfolioDataModel();
	private final HashMap<String, LinkedHashSet<String>> mGroups = new HashMap<String, LinkedHashSet<String>>();

	public static PortfolioDataModel shared() {
		return sInstance;
	}

	public synchronized boolean isStockInGroup(String fullCode, String groupId) {
		LinkedHashSet<String> group = mGroups.get(groupId);
		return group != null && group.contains(fullCode);
	}

	/** 0 when added or already there, -4 when the group is full. */
	public synchronized int addStock(PortfolioStockData stock, String groupId) {
		LinkedHashSet<String> group = mGroups.get(groupId);
		if (group == null) {
			group = new LinkedHashSet<String>();
			mGroups.put(groupId, group);
		}
		String fullCode = stock.mBaseStockData.mStockCode.toString(StockCode.FULL_CODE);
		if (!group.contains(fullCode) && group.size() >= MAX_GROUP_SIZE) {
			return -4;
		}
		group.add(fullCode);
		return 0;
	}

	/** The user the portfolio was last loaded for: none, as no one signs in here. */
	public UserInfo getLoginUserInfo() {
		return null;
	}
}
