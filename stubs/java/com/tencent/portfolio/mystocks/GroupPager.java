package com.tencent.portfolio.mystocks;

/**
 * Stand-in for the host app's portfolio page: the preference keys of its 15-minute HK delay
 * notice.
 */
public class GroupPager {
	public static final String HK_DELAY_15_ADD_FIRST = "hk_delay_15_add_first";
	public static final String HK_DELAY_15_DIALOG_FLAG_1 = "hk_delay_15_dialog_flag_1";
}
