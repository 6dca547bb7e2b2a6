package com.tencent.portfolio.trade.middleware;

/**
 * Stand-in for the host app's trade call callback.
 */
public interface PlugExcuterCallback {
	public void execComplete(PlugExecuterResult result);
}
