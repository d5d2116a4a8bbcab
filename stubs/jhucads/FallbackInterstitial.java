// Stand-in for the ad network's SDK, which is not rebuilt.
package jhucads;

import android.content.Context;

public class FallbackInterstitial extends BaseInterstitial {
    public FallbackInterstitial(Context context, int adSpaceId) {
    }
}
