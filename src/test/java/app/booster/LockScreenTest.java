/*
 * Robolectric tests for a lock-screen activity, a memory cleaner and a parcelable tab spec. Memory
 * figures come from the static MemoryInfo.path. meminfo() points it at a temporary file holding
 * chosen lines, and realMeminfo() points it back at /proc/meminfo after each test so the shared
 * static value does not reach the next test. Store and launcher answers come from Robolectric's
 * shadow package manager and the started-activity records of the shadow application.
 */
package app.booster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Parcel;
import android.view.View;

import com.evsatec.c.CActivity;
import com.evsatec.c.CReceiver;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    /**
     * The package treated as the cleaner app. The tests expect its store page when no launcher
     * entry exists, and its own main activity when one is registered.
     */
    private static final String CLEANER = "com.booster.fastcleaner";
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void realMeminfo() {
        MemoryInfo.path = "/proc/meminfo";
    }

    /**
     * Writes the given text to a fresh temporary file and makes that file the source MemoryInfo
     * reads.
     */
    private void meminfo(String text) throws Exception {
        File file = File.createTempFile("meminfo", null);
        Files.writeString(file.toPath(), text);
        MemoryInfo.path = file.getPath();
    }

    @Test
    public void lockScreenOpensOnListAndFinishesOnHeaderPage() throws Exception {
        // 1024000 kB total with 307200 kB free gives (1024000 − 307200) / 1024000 = 0.7, which the
        // pager is expected to show as "Memory in use: 70%".
        meminfo("MemTotal:  1024000 kB\nMemFree:  307200 kB\n");
        CActivity activity = Robolectric.buildActivity(CActivity.class).setup().get();
        CustomViewPager pager = activity.getViewPager();
        assertSame(pager, activity.findViewById(7));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(activity.mTabs.get(0) instanceof ComponentSpec);

        // Building the activity is expected to broadcast the exit action at once, with a CReceiver
        // registered for that same intent.
        Intent exit = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(app.getPackageName() + ".action.EXIT_HOME", exit.getAction());
        assertTrue(shadowOf(app).getReceiversForIntent(exit).get(0) instanceof CReceiver);

        ArrayList<View> found = new ArrayList<>();
        pager.findViewsWithText(found, "Memory in use: 70%", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        // findViewsWithText appends to the list without clearing it. The usage-text match stays at
        // index 0 and the first "Clean" view lands at index 1.
        pager.findViewsWithText(found, "Clean", View.FIND_VIEWS_WITH_TEXT);
        found.get(1).performClick();
        // No launcher entry exists for the cleaner here, so the click is expected to open its
        // store page. startsWith leaves room for further query parameters.
        assertTrue(shadowOf(app).getNextStartedActivity().getData().toString()
                .startsWith("market://details?id=" + CLEANER));

        activity.setHeaderVisible(false);
        assertEquals(View.GONE, ((HeaderTab) ((ComponentSpec) activity.mTabs.get(0)).getPlugin()).topBar.getVisibility());

        // Back must not close the lock screen, and trackball events are swallowed. Only moving the
        // pager to page 0, the header page, finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.onTrackballEvent(null));
        assertFalse(activity.isFinishing());
        // The scroll state passed to the activity is expected to be copied onto the pager's state
        // field.
        activity.onPageScrollStateChanged(1);
        assertEquals(1, pager.state);
        pager.setCurrentItem(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void memoryUsageWithZeroTotalIsZero() throws Exception {
        // With no MemTotal line the total is zero, and usage must come out as 0 instead of failing
        // on the division.
        meminfo("MemFree:  300 kB\n");
        assertEquals(0, new MemoryCleaner(app).getMemoryUsage());
        // Reads the real file of the machine running the test, so only the range 1 to 100 is
        // checked.
        MemoryInfo.path = "/proc/meminfo";
        int usage = new MemoryCleaner(app).getMemoryUsage();
        assertTrue(usage > 0 && usage <= 100);
    }

    @Test
    public void cleanMemoryOpensInstalledCleaner() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = CLEANER;
        info.activityInfo.name = CLEANER + ".Main";
        // The resolve info answers only a MAIN/LAUNCHER intent aimed at the cleaner package, and
        // that is what makes cleanMemory start the activity directly.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(CLEANER), info);
        new MemoryCleaner(app).cleanMemory();
        assertEquals(CLEANER + ".Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(10, new MemoryCleaner(app).getRandomKey().length());
    }

    @Test
    public void componentSpecMakesPluginOnceAndParcelsBack() {
        ComponentSpec spec = new ComponentSpec(3, "list", ListTab.class);
        // The plugin is made once and cached, so both calls return the same object.
        assertSame(spec.getPlugin(), spec.getPlugin());
        Parcel first = Parcel.obtain();
        spec.writeToParcel(first, 0);
        // The parcel must be rewound before reading, or the constructor would start reading after
        // the written data.
        first.setDataPosition(0);
        ComponentSpec back = new ComponentSpec(first);
        Parcel second = Parcel.obtain();
        back.writeToParcel(second, 0);
        assertEquals(3, back.kind);
        // Writing the rebuilt spec gives the same bytes, so every parceled field survives the
        // round trip.
        assertArrayEquals(first.marshall(), second.marshall());
    }
}
