package com.tencent.foundation.framework;

import android.view.View;
import android.widget.Toast;

/**
 * Stand-in for the host app's toasts: real Android toasts, one showing at a time.
 */
public class TPToast {
	private static Toast sToast = null;

	public static void showToast(View view, String text) {
		show(view, text, Toast.LENGTH_SHORT);
	}

	public static void showToast(View view, String text, float seconds) {
		show(view, text, seconds > 2.0f ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
	}

	public static void showErrorToast(View view, int connectionCode, int requestCode) {
		show(view, "\u7f51\u7edc\u9519\u8bef(" + connectionCode + "," + requestCode + ")", Toast.LENGTH_SHORT);
	}

	public static void clearToast(View view) {
		if (sToast != null) {
			sToast.cancel();
			sToast = null;
		}
	}

	private static void show(View view, String text, int duration) {
		clearToast(view);
		sToast = Toast.makeText(view.getContext(), text, duration);
		sToast.show();
	}
}
