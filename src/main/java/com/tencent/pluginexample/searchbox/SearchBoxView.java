/*
 * Builds a search panel from an inflated layout: a text box whose edits are reported to a
 * SearchBoxViewEventListener, a list of stock results with an add button on each row, and an
 * optional footer row. The host must call initView after the child views exist, because it finds
 * them by id and wires every handler; until then the setters guarded by null checks on those
 * fields do nothing. The host pushes results back through refreshListView, which hands the lists
 * to SearchBoxItemAdapter and redraws. Row clicks, add-button taps, footer taps and keyboard
 * actions all leave through the one stored listener, which onDestroy clears.
 */
package com.tencent.pluginexample.searchbox;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pluginexample.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;

import java.util.ArrayList;

public class SearchBoxView extends RelativeLayout{

	/**
	 * Every call site checks the stored listener for null before calling it, so no callback fires
	 * before initView or after onDestroy.
	 */
	public interface SearchBoxViewEventListener{
		public void onListItemClicked(BaseStockData stock);
		public void onListViewFooterClicked();
		public void onInputContentChanged(String newWords);
		
		public void onInvokeInteractAdd(BaseStockData stockData);
		public void onInvokeReturnString(String inputWords,BaseStockData stockData);
	};
	
	/**
	 * Values for setKeyboardType: TypeSearch gives the keyboard a search action and TypeInput a
	 * done action.
	 */
	public static final int TypeSearch = 0;
	public static final int TypeInput = 1;
	/**
	 * Row states that getView reads to pick the add button image or to hide the button.
	 */
	public static final int INTERACT_STATUS_NOT_IN_GROUP = 0;
	public static final int INTERACT_STATUS_IN_GROUP = 1;
	public static final int INTERACT_STATUS_INVISIBLE = 2;
	
	private SearchBoxViewEventListener mEventListener;
	
	private RefreshButton mSearchStatus = null;
	private ImageView mClearButton = null;
	private EditText mInputBox  = null;
	private ListView mListView  = null;
	private SearchBoxItemAdapter mAdapter = null;
	private TextView mClearHistoryTextView = null;
	/**
	 * Tracks whether setFooterWordings last made the footer visible; refreshListView reads it to
	 * decide on footer dividers.
	 */
	public boolean bFooterWordShown = false;
	
	public class SearchBoxItemAdapter extends BaseAdapter{
		/**
		 * Two parallel lists: entry i of mInteractStatus is the button state of row i of
		 * mShowContents, and setContents only stores them when their sizes match.
		 */
		private ArrayList<BaseStockData> mShowContents = null;
		private ArrayList<Integer> mInteractStatus = null;
		
		public SearchBoxItemAdapter(){
			
		}
		
		/**
		 * Replaces both lists together. Two nulls empty the list and two lists of equal size are
		 * stored as given; any other pair, such as one null or sizes 3 and 2, returns false and
		 * leaves the previous contents in place.
		 */
		public boolean setContents(ArrayList<BaseStockData> showContents,ArrayList<Integer> interact){
			boolean bRet = true;
			if( showContents == null && interact == null ){
				mShowContents = null;
				mInteractStatus = null;
			}else if( showContents != null && interact != null && showContents.size() == interact.size() ){
				mShowContents = showContents;
				mInteractStatus = interact;
			}else{
				bRet = false;
			}
			
			return bRet;
		}
		
		@Override
		public int getCount() {
			int nCount = 0;
			if( mShowContents != null  ){
				nCount = mShowContents.size();
			}
			return nCount;
		}
		
		/**
		 * Falls back to INTERACT_STATUS_NOT_IN_GROUP when the position is out of range or no
		 * status list is set, so the row shows the add image.
		 */
		public int getItemInteractStatus(int position){
			int nStatus = INTERACT_STATUS_NOT_IN_GROUP;
			if( position >= 0 && mInteractStatus != null && position < mInteractStatus.size() ){
				nStatus = mInteractStatus.get(position);
			}	
			
			return nStatus;
		}

