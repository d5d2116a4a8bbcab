// Stand-in for the ad network's SDK, which is not rebuilt.
package jhucads;

import android.content.Context;

public class AdInitializer {
    public static void start(Context context) {
        Logger.log("AdInitializer", "started");
    }
}
