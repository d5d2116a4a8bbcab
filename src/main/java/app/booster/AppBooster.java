/*
 * Keeps BoosterManager.scheduled in step with the stored config by re-reading that config on each
 * preference change. It also opens an installed app or, failing that, its store listing.
 */
package app.booster;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/** Follows the stored config into the manager's scheduled flag, and opens other apps. */
public final class AppBooster implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static int sdkId;

    private final BoosterManager manager;

    public AppBooster(BoosterManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        ConfigInfo configInfo = ConfigStore.readConfig(manager.context);
        // Any key change re-reads the whole config. No stored mode gives null and clears the flag,
        // mode 0 also clears it, and mode 2, say, sets it.
        manager.scheduled = (configInfo != null && configInfo.mode != 0);
    }

    /** Opens the app when it is installed, else its store page. */
    public static void launchApp(Context context, String packageName, String source) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            // %3D is the encoded equals sign, so a source of abc sends referrer utm_source=abc.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName
                    + "&referrer=utm_source%3D" + source));
        }
        // A context that is not an Activity can start activities only in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
