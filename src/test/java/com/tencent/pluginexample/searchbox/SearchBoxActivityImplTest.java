/*
 * Drives SearchBoxActivityImpl directly over a searchbox_activity layout inflated from a set-up
 * SearchBoxActivity. That activity is also the page checked for finishing and started activities.
 * Each test picks a working style, then feeds keys, search outcomes or a holdings answer straight
 * into the impl. It reads the result through SearchBoxHost.show on the detached root and through
 * Robolectric's toast and dialog shadows. The main looper is paused, so queued and delayed work
 * runs only when a test idles it.
 */
package com.tencent.pluginexample.searchbox;

import static com.tencent.pluginexample.searchbox.SearchBoxActivityTest.TENCENT;
import static com.tencent.pluginexample.searchbox.SearchBoxHost.awaitSearch;
import static com.tencent.pluginexample.searchbox.SearchBoxHost.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.pluginexample.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.trade.hk.PlugExcuter;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.PlugExecuterResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import smartbox.SearchService;

/** The rules the page's jobs rest on, driven on SearchBoxActivityImpl over the page's layout. */
@RunWith(RobolectricTestRunner.class)
public class SearchBoxActivityImplTest {
	private Activity mHost;
	private View mRoot;
	private SearchBoxActivityImpl mImpl;

	@Before
	public void createPage() {
		mHost = Robolectric.buildActivity(SearchBoxActivity.class).setup().get();
		mRoot = LayoutInflater.from(mHost).inflate(R.layout.searchbox_activity, null);
		mImpl = new SearchBoxActivityImpl();
		mImpl.onCreate(mRoot);
	}

	/**
	 * The status button's child 1 is its spinner, and spinning means it is visible.
	 */
	private boolean spinning() {
		RefreshButton status = (RefreshButton) mRoot.findViewById(R.id.searchbox_searchbar_searchstatus);
		return status.getChildAt(1).getVisibility() == View.VISIBLE;
	}

	@Test
	public void spinsWhileTheSearchRuns() throws Exception {
		SearchService service = SearchService.start();
		mImpl.setWorkingStyle(0);
		mImpl.onInputContentChanged("txkg");
		// 500 ms is the wait before a typed key is sent. After it the search is in flight and the
		// spinner must show.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(spinning());
		awaitSearch();
		service.stop();
		assertFalse(spinning());
		assertTrue(show(mRoot).contains("row: [HK] \u817e\u8baf\u63a7\u80a1 00700 (+)"));
	}

	@Test
	public void dropsAnAnswerForAnOldKey() {
		mImpl.setWorkingStyle(2);
		mImpl.onInputContentChanged("new");
		// This answer's key "old" differs from the current key "new", so nothing is drawn. Only
		// the matching answer below fills the list.
		mImpl.deduceSearchComplete("old", new ArrayList<BaseStockData>(Arrays.asList(TENCENT)));
		assertFalse(show(mRoot).contains("row:"));
		mImpl.deduceSearchComplete("new", new ArrayList<BaseStockData>(Arrays.asList(TENCENT)));
		// Style 2 rows end in a blank where style 0 shows (+), because its add button is hidden.
		assertTrue(show(mRoot).contains("row: [HK] \u817e\u8baf\u63a7\u80a1 00700 \n"));
	}

	@Test
	public void showsANetworkErrorOnlyInFront() {
		mImpl.setWorkingStyle(0);
		mImpl.onInputContentChanged("a");
		// Before onResume the page is not in front, so the failure gives no toast.
		mImpl.deduceSearchFailed("a", -1, 0);
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		mImpl.onResume();
		mImpl.onInputContentChanged("b");
		// An HTTP 404 with connection code 0 gives no toast even in front. Only the connection
		// failure (-1) below gives one.
		mImpl.deduceSearchFailed("b", 0, 404);
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		mImpl.onInputContentChanged("c");
		mImpl.deduceSearchFailed("c", -1, 0);
		assertEquals("\u7f51\u7edc\u9519\u8bef(1,-3)", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void spinsWhileTheHoldingsAreAskedAndOnlyWarnsOnOtherCodes() {
		HashMap<String, Object> trader = new HashMap<String, Object>();
		trader.put(PlugExcuter.KEY_ACCOUNT, "8001");
		// An account lets style 3 ask for the holdings. The spinner shows until the looper runs
		// the queued answer, which holds no stocks here, so only the holdings tip remains.
		mImpl.setTraderInfo(new HKTraderInfo(), trader);
		mImpl.setWorkingStyle(3);
		assertTrue(spinning());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(spinning());
		assertEquals("tip: \u4ee5\u4e0b\u4e3a\u6301\u6709\u80a1\u7968\nfooter: \ntoast: ", show(mRoot));

		PlugExecuterResult busy = new PlugExecuterResult();
		busy.mErrCode = "-3";
		busy.mErrMsg = "busy";
		// Error code -3 brings a warning dialog. Its positive button neither finishes the page nor
		// starts an activity, unlike the missing-account case that leads to the sign-in page.
		SearchCallCenter.INSTANCE.mPlugCallback.execComplete(busy);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(mHost.isFinishing());
		assertEquals(null, shadowOf(mHost).getNextStartedActivity());
	}
}
