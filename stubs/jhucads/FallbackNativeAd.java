// Stand-in for the ad network's SDK, which is not rebuilt.
package jhucads;

public class FallbackNativeAd extends BaseNativeAd {
    public FallbackNativeAd() {
        super("fallback");
    }
}
