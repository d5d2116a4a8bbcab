/*
 * Reacts to the screen-off broadcast by reading the manager's scheduled flag at that moment, so a
 * config change takes effect at the next screen-off without re-registering.
 */
package app.booster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evsatec.c.CActivity;

/** Starts the lock screen when the screen goes off while the manager is scheduled. */
public final class ScreenReceiver extends BroadcastReceiver {
    private final BoosterManager manager;

    public ScreenReceiver(BoosterManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && manager.scheduled) {
            Intent start = new Intent(context, CActivity.class);
            // A receiver's context is not an Activity, so starting an activity from it needs a new
            // task.
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(start);
        }
    }
}
