/*
 * Runs each job of the search page end to end on a SearchBoxActivity built from the extras a host
 * passes: working style, group and, for style 3, trader info and instance. SearchService is
 * started before each test and stopped after it, and it answers the keys typed through
 * SearchBoxHost.type. Screens are compared as whole SearchBoxHost.show texts. What the page stores
 * is read back through SearchBoxData and PortfolioDataModel. Style 0 opens stock details with the
 * pick, while styles 1 to 3 finish and return it with result code 2.
 */
package com.tencent.pluginexample.searchbox;

import static com.tencent.pluginexample.searchbox.SearchBoxHost.intent;
import static com.tencent.pluginexample.searchbox.SearchBoxHost.open;
import static com.tencent.pluginexample.searchbox.SearchBoxHost.show;
import static com.tencent.pluginexample.searchbox.SearchBoxHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.pluginexample.R;
import com.tencent.portfolio.common.AppGuideStatusCtrl;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.mystocks.GroupPager;
import com.tencent.portfolio.mystocks.data.PortfolioDataModel;
import com.tencent.portfolio.mystocks.data.PortfolioStockData;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.trade.hk.PlugExcuter;
import com.tencent.portfolio.trade.hk.ui.TradeLoginActivity;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.MidWareTradeStock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import smartbox.SearchService;

/** The page's jobs, each from SearchBoxActivity started with the extras a host gives it. */
@RunWith(RobolectricTestRunner.class)
public class SearchBoxActivityTest {
	/**
	 * Two fixed stocks, one at sh600000 and one at hk00700, compared by equality with what the
	 * page returns or stores. SearchBoxDataTest uses them too.
	 */
	static final BaseStockData PUFA = new BaseStockData("\u6d66\u53d1\u94f6\u884c", "sh600000", "GP-A");
	static final BaseStockData TENCENT = new BaseStockData("\u817e\u8baf\u63a7\u80a1", "hk00700", "GP");
	private SearchService mService;

	@Before
	public void startService() throws Exception {
		mService = SearchService.start();
	}

	@After
	public void stopService() {
		mService.stop();
	}

	/**
	 * Each call loads the history afresh from storage, so it sees what earlier updates wrote, not
	 * a shared in-memory copy.
	 */
	static SearchBoxData history() {
		SearchBoxData data = new SearchBoxData();
		data.loadHistoryData();
		return data;
	}

	private static ListView list(SearchBoxActivity page) {
		return (ListView) page.findViewById(R.id.searchbox_stock_list_view);
	}

	@Test
	public void opensWithTheHistoryOfItsStyle() {
		// With no history, tip and footer are hidden and print empty.
		assertEquals("tip: \nfooter: \ntoast: ", show(open(intent(0, "1"))));
		history().updateAllMarketAccessHistory(PUFA);
		history().updateHKMarketAccessHistory(TENCENT);
		String tip = "tip: \u4ee5\u4e0b\u4e3a\u5386\u53f2\u67e5\u8be2\u8bb0\u5f55\n";
		String footer = "footer: \u6e05\u9664\u641c\u7d22\u5386\u53f2\u8bb0\u5f55\n";
		// Style 0 lists the all-market history with add buttons and style 1 without them. Style 2
		// lists only the HK history. The sh600000 row prints [--] because show only tells HK and
		// US icons apart.
		assertEquals(tip + "row: [--] \u6d66\u53d1\u94f6\u884c 600000 (+)\n" + footer + "toast: ", show(open(intent(0, "1"))));
		assertEquals(tip + "row: [--] \u6d66\u53d1\u94f6\u884c 600000 \n" + footer + "toast: ", show(open(intent(1, "1"))));
		assertEquals(tip + "row: [HK] \u817e\u8baf\u63a7\u80a1 00700 \n" + footer + "toast: ", show(open(intent(2, "1"))));
	}

