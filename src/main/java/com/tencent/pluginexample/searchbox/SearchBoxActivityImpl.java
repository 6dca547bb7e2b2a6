/*
 * Drives a stock search screen, acting as the listener for SearchBoxView's events and the callback
 * for a delay timer. Saved history comes from SearchBoxData, and typed keys go to
 * SearchCallCenter. Each keystroke cancels any running search and restarts a half-second timer.
 * When the timer fires, timeTicked first tries the hidden commands and otherwise submits a search,
 * whose listener routes replies into deduceSearchComplete or deduceSearchFailed. mDelaySearchKey
 * is the shared state, and a reply changes the list only while its key still matches it.
 * mWorkingStyle decides what a tapped row does, which history is kept and whether rows show
 * portfolio membership.
 */
package com.tencent.pluginexample.searchbox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPActivityImpl;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPTimer;
import com.tencent.foundation.framework.TPToast;
import com.tencent.pluginexample.R;
import com.tencent.portfolio.common.AppGuideStatusCtrl;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartDB.smartDBDataModel;
import com.tencent.portfolio.login.data.LoginManager;
import com.tencent.portfolio.login.data.UserInfo;
import com.tencent.portfolio.mystocks.GroupPager;
import com.tencent.portfolio.mystocks.data.PortfolioDataModel;
import com.tencent.portfolio.mystocks.data.PortfolioStockData;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.trade.hk.ui.TradeLoginActivity;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchBoxActivityImpl extends TPActivityImpl implements TPTimer.TPTimerCallBack,
		SearchBoxView.SearchBoxViewEventListener {

	/**
	 * Delay in the units TPTimer.startTimer takes. Each new non-empty input restarts the wait, so
	 * a search is sent only after typing pauses this long.
	 */
	private final float DELAY_SEARCH_TIME_VALUE = 0.5f; // 500ms

	private SearchBoxView mSearchBoxView = null;
	private SearchBoxData mSearchData = null;
	/**
	 * Built with this object as its callback, so expiry calls timeTicked. onDestroy stops it and
	 * sets it to null.
	 */
	private TPTimer mDelaySearchTimer = new TPTimer(this); // 延时Search定时器
	/**
	 * Key whose search is pending or in flight. It is cleared on empty input, after a matching
	 * reply is handled, and in onDestroy. Replies carrying any other key leave the list untouched.
	 */
	private String mDelaySearchKey = null; // 延时Search的key

	/**
	 * Starts as STYLE_SEARCH, and setWorkingStyle replaces it only with one of the four recognised
	 * styles.
	 */
	protected int mWorkingStyle = SearchBoxActivity.STYLE_SEARCH;
	/**
	 * Last list handed to the view. onInvokeInteractAdd redraws it after an add, and the footer
	 * click sets it to null, which makes the add branch skip its work until another list is shown.
	 */
	private ArrayList<BaseStockData> mCachedShowList = null; // 缓存当前展示的list

	/**
	 * Set only through setTraderInfo. The STYLE_SALE_HK holdings request is made only when both
	 * this and mTraderInstance are non-null.
	 */
	private HKTraderInfo mTraderInfo = null;
	private HashMap<String, Object> mTraderInstance = null;
	private AlertDialog mAlertDialog;
	/**
	 * True between onResume and onPause, and failure toasts in deduceSearchFailed appear only
	 * while it is true.
	 */
	private boolean mIsForeground = false;

	@Override
	public void onCreate(View view) {
		super.onCreate(view);
		this.mSearchData = new SearchBoxData();
		// History is loaded here so that the getters return lists before any style asks for them.
		// setWorkingStyle reads mSearchData without a null check, so onCreate has to run first.
		this.mSearchData.loadHistoryData();

		this.mSearchBoxView = (SearchBoxView) findViewById(R.id.searchbox_view);
		if (this.mSearchBoxView != null) {
			this.mSearchBoxView.initView(this);
		}
	}

	protected void onResume() {
		// 每次回来，刷新一下搜索界面数据
		mSearchBoxView.refreshListView();
		mIsForeground = true;
	}

	protected void onPause() {
		mIsForeground = false;
	}

	/**
	 * Passed on to SearchBoxData, which ignores null. The group chosen here is used for membership
	 * marks, for adds and for the details page.
	 */
	public void setSelectGroupID(String groupID) {
		if (this.mSearchData != null) {
			this.mSearchData.setDefaultGroupID(groupID);
		}
	}

	public void setTraderInfo(HKTraderInfo traderInfo,
			HashMap<String, Object> traderInstance) {
		this.mTraderInfo = traderInfo;
		this.mTraderInstance = traderInstance;
	}

	/**
	 * 提供设置Searchbox的工作风格类型，工作风格分为四种类型：
	 * 
	 * 0: SearchBoxActivity负责处理所有的跳转逻辑
	 * 
	 * 1: SearchBoxActivity仅负责返回数据给调用者
	 * 
	 * 2: 港股搜索风格
	 * 
	 * 3: 港股交易风格，默认展示持仓股票
	 * 
	 * @param style 工作风格类型
	 */
	public void setWorkingStyle(int style) {

		// An unrecognised style leaves mWorkingStyle unchanged, but the keyboard below is still
		// set from the current value.
		if (SearchBoxActivity.STYLE_SEARCH == style
				|| SearchBoxActivity.STYLE_INPUT_CIRCLE == style
				|| SearchBoxActivity.STYLE_INPUT_HK == style
				|| SearchBoxActivity.STYLE_SALE_HK == style) {
			this.mWorkingStyle = style;
		}
		if (mSearchBoxView != null) {
			// A numeric comparison: styles whose constants are at or above STYLE_INPUT_HK get the
			// input keyboard, and the rest get the search keyboard.
			mSearchBoxView.setKeyboardType(mWorkingStyle >= SearchBoxActivity.STYLE_INPUT_HK ? SearchBoxView.TypeInput : SearchBoxView.TypeSearch);
		}

		// Uses the argument rather than mWorkingStyle, so an unrecognised style matches no branch
		// and leaves the list as it was.
		loadAndShowHistoryData(style);
	}

	/**
	 * Fills the list shown before any search. The two general styles show all-market history and
	 * STYLE_INPUT_HK shows HK history. STYLE_SALE_HK instead asks for holdings asynchronously, and
	 * the result arrives in mHoldStocksListener.
	 */
	private void loadAndShowHistoryData(int style) {
		if (SearchBoxActivity.STYLE_SEARCH == style
				|| SearchBoxActivity.STYLE_INPUT_CIRCLE == style) {
			prepareDataAndRefreshSearchView(mSearchData.getDefaultGroupID(),
					this.mSearchData.getAllMarketHistoryData());

			// 头部刷新数据
			if (mSearchBoxView != null) {
				// The header and the clear-history footer appear only when history has entries, so
				// an empty history has no footer to tap.
				if (mSearchData.getAllMarketHistoryData().size() > 0) {
					mSearchBoxView.setTipWordings("\u4ee5\u4e0b\u4e3a\u5386\u53f2\u67e5\u8be2\u8bb0\u5f55");
					mSearchBoxView
							.setFooterWordings("\u6e05\u9664\u641c\u7d22\u5386\u53f2\u8bb0\u5f55");
				} else {
					mSearchBoxView.setTipWordings(null);
					mSearchBoxView.setFooterWordings(null);
				}
			}
		} else if (SearchBoxActivity.STYLE_INPUT_HK == style) {
			prepareDataAndRefreshSearchView(mSearchData.getDefaultGroupID(),
					this.mSearchData.getHKMarketHistoryData());
			if (mSearchBoxView != null) {
				// 有历史记录时才显示头部和尾部文案
				if (this.mSearchData.getHKMarketHistoryData().size() > 0) {
					mSearchBoxView.setTipWordings("\u4ee5\u4e0b\u4e3a\u5386\u53f2\u67e5\u8be2\u8bb0\u5f55");
					mSearchBoxView
							.setFooterWordings("\u6e05\u9664\u641c\u7d22\u5386\u53f2\u8bb0\u5f55");
				} else {
					mSearchBoxView.setTipWordings(null);
					mSearchBoxView.setFooterWordings(null);
				}
			}
		} else if (SearchBoxActivity.STYLE_SALE_HK == style) {
			// Without trader data nothing is requested, and the list and texts stay as they were.
			if (mTraderInfo != null && mTraderInstance != null) {
				boolean retCode = SearchCallCenter.INSTANCE.getHoldStockData(
						mTraderInfo, mTraderInstance, mHoldStocksListener);
				// 提交任务成功的，显示搜索动画，没有提交成功的，不显示搜索动画
				if (mSearchBoxView != null) {
					if (retCode) {
						mSearchBoxView.setSearchAnimation(true);
					} else {
						mSearchBoxView.setSearchAnimation(false);
					}
					// 设置头部footer数据
					mSearchBoxView.setTipWordings(null);
					mSearchBoxView.setFooterWordings(null);
				}
			}
		}
	}

	private void showAlertDialog(final boolean isGotoLogin, String title,
			String message) {
		// A dialog still on screen is kept; otherwise one is built with this call's title, message
		// and isGotoLogin.
		if (mAlertDialog == null || !mAlertDialog.isShowing()) {
			mAlertDialog = new AlertDialog.Builder(getContext())
					.setTitle(title)
					.setMessage(message)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// isGotoLogin is captured from the call that built the dialog.
									// When it is false the button only closes the dialog, and
									// because the dialog is not cancelable, that button is the
									// only way out.
									if (isGotoLogin) {
										mAlertDialog.dismiss();
										openLoginPage();
									}
								}
							}).create();
		}
		mAlertDialog.setCancelable(false);

		TPShowDialogHelper.show(mAlertDialog);

	}

	/**
	 * Sends a broadcast restricted to receivers holding the named permission, then opens
	 * TradeLoginActivity with the trader info and position 0, and finishes this screen. It does
	 * nothing while mTraderInfo is null.
	 */
	private void openLoginPage() {
		if (mTraderInfo != null) {
			Intent intent = new Intent();
			intent.setAction("com.tencent.portfolio.APP_GO_FOREGROUND_BROADCAST_QUIT_ACTION");
			getContext().sendBroadcast(intent,
					"com.tencent.portfolio.permission.APP_GO_FOREGROUND_BROADCAST");

			Bundle bundle = new Bundle();
			bundle.putSerializable("DealerInfo",
					mTraderInfo);
			bundle.putInt("DealerPos", 0);

			TPActivityHelper.showActivity((Activity) getContext(),
					TradeLoginActivity.class, bundle,
					102,
					110);
			((Activity) getContext()).finish();
		}
	}

	/**
	 * Releases the view before cancelling the search. Listener callbacks that arrive afterwards
	 * check mSearchBoxView for null, so they return without touching the UI.
	 */
	public void onDestroy() {
		if (mSearchBoxView != null) {
			mSearchBoxView.setSearchAnimation(false);
			mSearchBoxView.onDestroy();
			mSearchBoxView = null;
		}
		SearchCallCenter.INSTANCE.cancelSearch();

		if (this.mDelaySearchTimer != null) {
			mDelaySearchTimer.stopTimer();
			mDelaySearchTimer = null;
		}
		this.mDelaySearchKey = null;
	}

	/**
	 * 在用户停止输入0.5s后才进行相应的搜索操作
	 */
	@Override
	public void onInputContentChanged(String newContent) {
		// 当有了任何的新输入后，无条件性的停止之前任何的搜索动作
		cancelSearch();

		// 如果当前内容有正在定时进行的搜索请求，则将当前定时清除。
		// 当用户输入发生任何的变化，都要清除正计时进行任务，避免出现之前的任务误判当前的需求
		if (this.mDelaySearchTimer != null) {
			this.mDelaySearchTimer.stopTimer();
		}

		// 当当前输入为空时，立即清除之前的搜索内容
		if (TextUtils.isEmpty(newContent)) {
			// Clearing the key makes any late reply for the old text miss the key check, so
			// history replaces the results.
			this.mDelaySearchKey = null;
			loadAndShowHistoryData(this.mWorkingStyle);
		} else {
			// 当当前输入不为空时，进行0.5s延时搜索逻辑
			// 打开延时搜索
			delayDoSearch(newContent);
		}
	}

	// 独立查找模块
	private void cancelSearch() {
		SearchCallCenter.INSTANCE.cancelSearch();
		// 取消一次查找任务后，此时需要停止显示搜索动画，隐藏搜索动画
		if (mSearchBoxView != null) {
			mSearchBoxView.setSearchAnimation(false);
		}
	}

	/**
	 * Example: with "60" pending, input "600" stores the new key and restarts the wait. A key
	 * equal to the pending one returns without restarting the timer.
	 */
	private void delayDoSearch(String key) {
		// 如果当前需要搜索的关键字段与已有的缓存字段相同，则不进行处理
		if (null == this.mDelaySearchKey || !this.mDelaySearchKey.equals(key)) {
			this.mDelaySearchKey = key;
			this.mDelaySearchTimer.stopTimer();
			// 500ms之后，用户不再继续输入，才进行相应的查询
			this.mDelaySearchTimer.startTimer(DELAY_SEARCH_TIME_VALUE);
		}
	}

	/**
	 * The timer is stopped after each tick, so one startTimer gives at most one search. A key that
	 * matches a hidden command is consumed and no search is sent.
	 */
	public void timeTicked(TPTimer srcTimer) {
		if (!TextUtils.isEmpty(mDelaySearchKey) && !doCaidan(mDelaySearchKey)) {
			doSearch(mDelaySearchKey);
		}
		srcTimer.stopTimer();
	}

	// 输入内容为隐藏指令时执行对应操作并返回true
	private boolean doCaidan(String key) {
		// Returns true when the key is a recognised command, after running its action. The first
		// two phrases match ignoring case, and the rest need exact case because compareTo must
		// return 0.
		boolean hit = false;
		if (key != null) {
			if (key.equalsIgnoreCase("show me channel id")) {
				hit = true;
				// Stays 0 when the lookup fails: a missing metaData bundle throws inside the try,
				// and getInt returns 0 for an absent key.
				int channelId = 0;
				try {
					// 获取渠道号
					String packageName = getContext().getPackageName();
					ApplicationInfo info = getContext().getPackageManager()
							.getApplicationInfo(packageName,
									PackageManager.GET_META_DATA);
					Bundle bundle = info.metaData;
					channelId = bundle.getInt("InstallChannel");
				} catch (Exception e) {
					e.printStackTrace();
				}
				TPToast.showToast(mSearchBoxView, String.valueOf(channelId)
						+ "&&" + "17", 5.0f);
			} else if (key.equalsIgnoreCase("show me the guide")) {
				hit = true;
				// Resets the guide-shown flags so that those guides can appear again.
				AppGuideStatusCtrl.setPortfolioEditGuideShown(false);
				AppGuideStatusCtrl.setStartGuideShown(false);
				AppGuideStatusCtrl.setGuideStockAlertSettingAlreadyShown(false);
				TPToast.showToast(mSearchBoxView, "guide can be shown!", 5.0f);
			} else if (key.compareTo("show me the welcome") == 0) {
				hit = true;
				AppGuideStatusCtrl.setStartGuideShown(false);
				TPToast.showToast(mSearchBoxView,
						"welcome can be shown next time!", 5.0f);
			} else if (key.compareTo("show me the count") == 0) {
				hit = true;
				try {
					int count = smartDBDataModel.shared().querySBCount();
					TPToast.showToast(mSearchBoxView, count + "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (key.compareTo("show me the version") == 0) {
				hit = true;
				TPToast.showToast(mSearchBoxView, smartDBDataModel.shared()
						.getSmartDBVersion());
			} else if (key.compareTo("enable boss alert") == 0) {
				hit = true;
				// Flips a static debug flag in PConfiguration, and the next command turns it back
				// off.
				PConfiguration.setBossReporterDebug = true;
				TPToast.showToast(mSearchBoxView, "enable boss alert", 5.0f);
			} else if (key.compareTo("unable boss alert") == 0) {
				hit = true;
				PConfiguration.setBossReporterDebug = false;
				TPToast.showToast(mSearchBoxView, "unable boss alert", 5.0f);
			}
		}
		return hit;
	}

	// 触发搜索引擎，请求数据
	private void doSearch(String key) {
		// Both HK styles search only the HK market, and the other styles search all markets.
		boolean isHKSearch = false;
		if (SearchBoxActivity.STYLE_INPUT_HK == this.mWorkingStyle
				|| SearchBoxActivity.STYLE_SALE_HK == this.mWorkingStyle) {
			isHKSearch = true;
		}

		int code = SearchCallCenter.INSTANCE.doSearch(key, isHKSearch ? SearchCallCenter.HK_MARKET : SearchCallCenter.ALL_MARKET,
				mSearchResultListener);
		// 提交任务成功的，显示搜索动画，没有提交成功的，不显示搜索动画
		if (mSearchBoxView != null) {
			// The animation starts only when the request was accepted. Otherwise no reply is
			// expected, so it is turned off.
			if (code == SearchCallCenter.ERR_NONE) {
				mSearchBoxView.setSearchAnimation(true);
			} else {
				mSearchBoxView.setSearchAnimation(false);
			}
		}
	}

	// 每次接受到搜索的返回内容后，都需要绑定显示的是否已在自选中的状态
	public void deduceSearchComplete(String key, ArrayList<BaseStockData> dataSet) {
		// Example: with "007" pending, a late reply for "00" still turns off the animation and
		// hides the texts, but its list is dropped because the keys differ. A null dataSet is
		// dropped the same way.
		if (this.mSearchBoxView != null) {
			// 获得一次异步返回后，不论是成功还是失败，都需要取消搜索动画
			mSearchBoxView.setSearchAnimation(false);
			// 隐藏header和footer
			mSearchBoxView.setTipWordings(null);
			mSearchBoxView.setFooterWordings(null);

			if (key.equals(this.mDelaySearchKey) && this.mSearchData != null
					&& dataSet != null) {

				mCachedShowList = dataSet;
				// 需要通过自选股的查询，给每条梳理是否在之前添加在了自选里面
				prepareDataAndRefreshSearchView(
						this.mSearchData.getDefaultGroupID(), dataSet);
				// 当所有搜索结果都处理完毕后，清除key释放
				this.mDelaySearchKey = null;
			}
		}
	}

	private void prepareDataAndRefreshSearchView(String groupId,
			ArrayList<BaseStockData> dataSet) {
		// Builds one status per row in the same order, so the view can pair rows and statuses by
		// index. Only STYLE_SEARCH looks up membership, by full code in the given group. Example:
		// three results with only the first in the group give IN, NOT, NOT.
		if (this.mSearchBoxView != null && dataSet != null) {
			// 风格0时根据自选是否存在来显示；其他风格不支持自选显示和操作
			ArrayList<Integer> interactList = new ArrayList<Integer>();
			for (BaseStockData stockItem : dataSet) {
				if (this.mWorkingStyle == SearchBoxActivity.STYLE_SEARCH) {
					if (PortfolioDataModel.shared().isStockInGroup(
							stockItem.mStockCode.toString(StockCode.FULL_CODE), groupId)) {
						interactList.add(SearchBoxView.INTERACT_STATUS_IN_GROUP);
					} else {
						interactList.add(SearchBoxView.INTERACT_STATUS_NOT_IN_GROUP);
					}
				} else {
					interactList.add(SearchBoxView.INTERACT_STATUS_INVISIBLE);
				}
			}
			this.mCachedShowList = dataSet;
			mSearchBoxView.refreshListView(dataSet, interactList);
		}
	}

	public void deduceSearchFailed(String key, int packetErr, int requestErr) {
		// Only a matching key seen while in the foreground is handled. A non-zero packetErr, the
		// first error passed by the listener, shows a toast and keeps the current list. The key is
		// cleared either way.
		if (this.mSearchBoxView != null) {
			// 获得一次异步返回后，不论是成功还是失败，都需要取消搜索动画
			this.mSearchBoxView.setSearchAnimation(false);
			if (key.equals(this.mDelaySearchKey) && mIsForeground) {
				if (packetErr != 0) {// 说明是网络层的报错，不是空数据或数据返回错误
					// 不做数据置空处理，原来显示的内容不变。
					// 页面错误提示信息
					TPToast.showErrorToast(this.mSearchBoxView,
							1,
							-3);
				}
				this.mDelaySearchKey = null;
			}
		}
	}

	@Override
	public void onListItemClicked(BaseStockData data) {
		// 根据不同的工作风格做相应的跳转。
		if (SearchBoxActivity.STYLE_INPUT_CIRCLE == mWorkingStyle
				|| SearchBoxActivity.STYLE_INPUT_HK == mWorkingStyle
				|| SearchBoxActivity.STYLE_SALE_HK == this.mWorkingStyle) {
			returnStockDataToCaller(data);
		} else {
			if (SearchBoxActivity.STYLE_SEARCH == mWorkingStyle) {
				enterIntoStockPage(data);
			}
		}

		if (SearchBoxActivity.STYLE_INPUT_HK == this.mWorkingStyle
				|| SearchBoxActivity.STYLE_SALE_HK == this.mWorkingStyle) {
			mSearchData.updateHKMarketAccessHistory(data);
		} else if (SearchBoxActivity.STYLE_INPUT_CIRCLE == this.mWorkingStyle
				|| SearchBoxActivity.STYLE_SEARCH == this.mWorkingStyle) {
			mSearchData.updateAllMarketAccessHistory(data);
		}
		TPToast.clearToast(this.mSearchBoxView);
	}

	/**
	 * Closes with result code 2 and the row under "key_selected_stock". A null row does nothing.
	 */
	private void returnStockDataToCaller(BaseStockData data) {
		if (data != null) {
			// 关闭界面，返回数据
			Intent intent = new Intent();
			intent.putExtra("key_selected_stock", data);
			TPActivityHelper.closeActivityWithResult((Activity) getContext(),
					2, intent,
					0x7f040000,
					0x7f040005);
		}
	}

	/**
	 * The details page gets a one-item list with index 0, plus the current default group.
	 */
	private void enterIntoStockPage(BaseStockData data) {
		if (data != null) {
			// 进入下一级界面
			Bundle bundle = new Bundle();
			ArrayList<BaseStockData> arrayList = new ArrayList<BaseStockData>();
			arrayList.add(data);
			bundle.putSerializable("simpledatalist", arrayList);
			bundle.putInt("current", 0);
			bundle.putString("select_group_id",
					this.mSearchData.getDefaultGroupID());

			TPActivityHelper.showActivity((Activity) getContext(),
					StockDetailsActivity.class, bundle,
					102,
					110);
		}
	}

	@Override
	public void onListViewFooterClicked() {
		// 用户点击footer，清除对应的历史记录
		if (SearchBoxActivity.STYLE_INPUT_HK == this.mWorkingStyle
				|| SearchBoxActivity.STYLE_SALE_HK == this.mWorkingStyle) {
			mSearchData.clearHKMarketHistoryRecords();
		} else if (SearchBoxActivity.STYLE_INPUT_CIRCLE == this.mWorkingStyle
				|| SearchBoxActivity.STYLE_SEARCH == this.mWorkingStyle) {
			mSearchData.clearAllMarketHistoryRecords();
		}

		if (mSearchBoxView != null) {
			mSearchBoxView.setTipWordings(null);
			mCachedShowList = null;
			mSearchBoxView.setFooterWordings(null);

			mSearchBoxView.refreshListView(null, null);
		}
	}

	@Override
	public void onInvokeReturnString(String inputText, BaseStockData data) {
		// Only the two HK styles act on returned input. The other styles ignore it.
		if (SearchBoxActivity.STYLE_INPUT_HK == this.mWorkingStyle
				|| SearchBoxActivity.STYLE_SALE_HK == this.mWorkingStyle) {
			hktradeReturnInputText(inputText, data);
		}
	}

	/**
	 * Example: "00700" becomes "hk00700", while "hk00700" and "HK00700" are kept as typed. Without
	 * a matching row, a BaseStockData is built from the text and code with type "GP".
	 */
	private void hktradeReturnInputText(String inputText, BaseStockData data) {
		// 输入号码后，点击搜索，操作逻辑
		String fullStockCode = null;
		if (inputText.startsWith("hk") || inputText.startsWith("HK")) {
			fullStockCode = inputText;
		} else {
			fullStockCode = "hk" + inputText;
		}
		BaseStockData useData = data;
		if (useData == null) {
			useData = new BaseStockData(inputText, fullStockCode, "GP");
		}
		// 关闭界面，返回数据
		Intent intent = new Intent();
		intent.putExtra("key_selected_stock", useData);
		TPActivityHelper.closeActivityWithResult((Activity) getContext(),
				2, intent,
				0x7f040000,
				0x7f040005);

		// 只有传入了已有数据时才记录到历史
		if (data != null) {
			this.mSearchData.updateHKMarketAccessHistory(useData);
		}

		TPToast.clearToast(this.mSearchBoxView);
	}

	@Override
	public void onInvokeInteractAdd(BaseStockData data) {
		// 将选中的股票添加到默认自选分组
		if (data != null && mSearchData != null && mCachedShowList != null) {
			String groupID = this.mSearchData.getDefaultGroupID();
			PortfolioStockData stockData = new PortfolioStockData(data);
			int retCode = PortfolioDataModel.shared().addStock(stockData,
					groupID);
			if (retCode == -4) {
				TPToast.showToast(
						this.mSearchBoxView,
						"\u81ea\u9009\u80a1\u6570\u91cf\u5df2\u8fbe\u5230\u89c4\u5b9a\u4e0a\u9650");
			} else {
				prepareDataAndRefreshSearchView(groupID, mCachedShowList);
			}
		}

		// 自选数据添加界面，需要界面刷新一次，以更新自选股的数据列表
		AppRunningStatus.bNeedRefreshAll = true;

		// Runs when either user is missing or their UINs differ. For a market type 2 stock whose
		// first-add flag is still false, it sets both preferences, so this branch runs at most
		// once until that flag is cleared.
		UserInfo user = LoginManager.shared().getPortfolioUserInfo();
		UserInfo lastUser = PortfolioDataModel.shared().getLoginUserInfo();
		if (user == null || lastUser == null
				|| !user.getQQUserUIN().equalsIgnoreCase(lastUser.getQQUserUIN())) {

			int marketType = data.mStockCode.getMarketType();
			if (marketType == 2
					&& !PConfiguration.sSharedPreferences.getBoolean(
							GroupPager.HK_DELAY_15_ADD_FIRST, false)) {
				// 逻辑是 用户第1次添加自选后，将标示设置为真，如果是第2次添加将不展示15分钟延时的提示弹窗
				PConfiguration.sSharedPreferences
						.edit()
						.putBoolean(GroupPager.HK_DELAY_15_DIALOG_FLAG_1, false)
						.commit();
				PConfiguration.sSharedPreferences
						.edit()
						.putBoolean(GroupPager.HK_DELAY_15_ADD_FIRST, true)
						.commit();
			}
		}

	}

	/**
	 * "0" shows the holdings with a header, "-1" shows a dialog whose button opens the login page,
	 * and any other code shows a dialog whose button only closes it.
	 */
	SearchCallCenter.HoldStocksListener mHoldStocksListener = new SearchCallCenter.HoldStocksListener() {
		@Override
		public void onGetHoldStockBack(String errCode,
				String errString, ArrayList<BaseStockData> dataList) {
			if (mSearchBoxView != null) {
				// 获得一次异步返回后，不论是成功还是失败，都需要取消搜索动画
				mSearchBoxView.setSearchAnimation(false);
				if (errCode.equals("0")) {
					mSearchBoxView.setTipWordings("\u4ee5\u4e0b\u4e3a\u6301\u6709\u80a1\u7968");
					prepareDataAndRefreshSearchView(mSearchData.getDefaultGroupID(), dataList);
				} else if (errCode.equals("-1")) {
					showAlertDialog(true, "\u8b66\u544a", errString);
				} else {
					showAlertDialog(false, "\u8b66\u544a", errString);
				}
			}
		}
	};
	/**
	 * Hands each reply, together with its key, to the deduce methods, which compare the key with
	 * mDelaySearchKey to drop stale replies.
	 */
	private SearchCallCenter.SearchResultListener mSearchResultListener = new SearchCallCenter.SearchResultListener() {
        @Override
        public void onSearchComplete(String key, ArrayList<BaseStockData> resultList) {
            SearchBoxActivityImpl.this.deduceSearchComplete(key, resultList);
        }

        @Override
        public void onSearchFailed(String key, int connerr, int dataerr) {
            SearchBoxActivityImpl.this.deduceSearchFailed(key, connerr, dataerr);
        }
    };
}