		@Override
		public Object getItem(int position) {
			Object ret = null;
			// Returns null for an out-of-range position instead of throwing, which lets the
			// done-key handler ask for item 0 of an empty list.
			if( position >= 0 && mShowContents != null && position < mShowContents.size() ){
				ret = mShowContents.get(position);
			}
			return ret;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			int nTag;
			// A recycled view is reused only if its tag is the layout id, the mark set below on
			// each row inflated here; any other view is replaced by a fresh inflation.
			if( convertView != null ){
				if( convertView.getTag() instanceof Integer ){
					nTag = (Integer)convertView.getTag();
					if( nTag == R.layout.searchbox_list_item ){
						view = convertView;
					}
				}
			}
			
			if( view == null ){
				try{
					view  = LayoutInflater.from(SearchBoxView.this.getContext()).inflate(R.layout.searchbox_list_item, null);
					view.setTag(R.layout.searchbox_list_item);
				}catch( Exception e){
					e.printStackTrace();
				}
			}
			
			BaseStockData entity = (BaseStockData)getItem(position);
			if( entity != null ){
				if( view != null ){
					ImageView icon = (ImageView)view.findViewById(R.id.searchbox_listitem_stockinfo_icon);
					if( icon != null ){
						// Starts null so that market types other than the two cases clear any icon
						// left on a recycled row.
						Drawable stockIconDrawable = null;                          
						// market type 2: HK, 3: US
						switch(entity.mStockCode.getMarketType()){  
							case 2:{                                                                      
								stockIconDrawable = getContext().getResources().getDrawable(R.drawable.common_market_type_hk);
								} 
								break;  
							case 3:{                                                                      
								stockIconDrawable = getContext().getResources().getDrawable(R.drawable.common_market_type_us);
							     } 
							     break;
						}
						icon.setImageDrawable(stockIconDrawable);
					} 
					
					TextView codeText = (TextView)view.findViewById(R.id.searchbox_stockcode_view);
					if( codeText != null ){
						codeText.setText(entity.mStockCode.toString(StockCode.CODE_ONLY));
					}
					
					TextView nameText = (TextView)view.findViewById(R.id.searchbox_stockname_view);
					if( nameText != null ){
						nameText.setText(entity.mStockName);
					}

					ImageView imgView = (ImageView)view.findViewById(R.id.searchbox_addbutton_view);
					if( imgView != null ){
						// The row's stock rides on the button's tag, and mInteractListener reads
						// it back when the button is tapped.
						imgView.setTag(entity);
						int nStatus = this.getItemInteractStatus(position);
						// Each branch sets visibility explicitly because a recycled row may still
						// be GONE from an earlier hidden state.
						if( INTERACT_STATUS_NOT_IN_GROUP == nStatus ){
							imgView.setVisibility(View.VISIBLE);
							imgView.setImageResource(R.drawable.searchbox_portfolio_add);
						}else if( INTERACT_STATUS_IN_GROUP == nStatus ){
							imgView.setVisibility(View.VISIBLE);
							imgView.setImageResource(R.drawable.searchbox_portfolio_added);
						}else if( INTERACT_STATUS_INVISIBLE == nStatus ){
							imgView.setVisibility(View.GONE);
						}
						imgView.setOnClickListener(mInteractListener);
					}
				}
			}
			return view;
		}
		
	}
	
	/**
	 * Shared by the add button of every row; it passes the stock stored in the tapped button's tag
	 * to onInvokeInteractAdd.
	 */
	private View.OnClickListener mInteractListener = new View.OnClickListener(){
		public void onClick(View v){
			if( mEventListener != null ){
				BaseStockData bindData = (BaseStockData)v.getTag();
				mEventListener.onInvokeInteractAdd(bindData);
			}
		}
	};
	
	public SearchBoxView(Context context) {
		super(context);
	}
	
