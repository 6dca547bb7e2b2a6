package com.tencent.portfolio.trade.hk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.portfolio.trade.middleware.MidWareTradeStock;
import com.tencent.portfolio.trade.middleware.PlugExcuterCallback;
import com.tencent.portfolio.trade.middleware.PlugExecuterResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the host app's HK trade executor, not the broker's service. The trader context
 * holds the signed-in account under KEY_ACCOUNT and its holdings, a list of MidWareTradeStock,
 * under KEY_HOLD_STOCKS. Answers come later on the main thread.
 */
public class PlugExcuter {
	public static final String KEY_ACCOUNT = "account";
	public static final String KEY_HOLD_STOCKS = "hold_stocks";
	/** The call type of execGetDefaultAccountHoldStocks, as cancelExec takes it. */
	public static final int TYPE_GET_HOLD_STOCKS = 18;

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public boolean execGetDefaultAccountHoldStocks(HashMap<String, Object> context, final PlugExcuterCallback callback) {
		final PlugExecuterResult result = new PlugExecuterResult();
		if (context.get(KEY_ACCOUNT) == null) {
			result.mErrCode = "-1";
			result.mErrMsg = "\u8bf7\u5148\u767b\u5f55\u4ea4\u6613\u8d26\u6237";
		} else {
			result.mErrCode = "0";
			Object holdStocks = context.get(KEY_HOLD_STOCKS);
			result.mReqResult = holdStocks != null ? holdStocks : new ArrayList<MidWareTradeStock>();
		}
		mHandler.postAtTime(new Runnable() {
			public void run() {
				callback.execComplete(result);
			}
		}, Integer.valueOf(TYPE_GET_HOLD_STOCKS), SystemClock.uptimeMillis());
		return true;
	}

	public void cancelExec(int type) {
		mHandler.removeCallbacksAndMessages(Integer.valueOf(type));
	}
}
