/*
 * Draws three coloured bars, each with a percentage label above it, and grows them from the bottom
 * over 30 frames after setPercents supplies new values. Bar positions are recomputed from the view
 * width on each size change. Each onDraw advances the step counter and requests the next frame
 * until the animation is done.
 */
package com.netease.plugin.sportlive.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import plugin.sportlive.SportUtils;

public class AnimationView extends View {

    /**
     * These are the bar fill colours, indexed the same way as rates and proportions.
     */
    private static final int[] colors = {0xFFF54354, 0xFF5297F6, 0xFF40BB0A};
    private static final int textColor = 0xFF8E8E8E;
    private float width, height;
    private Paint fillPaint;
    private Paint textPaint;
    private float[] proportions = new float[3];
    private int[] rates = new int[3];
    private float[] x1 = new float[3];
    private float[] x2 = new float[3];
    private int bottomGap;
    private int animationStep;

    public AnimationView(Context context) {
        super(context);
        initPaints();
    }

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public AnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    protected void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(SportUtils.dpToPx(getContext(), 12));
        bottomGap = SportUtils.dpToPx(getContext(), 14);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setSize(w, h);
    }

    /**
     * Each bar is 15% of the width and starts at 15.5%, 42.5% or 69.5%. For w = 1000, bar 0 spans
     * 155 to 305 and bar 2 spans 695 to 845.
     */
    private void setSize(int w, int h) {
        width = w;
        height = h;
        x1[0] = w * .155f;
        x1[1] = w * .425f;
        x1[2] = w * .695f;
        x2[0] = x1[0] + w * .15f;
        x2[1] = x1[1] + w * .15f;
        x2[2] = x1[2] + w * .15f;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (width == 0 || height == 0) {
            return;
        }

        // Runs from 0 to 1 as animationStep goes from 0 to 30.
        float progress = (float) animationStep / 30f;

        for (int i = 0; i < 3; i++) {
            float currentPercent = proportions[i] * progress;
            // A proportion of 1 puts the top at bottomGap, leaving room for the label above it. A
            // proportion of 0 still leaves a 4dp bar whose top is height minus 4dp.
            float top = bottomGap + (height - bottomGap - SportUtils.dpToPx(getContext(), 4)) * (1 - currentPercent);
            fillPaint.setColor(colors[i]);
            canvas.drawRect(x1[i], top, x2[i], height, fillPaint);
            canvas.drawText(rates[i] + "%支持", (x1[i] + x2[i]) / 2, top - SportUtils.dpToPx(getContext(), 4), textPaint);
        }

        if (animationStep < 30) {
            invalidate();
            animationStep++;
        }
    }

    /**
     * Heights are scaled to the largest value, so 50, 30 and 20 give 1, 0.6 and 0.4. If the
     * largest value is 0, each is divided by 100 instead. Resetting animationStep restarts the
     * growth on the next draw.
     */
    public void setPercents(int v1, int v2, int v3) {
        rates[0] = v1;
        rates[1] = v2;
        rates[2] = v3;
        int max = maxOf(v1, v2, v3);
        if (max != 0) {
            proportions[0] = (float) v1 / max;
            proportions[1] = (float) v2 / max;
            proportions[2] = (float) v3 / max;
        } else {
            proportions[0] = v1 / 100f;
            proportions[1] = v2 / 100f;
            proportions[2] = v3 / 100f;
        }

        animationStep = 0;
    }

    private int maxOf(int v1, int v2, int v3) {
        int max = v1;
        if (v2 > max) {
            max = v2;
        }
        if (v3 > max) {
            max = v3;
        }
        return max;
    }
}
