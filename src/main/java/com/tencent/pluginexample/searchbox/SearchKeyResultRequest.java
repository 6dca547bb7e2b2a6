/*
 * Parses the text reply of the stock search on the request's worker thread into a list of
 * BaseStockData.
 */
package com.tencent.pluginexample.searchbox;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.TPUnicodeToChinese;
import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;
import java.util.Locale;

public class SearchKeyResultRequest extends TPAsyncRequest {
    public SearchKeyResultRequest(TPAsyncRequestCallback delegate){
        super(delegate);
    }

    /**
     * A reply that does not start with v_hint gives an empty list, and an exception midway returns
     * the entries parsed so far. Entries are split on '^' and fields on '~'; an entry with fewer
     * than five fields is skipped.
     */
    public Object inThreadParseResponseData(int reqType,String rawData){
        ArrayList<BaseStockData> resultArray = new ArrayList<BaseStockData>();
        try{
            if( rawData.startsWith("v_hint") ){
                // strip the v_hint=" prefix and the closing quote
                String strRawContent = rawData.substring(8, rawData.length() - 1);
                String[] entityValues = strRawContent.split("\\^");
                for(int i = 0; i < entityValues.length; i++) {
                    String[] entityFields = entityValues[i].split("~");
                    if(entityFields.length >= 5) {
                        String code = entityFields[1].toUpperCase(Locale.US);
                        // IXIC and DJI get a leading dot, so a field value ixic becomes .IXIC
                        // before the market prefix from field 0 is put in front of it.
                        if(code.equals("IXIC") || code.equals("DJI")) {
                            code = "." + code;
                        }
                        BaseStockData bsd = new BaseStockData(TPUnicodeToChinese.Decode(entityFields[2]),entityFields[0] + code,entityFields[4]);
                        // Stocks for which isQH() is true are left out of the results.
                        if( !bsd.isQH() ){
                            resultArray.add(bsd);
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        
        return resultArray;
    }
}
