/*
 * A plugin activity that inflates the search layout and hands the root view and lifecycle calls to
 * SearchBoxActivityImpl. The cancel button hides the soft keyboard and then closes the page. On
 * create and on each new intent, the extras are read and the start source, trader data, selected
 * group and working style are forwarded to the impl. If reading the extras throws, the page quits
 * after a delay.
 */
package com.tencent.pluginexample.searchbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.plugin.stub.TPPluginStubActivity;
import com.tencent.pluginexample.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;

import java.util.HashMap;

/**
 * 查询功能Activity
 * with multi working mode
 */
public class SearchBoxActivity extends TPPluginStubActivity {
	
	/**
	 * 模块启动方式
	 */
	
	/**个股详情**/
	public static final int START_FROM_MY_STOCKS 		= 0X65;
	/**股票大盘**/
	public static final int START_FROM_MARKET_SEARCH 	= 0X66;
	/**从股票详情拖圈弹出搜索框*/
	public static final int START_FROM_CIRCLE_INPUT 	= 0XC9;
	/**股票icon**/
	public static final int START_FROM_WIDGET 			= 0X67;
	
	/**
	 * 查询模块支持样式
	 */
	/** 大搜索样式 */
	public static final int STYLE_SEARCH = 0;
	/** 股票详情上拉输入样式 */
	public static final int STYLE_INPUT_CIRCLE = 1;
	/** 港股专用样式 */
	public static final int STYLE_INPUT_HK = 2;
	/** 港股交易专用样式 */
	public static final int STYLE_SALE_HK = 3;
	
	
	/** 查询搜索框Activity传递intent key */
	public static final String INTENT_KEY_START_SOURCE = "intent_from_path";
	/**
	 * Read with Bundle.getString, so a missing key passes null to setSelectGroupID.
	 */
	public static final String INTENT_KEY_SELECT_GROUP = "intent_select_group";
	public static final String INTENT_KEY_TRADER_INFO = "intent_hk_trader_info";
	public static final String INTENT_KEY_TRADER_INSTANCE = "intent_hk_trader_instance";
	/**
	 * Read with a default of STYLE_SEARCH when the extra is absent.
	 */
	public static final String INTENT_KEY_WORKING_STYLE = "intent_search_mode";
	
	
	/** Search Activity实现类 */
	private SearchBoxActivityImpl mSearchBoxImpl;
	/** 启动方向 */
	protected int mStartFromWhere;
	
	
	public void onCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.searchbox_activity);
		
		View rootView = findViewById(android.R.id.content);
		// The impl must exist before deduceIntentData runs at the end of onCreate, because that
		// method calls its setters.
		mSearchBoxImpl = new SearchBoxActivityImpl();
		mSearchBoxImpl.onCreate(rootView);

		// 点击取消按钮关闭当前Activity
		Button closeBtn = (Button) findViewById(R.id.NavigationBar_Smartbox_Cancel);
		// The layout may lack the cancel button, in which case no close handler is wired.
		if (closeBtn != null) {
			closeBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 防止输入键盘没有隐藏
					InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden before closing so it does not stay open over the next
					// screen.
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					
					// 关闭当前页面，使用宿主应用的切换动画资源
					TPActivityHelper.closeActivity((Activity) getContext(),
							0x7f040000, 0x7f040005);
				}
			});
		}
		
		// 解析启动Activity传递参数
		deduceIntentData(getHostActivity().getIntent());
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
				
		// Values from the new intent replace those set at creation. Keys that are absent yield 0
		// or null, except style, which falls back to STYLE_SEARCH.
		deduceIntentData(intent);
	}
	
	private void deduceIntentData(Intent intent) {
		// A null intent leaves the current start source and impl settings unchanged.
		if(intent == null){
			return;
		}
		
		// Any exception, such as a ClassCastException from the casts below, closes the page after
		// 200 ms instead of leaving it half set up.
		try {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// getInt returns 0 for a missing key, and 0 matches none of the START_FROM values.
				mStartFromWhere = bundle.getInt(INTENT_KEY_START_SOURCE);

				// 统计Widget
				if (mStartFromWhere == START_FROM_WIDGET)
					CBossReporter.reportTickInfo("widget_add_button_click");

				// 设置相关的参数
                HKTraderInfo traderInfo = (HKTraderInfo)bundle.getSerializable(INTENT_KEY_TRADER_INFO);
                // A missing key gives null for both trader values, and the null is passed on to
                // setTraderInfo as is.
                HashMap<String,Object> traderInstance = (HashMap<String,Object>)bundle.getSerializable(INTENT_KEY_TRADER_INSTANCE);
    			mSearchBoxImpl.setTraderInfo(traderInfo, traderInstance);
                
    			String groupID = bundle.getString(INTENT_KEY_SELECT_GROUP);
    			mSearchBoxImpl.setSelectGroupID(groupID);
                
                int style = bundle.getInt(INTENT_KEY_WORKING_STYLE, STYLE_SEARCH);
                mSearchBoxImpl.setWorkingStyle(style);
			}
		} catch (Exception e) {
			// 关闭当前页面
			TPActivityHelper.delaySilentQuitActivity(getHostActivity(), 200);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// The impl is null after onDestroy, so later lifecycle calls skip it.
		if(mSearchBoxImpl!=null){
			mSearchBoxImpl.onResume();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		if(mSearchBoxImpl!=null){
			mSearchBoxImpl.onPause();
		}
	}
	
	@Override
	public void onDestroy() {
		
		// The impl is torn down before super.onDestroy, and the field is cleared so the other
		// lifecycle methods no longer reach it.
		if (mSearchBoxImpl != null) {
			mSearchBoxImpl.onDestroy();
			mSearchBoxImpl = null;
		}
		
		super.onDestroy();
	}
	
}
