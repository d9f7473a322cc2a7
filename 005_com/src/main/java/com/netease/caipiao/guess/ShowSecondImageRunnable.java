package com.netease.caipiao.guess;

import android.widget.ImageView;

class ShowSecondImageRunnable implements Runnable {

    final K3SumBetBuilder builder;
    final ImageView sign2;

    ShowSecondImageRunnable(K3SumBetBuilder k3sumbetbuilder, ImageView imageview) {
        builder = k3sumbetbuilder;
        sign2 = imageview;
    }

    @Override
    public void run() {
        // Shows the second plus sign; a value of 0 means View.VISIBLE.
        sign2.setVisibility(0);
    }
}
