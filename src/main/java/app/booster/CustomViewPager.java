package app.booster;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * A plain ViewPager plus a public state field that TabHostActivity writes.
 */
public class CustomViewPager extends ViewPager {
    /** The pager's scroll state, as TabHostActivity last heard it. */
    public int state;

    public CustomViewPager(Context context) {
        super(context);
    }
}
