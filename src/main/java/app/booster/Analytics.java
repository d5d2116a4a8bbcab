/*
 * Holds one process-wide Analytics whose enabled flag starts false. get ignores its context and
 * creates the instance only on its first call.
 */
package app.booster;

import android.content.Context;

/** The SDK's analytics switch, one per process. */
public final class Analytics {
    private static Analytics instance;

    boolean enabled;

    public static synchronized Analytics get(Context context) {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
