package com.netease.caipiao.guess;

import android.widget.ImageView;

class ShowImageRunnable implements Runnable {
    final K3SumBetBuilder builder;
    final ImageView sign1;

    ShowImageRunnable(K3SumBetBuilder k3sumbetbuilder, ImageView imageview) {
        builder = k3sumbetbuilder;
        sign1 = imageview;
    }

    @Override
    public void run() {
        // Shows the first plus sign; a value of 0 means View.VISIBLE.
        sign1.setVisibility(0);
    }
}
