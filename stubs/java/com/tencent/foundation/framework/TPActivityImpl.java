package com.tencent.foundation.framework;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Stand-in for the host app's base of page implementations: it keeps the page's root view, looks
 * views up in it and gives the page's activity as its context.
 */
public class TPActivityImpl {
	private View mRootView = null;

	public void onCreate(View view) {
		mRootView = view;
	}

	public View findViewById(int id) {
		return mRootView.findViewById(id);
	}

	/** The activity that the root view's context wraps. */
	public Context getContext() {
		Context context = mRootView.getContext();
		while (!(context instanceof Activity) && context instanceof ContextWrapper) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		return context;
	}
}
