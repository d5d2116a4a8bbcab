// Stand-in for the ad network's SDK, which is not rebuilt.
package jhucads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * What the interstitial and native sources share: a load is answered later on the main thread,
 * with no fill unless setFill has been called for that source's class.
 */
public abstract class AdSource {
    public static final int NO_FILL = 3;
    private static final Set<Class<?>> filling = new HashSet<Class<?>>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean loading;
    private boolean loaded;

    public static void setFill(Class<? extends AdSource> source, boolean fill) {
        if (fill) {
            filling.add(source);
        } else {
            filling.remove(source);
        }
    }

    public void load() {
        loading = true;
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = filling.contains(AdSource.this.getClass());
                answer(loaded);
            }
        });
    }

    public boolean isAdLoading() {
        return loading;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    protected abstract void answer(boolean filled);
}
