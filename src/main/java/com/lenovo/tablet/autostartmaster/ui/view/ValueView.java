/*
 * Shows one integer centered in the view and animates changes to it. animateValue starts a
 * ValueAnimator whose ValueUpdateListener writes value and valueColor back into this view on each
 * frame and invalidates it; onDraw then reads those fields. XML attributes set the starting value,
 * color, duration, font and style.
 */
package com.lenovo.tablet.autostartmaster.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lenovo.tablet.autostartmaster.library.util.TagUtil;
import com.lenovo.tablet.autostartmaster.ui.R;

public class ValueView extends View {
    private static final String tag = TagUtil.getCallerSimpleName();
    private TextPaint textPaint;
    private boolean antiAlias;
    private float valueSize;
    private long animDuration;
    private ValueAnimator animator;
    private String fontFamily;
    private int textStyle;
    /**
     * Package-private so that ValueUpdateListener can write these two fields during an animation.
     */
    int value;
    int valueColor;

    public ValueView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ValueView);
        antiAlias = a.getBoolean(R.styleable.ValueView_antiAlias, true);
        animDuration = a.getInteger(R.styleable.ValueView_animTime, 1000);
        value = a.getInteger(R.styleable.ValueView_value, 0);
        valueColor = a.getColor(R.styleable.ValueView_valueColor, getResources().getColor(R.color.valueview_text_color_black, null));
        // This size holds only until onSizeChanged runs, which replaces it with a value derived
        // from the view's size.
        valueSize = a.getDimension(R.styleable.ValueView_valueSize, 300);
        fontFamily = a.getString(R.styleable.ValueView_fontFamily);
        if (TextUtils.isEmpty(fontFamily)) {
            fontFamily = "sans-serif-condensed-light";
        }
        textStyle = a.getInteger(R.styleable.ValueView_textStyle, -1);
        a.recycle();

        textPaint = new TextPaint();
        textPaint.setAntiAlias(antiAlias);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(fontFamily, textStyle));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setTextSize(valueSize);
        textPaint.setColor(valueColor);
        // Centers the glyphs vertically: ascent is negative and descent positive, so subtracting
        // half their sum moves the baseline down. For example, ascent -80 and descent 20 put the
        // baseline 30 below the middle.
        canvas.drawText(String.valueOf(value), getMeasuredWidth()/2, getMeasuredHeight()/2 - (textPaint.descent() + textPaint.ascent())/2, textPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = w - getPaddingLeft() - getPaddingRight();
        int height = h - getPaddingTop() - getPaddingBottom();

        // The text height is two thirds of the smaller side of the padded area. For example, a
        // 300x240 content area gives 160; the integer result is then widened to float.
        valueSize = (Math.min(width, height)*2/3);
    }

    public final void animateValue(final int toValue, final int toColor) {
        // When the target equals the current value, no animation starts and the target color is
        // not applied.
        if (toValue == this.value) return;

        int oldValue = this.value;
        // value is set to the target at once, so the next call compares against the target. The
        // animator then rewrites value frame by frame, starting from oldValue.
        this.value = toValue;

        // An earlier animation still running stops where it is, so only one writes the value.
        if (animator != null) {
            animator.cancel();
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(oldValue, toValue);
        animator = valueAnimator;
        valueAnimator.setDuration(this.animDuration);
        valueAnimator.addUpdateListener(new ValueUpdateListener(this, toColor));
        valueAnimator.start();
    }

}
