// Stand-in for the ad network's SDK, which is not rebuilt.
package jhucads;

import com.evsatec.ads.listeners.InterstitialAdListener;

/** The interstitial sources' common part: the answer goes to the listener; show and close do nothing. */
public abstract class BaseInterstitial extends AdSource implements AdProvider {
    private InterstitialAdListener listener;

    @Override
    public void close() {
    }

    @Override
    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
    }

    @Override
    protected void answer(boolean filled) {
        if (listener == null) {
            return;
        }
        if (filled) {
            listener.onReceive();
        } else {
            listener.onNoAs(NO_FILL);
        }
    }
}
