/*
 * Draws one diagonal stroke that rises from the lower left to the upper right. Its color, width
 * and anti-aliasing come from XML attributes, which the constructor reads once into a single Paint
 * that onDraw reuses.
 */
package com.lenovo.tablet.autostartmaster.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.lenovo.tablet.autostartmaster.ui.R;

public class SlashView extends View {

    private Paint paint;
    private boolean antiAlias;
    private int lineColor;
    private float lineWidth;

    public SlashView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlashView);
        antiAlias = a.getBoolean(R.styleable.SlashView_antiAlias, true);
        lineColor = a.getColor(R.styleable.SlashView_lineColor, getResources().getColor(R.color.slashview_text_color_gray, null));
        // The fallback width of 4 is taken as pixels, since getDimension returns pixels and
        // applies no conversion to the default.
        lineWidth = a.getDimension(R.styleable.SlashView_lineWidth, 4);
        a.recycle();

        paint = new Paint();
        paint.setAntiAlias(antiAlias);
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The endpoints sit at one third and two thirds of the width, and at three quarters and
        // one quarter of the height. A 90x80 view draws from (30,60) to (60,20); integer division
        // truncates before the values widen to float.
        canvas.drawLine(getMeasuredWidth()/3, getMeasuredHeight()*3/4, getMeasuredWidth()*2/3, getMeasuredHeight()/4, paint);
    }
}
