// Stand-in for the ad network's SDK, which is not rebuilt.
package jhucads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdContentView {
    private final FrameLayout view;

    public AdContentView(Context context) {
        view = new FrameLayout(context);
    }

    public FrameLayout getView() {
        return view;
    }
}
