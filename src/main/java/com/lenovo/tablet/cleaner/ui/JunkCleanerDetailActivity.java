/*
 * Shows junk files in three pager pages (cache, useless APKs and multimedia) under one clean
 * button whose label, visibility and click target follow the page in view. Callers report a size
 * and an item count for each junk type through setNeededSize and setItemCount. These values are
 * stored in two maps, and each report calls refreshCleanButton. That method maps the current page
 * to its junk types (1, 2, or 3 to 6), totals their values, updates the button and rebinds its
 * click listener to those types. The event-bus subscription made in onCreate is disposed in
 * onDestroy, which also dismisses a progress dialog if one is still showing.
 */
package com.lenovo.tablet.cleaner.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.lenovo.tablet.cleaner.library.JunkCleanerManagerSingleton;
import com.lenovo.tablet.common.library.TabletMasterApplication;
import com.lenovo.tablet.common.library.util.FileSize;
import com.lenovo.tablet.common.ui.BaseToolbarFragmentActivity;
import com.viewpagerindicator.TabPageIndicator;

import java.util.HashMap;
import java.util.Set;

public class JunkCleanerDetailActivity extends BaseToolbarFragmentActivity {
    private static final String TAG = "JunkCleanerDetailActivity";

    /**
     * Static, so every instance shares it, and it is filled in onCreate before the adapter reads
     * it. Its length of 3 sets the page count and the modulo used in the adapter.
     */
    private static final String[] categoryTitles = new String[3];

    private ViewPager viewPager;

    Button optimizeButton;
    ProgressDialog progressDialog;
    Long pendingSize1, pendingSize2, pendingSize3;
    long cleanStartTime, cleanEndTime, cleanDuration;

