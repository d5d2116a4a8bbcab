/*
 * Abstract base that keeps the given context for subclasses, which supply memory usage, cleaning,
 * a random key and a source name.
 */
package app.booster;

import android.content.Context;

public abstract class BaseCleanTask {
    protected final Context context;

    public BaseCleanTask(Context context) {
        this.context = context;
    }

    public abstract void cleanMemory();

    public abstract int getMemoryUsage();

    public abstract String getRandomKey();

    public abstract String getSourceName();
}
