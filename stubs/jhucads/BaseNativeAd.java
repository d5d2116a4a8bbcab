// Stand-in for the ad network's SDK, which is not rebuilt.
package jhucads;

import android.view.View;
import android.view.ViewGroup;

import com.evsatec.ads.AdError;
import com.evsatec.ads.listeners.NativeAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A native ad source: the answer goes to the listener, and clicks on the registered views too. */
public abstract class BaseNativeAd extends AdSource {
    private final String source;
    private final List<View> views = new ArrayList<View>();
    private NativeAdListener listener;

    protected BaseNativeAd(String source) {
        this.source = source;
    }

    protected BaseNativeAd() {
        this(null);
    }

    @Override
    protected void answer(boolean filled) {
        if (listener == null) {
            return;
        }
        if (filled) {
            listener.onAdLoaded();
        } else {
            listener.onError(new AdError(NO_FILL));
        }
    }

    public void setMobulaAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        unregisterView();
        views.addAll(clickableViews);
        for (View v : views) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            });
        }
    }

    public void unregisterView() {
        for (View v : views) {
            v.setOnClickListener(null);
        }
        views.clear();
    }

    public String getSource() {
        return source;
    }

    public void addAdChoicesView(ViewGroup viewGroup) {
    }

    public void clearCache() {
    }

    public void destroy() {
    }

    public void fill() {
    }

    public int getAdChannelType() {
        return 0;
    }

    public BaseNativeAd getCacheAd() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public float getRatings() {
        return 0;
    }

    public String getShortDesc() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public int getTotal() {
        return isAdLoaded() ? 1 : 0;
    }
}
