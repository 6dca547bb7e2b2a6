/*
 * Checks SearchBoxData's histories against storage. Updates write through, so a fresh instance
 * loaded by history() sees the same list. The first test overfills the all-market history. The
 * second keeps the HS and HK histories apart from it and from each other, and clears one alone.
 */
package com.tencent.pluginexample.searchbox;

import static com.tencent.pluginexample.searchbox.SearchBoxActivityTest.PUFA;
import static com.tencent.pluginexample.searchbox.SearchBoxActivityTest.TENCENT;
import static com.tencent.pluginexample.searchbox.SearchBoxActivityTest.history;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.portfolio.common.data.BaseStockData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search histories: newest first, no duplicates, at most 50, each on its own file. */
@RunWith(RobolectricTestRunner.class)
public class SearchBoxDataTest {

	@Test
	public void keepsNewestFirstWithoutDuplicatesAndAtMost50() {
		SearchBoxData data = history();
		// After 52 distinct codes the list runs sh51 down to sh2, because the cap of 50 drops sh0
		// and sh1. sh30 sits at 51 - 30 = 21. Updating it again keeps the size at 50, keeps it at
		// 21 and leaves sh51 first.
		for (int i = 0; i < 52; i++) {
			data.updateAllMarketAccessHistory(new BaseStockData("", "sh" + i, "GP-A"));
		}
		data.updateAllMarketAccessHistory(new BaseStockData("", "sh30", "GP-A"));
		assertEquals(50, data.getAllMarketHistoryData().size());
		assertEquals(new BaseStockData("", "sh51", "GP-A"), data.getAllMarketHistoryData().get(0));
		assertEquals(new BaseStockData("", "sh30", "GP-A"), data.getAllMarketHistoryData().get(21));
		assertEquals(new BaseStockData("", "sh2", "GP-A"), data.getAllMarketHistoryData().get(49));
		assertEquals(data.getAllMarketHistoryData(), history().getAllMarketHistoryData());
		assertTrue(history().getHKMarketHistoryData().isEmpty());
	}

	@Test
	public void keepsEachHistoryOnItsOwnFileUntilCleared() {
		SearchBoxData data = history();
		// The HS update goes to the HS history only. The all-market one stays empty, and clearing
		// HS leaves the HK entry in place.
		data.updateHSMarketAccessHistory(PUFA);
		data.updateHKMarketAccessHistory(TENCENT);
		assertEquals(PUFA, history().getHSMarketHistoryData().get(0));
		assertTrue(history().getAllMarketHistoryData().isEmpty());
		data.clearHSMarketHistoryRecords();
		assertTrue(data.getHSMarketHistoryData().isEmpty());
		assertTrue(history().getHSMarketHistoryData().isEmpty());
		assertEquals(TENCENT, history().getHKMarketHistoryData().get(0));
	}
}
