/*
 * Robolectric tests of an ad SDK's InterstitialAd and NativeAd over the jhucads ad sources. Each
 * slot's settings are written to the "jhucads" shared preferences and loaded by JhucAdsSDK.init.
 * AdSource.setFill decides, per source class, whether a load fills. Listener callbacks append
 * names to events, so each test checks which answers arrive and in what order. Callbacks are
 * posted, so the main looper is idled before checking.
 */
package com.evsatec.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evsatec.ads.listeners.InterstitialAdListener;
import com.evsatec.ads.listeners.NativeAdListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jhucads.AdSource;
import jhucads.FallbackInterstitial;
import jhucads.FallbackNativeAd;
import jhucads.LocalInterstitial;
import jhucads.LocalNativeAd;
import jhucads.RemoteInterstitial;
import jhucads.RemoteNativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Callback names in the order they arrive.
     */
    private final List<String> events = new ArrayList<String>();

    private final Listener listener = new Listener();

    private class Listener implements InterstitialAdListener, NativeAdListener {
        public void onClicked() { events.add("clicked"); }
        public void onClosed() { events.add("closed"); }
        public void onExposure() { events.add("exposure"); }
        public void onNoAs(int code) { events.add("noAs"); }
        public void onReceive() { events.add("receive"); }
        public void onAdLoaded() { events.add("loaded"); }
        public void onClick() { events.add("click"); }
        public void onError(AdError error) { events.add("error"); }
    }

    @After
    public void noFill() {
        // Fill flags are static per source class, so all six are cleared after each test.
        for (Class<? extends AdSource> source : Arrays.asList(RemoteInterstitial.class, LocalInterstitial.class,
                FallbackInterstitial.class, RemoteNativeAd.class, LocalNativeAd.class, FallbackNativeAd.class)) {
            AdSource.setFill(source, false);
        }
    }

    private void slot(int slot, String remoteAdId, boolean localAvailable) {
        // Remote is enabled exactly when an id is given. commit writes at once, so init sees the
        // values.
        app.getSharedPreferences("jhucads", 0).edit().putString("remote_ad_id_" + slot, remoteAdId)
                .putBoolean("remote_enabled_" + slot, remoteAdId != null)
                .putBoolean("local_available_" + slot, localAvailable).commit();
    }

    private InterstitialAd loadInterstitial(int slot) {
        InterstitialAd ad = new InterstitialAd(app, slot);
        ad.setListener(listener);
        ad.load();
        shadowOf(Looper.getMainLooper()).idle();
        return ad;
    }

    @Test
    public void initLoadsTheSlotSettingsThatAdsUse() {
        slot(1, "r1", false);
        AdSource.setFill(RemoteInterstitial.class, true);
        // Before init the slot settings are not loaded, so the first load answers noAs even with
        // remote fill. After init the same load receives.
        loadInterstitial(1);
        JhucAdsSDK.init(app);
        loadInterstitial(1);
        assertEquals(Arrays.asList("noAs", "receive"), events);
    }

    @Test
    public void withoutRemoteLocalWhenAvailableElseFallback() {
        slot(2, null, true);
        JhucAdsSDK.init(app);
        AdSource.setFill(LocalInterstitial.class, true);
        loadInterstitial(2);
        // Slot 2 has no remote id but a local ad, so the local source answers. Slot 3 was never
        // set and no source fills it.
        loadInterstitial(3);
        assertEquals(Arrays.asList("receive", "noAs"), events);
    }

    @Test
    public void remoteNoFillLoadsFallbackAndCallerHearsOnlyItsAnswer() {
        slot(1, "r1", false);
        JhucAdsSDK.init(app);
        AdSource.setFill(FallbackInterstitial.class, true);
        // The remote source does not fill here, yet the caller gets only the fallback's receive,
        // with no noAs for the remote miss.
        loadInterstitial(1);
        assertEquals(Arrays.asList("receive"), events);
    }

    @Test
    public void showOfFilledRemoteOpensNonCancelableDialogWithPlaceholderAd() {
        slot(1, "r1", false);
        JhucAdsSDK.init(app);
        AdSource.setFill(RemoteInterstitial.class, true);
        loadInterstitial(1).show();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(IActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is started from the application context, where Android requires
        // FLAG_ACTIVITY_NEW_TASK. Resolving the intent also checks that IActivity is declared in
        // the manifest.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        Robolectric.buildActivity(IActivity.class, intent).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be dismissed with back, and exactly one view's text contains "Ad",
        // ignoring case.
        assertFalse(shadowOf(dialog).isCancelable());
        ArrayList<View> found = new ArrayList<View>();
        dialog.getWindow().getDecorView().findViewsWithText(found, "Ad", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void nativeFallsBackThroughOnErrorAndAnswersAgainWhenLoaded() {
        slot(1, "r1", true);
        JhucAdsSDK.init(app);
        AdSource.setFill(LocalNativeAd.class, true);
        NativeAd ad = new NativeAd(app, 1);
        ad.setMobulaAdListener(listener);
        // Two loads before idling still give a single "loaded". The remote miss passes to the
        // local source without the caller hearing an error.
        ad.load();
        ad.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded"), events);
        assertTrue(ad.isAdLoaded());
        assertEquals("local", ad.getSource());

        // Loading again answers nothing at once, only after the looper runs. A click on a view
        // registered for interaction then reports "click".
        ad.load();
        assertEquals(1, events.size());
        shadowOf(Looper.getMainLooper()).idle();
        View view = new View(app);
        ad.registerViewForInteraction(view);
        view.performClick();
        assertEquals(Arrays.asList("loaded", "loaded", "click"), events);
    }
}