	public SearchBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchBoxView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Returns false and wires nothing when no listener is given. Each child is looked up by id and
	 * skipped if absent, so a layout without that child loses only that feature.
	 */
	public boolean initView(SearchBoxViewEventListener eventListener){
		boolean bRet = true;
		if( eventListener == null ){
			bRet = false;
		}else{
			mEventListener = eventListener;
			
			mSearchStatus = (RefreshButton)this.findViewById(R.id.searchbox_searchbar_searchstatus);
			if( mSearchStatus != null ){
				mSearchStatus.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
					
					public boolean onRefreshButtonClick(View v) {
						return false;
					}
				});
				mSearchStatus.setImageDrawable(getContext().getResources().getDrawable(R.drawable.searchbox_search_status));
			}
			
			mListView = (ListView)this.findViewById(R.id.searchbox_stock_list_view);
			if( mListView != null ){
				//add clear history view
				mClearHistoryTextView =  new TextView(getContext());
				// Full width and 200 tall; AbsListView.LayoutParams takes sizes in pixels.
				AbsListView.LayoutParams tparams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 200);
				mClearHistoryTextView.setLayoutParams(tparams);
				mClearHistoryTextView.setText("清除搜索历史记录");
				mClearHistoryTextView.setTextColor(Color.WHITE);
				mClearHistoryTextView.setTextSize(16.0f);
				mClearHistoryTextView.setGravity(Gravity.CENTER);
				mClearHistoryTextView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if( mEventListener != null ){
							mEventListener.onListViewFooterClicked();
						}
					}
				});
				// Stays hidden until setFooterWordings supplies text.
				mClearHistoryTextView.setVisibility(View.GONE);
			
				// The footer is added before setAdapter, the order that older ListView versions
				// require.
				mListView.addFooterView(mClearHistoryTextView);
				
				mListView.setFooterDividersEnabled(true);
				
				mAdapter = new SearchBoxItemAdapter();
				mListView.setAdapter(mAdapter);
				mListView.setOnTouchListener(new SearchBoxOnTouchListener());
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if( mEventListener != null && mAdapter != null ){
							// getItem returns null for a position outside the adapter's range, so
							// the listener can receive null.
							BaseStockData entity = (BaseStockData)mAdapter.getItem(position);
							mEventListener.onListItemClicked(entity);
						}
					}
					
				});
			}
			
			mInputBox = (EditText)this.findViewById(R.id.smartbox_search_inputbox);
			if( mInputBox != null ){
				mInputBox.setHint("代码/股票名/拼音/首字母");
				mInputBox.addTextChangedListener(new TextWatcher(){

					
					// Runs after every edit, including the clear button's clear(). It reports the
					// full current text and shows the clear button only while text is present;
					// mClearButton is read at call time, so assigning it after this watcher is
					// registered still works.
					public void afterTextChanged(Editable s) {
						if( mEventListener != null ){
							mEventListener.onInputContentChanged(mInputBox.getText().toString());
						}
						if( mClearButton != null ){
							if( mInputBox.getText().length() > 0 ){
								mClearButton.setVisibility(View.VISIBLE);
							}else{
								mClearButton.setVisibility(View.INVISIBLE);
							}
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
					}
					
				});
				
				mInputBox.setOnEditorActionListener(new TextView.OnEditorActionListener(){

					
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						// Which action arrives depends on setKeyboardType. Search re-sends the
						// text as a content change; done returns the text together with the first
						// result, or with null when the list is empty.
						if( actionId == EditorInfo.IME_ACTION_SEARCH ){
							if( mEventListener != null ){
								mEventListener.onInputContentChanged(mInputBox.getText().toString());
							}
						} else if( actionId == EditorInfo.IME_ACTION_DONE ){
							if( mEventListener != null ){
								mEventListener.onInvokeReturnString(mInputBox.getText().toString(), (BaseStockData)mAdapter.getItem(0));
							}
						}
						// Returning false lets the default editor-action handling run as well.
						return false;
					}
					
				});
			}
			
			mClearButton = (ImageView)this.findViewById(R.id.smartbox_searchbar_closebutton);
			if( mClearButton != null ){
				mClearButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if( mInputBox != null  ){
							// Clearing fires the watcher first, which reports an empty string and
							// sets the button INVISIBLE; the null report and GONE follow, so the
							// listener sees the empty text and then null.
							mInputBox.getText().clear();
							
						}
						if( mEventListener != null ){
							mEventListener.onInputContentChanged(null);
						}
						v.setVisibility(View.GONE);
					}
					
				});
			}
		}
		return bRet;
	}

	
	/**
	 * Looks the tip view up on each call, so it works even before initView; null or empty text
	 * hides it.
	 */
	public void setTipWordings(String strWordings){
		TextView tipsView = (TextView)this.findViewById(R.id.searchbox_tips_textview);
		if( tipsView != null ){
			if( TextUtils.isEmpty(strWordings) == false ){
				tipsView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				tipsView.setVisibility(View.VISIBLE);
				tipsView.setText(strWordings);
			}else{
				tipsView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Does nothing before initView has created the footer. Null or empty text hides it; any other
	 * text is shown in place of the default caption.
	 */
	public void setFooterWordings(String strFooterWordings){
		if( mClearHistoryTextView != null ){
			if( TextUtils.isEmpty(strFooterWordings) ){
				mClearHistoryTextView.setVisibility(View.GONE);
				bFooterWordShown = false;
			}else{
				mClearHistoryTextView.setVisibility(View.VISIBLE);
				mClearHistoryTextView.setText(strFooterWordings);
				bFooterWordShown = true;
			}
		}
	}
		
	
	/**
	 * Values other than TypeInput and TypeSearch leave the current action unchanged.
	 */
	public void setKeyboardType(int type){
		if( mInputBox != null ){
			if( type == TypeInput ){
				mInputBox.setImeOptions(EditorInfo.IME_ACTION_DONE);
			}else if( TypeSearch == type ){
				mInputBox.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			}
		}
	}
	
	public void setSearchAnimation(boolean bOn){
		if( mSearchStatus != null ){
			if( bOn ){
				mSearchStatus.startAnimation();
			}else{
				mSearchStatus.stopRefreshAnimation();
			}
		}
	}
	
	public void refreshListView(){
		if( mAdapter != null ){
			mAdapter.notifyDataSetChanged();
		}
	}
	
	public void refreshListView(ArrayList<BaseStockData> listContentWithoutRecommendation,ArrayList<Integer> listInteractsWithoutRecommendation){
		if( mAdapter != null ){
			// The result of setContents is not checked, so lists of different sizes keep the
			// previous rows while the redraw below still runs.
			mAdapter.setContents(listContentWithoutRecommendation, listInteractsWithoutRecommendation);
			
			// Dividers stay on only when rows sit above a visible footer; zero rows or a hidden
			// footer turns them off.
			if( mAdapter.getCount() > 0 && bFooterWordShown == true ){
				mListView.setFooterDividersEnabled(true);
			}else{
				mListView.setFooterDividersEnabled(false);
			}
			
			mAdapter.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * Hides the soft keyboard whenever the list is touched; returning false leaves scrolling and
	 * clicks to the list.
	 */
	class SearchBoxOnTouchListener implements android.view.View.OnTouchListener {
		
		public boolean onTouch(View view, MotionEvent event) {
			InputMethodManager inputManager = (InputMethodManager) SearchBoxView.this.getContext().
			getSystemService(Context.INPUT_METHOD_SERVICE);
			if( inputManager != null ){
				inputManager.hideSoftInputFromWindow(mListView.getWindowToken(), 0);
			}
			return false;
		}
	};
	
	/**
	 * Drops the listener so that later taps, edits and keyboard actions call nothing.
	 */
	public void onDestroy(){
		mEventListener = null;
	}
}
