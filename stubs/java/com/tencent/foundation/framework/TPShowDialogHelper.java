package com.tencent.foundation.framework;

import android.app.Dialog;

/**
 * Stand-in for the host app's dialog helper: shows the dialog.
 */
public class TPShowDialogHelper {
	public static void show(Dialog dialog) {
		dialog.show();
	}
}
