// Stand-in for the ad network's SDK, which is not rebuilt.
package jhucads;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

/** Each ad slot's settings, read from the app's preferences "jhucads" (keys end in "_" + slot). */
public class AdSettings {
    private static AdSettings instance;

    private final Context context;
    private Map<String, ?> values = Collections.emptyMap();

    private AdSettings(Context context) {
        this.context = context;
    }

    public static synchronized AdSettings getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AdSettings(app);
        }
        return instance;
    }

    public void loadSettings() {
        values = context.getSharedPreferences("jhucads", Context.MODE_PRIVATE).getAll();
    }

    Object get(String key, int slot) {
        return values.get(key + "_" + slot);
    }
}