	@Test
	public void searchesAsYouTypeAndShowsHistoryWhenEmptied() throws Exception {
		// The hk00700 stock is already in group "typed", so its row shows (added), while 00005
		// shows (+). Emptying the box brings the history back.
		PortfolioDataModel.shared().addStock(new PortfolioStockData(TENCENT), "typed");
		history().updateAllMarketAccessHistory(PUFA);
		SearchBoxActivity page = open(intent(0, "typed"));
		type(page, "kg");
		assertEquals("tip: \nrow: [HK] \u817e\u8baf\u63a7\u80a1 00700 (added)\nrow: [HK] \u6c47\u4e30\u63a7\u80a1 00005 (+)\nfooter: \ntoast: ", show(page));
		type(page, "");
		assertTrue(show(page).contains("row: [--] \u6d66\u53d1\u94f6\u884c 600000 (+)\n"));
	}

	@Test
	public void keepsTheListAndShowsAnErrorWhenTheServiceIsAway() throws Exception {
		SearchBoxActivity page = open(intent(2, "1"));
		type(page, "00700");
		// Once the service is stopped the next search fails. The earlier rows stay and the failure
		// toast is shown.
		mService.stop();
		type(page, "00005");
		assertEquals("tip: \nrow: [HK] \u817e\u8baf\u63a7\u80a1 00700 \nfooter: \ntoast: \u7f51\u7edc\u9519\u8bef(1,-3)", show(page));
	}

