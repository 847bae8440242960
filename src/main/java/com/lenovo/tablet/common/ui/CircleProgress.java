/*
 * Draws an arc-shaped progress ring with an optional percentage number in its centre. The
 * constructor reads its settings from XML attributes. onSizeChanged derives the arc bounds, the
 * centre and the text baseline. onDraw paints a background arc over sweepAngle degrees and a
 * foreground arc over progress times sweepAngle. setValue turns a value into a fraction of
 * maxValue and animates toward it with a ValueAnimator whose update listener is given this view
 * and the start and end fractions, and updateColors lets colours be blended toward targets during
 * such an animation.
 */
package com.lenovo.tablet.common.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

public class CircleProgress extends View {

    private final static String TAG = "CircleProgress";
    
    /**
     * density
     */
    private int density;

    /**
     * 是否开启抗锯齿
     */
    private boolean antiAlias;

    /**
     * 是否显示百分比
     */
    private boolean showValue;

    /**
     * 精度
     */
    private int precision;
    
    /**
     * 百分比数字格式
     */
    private String valueFormat;

    /**
     * 百分比字体大小
     */
    private float percentTextSize;

    /**
     * 数字字体大小
     */
    private float valueTextSize;

    /**
     * 百分比颜色
     */
    int valueColor;

    /**
     * 进度条,背景圆环的宽度
     */
    private float circleWidth;

    /**
     * 起始角度
     */
    private float startAngle;

    /**
     * 进度条，背景圆环所占的总角度
     */
    private float sweepAngle;

    /**
     * 进度条颜色,背景圆环颜色
     */
    int circleColor, bgCircleColor;

    /**
     * 总进度
     */
    float maxValue;

    /**
     * 当前进度
     */
    float value;

    /**
     * 进度过渡动画的时长，为0时不显示动画。默认为0。
     */
    private long animTime;

    /**
     * 进度过渡动画
     */
    private ValueAnimator animator;

    /**
     * 进度百分比的画笔
     */
    private TextPaint valuePaint;
    private TextPaint percentPaint;

    /**
     * 圆环的画笔
     */
    private Paint arcPaint;

    private RectF arcBounds;
    private Point center;
    private float textBaseline;
    /**
     * Fraction of the arc drawn in the foreground, scaled by sweepAngle in onDraw; setValue starts
     * each animation from its current value.
     */
    float progress;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        density = ProgressUtils.getDensity(context);
        animator = new ValueAnimator();
        arcBounds = new RectF();
        center = new Point();

