// Stand-in for the photo editor SDK's native renderer loader: the renderer is not rebuilt, so there is nothing to start.
package com.aviary.android.feather.headless.filters;

import android.content.Context;

import com.aviary.android.feather.headless.AviaryInitializationException;

public class NativeFilterProxy {

	public static void init(Context context) throws AviaryInitializationException {
	}
}
