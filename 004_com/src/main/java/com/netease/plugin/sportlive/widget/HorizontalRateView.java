/*
 * Draws a one-line label over a thin horizontal bar whose full length is rate times the width
 * minus endPadding, anchored at the left or the right. Every setter calls resetAnimation, which
 * zeroes the progress and posts the view itself, whose run just invalidates. While animating is on
 * and rate is positive, onDraw advances a frame at most every 20 ms and grows the bar linearly
 * over 50 frames, then holds the full length. The height is always the text height plus twice
 * topPadding plus the bar height.
 */
package com.netease.plugin.sportlive.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import plugin.sportlive.SportUtils;

/**
 * 带有动画的横向比例Bar。
 *
 */
public class HorizontalRateView extends View implements Runnable {

    /**
     * 是否从左向右绘制。
     */
    private boolean leftToRight = true;

    /**
     * 文字Bar和Rect之间的区域。
     */
    private int topPadding = 0;

    /**
     * Bar的高度。
     */
    private int barHeight;

    /**
     * Bar的在控件中的偏移量。
     */
    private int endPadding;

    /**
     * 动画中的宽度。
     */
    private float animatedWidth;

    /**
     * Bar的宽度占的百分比。
     */
    private float rate = 0f;

    /**
     * Bar上面的文字的画笔。
     */
    private Paint textPaint;

    /**
     * Bar的画笔。
     */
    private Paint barPaint;

    /**
     * Bar上面的文字。
     */
    private String text = "";

    /**
     * 文字的宽度。
     */
    private float textWidth;

    /**
     * 文字的高度。
     */
    private float textHeight;

    /**
     * 是否开启动画。
     */
    private boolean animating = false;

    /**
     * This counts the frames advanced since the last reset; growth stops at 50.
     */
    private int frameCount = 0;

    /**
     * This is the wall-clock time in ms of the last advanced frame, used to space frames at least
     * 20 ms apart.
     */
    private long lastFrameTime;

    /**
     * 设置画动画的方向。
     *
     * @param direct 0-从左向右， 其他-从右向左
     */
    public void setAnimDirect(int direct) {
        // Only 0 means left to right; any other value anchors the text and bar at the right edge.
        leftToRight = direct == 0;
        resetAnimation();
    }

    public void setShowRate(float rate) {
        this.rate = rate;
        resetAnimation();
    }

    public void setAnimOnOff(boolean animOnOff) {
        this.animating = animOnOff;
        resetAnimation();
    }

    public void setText(String text) {
        this.text = text;
        // The measurement relies on textPaint, which every constructor creates through initPaints.
        textWidth = textPaint.measureText(this.text);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The text height is the full ascent-to-descent span rounded up, and it also places the
        // text baseline in onDraw.
        textHeight = (float)Math.ceil(fm.descent - fm.ascent);
        resetAnimation();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        resetAnimation();
    }


    public HorizontalRateView(Context context) {
        this(context, null);
    }

    public HorizontalRateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * 清空变量，重新开始动画。
     */
    private void resetAnimation() {
        animatedWidth = 0;
        frameCount = 0;
        // The redraw is queued through post instead of being drawn inline.
        this.post(this);
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        setWillNotDraw(false);
        endPadding = SportUtils.dpToPx(getContext(), 20);
        topPadding = SportUtils.dpToPx(getContext(), 4);
        barHeight = SportUtils.dpToPx(getContext(), 5);

        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setColor(Color.parseColor("#7ed91d"));
        barPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setDither(true);
        textPaint.setTextSize(SportUtils.dpToPx(getContext(), 12));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 不开启动画时直接使用完整的Bar宽度
        animatedWidth = !animating ? (getMeasuredWidth() - endPadding) * rate : animatedWidth;

        // x, y为Bar的绘制坐标。
        float x = leftToRight ? 0 : getMeasuredWidth() - animatedWidth;
        float y = textHeight + topPadding;
        // right，为绘制的右侧坐标。
        float right = leftToRight ? x + animatedWidth : getMeasuredWidth();
        float bottom = y + barHeight;

        // 画Bar上的文字
        canvas.drawText(text, leftToRight ? 0 : getMeasuredWidth() - textWidth, textHeight, textPaint);
        // 画bar
        canvas.drawRect(x, y, right, bottom, barPaint);

        // 如果有动画，每一帧动画。
        if (rate > 0.f && animating) {
            long currentTime = System.currentTimeMillis();
            if (frameCount < 50) {
                if (currentTime - lastFrameTime < 20) {
                    // 距上一帧不足20ms，稍后重绘
                    postDelayed(this, currentTime - lastFrameTime - 20);
                } else {
                    frameCount++;
                    // The bar grows by 2% of its full length per frame, so it reaches full length
                    // at frame 50. For example, with a full length of 140 px, frame 10 gives 140 *
                    // 0.02 * 10 = 28 px.
                    animatedWidth = (getMeasuredWidth() - endPadding) * rate * 20f / 1000f * frameCount;
                    invalidate();
                    lastFrameTime = currentTime;
                }
            } else {
                // After 50 frames the length is pinned to the exact full length, so rounding
                // cannot leave the bar short.
                animatedWidth = (getMeasuredWidth() - endPadding) * rate;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Only the width comes from the spec; the height ignores the spec and is computed from the
        // text and the bar.
        setMeasuredDimension(width, (int)(textHeight + 2 * topPadding + barHeight));
    }

    @Override
    public void run() {
        invalidate();
    }
}
