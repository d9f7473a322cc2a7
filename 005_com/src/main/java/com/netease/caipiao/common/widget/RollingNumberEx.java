package com.netease.caipiao.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A number that rolls up from 0 to its value. Several of them roll one after the other: each
 * starts at the given start position (ms) and getEndPosition tells where it ends, which the next
 * one takes as its start.
 */
public class RollingNumberEx extends TextView {

    private static final long DURATION = 1000;

    private int number;
    private long startPosition;

    public RollingNumberEx(Context context) {
        super(context);
    }

    public RollingNumberEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumber(int number, long startPosition) {
        this.number = number;
        this.startPosition = startPosition;
        setText("0");
    }

    public int getNumber() {
        return number;
    }

    public long getEndPosition() {
        return startPosition + DURATION;
    }

    public void startRolling() {
        ValueAnimator animator = ValueAnimator.ofInt(0, number);
        animator.setDuration(DURATION);
        animator.setStartDelay(startPosition);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
