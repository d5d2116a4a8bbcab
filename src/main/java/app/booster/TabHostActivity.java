/*
 * Lets a subclass fill the tab list and pick the first page, then builds the pager in code and
 * sets it as the whole content. The pager asks each page's plugin for a fresh view when it needs
 * that page, and removes the view when the page leaves its window. The view itself serves as the
 * page key. The pager's scroll state is copied into its public field on each change.
 */
package app.booster;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** Shows each ComponentSpec's Plugin as a page of a CustomViewPager. */
public abstract class TabHostActivity extends Activity implements ViewPager.OnPageChangeListener {
    protected final ArrayList mTabs = new ArrayList();
    protected CustomViewPager mPager;

    /** The pager's view id. */
    protected abstract int getMainViewResId();

    /** Adds the tabs' ComponentSpecs and returns the page to open on. */
    protected abstract int onPrepareTabInfoData(ArrayList tabspec);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list must be filled before the adapter is set, since getCount reads its size.
        int current = onPrepareTabInfoData(mTabs);
        mPager = new CustomViewPager(this);
        mPager.setId(getMainViewResId());
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mTabs.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = ((ComponentSpec) mTabs.get(position)).getPlugin().onCreateView(TabHostActivity.this);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // This call comes after setAdapter. ViewPager clamps an out-of-range page, so with 3 tabs
        // a return of 5 opens page 2.
        mPager.setCurrentItem(current);
        mPager.setOnPageChangeListener(this);
        setContentView(mPager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mPager.state = state;
    }
}
