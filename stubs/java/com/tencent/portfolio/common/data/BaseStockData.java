package com.tencent.portfolio.common.data;

import java.io.Serializable;

/**
 * Stand-in for the host app's stock record: name, code and type. Two records with the same full
 * code are equal.
 */
public class BaseStockData implements Serializable {
	private static final long serialVersionUID = 1L;

	public String mStockName;
	public StockCode mStockCode;
	public String mStockType;

	public BaseStockData(String name, String fullCode, String type) {
		mStockName = name;
		mStockCode = new StockCode(fullCode);
		mStockType = type;
	}

	/** Futures have a type starting with "QH". */
	public boolean isQH() {
		return mStockType != null && mStockType.toUpperCase().startsWith("QH");
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof BaseStockData
				&& mStockCode.toString(StockCode.FULL_CODE).equals(((BaseStockData) other).mStockCode.toString(StockCode.FULL_CODE));
	}

	@Override
	public int hashCode() {
		return mStockCode.toString(StockCode.FULL_CODE).hashCode();
	}
}
