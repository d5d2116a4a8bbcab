/*
 * Each onCreateView builds a fresh frame and records its two text views in the public fields.
 * Those fields therefore point at the latest page built and stay null until the first build.
 */
package app.booster;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Date;

/** The page before the lock screen's list: the time on top, an unlock hint at the bottom. */
public final class HeaderTab extends Plugin {
    public View topBar;
    public View bottomBar;

    @Override
    public View onCreateView(Context context) {
        FrameLayout root = new FrameLayout(context);
        TextView time = new TextView(context);
        // The time is formatted once, when the view is built, in the user's 12- or 24-hour
        // setting, and nothing here updates it later.
        time.setText(DateFormat.getTimeFormat(context).format(new Date()));
        // The size is in scaled pixels, the default unit of setTextSize.
        time.setTextSize(48);
        time.setGravity(Gravity.CENTER);
        root.addView(time, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        TextView hint = new TextView(context);
        hint.setText("Unlock");
        hint.setGravity(Gravity.CENTER);
        root.addView(hint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        topBar = time;
        bottomBar = hint;
        return root;
    }
}
