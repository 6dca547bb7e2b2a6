package com.tencent.portfolio.common;

import com.tencent.appconfig.PConfiguration;

/**
 * Stand-in for the host app's guide switches: three flags kept in the host's shared preferences.
 */
public class AppGuideStatusCtrl {
	public static final String PORTFOLIO_EDIT_GUIDE_SHOWN = "portfolio_edit_guide_shown";
	public static final String START_GUIDE_SHOWN = "start_guide_shown";
	public static final String STOCK_ALERT_GUIDE_SHOWN = "stock_alert_guide_shown";

	public static void setPortfolioEditGuideShown(boolean shown) {
		PConfiguration.sSharedPreferences.edit().putBoolean(PORTFOLIO_EDIT_GUIDE_SHOWN, shown).commit();
	}

	public static void setStartGuideShown(boolean shown) {
		PConfiguration.sSharedPreferences.edit().putBoolean(START_GUIDE_SHOWN, shown).commit();
	}

	public static void setGuideStockAlertSettingAlreadyShown(boolean shown) {
		PConfiguration.sSharedPreferences.edit().putBoolean(STOCK_ALERT_GUIDE_SHOWN, shown).commit();
	}
}
