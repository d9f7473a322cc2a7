package com.netease.caipiao.common.fragments;

import android.view.View;
import android.widget.TextView;

import com.netease.caipiao.R;

/**
 * Moves the new-activity dot to the top right of the activity label's text, once the label has
 * been laid out.
 */
class ActivityLabelRunnable implements Runnable {

    final MyLotteryFragment fragment;

    final TextView label;

    ActivityLabelRunnable(MyLotteryFragment fragment, TextView label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || fragment.rootView == null) {
            return;
        }
        View dot = fragment.rootView.findViewById(R.id.yellow_dot);
        float textWidth = label.getPaint().measureText(label.getText().toString());
        dot.setX(label.getX() + (label.getWidth() + textWidth) / 2);
        dot.setY(label.getY());
    }
}
