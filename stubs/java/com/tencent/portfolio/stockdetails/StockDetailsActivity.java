package com.tencent.portfolio.stockdetails;

import android.app.Activity;

/**
 * Stand-in for the host app's stock details page: a plain activity.
 */
public class StockDetailsActivity extends Activity {
}
