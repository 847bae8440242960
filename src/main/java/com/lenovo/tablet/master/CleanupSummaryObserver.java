/*
 * Builds the summary line on the main thread from a scan accumulation value. The line reads app
 * count, release text, percent, percent sign and memory text, with the percent and its sign in the
 * primary color. The percent is also saved in cleanupPercent for ReleaseObserver to show after
 * cleanup.
 */
package com.lenovo.tablet.master;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

final class CleanupSummaryObserver implements Observer {
    final MainActivity activity;

    CleanupSummaryObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Disposable d) {

    }

    @Override
    public final void onNext(Object o) {
        int appCount;
        // Scales the fraction to a whole percent by truncation, so 0.426 gives 42.
        int percent = (int) (((Float) o).floatValue() * 100);

        // Counted at the moment of emission, so it includes every app ScanListener has added so
        // far.
        appCount = activity.cleanItems.size();

        activity.cleanupPercent = percent;

        String appCountTxt = activity.getResources().getString(R.string.txt_home_page_can_cleanup_app_num, appCount);
        String releaseTxt = activity.getResources().getString(R.string.txt_release);
        String memoryTxt = activity.getResources().getString(R.string.txt_memory);
        String percentSignTxt = activity.getResources().getString(R.string.txt_percent_sign);
        // Example: if appCountTxt has 10 characters, releaseTxt 2 and percentSignTxt 1, a percent
        // of 42 gives start 12 and end 15, covering just "42" and the sign.
        int start = appCountTxt.length() + releaseTxt.length();
        int end = appCountTxt.length() + releaseTxt.length() + String.valueOf(percent).length() + percentSignTxt.length();

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(appCountTxt);
        builder.append(releaseTxt);
        builder.append(String.valueOf(percent));
        builder.append(percentSignTxt);
        builder.append(memoryTxt);
        builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.action_bar_colorPrimary, activity.getTheme())),
                start,
                end,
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
