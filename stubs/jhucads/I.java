// Stand-in for the ad network's SDK, which is not rebuilt.
package jhucads;

import android.content.Context;
import android.content.Intent;

public class I {
    private static int appId;

    public static void init(Context context, int id) {
        appId = id;
    }

    /** Lets every intent through. */
    public static boolean canStart(Context context, Intent intent) {
        return true;
    }
}
