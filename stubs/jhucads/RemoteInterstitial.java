// Stand-in for the ad network's SDK, which is not rebuilt.
package jhucads;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evsatec.ads.IActivity;

public class RemoteInterstitial extends BaseInterstitial {
    private final Context context;
    private final String adId;

    public RemoteInterstitial(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    @Override
    public void show() {
        if (isAdLoaded()) {
            IActivity.start(context, new Info(adId));
        }
    }

    /** Puts a placeholder ad, a blue box with the word "Ad", into the content view. */
    public static void render(Context context, Info info, AdContentView content) {
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setContentDescription("Ad " + info.adId);
        ad.setTextColor(Color.WHITE);
        ad.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(0xFF1565C0);
        float dp = context.getResources().getDisplayMetrics().density;
        content.getView().addView(ad, new FrameLayout.LayoutParams((int) (300 * dp), (int) (250 * dp)));
    }

    public static class Info {
        final String adId;

        Info(String adId) {
            this.adId = adId;
        }
    }
}
