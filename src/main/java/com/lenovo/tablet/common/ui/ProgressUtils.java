package com.lenovo.tablet.common.ui;

import android.content.Context;
import android.view.View;

/**
 * Helpers shared by the progress views.
 */
final class ProgressUtils {
    /**
     * Size in dp used when the parent sets no bound.
     */
    private static final int DEFAULT_SIZE = 150;

    static int getDensity(Context context) {
        return (int) context.getResources().getDisplayMetrics().density;
    }

    /**
     * A float format with the given number of decimals: 1 gives "%.1f".
     */
    static String getValueFormat(int precision) {
        return "%." + precision + "f";
    }

    static int measureSize(int measureSpec, int density) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        if (mode == View.MeasureSpec.EXACTLY || mode == View.MeasureSpec.AT_MOST) {
            return View.MeasureSpec.getSize(measureSpec);
        }
        return DEFAULT_SIZE * density;
    }
}
