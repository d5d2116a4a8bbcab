// Stand-in for the photo editor SDK's platform checks.
package com.aviary.android.feather.common.utils;

import android.os.Build;

public class SystemUtils {

	public static boolean isHoneyComb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
