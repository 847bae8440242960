package com.lenovo.tablet.common.ui;

import android.animation.ValueAnimator;

/**
 * Moves the ring to each animated progress and keeps the shown value in step with it.
 */
final class CircleProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CircleProgress progress;

    CircleProgressUpdateListener(CircleProgress progress, float start, float end) {
        this.progress = progress;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        progress.progress = (float) animation.getAnimatedValue();
        progress.value = progress.progress * progress.maxValue;
        progress.invalidate();
    }
}
