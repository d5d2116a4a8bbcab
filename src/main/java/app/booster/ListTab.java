/*
 * Builds a vertical, centred page whose label reads the cleaner's usage once and whose button asks
 * the same cleaner to clean memory.
 */
package app.booster;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The lock screen's main page: the memory in use and a control that cleans it. */
public final class ListTab extends Plugin {
    @Override
    public View onCreateView(Context context) {
        final MemoryCleaner cleaner = new MemoryCleaner(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView usage = new TextView(context);
        // The percentage is read only here, so the label does not change after a click on the
        // button. A new page build reads it again.
        usage.setText("Memory in use: " + cleaner.getMemoryUsage() + "%");
        usage.setTextSize(24);
        root.addView(usage);
        Button clean = new Button(context);
        clean.setText("Clean");
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleaner.cleanMemory();
            }
        });
        root.addView(clean);
        return root;
    }
}
