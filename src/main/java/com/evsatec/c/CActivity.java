/*
 * A two-page pager activity built on TabHostActivity and shown over the lock screen, with a
 * HeaderTab on page 0 and a ListTab on page 1. On create it requests keyguard dismissal and
 * show-when-locked, swaps the pager's scroller through reflection, and sends a broadcast
 * restricted to its own package. Selecting page 0 finishes the activity. A partial swipe toward it
 * is forced there: onPageScrolled marks a pending exit and onPageScrollStateChanged snaps to page
 * 0 once the pager settles. Back and trackball input are swallowed.
 */
package com.evsatec.c;

import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.booster.BoosterManager;
import app.booster.ComponentSpec;
import app.booster.CustomViewPager;
import app.booster.HeaderTab;
import app.booster.ListTab;
import app.booster.PagerScroller;
import app.booster.TabHostActivity;

public class CActivity extends TabHostActivity {
    private boolean pendingExit = false;
    private HeaderTab headerFragment;
    private PowerManager powerManager;
    public static final String LOCK_SCREEN_FROM = "lock_screen_from";
    public static final int LOCK_SCREEN_FROM_RECOMMEND_DIALOG = 1;

    public final void setHeaderVisible(boolean visible) {
        if (headerFragment == null) {
            // Looked up once and cached; relies on tab 0 being the HeaderTab spec added by
            // onPrepareTabInfoData.
            headerFragment = (HeaderTab) ((ComponentSpec) mTabs.get(0)).getPlugin();
        }
        // Does nothing until both bars exist.
        if (headerFragment.topBar == null || headerFragment.bottomBar == null) return;

        if (visible) {
            headerFragment.topBar.setVisibility(View.VISIBLE);
            headerFragment.bottomBar.setVisibility(View.VISIBLE);
        } else {
            headerFragment.topBar.setVisibility(View.GONE);
            headerFragment.bottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected final int getMainViewResId() {
        return 7;
    }

    public CustomViewPager getViewPager()
    {
        return mPager;
    }

    /**
     * Empty so the back key does not close the activity; leaving goes through page 0.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both flags apply to this window only, so the activity can show while the device is
        // locked.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setViewPagerScrollSmooth();
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        String pkg = getPackageName();
        // Builds the action from the package name, and setPackage limits delivery to receivers in
        // this app.
        Intent intent = new Intent(pkg + ".action.EXIT_HOME");
        intent.setPackage(pkg);
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BoosterManager.getInstance(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        // Snaps to page 0 only if the last scroll callback marked an exit; pendingExit is cleared
        // so one swipe triggers one snap.
        if (pendingExit && state == ViewPager.SCROLL_STATE_SETTLING) {
            mPager.setCurrentItem(0);
            pendingExit = false;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // The offset runs from 0 to 1 between pages: 0.5 marks a pending exit and 0.9 clears it,
        // so the last callback before settling decides.
        pendingExit = (positionOffset <= 0.75f);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (position == 0) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected final int onPrepareTabInfoData(ArrayList tabspec) {
        tabspec.add(new ComponentSpec(0, "", HeaderTab.class));
        tabspec.add(new ComponentSpec(1, "", ListTab.class));
        return 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPager.state == ViewPager.SCROLL_STATE_DRAGGING && powerManager.isScreenOn()) {
            getApplicationContext();
        }
    }

    /**
     * Returning true marks trackball events as handled.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        return true;
    }

    public void setViewPagerScrollSmooth() {
        try {
            // Replaces the private field "b" of CustomViewPager with a PagerScroller; if the field
            // is missing or cannot be set, the exception is caught and the pager keeps its
            // existing scroller.
            Field field = CustomViewPager.class.getDeclaredField("b");
            field.setAccessible(true);
            PagerScroller scroller = new PagerScroller(this, mPager.getContext());
            field.set(mPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }
}
