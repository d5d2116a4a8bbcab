package com.evsatec.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import jhucads.AdContentView;
import jhucads.RemoteInterstitial;

/**
 * Shows an interstitial ad inside a non-cancelable dialog.
 */
public class IActivity extends Activity {

    private static RemoteInterstitial.Info adInfo;
    private Dialog d;

    private View buildContentView() {
        AdContentView c = new AdContentView(this);
        RemoteInterstitial.render(this, adInfo, c);
        return c.getView();
    }

    public static void start(Context context, RemoteInterstitial.Info info) {
        adInfo = info;
        Intent intent = new Intent(context, IActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the process is restarted the ad is gone: there is nothing to show.
        if (adInfo == null) {
            finish();
            return;
        }

        d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(buildContentView());
        d.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        d.setCanceledOnTouchOutside(false);
        d.setCancelable(false);
        d.show();
    }

    @Override
    protected void onDestroy() {
        if (d != null) {
            d.dismiss();
        }
        super.onDestroy();
    }
}
