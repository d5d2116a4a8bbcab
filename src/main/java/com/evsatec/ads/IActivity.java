/*
 * Displays a remote interstitial ad in an activity that wraps it in a dialog with no title, a
 * transparent window background and no way to cancel by back key or outside touch. Callers go
 * through start, which stores the ad info in a static field before launching the activity.
 * onCreate reads that field and renders the ad through RemoteInterstitial into an AdContentView,
 * and onDestroy dismisses the dialog.
 */
package com.evsatec.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

    /**
     * Static so start can hand the info to the activity without putting it in the Intent; a later
     * start overwrites it, and it is gone after the process restarts.
     */
    private static RemoteInterstitial.Info adInfo;
    private Dialog dialog;

    private View buildContentView() {
        AdContentView contentView = new AdContentView(this);
        // render fills contentView from adInfo, so this runs only after onCreate has checked
        // adInfo for null.
        RemoteInterstitial.render(this, adInfo, contentView);
        return contentView.getView();
    }

    public static void start(Context context, RemoteInterstitial.Info info) {
        adInfo = info;
        Intent intent = new Intent(context, IActivity.class);
        // NEW_TASK lets start be called with a context that is not an activity, such as the
        // application context.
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

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(buildContentView());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            // Dismissing the dialog before the activity goes away keeps its window from outliving
            // the activity; dialog is null when onCreate finished early.
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
