/*
 * Integer resource ids grouped into nested classes by resource kind (styleable, style, string,
 * layout, id, drawable, dimen, color, attr), with the same names and values as R in this package.
 * Nothing is computed here. Code looks these values up wherever it needs a layout, view, drawable,
 * dimension or attribute. Within each group the values run consecutively from the group's base
 * value.
 */
package com.tencent.pluginexample;

public final class K {
	
	/**
	 * The ShrinkTextView2 array lists the attribute ids, and the two int constants below are
	 * indices into it. The array order must therefore match those indices: entry 0 is shrinkStep
	 * and entry 1 is shrinkMinTextSize.
	 */
	public static final class styleable {
		/**
		 * The two entries equal attr.shrinkStep and attr.shrinkMinTextSize, in that order, so a
		 * change to one group must be copied to the other.
		 */
		public static final int[] ShrinkTextView2 = new int[] { 0x21010000 , 0x21010001 };	
		/**
		 * Index 0 into ShrinkTextView2, not a resource id.
		 */
		public static final int ShrinkTextView2_shrinkStep = 0;
		/**
		 * Index 1 into ShrinkTextView2, not a resource id.
		 */
		public static final int ShrinkTextView2_shrinkMinTextSize = 1;
	}
	
	public static final class style {
		public static final int AppBaseTheme = 0x21070000;
		public static final int AppTheme = 0x21070001;
	}
	
	public static final class string {
		public static final int data_loading = 0x21060000;
		public static final int str_chn_keyboard_input_tips = 0x21060001;
		public static final int app_name = 0x21060002;
		public static final int plugin_inner_text = 0x21060003;
		public static final int plugin_outer_text = 0x21060004;
		public static final int plugin_text = 0x21060005;
	}
	
	public static final class layout {
		/**
		 * The R copy of searchbox_activity is the layout that SearchBoxActivity passes to
		 * setContentView.
		 */
		public static final int plugin_pref = 0x21030000;
		public static final int searchbox_activity = 0x21030001;
		public static final int searchbox_list_item = 0x21030002;
	}	
	
	/**
	 * View ids for findViewById lookups; SearchBoxActivity uses the R copy of
	 * NavigationBar_Smartbox_Cancel. A new id needs a value not already used in this group, or
	 * lookups would match the wrong view.
	 */
	public static final class id {
		public static final int searchbox_view = 0x21080000;
		
		public static final int searchbox_navi_bar = 0x21080001;
		/**
		 * Id of the cancel button that SearchBoxActivity wires to hide the keyboard and close the
		 * page.
		 */
		public static final int NavigationBar_Smartbox_Cancel = 0x21080002;
		public static final int NavigationBar_Smartbox_Title = 0x21080003;
		
		public static final int searchbox_input_box = 0x21080004;
		public static final int searchbox_searchbar_searchstatus = 0x21080005;
		public static final int smartbox_search_inputbox = 0x21080006;
		public static final int smartbox_searchbar_closebutton = 0x21080007;
		public static final int searchbox_tips_textview = 0x21080008;
		public static final int searchbox_stock_list_view = 0x21080009;
		public static final int searchbox_listitem_stockinfo_icon = 0x2108000a;
		public static final int searchbox_stockname_view = 0x2108000b;
		public static final int searchbox_stockcode_view = 0x2108000c;
		public static final int searchbox_addbutton_view = 0x2108000d;
		
	}
	
	public static final class drawable {
		public static final int common_listview_devider = 0x21020000;
		public static final int common_listview_selector = 0x21020001;
		public static final int common_market_type_hk = 0x21020002;
		public static final int common_market_type_us = 0x21020003;
		public static final int ic_launcher = 0x21020004;
		public static final int navigationbar_button_gray_title_selecor = 0x21020005;
		/**
		 * RefreshButton draws its refresh image with the R copy of this id.
		 */
		public static final int navigationbar_button_refresh = 0x21020006;
		/**
		 * RefreshButton uses the R copy of this id as the progress bar's indeterminate drawable.
		 */
		public static final int navigationbar_progressbar_drawable = 0x21020007;
		public static final int searchbox_portfolio_add = 0x21020008;
		public static final int searchbox_portfolio_added = 0x21020009;
		public static final int searchbox_search_status = 0x2102000a;
		public static final int searchbox_searchbar_bkground = 0x2102000b;
		public static final int searchbox_searchbar_bkground_left = 0x2102000c;
		public static final int searchbox_searchbar_bkground_right = 0x2102000d;
		public static final int searchbox_searchbar_clear = 0x2102000e;
	}
	
	public static final class dimen {
		/**
		 * RefreshButton reads this dimension and sizes its progress bar at 0.4 times the value.
		 */
		public static final int common_navigationbar_height = 0x21040000;
		public static final int portfolioStockInfoItemHeight = 0x21040001;
		public static final int portfolioAdTipsTextHeight = 0x21040002;
		public static final int portfolioLogoutTextHeight = 0x21040003;
		public static final int portfolioLoginCellHeight = 0x21040004;
		public static final int portfolioItemInfoIconColWidth = 0x21040005;
		public static final int portfolioItemInfoNameColWidth = 0x21040006;
		public static final int portfolioItemInfoIconNameColWidth = 0x21040007;
		public static final int portfolioItemInfoPriceColWidth = 0x21040008;
		public static final int portfolioItemInfoRisDecColWidth = 0x21040009;
		public static final int portfolioItemInfoAutosizeSafeGard = 0x2104000a;
		public static final int portfolioItemInfoAutosizeSafeGardEdit = 0x2104000b;
		public static final int portfolioItemColBigSpan = 0x2104000c;
		public static final int portfolioItemColSmallSpan = 0x2104000d;
		public static final int searchbar_textsize = 0x2104000e;
		public static final int searchbar_height = 0x2104000f;
	}

	public static final class color {
		public static final int common_top_title_bg_color = 0x21050000;
		public static final int common_selector_d_color = 0x21050001;
		public static final int white = 0x21050002;
		public static final int searchbox_names_selected = 0x21050003;
		public static final int searchbox_names_unselected = 0x21050004;
	}

	/**
	 * These values are repeated in styleable.ShrinkTextView2, so they must stay equal to those
	 * entries.
	 */
	public static final class attr {
		public static final int shrinkStep = 0x21010000;
		public static final int shrinkMinTextSize = 0x21010001;
	}
}
