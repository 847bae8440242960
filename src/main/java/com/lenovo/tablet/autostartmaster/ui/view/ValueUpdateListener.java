/*
 * Per-frame callback for ValueView.animateValue: each tick copies the animated int into the view's
 * value field, applies the target color if one was given, and requests a redraw.
 */
package com.lenovo.tablet.autostartmaster.ui.view;

import android.animation.ValueAnimator;

final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ValueView view;
    final int color;

    ValueUpdateListener(ValueView view, int color) {
        this.view = view;
        this.color = color;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.value = (int) animation.getAnimatedValue();

        // Zero means no color change, so a fully transparent black target is never applied.
        if (color != 0) {
            view.valueColor = color;
        }

        view.invalidate();
    }
}
