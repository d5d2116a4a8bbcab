/*
 * Interstitial ad callbacks, whose failure comes as a bare int code rather than an AdError.
 */
package com.evsatec.ads.listeners;

public interface InterstitialAdListener {
    void onClicked();

    void onClosed();

    void onExposure();

    void onNoAs(int code);

    void onReceive();
}
