package com.lenovo.tablet.autostartmaster.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * Builds each TextView the news switcher swaps between, so all of them share size, color and
 * centering.
 */
final class NewsTextViewFactory implements ViewSwitcher.ViewFactory {
    final MainAutoStartActivity activity;

    NewsTextViewFactory(MainAutoStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final View makeView() {
        TextView textView = new TextView(this.activity);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the integer resource is read as dp.
        textView.setTextSize(1, activity.getResources().getInteger(
                R.integer.autostart_news_view_text_size));
        // Gravity 1 is Gravity.CENTER_HORIZONTAL.
        textView.setGravity(1);
        textView.setTextColor(activity.getResources().getColor(R.color.news_text_color_gray, null));
        // -2 is WRAP_CONTENT for width and height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = 1;
        textView.setLayoutParams(params);
        return textView;
    }
}