        // read attrs from xml
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CircleProgress);
        antiAlias = a.getBoolean(R.styleable.CircleProgress_antiAlias, true);
        value = a.getFloat(R.styleable.CircleProgress_value, 0);
        maxValue = a.getFloat(R.styleable.CircleProgress_maxValue, 100);
        showValue = a.getBoolean(R.styleable.CircleProgress_showValue, false);
        precision = a.getInt(R.styleable.CircleProgress_precision, 0);
        // The format string is derived from precision, so it has to be rebuilt whenever precision
        // changes, as setPrecision does.
        valueFormat = ProgressUtils.getValueFormat(precision);
        valueTextSize = a.getDimension(R.styleable.CircleProgress_valueSize, 200);
        percentTextSize = a.getDimension(R.styleable.CircleProgress_percentSize, 70);
        valueColor = a.getColor(R.styleable.CircleProgress_valueColor, Color.BLACK);
        circleWidth = a.getDimension(R.styleable.CircleProgress_circleWidth, 5);
        startAngle = a.getFloat(R.styleable.CircleProgress_startAngle, 130);
        sweepAngle = a.getFloat(R.styleable.CircleProgress_sweepAngle, 280);
        circleColor = a.getColor(R.styleable.CircleProgress_circleColor,
                getResources().getColor(R.color.circle_green, null));
        bgCircleColor = a.getColor(R.styleable.CircleProgress_bgCircleColor, Color.GRAY);
        animTime = a.getInt(R.styleable.CircleProgress_animTime, 0);
        a.recycle();

        // paint for display percent value at center of circle
        valuePaint = new TextPaint();
        valuePaint.setAntiAlias(antiAlias);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(valueTextSize);

        percentPaint = new TextPaint();
        percentPaint.setAntiAlias(antiAlias);
        percentPaint.setTextAlign(Paint.Align.LEFT);
        percentPaint.setTextSize(percentTextSize);

        // paint for circle
        arcPaint = new Paint();
        arcPaint.setAntiAlias(antiAlias);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(circleWidth);
        arcPaint.setStrokeCap(Paint.Cap.BUTT);

        // Runs last, after maxValue and animTime are read, so the XML value animates from progress
        // 0 toward value / maxValue.
        setValue(value);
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
        int diameter = Math.min(w - getPaddingLeft() - getPaddingRight()
                        - (int) circleWidth * 2,
                h - getPaddingTop() - getPaddingBottom() - (int) circleWidth * 2);

        // view's radius = half of diameter
        float radius = diameter / 2;

        // center point = center of view
        center.x = w / 2;
        center.y = h / 2;

        // With w 300, h 200, no padding and circleWidth 10, the diameter is min(280, 180) = 180,
        // the radius 90 and the centre (150, 100), so the bounds run from 55 to 245 across and
        // from 5 to 195 down. The cast above binds before the doubling, and diameter / 2 is
        // integer division, so a diameter of 181 still gives radius 90.
        arcBounds.left = center.x - radius - circleWidth / 2f;
        arcBounds.top = center.y - radius - circleWidth / 2f;
        arcBounds.right = center.x + radius + circleWidth / 2f;
        arcBounds.bottom = center.y + radius + circleWidth / 2f;

        // Ascent is negative, so subtracting the average of descent and ascent moves the baseline
        // down by about half the glyph height, which centres the number on center.y.
        textBaseline = center.y - (valuePaint.descent() + valuePaint.ascent()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String value;
        if (showValue) {
            valuePaint.setColor(valueColor);
            percentPaint.setColor(valueColor);
            // Formats the field this.value, not the local of the same name, so the raw value is
            // shown rather than progress.
            value = String.format(valueFormat, this.value);
            canvas.drawText(value, center.x, textBaseline, valuePaint);
            // valuePaint is centre-aligned and percentPaint left-aligned, so the % sign starts
            // half the number's width past center.x, right after the number.
            canvas.drawText("%", center.x + valuePaint.measureText(value) / 2,
                    textBaseline, percentPaint);
        }

        canvas.save();
        
        // 当前角度
        float curAngle = progress * sweepAngle;
        // Rotating by startAngle lets both arcs start at 0. Angles run clockwise from 3 o'clock,
        // so the defaults 130 and 280 leave an 80-degree gap centred at the bottom; with progress
        // 0.5 the foreground covers 140 degrees.
        canvas.rotate(startAngle, center.x, center.y);
        //draw background circle
        arcPaint.setColor(bgCircleColor);
        canvas.drawArc(arcBounds, 0, sweepAngle, false, arcPaint);
        //draw foreground circle
        arcPaint.setColor(circleColor);
        canvas.drawArc(arcBounds, 0, curAngle, false, arcPaint);
        
        canvas.restore();
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public float getValue() {
        return value;
    }

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
        this.valueFormat = ProgressUtils.getValueFormat(precision);
    }

    /**
     * 设置当前值
     *
     * @param value value
     */
    public void setValue(float value) {
        // Values above maxValue are capped, so with maxValue 100 a value of 150 ends at fraction
        // 1.0; values below 0 are not raised.
        if (value > maxValue) {
            value = maxValue;
        }
        final float start = progress;
        final float end = value / maxValue;
        // Each call animates from the current progress, so a new value continues from where the
        // ring is, and the earlier animation stops there. A duration of 0 jumps straight to the
        // end.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(animTime);
        animator.addUpdateListener(new CircleProgressUpdateListener(this, start, end));
        animator.start();
    }

    /**
     * 当前进度位于起止值之间时，按比例将各颜色渐变到目标颜色
     */
    static void updateColors(CircleProgress progress, float start, float end,
                             HashMap colorMap, float current) {
        // The strict comparisons skip both endpoints and work whether the animation runs up or
        // down. Example: start 0, end 0.8 and current 0.2 give fraction 0.25. Each call blends
        // from the colour already stored, not the colour held at the start, and a key that is
        // absent leaves that colour unchanged.
        if (current < Math.max(start, end) && current > Math.min(start, end)) {
            ArgbEvaluator evaluator = new ArgbEvaluator();
            float fraction = Math.abs((current - start) / (end - start));
            if (colorMap.get("circleColor") != null) {
                progress.circleColor = (Integer) evaluator.evaluate(fraction,
                        progress.circleColor, colorMap.get("circleColor"));
            }
            if (colorMap.get("bgCircleColor") != null) {
                progress.bgCircleColor = (Integer) evaluator.evaluate(fraction,
                        progress.bgCircleColor, colorMap.get("bgCircleColor"));
            }
            if (colorMap.get("valueColor") != null) {
                progress.valueColor = (Integer) evaluator.evaluate(fraction,
                        progress.valueColor, colorMap.get("valueColor"));
            }
        }
    }
}
