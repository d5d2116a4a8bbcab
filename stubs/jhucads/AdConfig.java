// Stand-in for the ad network's SDK, which is not rebuilt.
package jhucads;

import android.content.Context;

public class AdConfig {
    private final Context context;
    private final int slot;
    private String remoteAdId;
    private boolean remoteEnabled;
    private boolean localAvailable;
    private int shows;
    private int remoteShows;

    public AdConfig(Context context, int slot) {
        this.context = context;
        this.slot = slot;
    }

    public void init() {
        AdSettings settings = AdSettings.getInstance(context);
        Object id = settings.get("remote_ad_id", slot);
        remoteAdId = id instanceof String ? (String) id : null;
        remoteEnabled = Boolean.TRUE.equals(settings.get("remote_enabled", slot));
        localAvailable = Boolean.TRUE.equals(settings.get("local_available", slot));
    }

    public String getRemoteAdId() {
        return remoteAdId;
    }

    public boolean isRemoteEnabled() {
        return remoteEnabled;
    }

    public boolean isLocalAvailable() {
        return localAvailable;
    }

    public void onShown(boolean remote) {
        shows++;
        if (remote) {
            remoteShows++;
        }
    }
}
