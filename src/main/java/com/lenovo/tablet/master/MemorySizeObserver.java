/*
 * Writes the amount freed so far into the summary line on the main thread. The line is the prefix
 * text, a space, the formatted value, a space and the unit, with everything after the prefix in
 * the primary color. The long comes from MainActivity.showCleanedSize, which CleanListener feeds.
 */
package com.lenovo.tablet.master;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.lenovo.tablet.common.library.util.FileSize;

final class MemorySizeObserver implements Observer {
    final MainActivity activity;

    MemorySizeObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Disposable d) {

    }

    @Override
    public final void onNext(Object o) {
        long cleanSize = (Long) o;
        String prefix = activity.getResources().getString(R.string.home_page_cleanup_memory_size_txt);

        // FileSize.format splits the size into a value string and a unit string, which are
        // appended separately.
        FileSize size = FileSize.format(cleanSize);
        String value = size.value;
        String unit = size.unit;

        // Example: a 6-character prefix with a 3-character value and a 2-character unit gives a
        // 13-character text, highlighted from 6 to 13.
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
        builder.append(" ");
        builder.append(value);
        builder.append(" ");
        builder.append(unit);
        // The two separating spaces are part of the highlighted range
        builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.action_bar_colorPrimary, activity.getTheme())),
                prefix.length(),
                prefix.length() + 2 + value.length() + unit.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        activity.canCleanupAppText.setText(builder);
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onComplete() {

    }
}
