// Stand-in for the ad network's SDK, which is not rebuilt.
package jhucads;

import android.content.Context;

public class RemoteNativeAd extends BaseNativeAd {
    public RemoteNativeAd(Context context, String adId) {
        super("remote");
    }
}
