/*
 * A clean task whose clean action hands off to another app by package name. Memory usage is
 * computed from raw stats.
 */
package app.booster;

import android.content.Context;

public final class MemoryCleaner
        extends BaseCleanTask {

    public MemoryCleaner(final Context context) {
        super(context);
    }

    @Override
    public final void cleanMemory() {
        AppBooster.launchApp(context, "com.booster.fastcleaner", "memory");
    }

    // Percentage of memory in use; index 0 is the free amount, index 1 the total.
    @Override
    public final int getMemoryUsage() {
        final int[] stats = MemoryInfo.readMemoryStats();
        // The total is checked for zero to avoid dividing by it. For free 256 and total 1024:
        // (1024-256)*100/1024 = 75, with integer division truncating.
        return stats[1] != 0 ? (stats[1] - stats[0]) * 100 / stats[1] : 0;
    }

    @Override
    public final String getRandomKey() {
        return RandomStrings.randomString(10);
    }

    @Override
    public final String getSourceName() {
        return "lsiam";
    }
}
