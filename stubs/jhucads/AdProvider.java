// Stand-in for the ad network's SDK, which is not rebuilt.
package jhucads;

import com.evsatec.ads.listeners.InterstitialAdListener;

public interface AdProvider {
    void close();

    void load();

    void setListener(InterstitialAdListener listener);

    void show();
}
