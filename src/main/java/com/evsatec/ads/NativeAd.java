/*
 * A native ad that passes every property and view call to one of a remote, local or fallback
 * BaseNativeAd, chosen from AdConfig for one ad slot. Remote is chosen when config gives a
 * non-empty remote id and remote is enabled. Otherwise the local ad is used if config reports it
 * available, else a new FallbackNativeAd. load avoids duplicate work and reselects only when the
 * current ad is neither loaded nor loading. internalListener receives events from all three and,
 * on a remote error, switches to the local or fallback path. Registering a view for interaction
 * records a show in config.
 */
package com.evsatec.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evsatec.ads.listeners.NativeAdListener;

import java.util.List;

import jhucads.AdConfig;
import jhucads.BaseNativeAd;
import jhucads.ContextUtils;
import jhucads.DebugFlags;
import jhucads.FallbackNativeAd;
import jhucads.LocalNativeAd;
import jhucads.Logger;
import jhucads.RemoteNativeAd;

public class NativeAd extends BaseNativeAd {
    private static final String TAG = NativeAd.class.getSimpleName();
    private static final boolean debug = DebugFlags.isEnabled();

    private BaseNativeAd localAd;
    private BaseNativeAd remoteAd;
    private BaseNativeAd currentAd;
    private AdConfig config;
    /**
     * Shared by all instances and bound to the main looper, so a posted callback runs on the main
     * thread whichever thread called load.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private Context appContext;
    private NativeAdListener listener;
    private int adSlot;
    private int adType;

    public NativeAd(Context context, int adSlot) {
        // adType defaults to 1; it is passed only to LocalNativeAd.
        this(context, adSlot, 1);
    }

    public NativeAd(Context context, int adSlot, int adType) {
        this.config = new AdConfig(context, adSlot);
        config.init();
        this.appContext = context.getApplicationContext();
        this.adSlot = adSlot;
        this.adType = adType;
        currentAd = selectAd();
    }

    private BaseNativeAd selectAd() {
        String remoteAdId = config.getRemoteAdId();
        boolean remoteAvailable = !TextUtils.isEmpty(remoteAdId)
                && config.isRemoteEnabled();
        // Same rule as the interstitial wrapper: an empty remote id or disabled remote goes to the
        // local or fallback branch.
        return remoteAvailable ? createRemoteAd(remoteAdId) : createFallbackAd();
    }

    private BaseNativeAd createRemoteAd(String id) {
        if (this.remoteAd == null) {
            if (debug) Logger.debug(TAG, "createAd, f=" + id);
            this.remoteAd = new RemoteNativeAd(ContextUtils.wrap(appContext), id);
            remoteAd.setMobulaAdListener(internalListener);
        }
        return remoteAd;
    }

    private BaseNativeAd createFallbackAd() {
        BaseNativeAd ad;
        if (config.isLocalAvailable()) {
            ad = createLocalAd();
        } else {
            // A new FallbackNativeAd is made on every call here, unlike the cached remote and
            // local ads.
            ad = new FallbackNativeAd();
            ad.setMobulaAdListener(internalListener);
        }
        return ad;
    }

    private void logDebug(String method) {
        // Logs through Logger.log with no debug check, unlike the creation logs guarded by the
        // debug flag.
        Logger.log(TAG, this + " " + method);
    }

    private BaseNativeAd createLocalAd() {
        if (this.localAd == null) {
            if (debug) Logger.debug(TAG, "createAd, s=" + adSlot);
            this.localAd = new LocalNativeAd(appContext, adSlot, adType);
            localAd.setMobulaAdListener(internalListener);
        }
        return localAd;
    }

    @Override
    public void addAdChoicesView(ViewGroup viewGroup) {
        currentAd.addAdChoicesView(viewGroup);
    }

    @Override
    public void clearCache() {
        currentAd.clearCache();
    }

    @Override
    public void destroy() {
        currentAd.destroy();
    }

    @Override
    public void fill() {
        currentAd.fill();
    }

    @Override
    public int getAdChannelType() {
        return currentAd.getAdChannelType();
    }

    @Override
    public BaseNativeAd getCacheAd() {
        return currentAd.getCacheAd();
    }

    @Override
    public String getCallToAction() {
        return currentAd.getCallToAction();
    }

    @Override
    public String getIconUrl() {
        return currentAd.getIconUrl();
    }

    @Override
    public String getImageUrl() {
        return currentAd.getImageUrl();
    }

    @Override
    public float getRatings() {
        return currentAd.getRatings();
    }

    @Override
    public String getShortDesc() {
        return currentAd.getShortDesc();
    }

    @Override
    public String getSource() {
        return currentAd.getSource();
    }

    @Override
    public String getTitle() {
        return currentAd.getTitle();
    }

    @Override
    public int getTotal() {
        return currentAd.getTotal();
    }

    @Override
    public boolean isAdLoaded() {
        return currentAd.isAdLoaded();
    }

    @Override
    public boolean isAdLoading() {
        return currentAd.isAdLoading();
    }

    @Override
    public void load() {
        // Three cases: loaded reports success again, loading waits for the pending result, and
        // anything else reselects and loads.
        if (currentAd.isAdLoaded()) {
            logDebug("already loaded, just callback");
            if (listener != null) {
                // Posting rather than calling directly delivers onAdLoaded asynchronously on the
                // main thread, as a real load result would arrive.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdLoaded();
                    }
                });
            }
        } else if (currentAd.isAdLoading()) {
            logDebug("already loading, wait for the result");
        } else {
            // Reselecting only here means a ready or in-flight ad is never replaced by a config
            // change.
            currentAd = selectAd();
            currentAd.load();
        }
    }

    @Override
    public void registerViewForInteraction(View view) {
        currentAd.registerViewForInteraction(view);
        // Records whether the registered ad is the cached remote one.
        config.onShown(currentAd == remoteAd);
    }

    @Override
    public void registerViewForInteraction(View view, List<View> list) {
        currentAd.registerViewForInteraction(view, list);
        config.onShown(currentAd == remoteAd);
    }

    @Override
    public void setMobulaAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void unregisterView() {
        currentAd.unregisterView();
    }

    /**
     * Receives events from the remote, local and fallback ads; loaded and click events pass
     * straight to the caller's listener when set.
     */
    private NativeAdListener internalListener = new NativeAdListener() {
        @Override
        public void onAdLoaded() {
            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onClick() {
            if (listener != null) {
                listener.onClick();
            }
        }

        @Override
        public void onError(AdError error) {
            // An error while the remote ad is current is not reported; the local or fallback ad is
            // loaded instead, and its own errors go on to the caller.
            if (currentAd == remoteAd) {
                currentAd = createFallbackAd();
                currentAd.load();
            } else if (listener != null) {
                listener.onError(error);
            }
        }
    };
}