	@Test
	public void opensThePickedStockInStyle0AndRemembersIt() throws Exception {
		SearchBoxActivity page = open(intent(0, "7"));
		type(page, "txkg");
		// Row 0 in style 0 starts StockDetailsActivity with a one-item list, index 0 and the
		// page's group id. It also puts the stock first in the all-market history.
		list(page).performItemClick(null, 0, 0);
		Intent started = shadowOf(page).getNextStartedActivity();
		assertEquals(StockDetailsActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(TENCENT, ((ArrayList<?>) started.getSerializableExtra("simpledatalist")).get(0));
		assertEquals(0, started.getIntExtra("current", -1));
		assertEquals("7", started.getStringExtra("select_group_id"));
		assertEquals(TENCENT, history().getAllMarketHistoryData().get(0));
	}

	@Test
	public void returnsThePickedStockToTheCallerInStyle1() throws Exception {
		SearchBoxActivity page = open(intent(1, "1"));
		type(page, "pfyh");
		list(page).performItemClick(null, 0, 0);
		// Style 1 returns the stock under key_selected_stock and finishes. The stock is stored
		// only in the all-market history, and the HK one stays empty.
		assertEquals(2, shadowOf(page).getResultCode());
		assertEquals(PUFA, shadowOf(page).getResultIntent().getSerializableExtra("key_selected_stock"));
		assertTrue(page.isFinishing());
		assertEquals(PUFA, history().getAllMarketHistoryData().get(0));
		assertTrue(history().getHKMarketHistoryData().isEmpty());
	}

	@Test
	public void clearsTheHistoryFromTheFooter() {
		history().updateHKMarketAccessHistory(TENCENT);
		SearchBoxActivity page = open(intent(3, "1"));
		ListView list = list(page);
		// The footer is the adapter's last view. Clicking it empties the HK history on screen (tip
		// and footer hidden) and in storage.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		assertEquals("tip: \nfooter: \ntoast: ", show(page));
		assertTrue(history().getHKMarketHistoryData().isEmpty());
	}

	@Test
	public void addsTheStockToTheGroupUntilItIsFull() throws Exception {
		SearchBoxActivity page = open(intent(0, "adds"));
		type(page, "txkg");
		ListView list = list(page);
		// The first HK add also records HK_DELAY_15_ADD_FIRST as true and
		// HK_DELAY_15_DIALOG_FLAG_1 as false in the shared preferences.
		list.getAdapter().getView(0, null, list).findViewById(R.id.searchbox_addbutton_view).performClick();
		assertTrue(show(page).contains("\u817e\u8baf\u63a7\u80a1 00700 (added)"));
		assertTrue(PConfiguration.sSharedPreferences.getBoolean(GroupPager.HK_DELAY_15_ADD_FIRST, false));
		assertFalse(PConfiguration.sSharedPreferences.getBoolean(GroupPager.HK_DELAY_15_DIALOG_FLAG_1, true));

		// One stock is in the group already, so the loop adds MAX_GROUP_SIZE - 1 more and fills
		// it. The next add is refused with the full-group toast and the row keeps its (+).
		for (int i = 1; i < PortfolioDataModel.MAX_GROUP_SIZE; i++) {
			PortfolioDataModel.shared().addStock(new PortfolioStockData(new BaseStockData("", "sz" + i, "GP")), "adds");
		}
		type(page, "hfkg");
		list.getAdapter().getView(0, null, list).findViewById(R.id.searchbox_addbutton_view).performClick();
		assertEquals("tip: \nrow: [HK] \u6c47\u4e30\u63a7\u80a1 00005 (+)\nfooter: \ntoast: \u81ea\u9009\u80a1\u6570\u91cf\u5df2\u8fbe\u5230\u89c4\u5b9a\u4e0a\u9650", show(page));
	}

	@Test
	public void givesTheSearchKeyInStyle0AndTheDoneKeyInStyle2() {
		EditText input = (EditText) open(intent(0, "1")).findViewById(R.id.smartbox_search_inputbox);
		// Style 0 gives the keyboard a search key. Style 2 gives a done key, which returns a pick.
		assertEquals(EditorInfo.IME_ACTION_SEARCH, input.getImeOptions());
		input = (EditText) open(intent(2, "1")).findViewById(R.id.smartbox_search_inputbox);
		assertEquals(EditorInfo.IME_ACTION_DONE, input.getImeOptions());
	}

	@Test
	public void returnsTheTypedHKCodeOrTheFirstResultOnDone() throws Exception {
		SearchBoxActivity page = open(intent(2, "1"));
		EditText input = (EditText) page.findViewById(R.id.smartbox_search_inputbox);
		// A typed HK code is returned on Done as hk00941 without a search, and it is not stored in
		// the HK history.
		input.setText("00941");
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(2, shadowOf(page).getResultCode());
		BaseStockData typed = (BaseStockData) shadowOf(page).getResultIntent().getSerializableExtra("key_selected_stock");
		assertEquals("hk00941", typed.mStockCode.toString(StockCode.FULL_CODE));
		assertTrue(history().getHKMarketHistoryData().isEmpty());

		page = open(intent(3, "1"));
		// In style 3, Done with results listed returns the first result and does store it in the
		// HK history.
		type(page, "txkg");
		((EditText) page.findViewById(R.id.smartbox_search_inputbox)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(TENCENT, shadowOf(page).getResultIntent().getSerializableExtra("key_selected_stock"));
		assertEquals(TENCENT, history().getHKMarketHistoryData().get(0));
	}

	@Test
	public void showsTheHKTradeHoldingsOrSendsToTheTradeSignIn() {
		MidWareTradeStock held = new MidWareTradeStock();
		held.mStockName = "\u817e\u8baf\u63a7\u80a1";
		held.mStockCode = "00700";
		HashMap<String, Object> trader = new HashMap<String, Object>();
		trader.put(PlugExcuter.KEY_ACCOUNT, "8001");
		// The trader instance carries the account and the held stocks. Style 3 lists those
		// holdings under the holdings tip.
		trader.put(PlugExcuter.KEY_HOLD_STOCKS, new ArrayList<MidWareTradeStock>(Arrays.asList(held)));
		HKTraderInfo info = new HKTraderInfo();
		Intent trade = intent(3, "1").putExtra(SearchBoxActivity.INTENT_KEY_TRADER_INFO, info)
				.putExtra(SearchBoxActivity.INTENT_KEY_TRADER_INSTANCE, trader);
		assertEquals("tip: \u4ee5\u4e0b\u4e3a\u6301\u6709\u80a1\u7968\nrow: [HK] \u817e\u8baf\u63a7\u80a1 00700 \nfooter: \ntoast: ",
				show(open(trade)));

		// Without an account a dialog shows. Its positive button broadcasts the quit action,
		// starts TradeLoginActivity with the trader info as DealerInfo and DealerPos 0, and
		// finishes the page.
		trader.remove(PlugExcuter.KEY_ACCOUNT);
		SearchBoxActivity page = open(trade);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("com.tencent.portfolio.APP_GO_FOREGROUND_BROADCAST_QUIT_ACTION",
				shadowOf(page).getBroadcastIntents().get(0).getAction());
		Intent login = shadowOf(page).getNextStartedActivity();
		assertEquals(TradeLoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(info, login.getSerializableExtra("DealerInfo"));
		assertEquals(0, login.getIntExtra("DealerPos", -1));
		assertTrue(page.isFinishing());

		// With no trader extras, style 3 shows an empty page.
		assertEquals("tip: \nfooter: \ntoast: ", show(open(intent(3, "1"))));
	}

	@Test
	public void runsHiddenCommandsInsteadOfSearching() throws Exception {
		SearchBoxActivity page = open(intent(0, "1"));
		// Each typed command gives its own toast instead of a search. Together they set
		// PConfiguration.setBossReporterDebug and clear the three guide-shown flags checked below.
		String[][] commands = { { "SHOW ME CHANNEL ID", "1000&&17" }, { "Show Me The Guide", "guide can be shown!" },
				{ "show me the welcome", "welcome can be shown next time!" }, { "show me the count", "15" },
				{ "show me the version", "2026.12.01" }, { "enable boss alert", "enable boss alert" } };
		for (String[] command : commands) {
			type(page, command[0]);
			assertEquals(command[1], ShadowToast.getTextOfLatestToast());
		}
		assertTrue(PConfiguration.setBossReporterDebug);
		assertFalse(PConfiguration.sSharedPreferences.getBoolean(AppGuideStatusCtrl.START_GUIDE_SHOWN, true));
		assertFalse(PConfiguration.sSharedPreferences.getBoolean(AppGuideStatusCtrl.PORTFOLIO_EDIT_GUIDE_SHOWN, true));
		assertFalse(PConfiguration.sSharedPreferences.getBoolean(AppGuideStatusCtrl.STOCK_ALERT_GUIDE_SHOWN, true));
		type(page, "unable boss alert");
		assertFalse(PConfiguration.setBossReporterDebug);

		// Typed now, the count command leaves the latest toast as the disable command's text.
		type(page, "Show me the count");
		assertEquals("unable boss alert", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearsTheBoxAndClosesThePageFromItsButtons() throws Exception {
		history().updateAllMarketAccessHistory(PUFA);
		SearchBoxActivity page = open(intent(0, "1"));
		EditText input = (EditText) page.findViewById(R.id.smartbox_search_inputbox);
		// The clear button shows only while the box has text. Clicking it empties the box, hides
		// the button and brings the history back.
		View clear = page.findViewById(R.id.smartbox_searchbar_closebutton);
		type(page, "txkg");
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		assertEquals("", input.getText().toString());
		assertEquals(View.GONE, clear.getVisibility());
		assertTrue(show(page).contains("row: [--] \u6d66\u53d1\u94f6\u884c 600000 (+)\n"));

		InputMethodManager keyboard = (InputMethodManager) page.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(input, 0);
		// Cancel hides the soft keyboard, finishes the page and sets the pending transition
		// checked by resource id below.
		page.findViewById(R.id.NavigationBar_Smartbox_Cancel).performClick();
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		assertTrue(page.isFinishing());
		assertEquals(0x7f040000, shadowOf(page).getPendingTransitionEnterAnimationResourceId());
		assertEquals(0x7f040005, shadowOf(page).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void readsItsExtrasAgainOnANewIntentAndQuitsOnBadOnes() {
		history().updateHKMarketAccessHistory(TENCENT);
		ActivityController<SearchBoxActivity> page = Robolectric.buildActivity(SearchBoxActivity.class,
				intent(0, "1").putExtra(SearchBoxActivity.INTENT_KEY_START_SOURCE, SearchBoxActivity.START_FROM_WIDGET)).setup();
		assertEquals("widget_add_button_click", ShadowLog.getLogsForTag("CBossReporter").get(0).msg);
		assertFalse(show(page.get()).contains("row:"));
		page.newIntent(intent(2, "1"));
		assertTrue(show(page.get()).contains("row: [HK] \u817e\u8baf\u63a7\u80a1 00700 \n"));

		// A trader-info extra of the wrong type does not finish the page at once. It finishes only
		// after 200 ms of posted work has run.
		SearchBoxActivity bad = open(new Intent().putExtra(SearchBoxActivity.INTENT_KEY_TRADER_INFO, "not a trader"));
		assertFalse(bad.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(bad.isFinishing());
	}
}
