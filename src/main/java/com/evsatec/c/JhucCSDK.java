/*
 * Sets up the booster once per BoosterManager: it records the sdk id, marks scheduling when the
 * stored config has a non-zero mode, and registers an AppBooster with the config store. It also
 * listens for screen on and off and sets analytics enabled from isDebug. Later calls return
 * immediately.
 */
package com.evsatec.c;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.booster.AppBooster;
import app.booster.Analytics;
import app.booster.BoosterManager;
import app.booster.ConfigInfo;
import app.booster.ConfigStore;
import app.booster.ScreenReceiver;

public class JhucCSDK {
    public static void init(Context context, int sdkId, boolean isDebug) {
        BoosterManager manager = BoosterManager.getInstance(context);
        // getAndSet lets only the caller that flips the flag from false to true continue, even
        // when init runs on several threads.
        if (manager.initialized.getAndSet(true)) return;

        AppBooster.sdkId = sdkId;
        ConfigInfo configInfo = ConfigStore.readConfig(manager.context);
        // A missing config counts as not scheduled.
        manager.scheduled = (configInfo != null && configInfo.mode != 0);
        ConfigStore.getStore(manager.context).register(new AppBooster(manager));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        try {
            // A failed receiver registration is swallowed so init still finishes and the analytics
            // setting is applied.
            manager.context.registerReceiver(new ScreenReceiver(manager), intentFilter);
        } catch (Throwable e) {
        }

        Analytics.get(manager.context).setEnabled(isDebug);
    }
}
