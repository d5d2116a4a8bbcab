/*
 * Wraps one ad space behind a single AdProvider that picks among a remote interstitial, a local
 * one and a fallback, driven by AdConfig. selectAd runs at construction and again on every load,
 * so config changes can switch the source between loads. Each provider reports to
 * internalListener, which forwards events to the caller's listener and, when the remote provider
 * reports no ad, switches to the local or fallback path and loads it. close and show act on
 * whichever provider is current.
 */
package com.evsatec.ads;

import android.content.Context;
import android.text.TextUtils;

import com.evsatec.ads.listeners.InterstitialAdListener;

import jhucads.AdConfig;
import jhucads.AdProvider;
import jhucads.ContextUtils;
import jhucads.DebugFlags;
import jhucads.FallbackInterstitial;
import jhucads.LocalInterstitial;
import jhucads.Logger;
import jhucads.RemoteInterstitial;

public class InterstitialAd implements AdProvider {
    private static final String TAG
            = InterstitialAd.class.getSimpleName();
    private static final boolean debug = DebugFlags.isEnabled();

    /**
     * Remote and local providers are created lazily and cached, so repeated selects reuse the same
     * instance and its listener wiring.
     */
    private AdProvider localAd;
    private AdProvider remoteAd;
    /**
     * The provider that close, show and load act on; the fallback path in internalListener also
     * replaces it.
     */
    private AdProvider currentAd;
    private AdConfig config;

    private Context appContext;
    private InterstitialAdListener listener;

    private int adSpaceId;

    public InterstitialAd(Context context, int adSpaceId) {
        this.config = new AdConfig(context, adSpaceId);
        config.init();
        this.appContext = context.getApplicationContext();
        this.adSpaceId = adSpaceId;
        currentAd = selectAd();
    }

    private AdProvider selectAd() {
        String remoteAdId = config.getRemoteAdId();
        boolean remoteAvailable = !TextUtils.isEmpty(remoteAdId)
                && config.isRemoteEnabled();
        // Remote wins only when both checks pass: an empty remote id, or a non-empty id with
        // remote disabled, goes to the local or fallback branch.
        return remoteAvailable ? createRemoteAd(remoteAdId) : createFallbackAd();
    }

    private AdProvider createRemoteAd(String id) {
        if (this.remoteAd == null) {
            if (debug) Logger.debug(TAG, "createInAd, f=" + id);
            this.remoteAd = new RemoteInterstitial(ContextUtils.wrap(appContext), id);
            remoteAd.setListener(internalListener);
        }
        return remoteAd;
    }

    private AdProvider createFallbackAd() {
        AdProvider ad;
        if (config.isLocalAvailable()) {
            ad = createLocalAd();
        } else {
            // Unlike the remote and local providers, a new FallbackInterstitial is built on every
            // call to this branch, so each select or remote failure creates one.
            ad = new FallbackInterstitial(appContext, adSpaceId);
            ad.setListener(internalListener);
        }
        return ad;
    }

    private AdProvider createLocalAd() {
        if (this.localAd == null) {
            if (debug) Logger.debug(TAG, "createInAd, s=" + adSpaceId);
            this.localAd = new LocalInterstitial(appContext, adSpaceId);
            localAd.setListener(internalListener);
        }
        return localAd;
    }

    @Override
    public void close() {
        currentAd.close();
    }

    @Override
    public void load() {
        // Reselecting before each load picks up config changes, such as remote being disabled
        // since the last load.
        this.currentAd = selectAd();
        currentAd.load();
    }

    @Override
    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        currentAd.show();
        // Reports to config whether the shown ad came from the remote source; the identity check
        // works because remoteAd is cached and reused.
        config.onShown(currentAd == remoteAd);
    }

    /**
     * Single listener shared by every provider this class creates; each event goes to the caller's
     * listener when one is set, with no-ad reports handled specially.
     */
    private InterstitialAdListener internalListener = new InterstitialAdListener() {
        @Override
        public void onClicked() {
            if (listener != null) {
                listener.onClicked();
            }
        }

        @Override
        public void onClosed() {
            if (listener != null) {
                listener.onClosed();
            }
        }

        @Override
        public void onExposure() {
            if (listener != null) {
                listener.onExposure();
            }
        }

        @Override
        public void onNoAs(int code) {
            // Falling back happens only while the remote provider is current. Once switched, a
            // no-ad report from the local or fallback provider reaches the caller with its code,
            // so each remote failure causes at most one fallback load.
            if (currentAd == remoteAd) {
                currentAd = createFallbackAd();
                currentAd.load();
            } else if (listener != null) {
                listener.onNoAs(code);
            }
        }

        @Override
        public void onReceive() {
            if (listener != null) {
                listener.onReceive();
            }
        }
    };
}
