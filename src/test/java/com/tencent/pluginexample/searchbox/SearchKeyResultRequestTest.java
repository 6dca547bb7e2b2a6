/*
 * Checks SearchKeyResultRequest's parse of the service's v_hint answer. The parse is called
 * directly on the test thread with no request sent.
 */
package com.tencent.pluginexample.searchbox;

import static org.junit.Assert.assertEquals;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The parse of the search service's answer. */
@RunWith(RobolectricTestRunner.class)
public class SearchKeyResultRequestTest {

	@SuppressWarnings("unchecked")
	private static List<BaseStockData> parse(String answer) {
		// A null callback is enough because only the parse is used. The cast assumes the parse
		// returns a list of stocks.
		return (List<BaseStockData>) new SearchKeyResultRequest(null).inThreadParseResponseData(0, answer);
	}

	@Test
	public void readsEachStockAndLeavesOutFuturesAndShortEntries() {
		List<BaseStockData> stocks = parse("v_hint=\"hk~00700~\\u817e\\u8baf~txkg~GP^us~ixic~Nasdaq~nsdk~ZS"
				+ "^sh~ifl0~IF~hs300qh~QH-IF^sz~000001~short^us~aapl~Apple~pg~GP\"");
		List<String> read = new ArrayList<String>();
		for (BaseStockData stock : stocks) {
			read.add(stock.mStockName + " " + stock.mStockCode.toString(StockCode.FULL_CODE) + " " + stock.mStockCode.toString(StockCode.CODE_ONLY));
		}
		// US codes are upper-cased, and the ZS entry gets a dot: ixic becomes us.IXIC, with .IXIC
		// as the code alone.
		assertEquals("[\u817e\u8baf hk00700 00700, Nasdaq us.IXIC .IXIC, Apple usAAPL AAPL]", read.toString());
	}

	@Test
	public void givesAnEmptyListForAnyOtherAnswer() {
		// An empty v_hint, an unrelated body and a bare v_hint each give an empty list, not null
		// or an exception.
		assertEquals(0, parse("v_hint=\"\"").size());
		assertEquals(0, parse("<html>error</html>").size());
		assertEquals(0, parse("v_hint").size());
	}
}