    private final io.reactivex.disposables.CompositeDisposable subscriptions = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Both maps are keyed by junk type and keep only the latest report for each type. Type 1
     * belongs to page 0, type 2 to page 1, and types 3 to 6 to page 2.
     */
    private HashMap<Integer, Long> neededSizes = new HashMap<Integer, Long>();
    private HashMap<Integer, Integer> itemCounts = new HashMap<Integer, Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_cleaner_detail);

        setTitle(R.string.junk_cleaner_deep_clean);
        // Bus events are subscribed on the io scheduler but handled on the main thread, so the
        // handler may touch views. Adding the subscription to subscriptions lets onDestroy dispose
        // it.
        subscriptions.add(TabletMasterApplication.getInstance().getEventBus().toObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new JunkDetailProgressHandler(this, this)));

        // back button
        toolbar.setNavigationIcon(com.lenovo.tablet.common.ui.R.drawable.ic_topbar_back_white);
        toolbar.setNavigationOnClickListener(new JunkDetailCloseListener(this));

        // optimize button
        optimizeButton = (Button) findViewById(R.id.btn_optimize);

        // page title
        categoryTitles[0] = getResources().getString(R.string.junk_cleaner_category_cache);
        categoryTitles[1] = getResources().getString(R.string.junk_cleaner_category_apk);
        categoryTitles[2] = getResources().getString(R.string.junk_cleaner_category_mm);

        // create adapter, viewpager, add to indicator
        final JunkCleanerPagerAdapter pagerAdapter = new JunkCleanerPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);

        final TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.TabPageIndicator);
        indicator.setViewPager(viewPager);
        // With three pages, a limit of 2 keeps every page's fragment alive whichever page is
        // shown.
        viewPager.setOffscreenPageLimit(2);

        // jump to target page
        int index = getIntent().getIntExtra("com.lenovo.tablet.cleaner.ui.extra.junk_index", 0);
        // The extra defaults to 0, the cache page. The page-change listener is registered only
        // after this initial jump.
        viewPager.setCurrentItem(index);
        viewPager.addOnPageChangeListener(new JunkDetailPageChangeListener(this));
    }

    public final void setNeededSize(int junkType, long needOptimizedSize) {
        neededSizes.put(junkType, needOptimizedSize);
        Log.i(TAG, "junkType=" + junkType + ",needOptimizedSize=" + needOptimizedSize);
        refreshCleanButton();
    }

    public final void setItemCount(int junkType, int itemCount) {
        itemCounts.put(junkType, itemCount);
        Log.i(TAG, "junkType=" + junkType + ",itemCount=" + itemCount);
        refreshCleanButton();
    }

    final void refreshCleanButton() {
        long neededSize = 0;
        int itemCount = 0;
        Set<Integer> keys = neededSizes.keySet();
        // Pages 0 and 1 read the item count whenever a size exists for that type. This assumes
        // both were reported, because a missing count would unbox null. If no size has been
        // reported, the button gets 0 and 0 and is hidden.
        if (viewPager.getCurrentItem() == 0) {
            if (keys.contains(1)) {
                neededSize = neededSizes.get(1);
                itemCount = itemCounts.get(1);
            }
            updateCleanButton(neededSize, itemCount);
            bindCleanClick(1);
        } else if (viewPager.getCurrentItem() == 1) {
            if (keys.contains(2)) {
                neededSize = neededSizes.get(2);
                itemCount = itemCounts.get(2);
            }
            updateCleanButton(neededSize, itemCount);
            bindCleanClick(2);
        } else if (viewPager.getCurrentItem() ==2) {
            // the multimedia page sums junk types 3 to 6
            if (keys.contains(3)) {
                neededSize += neededSizes.get(3);
            }
            if (keys.contains(4)) {
                neededSize += neededSizes.get(4);
            }
            if (keys.contains(5)) {
                neededSize += neededSizes.get(5);
            }
            if (keys.contains(6)) {
                neededSize += neededSizes.get(6);
            }

            // Counts are checked apart from sizes. For example, type 3 with 2 items and type 5
            // with 4 items give 6, whatever sizes were stored.
            if (itemCounts.containsKey(3))
                itemCount =itemCounts.get(3);
            if (itemCounts.containsKey(4))
                itemCount +=itemCounts.get(4);
            if (itemCounts.containsKey(5))
                itemCount +=itemCounts.get(5);
            if (itemCounts.containsKey(6))
                itemCount +=itemCounts.get(6);

            updateCleanButton(neededSize, itemCount);
            bindCleanClick(3, 4, 5, 6);
        }

    }

    @Override
    protected void onDestroy() {
        subscriptions.dispose();
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Zero items hides the button. Items with size 0 show the plain label, disabled. A positive
     * size shows the label, a space and the formatted value and unit, enabled.
     */
    private void updateCleanButton(long neededSize, int itemCount) {
        if (itemCount == 0) {
            optimizeButton.setVisibility(View.GONE);
        } else {
            optimizeButton.setVisibility(View.VISIBLE);
            if (neededSize > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(getString(R.string.txt_clean));
                sb.append(" ");
                FileSize fileSize = FileSize.format(neededSize);
                sb.append(fileSize.value + fileSize.unit);
                optimizeButton.setText(sb.toString());
                Log.i(TAG, "cleanSize=" + sb.toString());
                optimizeButton.setVisibility(View.VISIBLE);
                optimizeButton.setEnabled(true);
            } else {
                optimizeButton.setText(getResources().getString(R.string.txt_clean));
                optimizeButton.setEnabled(false);
            }
        }

    }

    /**
     * Each refresh replaces the previous listener, so a click cleans the types of the page that
     * was in view at the last refresh.
     */
    private void bindCleanClick(int... junkTypes) {
        optimizeButton.setOnClickListener(new JunkDetailCleanClickListener(this, junkTypes));
    }

    // dismisses the dialog only while the activity is still alive
    static void dismissDialogSafely(Activity activity, ProgressDialog dialog) {
        if (activity != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }

    // starts cleaning the given junk types
    static void cleanJunk(JunkCleanerDetailActivity activity, int[] junkTypes) {
        // The manager singleton is obtained from the application instance and reports cleaning
        // progress to a listener that wraps this activity.
        JunkCleanerManagerSingleton.getInstance(TabletMasterApplication.getInstance())
                .cleanTypes(new JunkDetailJunkListener(activity), junkTypes);
    }

    final class JunkCleanerPagerAdapter extends FragmentPagerAdapter {
        public JunkCleanerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // The modulo keeps a non-negative position within the three titles, and getItem maps
            // the same index to the matching fragment.
            return categoryTitles[position % categoryTitles.length];
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position % categoryTitles.length) {
                case 0:
                    fragment = JunkCleanerSystemCacheFragment.newInstance();
                    break;
                case 1:
                    fragment = JunkCleanerUselessApkFragment.newInstance();
                    break;
                case 2:
                    fragment = JunkCleanerMultiMediaFragment.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public final int getCount() {
            return categoryTitles.length;
        }

        @Override
        public final int getItemPosition(@NonNull Object object) {
            return super.getItemPosition(object);
        }
    }
}
