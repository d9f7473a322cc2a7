package com.netease.caipiao.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A number with a minus and a plus button. Each press moves the number by the step, never below
 * zero, and tells the OnIntValueListener the new value.
 */
public class Stepper extends LinearLayout implements View.OnClickListener {

    private final Button minusButton;

    private final Button plusButton;

    private final TextView numberView;

    private int number;

    private int step = 1;

    private OnIntValueListener listener;

    public Stepper(Context context) {
        this(context, null);
    }

    public Stepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minusButton = new Button(context);
        minusButton.setText("-");
        minusButton.setOnClickListener(this);
        numberView = new TextView(context);
        numberView.setGravity(Gravity.CENTER);
        numberView.setMinEms(3);
        plusButton = new Button(context);
        plusButton.setText("+");
        plusButton.setOnClickListener(this);
        addView(minusButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(numberView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(plusButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showNumber();
    }

    public void setOnIntValueListener(OnIntValueListener listener) {
        this.listener = listener;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Sets the number and tells the listener.
     */
    public void setNumber(int number) {
        setNumber(number, true);
    }

    public void setNumber(int number, boolean notify) {
        this.number = Math.max(0, number);
        showNumber();
        if (notify && listener != null) {
            listener.onValueChanged(this.number);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        minusButton.setEnabled(enabled);
        plusButton.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        if (v == minusButton) {
            setNumber(number - step);
        } else if (v == plusButton) {
            setNumber(number + step);
        }
    }

    /**
     * Shows the current number and button states again.
     */
    public void refresh() {
        showNumber();
    }

    private void showNumber() {
        numberView.setText(String.valueOf(number));
        minusButton.setEnabled(isEnabled() && number > 0);
    }
}
