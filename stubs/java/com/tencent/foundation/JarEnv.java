package com.tencent.foundation;

import android.os.Build;

/**
 * Stand-in for the host app's environment values: the device's SDK level.
 */
public class JarEnv {
	public static int sOsVersionInt = Build.VERSION.SDK_INT;
}
