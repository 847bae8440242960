/*
 * Builds each child view a ViewSwitcher asks for: a horizontally centred TextView whose text size
 * comes from an integer resource and whose gray text color comes from a color resource. Both
 * children the switcher alternates between come from this factory, so the outgoing and incoming
 * text look the same.
 */
package com.lenovo.tablet.autostartmaster.ui;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

final class NewsTextViewFactory implements ViewSwitcher.ViewFactory {
    final MainAutoStartActivity activity;

    NewsTextViewFactory(MainAutoStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final View makeView() {
        TextView textView = new TextView(this.activity);
        // The integer resource is read as dp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, activity.getResources().getInteger(
                R.integer.autostart_news_view_text_size));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(activity.getResources().getColor(R.color.news_text_color_gray, null));
        // ViewSwitcher is a FrameLayout, so FrameLayout params with horizontal gravity keep the
        // wrapped text centred inside the switcher.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        textView.setLayoutParams(params);
        return textView;
    }
}
