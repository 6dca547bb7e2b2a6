package com.tencent.portfolio.common.data;

import java.io.Serializable;

/**
 * Stand-in for the host app's stock code: a full code such as "hk00700", made of a market prefix
 * and the code within that market.
 */
public class StockCode implements Serializable {
	private static final long serialVersionUID = 1L;

	/** toString(CODE_ONLY) gives the code without its market. */
	public static final int CODE_ONLY = 11;
	/** toString(FULL_CODE) gives the full code. */
	public static final int FULL_CODE = 12;

	private final String mFullCode;

	public StockCode(String fullCode) {
		mFullCode = fullCode;
	}

	public String toString(int form) {
		if (form == CODE_ONLY && mFullCode.length() > 2) {
			return mFullCode.substring(2);
		}
		return mFullCode;
	}

	/** 1 for Shanghai and Shenzhen, 2 for Hong Kong, 3 for the US, 0 for any other market. */
	public int getMarketType() {
		String market = mFullCode.length() >= 2 ? mFullCode.substring(0, 2).toLowerCase() : "";
		if (market.equals("sh") || market.equals("sz")) {
			return 1;
		} else if (market.equals("hk")) {
			return 2;
		} else if (market.equals("us")) {
			return 3;
		}
		return 0;
	}
}
