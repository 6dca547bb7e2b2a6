package com.tencent.portfolio.trade.middleware;

import java.io.Serializable;

/**
 * Stand-in for the host app's trade holding: a stock's name and its HK code without market.
 */
public class MidWareTradeStock implements Serializable {
	private static final long serialVersionUID = 1L;

	public String mStockName;
	public String mStockCode;
}
