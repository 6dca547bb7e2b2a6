package com.tencent.foundation.plugin.stub;

import android.app.Activity;
import android.content.Context;

import com.tencent.appconfig.PConfiguration;

/**
 * Stand-in for the host app's plug-in stub activity. In the host, a plug-in page runs inside a
 * host activity; here the page is the Android activity itself, so getHostActivity() and
 * getContext() return this. When attached it sets up the host globals the plug-in reads.
 */
public class TPPluginStubActivity extends Activity {

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
		PConfiguration.sSharedPreferences = getSharedPreferences("portfolio", Context.MODE_PRIVATE);
	}

	public Activity getHostActivity() {
		return this;
	}

	public Context getContext() {
		return this;
	}
}
