package com.tencent.foundation.utility;

import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the host app's path helper: a file of the given name under the device's storage,
 * in a folder named after the path type.
 */
public class TPPathUtil {
	public static String getFullPath(String name, int pathType) {
		File folder = new File(Environment.getExternalStorageDirectory(), String.valueOf(pathType));
		return new File(folder, name).getPath();
	}
}
