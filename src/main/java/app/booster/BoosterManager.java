/*
 * Holds the single BoosterManager, built on the application context so no Activity is kept alive.
 * Later getInstance calls ignore their context argument.
 */
package app.booster;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/** The booster SDK's state, one per process. */
public final class BoosterManager {
    static BoosterManager instance;

    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final Context context;
    /**
     * Volatile so that a change made on one thread is seen when ScreenReceiver reads it on
     * another.
     */
    public volatile boolean scheduled;

    private BoosterManager(Context context) {
        this.context = context;
    }

    public static synchronized BoosterManager getInstance(Context context) {
        if (instance == null) {
            instance = new BoosterManager(context.getApplicationContext());
        }
        return instance;
    }
}
