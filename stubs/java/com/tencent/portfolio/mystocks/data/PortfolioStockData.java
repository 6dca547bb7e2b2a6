package com.tencent.portfolio.mystocks.data;

import com.tencent.portfolio.common.data.BaseStockData;

/**
 * Stand-in for the host app's portfolio entry: the stock it holds.
 */
public class PortfolioStockData {
	public final BaseStockData mBaseStockData;

	public PortfolioStockData(BaseStockData data) {
		mBaseStockData = data;
	}
}
