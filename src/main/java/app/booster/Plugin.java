package app.booster;

import android.content.Context;
import android.view.View;

/** One page of a TabHostActivity; made by ComponentSpec.getPlugin() through its no-argument constructor. */
public abstract class Plugin {
    /**
     * Called each time the pager instantiates the page. A page scrolled out and back is built
     * anew.
     */
    public abstract View onCreateView(Context context);
}
