package com.tencent.portfolio.trade.middleware;

import java.io.Serializable;

/**
 * Stand-in for the host app's HK broker record; it travels in intents.
 */
public class HKTraderInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
