/*
 * Holds scan results for each numeric junk type in a SparseArray, guarded by the instance lock,
 * together with the time of the last change. Entries arrive one at a time through addJunkInfo, or
 * a whole type at once through updateNow, which fetches fresh lists from
 * JunkCleanerManagerSingleton; clear empties everything. getSize sums entry sizes across the
 * numeric types a JunkType covers. It reads copies taken under the lock, so the summing runs
 * outside it. Each type code passes JunkType.wrapFromJunkType before use.
 */
package com.lenovo.tablet.cleaner.ui.cache;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.util.SparseArray;

import com.lenovo.tablet.cleaner.library.JunkCleanerManagerSingleton;
import com.lenovo.tablet.cleaner.library.model.JunkInfo;
import com.lenovo.tablet.cleaner.ui.junk.JunkType;
import com.lenovo.tablet.common.library.TabletMasterApplication;
import com.lenovo.tablet.common.library.log.TmaLog;
import com.lenovo.tablet.common.library.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import lombok.Getter;
import lombok.ToString;

/**
 * Cache for holding the result coming from scanning result.
 */
@ToString
public final class JunkScanCache {

    /**
     * The cache.
     */
    private final SparseArray<List<JunkInfo>> mCache = new SparseArray<>();

    /**
     * The last update time.
     */
    private long mLastUpdateTimeMills = System.currentTimeMillis();

    /**
     * Key under which JunkScanCacheRegistry stores this cache.
     */
    @Getter
    private String tag;

    /**
     * Constructor.
     */
    JunkScanCache(String tag) {
        this.tag = tag;
    }

    /**
     * Clear the cache.
     */
    public void clear() {
        synchronized (this) {
            mCache.clear();
            // The time is updated when clearing too, so it marks any change.
            mLastUpdateTimeMills = System.currentTimeMillis();
        }
    }

    /**
     * Add a junk information to the cache.
     *
     * @param junkType the junk type.
     * @param info     the junk information on a specific junk type.
     */
    public void addJunkInfo(int junkType, @NonNull JunkInfo info) {
        // Checks the type code with wrapFromJunkType before the lock is taken.
        ThreadUtils.requireNonNull(JunkType.wrapFromJunkType(junkType), "Unknown type:" + junkType);
        ThreadUtils.requireNonNull(info, "Info is null");
        synchronized (this) {
            List<JunkInfo> junkInfoList = mCache.get(junkType);
            // The first entry of a type creates its list; put stores the same list again on later
            // calls, which leaves the array unchanged.
            if (junkInfoList == null) {
                junkInfoList = new ArrayList<>();
            }
            junkInfoList.add(info);
            mCache.put(junkType, junkInfoList);
            mLastUpdateTimeMills = System.currentTimeMillis();
        }
    }

    /**
     * Returns a copy of the cached list for the given junk type.
     */
    @NonNull
    private List<JunkInfo> getJunkInfoList(int junkType) {
        ThreadUtils.requireNonNull(JunkType.wrapFromJunkType(junkType), "Unknown type:" + junkType);
        synchronized (this) {
            // A copy is returned so callers can iterate while other threads keep adding; a type
            // never filled gives an empty list.
            final List<JunkInfo> origin = mCache.get(junkType);
            if (origin == null) {
                return new ArrayList<>(0);
            }
            final List<JunkInfo> result = new ArrayList<>(origin.size());
            result.addAll(origin);
            return result;
        }
    }

    /**
     * Get the total size of the specified junk type.
     *
     * @param junkType the junk type.
     * @return the size.
     */
    @WorkerThread
    public long getSize(final JunkType junkType) {
        // One JunkType may span several numeric types; e.g. types holding entries of 10 and 20
        // bytes and of 5 bytes sum to 35.
        final int[] types = junkType.getJunkTypes();
        final AtomicLong result = new AtomicLong(0);
        long temp;
        for (int type : types) {
            temp = 0;
            List<JunkInfo> junkInfoList = getJunkInfoList(type);
            for (JunkInfo ji : junkInfoList) {
                // Null entries count as zero.
                if (ji != null) {
                    temp += ji.size;
                }
            }
            result.addAndGet(temp);
        }
        return result.get();
    }

    @WorkerThread
    public long getSize(final JunkType... junkTypes) {
        long result = 0;
        for (final JunkType junkType : junkTypes) {
            result += getSize(junkType);
        }
        return result;
    }

    /**
     * Update the junk information manually.
     *
     * @param updateTypes the specified type which needed to update.
     */
    public void updateNow(final JunkType... updateTypes) {
        TmaLog.info("JC, updateNow: " + Arrays.toString(updateTypes));
        // The whole refresh, including every manager call, holds the instance lock, so readers and
        // adders wait until every requested type is replaced.
        synchronized (this) {
            JunkCleanerManagerSingleton cleanerManager = JunkCleanerManagerSingleton.getInstance(
                    TabletMasterApplication.getInstance());
            for (JunkType junkType : updateTypes) {
                int[] junkTypes = junkType.getJunkTypes();
                for (int type : junkTypes) {
                    // Requests one type at a time and takes its list from the returned map; that
                    // list replaces the cached one as it is, without a copy.
                    List<JunkInfo> list = cleanerManager.getJunkByType(new int[]{type}).get(type);
                    ThreadUtils.requireNonNull(JunkType.wrapFromJunkType(type), "Unknown type:" + type);
                    ThreadUtils.requireNonNull(list, "junkInfoList is null");
                    // Java locks are reentrant, so taking the lock already held here changes
                    // nothing.
                    synchronized (this) {
                        mCache.put(type, list);
                        mLastUpdateTimeMills = System.currentTimeMillis();
                    }
                }
            }
        }
    }
}
