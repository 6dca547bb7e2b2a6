package com.tencent.foundation.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the host app's activity helper: opens and closes pages with the host's
 * transition animations.
 */
public class TPActivityHelper {

	public static void showActivity(Activity from, Class<?> to, Bundle bundle, int enterAnim, int exitAnim) {
		Intent intent = new Intent(from, to);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		from.startActivity(intent);
		from.overridePendingTransition(enterAnim, exitAnim);
	}

	public static void closeActivity(Activity activity, int enterAnim, int exitAnim) {
		activity.finish();
		activity.overridePendingTransition(enterAnim, exitAnim);
	}

	public static void closeActivityWithResult(Activity activity, int resultCode, Intent data, int enterAnim, int exitAnim) {
		activity.setResult(resultCode, data);
		closeActivity(activity, enterAnim, exitAnim);
	}

	public static void delaySilentQuitActivity(final Activity activity, long delayMillis) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				activity.finish();
			}
		}, delayMillis);
	}
}
