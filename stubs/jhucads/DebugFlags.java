// Stand-in for the ad network's SDK, which is not rebuilt.
package jhucads;

public class DebugFlags {
    public static boolean isEnabled() {
        return false;
    }
}
