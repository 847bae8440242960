/*
 * Static helpers for the memory screens: a display-ready usage fraction, the stored last-optimize
 * time, and a locale-aware name ordering for whitelist apps.
 */
package com.lenovo.tablet.memorybooster.library.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lenovo.tablet.memorybooster.library.model.BoosterWhitelistApp;

import java.math.BigDecimal;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class MemoryUtils {

    /**
     * Returns used/total rounded half-up to two decimals, 0 when total is 0 and never below 0.01
     * otherwise; e.g. 3 of 8 gives 0.375, which rounds to 0.38, while 0 of 100 gives 0.01.
     */
    public static float getUsagePercent(long used, long total) {
        if (total == 0) {
            return 0f;
        }
        float percent = (float) ((double) used / total);
        if (percent < 0.01f) {
            return 0.01f;
        }
        BigDecimal bigDecimal = new BigDecimal(percent);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.floatValue();
    }

    public static long getLastOptimizeTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences("MemoryBooster", Context.MODE_PRIVATE);
        // Returns -1 when nothing has been stored under this key.
        return sp.getLong("lastOptimizeTime", -1);
    }


    /**
     * Raw comparator: both arguments must be BoosterWhitelistApp, or the casts throw
     * ClassCastException.
     */
    public static final class AppNameComparator implements Comparator {
        @Override
        public final int compare(Object o1, Object o2) {
            // The Collator is fetched on each call, so the order follows the default locale
            // current at comparison time.
            Collator collator = Collator.getInstance(Locale.getDefault());
            return collator.compare(((BoosterWhitelistApp) o1).getAppName(), ((BoosterWhitelistApp) o2).getAppName());
        }
    }

}
