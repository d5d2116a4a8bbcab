// Stand-in for the ad network's SDK, which is not rebuilt.
package jhucads;

import android.content.Context;

public class LocalNativeAd extends BaseNativeAd {
    public LocalNativeAd(Context context, int adSlot, int adType) {
        super("local");
    }
}
