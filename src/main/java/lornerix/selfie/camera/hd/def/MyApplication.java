/*
 * Initialises three SDKs after the base application's setup. Each startActivity on this context is
 * gated by I.canStart.
 */
package lornerix.selfie.camera.hd.def;

import android.content.Intent;

import com.evsatec.ads.JhucAdsSDK;
import com.evsatec.c.JhucCSDK;

import jhucads.I;

import allavel.photo.frame.pro.application.UILApplication;

public class MyApplication extends UILApplication{
    @Override
    public void onCreate() {
        // Base setup runs before the SDKs are initialised.
        super.onCreate();
        JhucAdsSDK.init(this);
        JhucCSDK.init(this, 0, true); // app id placeholder
        I.init(this, 0); // app id placeholder
    }

    @Override
    public void startActivity(Intent intent) {
        // When the check returns false, the intent is dropped with no error.
        if (I.canStart(this, intent)) {
            super.startActivity(intent);
        }
    }
}
