/*
 * Initializes the ad SDK by loading stored settings first and then starting AdInitializer with the
 * same context.
 */
package com.evsatec.ads;

import android.content.Context;

import jhucads.AdInitializer;
import jhucads.AdSettings;

public class JhucAdsSDK {
    public static void init(Context context) {
        AdSettings.getInstance(context).loadSettings();
        AdInitializer.start(context);
    }
}
