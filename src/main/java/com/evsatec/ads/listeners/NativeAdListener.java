/*
 * Native ad callbacks for load, click and failure, which arrives as an AdError.
 */
package com.evsatec.ads.listeners;

import com.evsatec.ads.AdError;

public interface NativeAdListener {
    void onAdLoaded();

    void onClick();

    void onError(AdError error);
}
