package app.booster;

import android.app.Activity;
import android.content.Context;
import android.widget.Scroller;

/** A Scroller that moves the lock screen's pages with one slower, fixed duration. */
public final class PagerScroller extends Scroller {
    private static final int DURATION = 600;

    public PagerScroller(Activity activity, Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is ignored: every scroll, whether a drag settling or
        // setCurrentItem, takes 600 ms.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
