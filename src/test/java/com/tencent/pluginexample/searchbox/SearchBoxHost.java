/*
 * Shared helpers for the page tests, plus a runnable host. run opens the page from system
 * properties, prints it, and when a query is given types it with SearchService running and prints
 * again. open builds and sets up SearchBoxActivity from an intent made by intent. type sets the
 * input text, then awaitSearch runs the posted delay and the search answer on the paused main
 * looper. show renders a page as text so tests can compare whole screens.
 */
package com.tencent.pluginexample.searchbox;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.pluginexample.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import smartbox.SearchService;

/**
 * The host's part: starts SearchBoxActivity with the extras a host app gives it (working style
 * and group from -Dstyle and -Dgroup), types -Dquery into the search box when given, with the
 * search service stand-in answering, and prints what the page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchBoxHost {

	@Test
	public void run() throws Exception {
		// Style defaults to 0 and group to "1". A non-numeric style makes parseInt throw.
		SearchBoxActivity page = open(intent(Integer.parseInt(System.getProperty("style", "0")), System.getProperty("group", "1")));
		System.out.println(show(page));
		String query = System.getProperty("query");
		if (query != null) {
			SearchService service = SearchService.start();
			type(page, query);
			System.out.println(show(page));
			service.stop();
		}
	}

	static SearchBoxActivity open(Intent intent) {
		return Robolectric.buildActivity(SearchBoxActivity.class, intent).setup().get();
	}

	static Intent intent(int style, String group) {
		return new Intent().putExtra(SearchBoxActivity.INTENT_KEY_WORKING_STYLE, style)
				.putExtra(SearchBoxActivity.INTENT_KEY_SELECT_GROUP, group);
	}

	/** Types the text, waits out the page's 0.5 s delay and lets a search it sends answer. */
	static void type(SearchBoxActivity page, String text) throws InterruptedException {
		((EditText) page.findViewById(R.id.smartbox_search_inputbox)).setText(text);
		awaitSearch();
	}

	static void awaitSearch() throws InterruptedException {
		// First runs 500 ms of main-looper time so the delayed send fires. It then polls every 10
		// ms, idling the looper so an answer posted back from the worker thread is delivered. It
		// stops when the center is idle or after 500 tries (about 5 s), and then returns without
		// failing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		for (int i = 0; i < 500 && SearchCallCenter.INSTANCE.isSearching(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The tip line, each row (market, name, code, add button) and the footer, a line each. */
	static String show(SearchBoxActivity page) {
		return show(page.getWindow().getDecorView());
	}

	static String show(View page) {
		StringBuilder out = new StringBuilder();
		TextView tip = (TextView) page.findViewById(R.id.searchbox_tips_textview);
		// A hidden tip or footer prints as empty text.
		out.append("tip: ").append(tip.getVisibility() == View.VISIBLE ? tip.getText() : "").append('\n');
		ListView list = (ListView) page.findViewById(R.id.searchbox_stock_list_view);
		ListAdapter adapter = list.getAdapter();
		// The adapter counts the footer view, so rows stop before it.
		for (int i = 0; i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			View row = adapter.getView(i, null, list);
			out.append("row: ").append(market(((ImageView) row.findViewById(R.id.searchbox_listitem_stockinfo_icon)).getDrawable()))
					.append(' ').append(((TextView) row.findViewById(R.id.searchbox_stockname_view)).getText())
					.append(' ').append(((TextView) row.findViewById(R.id.searchbox_stockcode_view)).getText())
					.append(' ').append(addButton((ImageView) row.findViewById(R.id.searchbox_addbutton_view))).append('\n');
		}
		// Assumes the adapter's last position is the footer and is a TextView.
		TextView footer = (TextView) adapter.getView(adapter.getCount() - 1, null, list);
		out.append("footer: ").append(footer.getVisibility() == View.VISIBLE ? footer.getText() : "").append('\n');
		// This is the test's latest toast so far, not only one raised by this page.
		out.append("toast: ").append(ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast());
		return out.toString();
	}

	private static String market(Drawable icon) {
		// The market comes from the resource the icon was created from: HK and US icons give [HK]
		// and [US], and any other icon or none gives [--].
		int id = icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
		return id == R.drawable.common_market_type_hk ? "[HK]" : id == R.drawable.common_market_type_us ? "[US]" : "[--]";
	}

	private static String addButton(ImageView button) {
		// A hidden add button prints nothing. A visible one prints (added) for
		// searchbox_portfolio_added and (+) for any other drawable.
		if (button.getVisibility() != View.VISIBLE) {
			return "";
		}
		return shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.searchbox_portfolio_added ? "(added)" : "(+)";
	}
}
