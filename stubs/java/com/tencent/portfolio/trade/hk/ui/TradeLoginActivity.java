package com.tencent.portfolio.trade.hk.ui;

import android.app.Activity;

/**
 * Stand-in for the host app's HK trade sign-in page: a plain activity.
 */
public class TradeLoginActivity extends Activity {
}
