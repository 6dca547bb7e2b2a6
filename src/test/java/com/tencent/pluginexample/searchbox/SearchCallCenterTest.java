/*
 * Exercises the shared SearchCallCenter.INSTANCE directly. It covers doSearch's parameter checks
 * and return codes, and checks that cancelSearch and cancelGetHoldStockData drop an answer still
 * on its way. Each outcome is recorded as one line in mHeard, so the order and content of
 * callbacks compare as a single string. Because the instance is shared, each call starts from
 * whatever the previous one left.
 */
package com.tencent.pluginexample.searchbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.trade.hk.PlugExcuter;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

import smartbox.SearchService;

/** SearchCallCenter's public calls: their checks and their cancels. */
@RunWith(RobolectricTestRunner.class)
public class SearchCallCenterTest {
	private final ArrayList<String> mHeard = new ArrayList<String>();

	private final SearchCallCenter.SearchResultListener mListener = new SearchCallCenter.SearchResultListener() {
		public void onSearchComplete(String key, ArrayList<BaseStockData> stocks) {
			mHeard.add(key + " " + stocks.size());
		}

		public void onSearchFailed(String key, int connectionError, int dataError) {
			mHeard.add(key + " failed " + connectionError);
		}
	};

	@Test
	public void searchesOnlyWithAKeyAListenerAndAKnownMarket() throws Exception {
		SearchCallCenter center = SearchCallCenter.INSTANCE;
		// An empty key, a null listener or market 2 each return ERR_PARAMS and start no search.
		assertEquals(SearchCallCenter.ERR_PARAMS, center.doSearch("", SearchCallCenter.ALL_MARKET, mListener));
		assertEquals(SearchCallCenter.ERR_PARAMS, center.doSearch("kg", SearchCallCenter.ALL_MARKET, null));
		assertEquals(SearchCallCenter.ERR_PARAMS, center.doSearch("kg", 2, mListener));
		assertFalse(center.isSearching());

		SearchService service = SearchService.start();
		assertEquals(SearchCallCenter.ERR_NONE, center.doSearch("kg", SearchCallCenter.HK_MARKET, mListener));
		assertTrue(center.isSearching());
		SearchBoxHost.awaitSearch();
		// "kg" in the HK market brings two stocks.
		assertEquals("[kg 2]", mHeard.toString());

		center.doSearch("txkg", SearchCallCenter.ALL_MARKET, mListener);
		// Cancelling leaves the center idle. The sleep and idle give a late answer time to arrive,
		// and the final mHeard shows none was delivered.
		center.cancelSearch();
		assertFalse(center.isSearching());
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		service.stop();
		// With the service stopped, the search reports failure with connection error -1.
		center.doSearch("txkg", SearchCallCenter.ALL_MARKET, mListener);
		SearchBoxHost.awaitSearch();
		assertEquals("[kg 2, txkg failed -1]", mHeard.toString());
	}

	@Test
	public void dropsTheHoldingsAnswerWhenCancelled() {
		HKTraderInfo trader = new HKTraderInfo();
		HashMap<String, Object> context = new HashMap<String, Object>();
		context.put(PlugExcuter.KEY_ACCOUNT, "8001");
		SearchCallCenter.HoldStocksListener listener = new SearchCallCenter.HoldStocksListener() {
			public void onGetHoldStockBack(String errCode, String errMsg, ArrayList<BaseStockData> stocks) {
				mHeard.add(errCode + " " + stocks.size());
			}
		};
		assertTrue(SearchCallCenter.INSTANCE.getHoldStockData(trader, context, listener));
		// A cancel right after the request means idling delivers nothing. The second request then
		// answers error code "0" with an empty list.
		SearchCallCenter.INSTANCE.cancelGetHoldStockData(trader);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(mHeard.isEmpty());
		SearchCallCenter.INSTANCE.getHoldStockData(trader, context, listener);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[0 0]", mHeard.toString());
	}
}
