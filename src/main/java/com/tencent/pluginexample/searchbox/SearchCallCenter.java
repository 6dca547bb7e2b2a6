/*
 * Runs two kinds of asynchronous lookup through one shared instance: a keyword stock search over
 * HTTP and a fetch of the stocks held by a trading account. Each kind keeps one pending listener
 * and first cancels any running request of its kind, so a new call supersedes the old one. Search
 * replies come back through mReqCallback, which shuts down the worker thread, clears mRequest and
 * hands the keyword and the parsed list to the listener. Hold-stock replies come back through
 * mPlugCallback, which converts trade records into BaseStockData.
 */
package com.tencent.pluginexample.searchbox;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.trade.hk.PlugExcuter;
import com.tencent.portfolio.trade.hk.PlugExcuterFactory;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.trade.middleware.MidWareTradeStock;
import com.tencent.portfolio.trade.middleware.PlugExcuterCallback;
import com.tencent.portfolio.trade.middleware.PlugExecuterResult;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * An enum with one constant gives a single process-wide instance whose listeners and pending
 * request are shared by all callers.
 */
public enum SearchCallCenter{
    INSTANCE;
    private SearchCallCenter(){
    }

    public interface SearchResultListener{
        public void onSearchComplete(String keyWord,ArrayList<BaseStockData> resultStocks);
        public void onSearchFailed(String keyWord,int eErrNo,int eErrCode);
    }
    
    public interface HoldStocksListener{
    	public void onGetHoldStockBack(String errCode,String errMsg,ArrayList<BaseStockData> holdStocks);
    }
    
    /**
     * Return codes of doSearch.
     */
    public static final int ERR_EXCEPTION = -2;
    public static final int ERR_PARAMS = -1;
    public static final int ERR_NONE = 0;
    
    private SearchResultListener mSearchResultListener = null;
    private HoldStocksListener mHoldStocksListener = null;
    
    private TPAsyncRequest.TPAsyncRequestCallback mReqCallback = new TPAsyncRequest.TPAsyncRequestCallback() {
		
		@Override
		public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct result) {
			// Both paths stop and drop the worker thread first, so isSearching is already false
			// when the listener runs.
			if( mRequest != null ){
				mRequest.stop_working_thread();
				mRequest = null;
			}
			
			if( mSearchResultListener != null && result != null ){
				// doSearch stores the keyword as the request tag, which lets a listener match
				// results to the text it asked for; a missing tag gives an empty key.
				String key = "";
				if( result.reqTag != null ){
					key =  (String)result.reqTag;
				}
				
				@SuppressWarnings("unchecked")
				ArrayList<BaseStockData> searchList = (ArrayList<BaseStockData>)result.reqResultObj;
				mSearchResultListener.onSearchComplete(key,searchList);
				
				// Cleared after a success so that each doSearch gets at most one completion; the
				// failure path leaves it set.
				mSearchResultListener = null;
			}
		}
		
