package com.netease.caipiao.guess;

import android.widget.TextView;

class ShowTextRunnable implements Runnable {

    final K3SumBetBuilder builder;
    final TextView sumTV;

    ShowTextRunnable(K3SumBetBuilder k3sumbetbuilder, TextView textview) {
        builder = k3sumbetbuilder;
        sumTV = textview;
    }

    @Override
    public void run() {
        // Shows the sum text; a value of 0 means View.VISIBLE.
        sumTV.setVisibility(0);
    }
}
