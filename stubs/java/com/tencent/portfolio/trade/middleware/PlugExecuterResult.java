package com.tencent.portfolio.trade.middleware;

/**
 * Stand-in for the host app's trade call answer: "0" with the result, or an error code and
 * message.
 */
public class PlugExecuterResult {
	public String mErrCode;
	public String mErrMsg;
	public Object mReqResult;
}