		@Override
		public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct result) {
			if( mRequest != null ){
				mRequest.stop_working_thread();
				mRequest = null;
			}
			
			if( mSearchResultListener != null && result != null ){
				String key = "";
				if( result.reqTag != null ){
					key =  (String)result.reqTag;
				}
				mSearchResultListener.onSearchFailed(key,result.connectionCode,result.requestCode);
			}
		}
	};
	
	private SearchKeyResultRequest mRequest = null;
	/**
	 * Market scopes accepted by doSearch; any other value is rejected with ERR_PARAMS.
	 */
	public static final int ALL_MARKET = 0;
	public static final int HK_MARKET = 1;
	
	/**
	 * Does nothing when no request is pending, and leaves mSearchResultListener in place either
	 * way.
	 */
	public void cancelSearch(){
		if( mRequest != null ){
			mRequest.cancelRequest();
			mRequest.stop_working_thread();
			mRequest = null;
		}
	}
	
	public boolean isSearching(){
		return mRequest != null && mRequest.isThreadRunning();
	}
	
	/**
	 * Returns ERR_PARAMS without touching any state for an empty key, a null listener or an
	 * unknown market. Otherwise it stores the listener, cancels any earlier search and starts a
	 * new worker thread; an exception while building or starting the request makes the result
	 * ERR_EXCEPTION.
	 */
	public int doSearch(String key,int nMarketType,SearchResultListener listener){
		int nRet = ERR_PARAMS;
		if( TextUtils.isEmpty(key) == false && listener != null 
				&& (nMarketType == ALL_MARKET || nMarketType == HK_MARKET) ){
			mSearchResultListener = listener;
			nRet = ERR_NONE;
			
			//cancel previous
			cancelSearch();
			//start request
			try{
				String strMarketType = "all";
				if (nMarketType == HK_MARKET) {
					strMarketType = "hk";
				}
				// The key is lowercased and URL-encoded with '+' swapped for %20, so "AB Cd"
				// becomes "ab cd", then ab+cd, then ab%20cd.
				String strReq = String.format("http://smartbox.gtimg.cn/s3/index_app.php?q=%s&t=%s",
						URLEncoder.encode(key.toLowerCase(Locale.US),"UTF-8").replace("+", "%20"),strMarketType);
				
				TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
				requestStruct.url = PMIGReport.combineUrl(strReq);
				requestStruct.reqTag = key;
				
				mRequest = new SearchKeyResultRequest(mReqCallback);
				mRequest.startHttpThread("onlineSearchRequest");
				mRequest.doRequest(requestStruct);
				
			}catch(Exception e){
				nRet = ERR_EXCEPTION;
			}
		}
		
		
		return nRet;
	}
	
	/**
	 * Treats error code "0" as success and maps each trade record to BaseStockData with the code
	 * prefixed by "hk" and type "GP"; any other code yields an empty list. The code and message
	 * are passed on in both cases.
	 */
	PlugExcuterCallback mPlugCallback = new PlugExcuterCallback() {
		
		@Override
		public void execComplete(PlugExecuterResult result) {
			if( mHoldStocksListener != null ){
				ArrayList<BaseStockData> resultStocks = new ArrayList<BaseStockData>();
				if( "0".equals(result.mErrCode) ){
					@SuppressWarnings("unchecked")
					ArrayList<MidWareTradeStock> tradeStocks = (ArrayList<MidWareTradeStock>)result.mReqResult;
					
					for( MidWareTradeStock tradeStock : tradeStocks ){
						BaseStockData bsd = new BaseStockData(tradeStock.mStockName,"hk"+tradeStock.mStockCode,"GP");
						resultStocks.add(bsd);
					}
				}
				
				mHoldStocksListener.onGetHoldStockBack(result.mErrCode,result.mErrMsg,resultStocks);
			}
		}
	};
	
	/**
	 * The listener is cleared before cancelling, so a result that still arrives is dropped by
	 * mPlugCallback.
	 */
	public void cancelGetHoldStockData(HKTraderInfo trader){
		mHoldStocksListener = null;
		PlugExcuterFactory.getExcuter(trader).cancelExec(PlugExcuter.TYPE_GET_HOLD_STOCKS);
	}
	
	/**
	 * Returns whatever the executor reports for starting the fetch; the listener stays stored even
	 * when that is false.
	 */
	public boolean getHoldStockData(HKTraderInfo trader,HashMap<String,Object> contexts,HoldStocksListener listener){
		boolean bRet = false;
		mHoldStocksListener = listener;
		//1.Cancel Current Request
		PlugExcuterFactory.getExcuter(trader).cancelExec(PlugExcuter.TYPE_GET_HOLD_STOCKS);

		//2.GetMidWareTradeStocks
		bRet = PlugExcuterFactory.getExcuter(trader).execGetDefaultAccountHoldStocks(contexts, mPlugCallback);
		
		return bRet;
	}
	
}
