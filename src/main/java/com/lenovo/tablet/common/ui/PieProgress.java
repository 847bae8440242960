/*
 * Draws a ring chart split into coloured segments, one for each value passed to setValues, where
 * each value is a fraction of a full turn. The constructor reads the stroke width, a three-colour
 * palette and an optional background colour. onSizeChanged computes the bounds and rebuilds the
 * segments from the stored values. onDraw paints the background ring and then each segment
 * clockwise from the top.
 */
package com.lenovo.tablet.common.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PieProgress extends View {

    private static final String TAG = "PieProgress";
    /**
     * Set only to 0, in the constructor.
     */
    public final int type;
    /**
     * density
     */
    private int density;

    /**
     * 是否开启抗锯齿
     */
    private boolean antiAlias;

    /**
     * 进度条,背景圆环的宽度
     */
    private float strokeWidth;

    /**
     * 进度条颜色,背景圆环颜色
     */
    private int[] colors = new int[3];
    private int bgColor;

    /**
     * 进度动画
     */
    private ValueAnimator animator;

    private List<Segment> segments;
    /**
     * Last array given to setValues, kept so onSizeChanged can rebuild the segments; it starts
     * empty, so nothing is drawn until values are set.
     */
    private float[] values = new float[0];
    /**
     * 饼状图的画笔
     */
    private Paint paint;

    private RectF bounds;
    private Point center;

    public PieProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        type = 0;
        density = ProgressUtils.getDensity(context);
        bounds = new RectF();
        center = new Point();

        // read attrs from xml
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.PieProgress);
        antiAlias = a.getBoolean(R.styleable.PieProgress_antiAlias, true);
        segments = new ArrayList<Segment>();
        strokeWidth = a.getDimension(R.styleable.PieProgress_circleWidth, 90);
        colors[0] = a.getColor(R.styleable.PieProgress_pieColor1,
                getResources().getColor(R.color.pie_color1, null));
        colors[1] = a.getColor(R.styleable.PieProgress_pieColor2,
                getResources().getColor(R.color.pie_color2, null));
        colors[2] = a.getColor(R.styleable.PieProgress_pieColor3,
                getResources().getColor(R.color.pie_color3, null));
        bgColor = a.getColor(R.styleable.PieProgress_bgCircleColor, Color.TRANSPARENT);
        a.recycle();

        // paint for circle
        paint = new Paint();
        paint.setAntiAlias(antiAlias);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        widthMeasureSpec = ProgressUtils.measureSize(widthMeasureSpec, density);
        heightMeasureSpec = ProgressUtils.measureSize(heightMeasureSpec, density);

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // view's diameter
        int diameter = Math.min(getMeasuredWidth() - getPaddingLeft()
                        - getPaddingRight() - (int) strokeWidth * 2,
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom()
                        - (int) strokeWidth * 2);

        // view's radius = half of diameter
        float radius = diameter / 2;

        // center point = center of view
        center.x = getMeasuredWidth() / 2;
        center.y = getMeasuredHeight() / 2;

        // Uses the measured size rather than w and h. Example: a 400 by 400 view with no padding
        // and a stroke of 90 gives diameter 220, radius 110 and bounds from 45 to 355, so the
        // 90-pixel stroke centred on that path spans 0 to 400.
        bounds.left = center.x - radius - strokeWidth / 2f;
        bounds.top = center.y - radius - strokeWidth / 2f;
        bounds.right = center.x + radius + strokeWidth / 2f;
        bounds.bottom = center.y + radius + strokeWidth / 2f;

        //根据参数设置各个区间值
        setValues(values);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // Rotating by 270 puts angle 0, where the first segment begins, at the top of the ring.
        canvas.rotate(270.0f, center.x, center.y);

        // 若bgColor是Color.TRANSPARENT，表示无背景。
        if (bgColor != Color.TRANSPARENT) {
            //draw background circle
            paint.setColor(bgColor);
            canvas.drawArc(bounds, 0, 360, false, paint);
        }

        for (int i = 0; i < segments.size(); i++) {
            //draw foreground circle
            paint.setColor(segments.get(i).color);
            // Each arc is drawn one degree longer than its sweep, so it runs into the start of the
            // next segment, which is then drawn over it.
            canvas.drawArc(bounds, segments.get(i).startAngle, segments.get(i).sweepAngle + 1, false, paint);
        }

        canvas.restore();
    }
    /**
     * 视图从窗口分离时取消正在播放的动画
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator = null;
        }
    }

    public void setValues(float... initValues) {
        // This local array hides the palette field and is zero-filled, so every segment is created
        // with colour 0, and the loop below replaces that with palette entry i % 3.
        int[] colors = new int[initValues.length];
        values = initValues;
        segments.clear();

        if (initValues != null) {
            for (int i = 0; i < initValues.length; i++) {
                int color = 0;
                if (i < colors.length) {
                    color = colors[i];
                }
                Segment segment = new Segment(initValues[i], color);
                segments.add(segment);
            }

            if (segments != null && segments.size() != 0) {
                // if no color is specified, choose a color from the palette
                for (int i = 0; i < segments.size(); i++) {
                    Segment segment = segments.get(i);
                    int colorIndex = i % this.colors.length;

                    if (segment.color == 0) {
                        segment.color = this.colors[colorIndex];
                    }
                }

                // specify a start angle
                float startAngle = 0.0f;
                for (int i = 0; i < segments.size(); i++) {
                    Segment segment = segments.get(i);

                    segment.startAngle = startAngle;
                    // Example: values 0.5, 0.3 and 0.2 give sweeps of 180, 108 and 72 starting at
                    // 0, 180 and 288, coloured with palette entries 0, 1 and 2; a fourth value
                    // would reuse entry 0. Values are not normalised, so a total above 1 runs past
                    // a full circle.
                    segment.sweepAngle = segment.value * 360;

                    startAngle += segment.sweepAngle;
                }
            }

            // Redraws after every call, including the call made from onSizeChanged.
            invalidate();
        }
    }
    /**
     * Pairs one value and its colour with the angles setValues derives from it; onDraw reads the
     * angles and the colour directly.
     */
    final class Segment {

        // 起始角度,根据值设置
        private float startAngle;
        // 所占角度,根据值设置
        private float sweepAngle;
        // 该区间的颜色
        private int color = 0;
        private final float value;

        /**
         * 构造函数
         * @param value
         * @param color
         */
        public Segment(float value, int color) {
            this.value = value;
            this.color = color;
        }
    }

}
