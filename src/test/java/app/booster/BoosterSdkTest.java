/*
 * Runs JhucCSDK.init under Robolectric and checks the manager state, the analytics flag, the
 * receiver count and the lock-screen start that init should leave behind. Each test first resets
 * the manager singleton and drops any registered ScreenReceiver. It then drives the code by
 * writing the mode preference and sending screen-off broadcasts.
 */
package app.booster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evsatec.c.CActivity;
import com.evsatec.c.JhucCSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BoosterSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        // With the field cleared, the next getInstance builds a new manager, as a fresh process
        // would.
        BoosterManager.instance = null;
        // the app's own start already ran the SDK's init: drop its screen receiver
        shadowOf(app).getRegisteredReceivers().stream().map(r -> r.getBroadcastReceiver())
                .filter(r -> r instanceof ScreenReceiver).forEach(app::unregisterReceiver);
    }

    private void storeMode(int mode) {
        // commit writes synchronously on the main thread, so the change listener has run before
        // the next assertion.
        app.getSharedPreferences(ConfigStore.NAME, 0).edit().putInt(ConfigStore.MODE, mode).commit();
    }

    @Test
    public void initSetsUpManagerAndFollowsStoredConfig() {
        JhucCSDK.init(app, 5, true);
        BoosterManager manager = BoosterManager.getInstance(app);
        assertTrue(manager.initialized.get());
        assertSame(app, manager.context);
        assertEquals(5, AppBooster.sdkId);
        assertTrue(Analytics.get(app).enabled);
        // No mode is stored yet, so the config reads as null and the manager stays unscheduled.
        assertFalse(manager.scheduled);
        storeMode(2);
        assertTrue(manager.scheduled);
        storeMode(0);
        assertFalse(manager.scheduled);
    }

    @Test
    public void secondInitDoesNothing() {
        storeMode(1);
        JhucCSDK.init(app, 5, false);
        // The second call differs in both id and analytics flag, and the assertions expect neither
        // to take effect.
        JhucCSDK.init(app, 9, true);
        assertTrue(BoosterManager.getInstance(app).scheduled);
        assertEquals(5, AppBooster.sdkId);
        assertFalse(Analytics.get(app).enabled);
        assertEquals(1, shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.getBroadcastReceiver() instanceof ScreenReceiver).count());
    }

    @Test
    public void screenOffStartsLockScreenOnlyWhileScheduled() {
        storeMode(1);
        JhucCSDK.init(app, 5, false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Running the main looper delivers the broadcast to the receiver before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        storeMode(0);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
