/*
 * Broadcast receiver that returns at once unless AppBooster.sdkId has been set above zero, as
 * JhucCSDK.init does with the id it is given.
 */
package com.evsatec.c;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.booster.AppBooster;

public class CReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppBooster.sdkId <= 0) return;
    }
}
