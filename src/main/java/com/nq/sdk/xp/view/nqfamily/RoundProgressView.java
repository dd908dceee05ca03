/*
 * Draws a progress arc that starts at 12 o'clock and sweeps clockwise by progress * 360 / max
 * degrees, in arcColor with a 2px stroke. The text paint settings and the percent string are
 * prepared, but only the arc is drawn. Callers set the progress with setProgress, which clamps it
 * to max and requests a redraw.
 */
package com.nq.sdk.xp.view.nqfamily;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 *
 * 显示的进度条
 *
 *
 */
public class RoundProgressView extends View {
    /**
     * 画笔对象
     */
    private Paint paint = new Paint();

    /**
     * 当前进度，progress<max,completed当progress>=max
     */
    private int progress;

    /**
     * 圆环的颜色
     */
    private int ringColor = Color.RED;
    /**
     * 画圆的颜色
     */
    private int arcColor = Color.WHITE;

    /**
     * max 最大值,是针对此控件而言，如果花环需要1000份，可以分成100份则max = 100,每次加10。
     */
    private int max = 100;

    /**
     * 是否显示进度条中央的数字
     */
    private boolean showText = true;

    /**
     * 中间进度百分比的文字颜色
     */
    private int textColor = Color.GREEN;

    /**
     * 中间进度百分比的字符串字体
     */
    private float textSize = 15f;

    /**
     * 圆环的宽度
     */
    private float strokeWidth = 2f;


    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Negative values throw IllegalArgumentException, and values above max are clamped to max,
     * e.g. 150 becomes 100.
     */
    public final synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both centre coordinates come from the width, so the ring fits a square of side
        // getWidth() at the top-left of the view.
        int center = getWidth() / 2;
        // Keeps the whole stroke inside the view with a 2px gap, e.g. a width of 28px gives center
        // 14 and radius 14 - 1 - 2 = 11.
        int ringRadius = (int) (center - strokeWidth / 2 - 2);

         /* 画最外层的大圆环 */
        paint.setAntiAlias(true);  //消除锯齿
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); //设置字体

        // Converted to float before dividing, because int division of, for example, 33/100 would
        // give 0, while this gives 33.
        int percent = (int)(((float)progress / (float)max) * 100);  //中间的进度百分比，先转换成float在进行除法运算，不然都为0
        paint.measureText(percent + "%");

        paint.setStrokeWidth(strokeWidth); //设置圆环的宽度
        paint.setColor(arcColor);  //设置圆环的颜色

        RectF oval = new RectF(center - ringRadius, center - ringRadius, center
                + ringRadius, center + ringRadius);  //用于定义的圆弧的形状和大小的界限
        paint.setStyle(Paint.Style.STROKE);
        // The sweep uses integer arithmetic, e.g. 33 * 360 / 100 = 118 degrees. On an Android
        // canvas, -90 is the top of the circle and a positive sweep goes clockwise.
        canvas.drawArc(oval, -90, progress * 360 / max, false, paint);  //根据进度画圆弧
    }
}
