// Stand-in for com.startapp.android.publish.StartAppSDK (an ad network's start-up): keeps nothing, calls nothing.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String devId, String appId, boolean returnAds) {
	}
}
