package com.netease.caipiao.guess;

import android.widget.ImageView;

class ShowThirdImageRunnable implements Runnable {
    final K3SumBetBuilder builder;
    final ImageView signEqual;

    ShowThirdImageRunnable(K3SumBetBuilder k3sumbetbuilder, ImageView imageview) {
        builder = k3sumbetbuilder;
        signEqual = imageview;
    }

    @Override
    public void run() {
        // Shows the equals sign; a value of 0 means View.VISIBLE, as in the others.
        signEqual.setVisibility(0);
    }
}
