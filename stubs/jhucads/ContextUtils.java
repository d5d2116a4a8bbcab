// Stand-in for the ad network's SDK, which is not rebuilt.
package jhucads;

import android.content.Context;

public class ContextUtils {
    public static Context wrap(Context context) {
        return context;
    }
}
