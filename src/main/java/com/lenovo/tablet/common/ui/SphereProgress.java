/*
 * Draws a circle outline and a translucent fill whose top edge rises with the value. setValue and
 * reset only store the number and invalidate. onDraw works out the geometry again from the current
 * size on each pass.
 */
package com.lenovo.tablet.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Memory gauge: a ball filled from the bottom up to the current value, 0 to 100.
 */
public class SphereProgress extends View {
    private Paint outlinePaint;
    private Paint fillPaint;
    private final Path clip = new Path();
    private float value;

    public SphereProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Sets up the paints and empties the ball.
     */
    public void init() {
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        // A 4 dp stroke, converted to pixels by the screen density.
        outlinePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        outlinePaint.setColor(getResources().getColor(R.color.circle_green, null));
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(getResources().getColor(R.color.circle_green, null));
        // Alpha 160 of 255 makes the fill translucent, while the outline stays opaque.
        fillPaint.setAlpha(160);
        reset();
    }

    public void reset() {
        value = 0;
        invalidate();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Shrinking the radius by the stroke width keeps the outline inside the view's bounds.
        float radius = Math.min(cx, cy) - outlinePaint.getStrokeWidth();
        // Before layout the size is zero, so nothing is drawn.
        if (radius <= 0) {
            return;
        }
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        // Maps the value to a y coordinate: 0 gives the bottom, cy + radius; 50 gives cy; 100
        // gives the top, cy - radius. The clip keeps any fill inside the circle.
        float level = cy + radius - 2 * radius * value / 100f;
        canvas.drawRect(cx - radius, level, cx + radius, cy + radius, fillPaint);
        canvas.restore();
        // Drawn after restore, so the outline is not clipped and lies over the fill.
        canvas.drawCircle(cx, cy, radius, outlinePaint);
    }
}
