// Stand-in for the ad network's SDK, which is not rebuilt.
package jhucads;

import android.content.Context;

public class LocalInterstitial extends BaseInterstitial {
    public LocalInterstitial(Context context, int adSpaceId) {
    }
}
