package app.booster;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/** Keeps the booster config in shared preferences and tells registered listeners of its changes. */
public final class ConfigStore {
    static final String NAME = "booster_config";
    static final String MODE = "mode";
    // SharedPreferences holds its listeners weakly.
    private static final List<SharedPreferences.OnSharedPreferenceChangeListener> listeners = new ArrayList<>();

    private final SharedPreferences prefs;

    private ConfigStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Each call wraps the same named preferences. Registered listeners outlive the store through
     * the static list.
     */
    public static ConfigStore getStore(Context context) {
        return new ConfigStore(context.getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }

    /** The stored config, or null when none is stored. */
    public static ConfigInfo readConfig(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // contains() tells "nothing stored" (null) apart from a stored mode of 0.
        return prefs.contains(MODE) ? new ConfigInfo(prefs.getInt(MODE, 0)) : null;
    }

    public void register(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        synchronized (listeners) {
            // Nothing ever removes entries, so a registered listener lives as long as the process.
            listeners.add(listener);
        }
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }
}
