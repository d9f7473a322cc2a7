/*
 * Posted by K3SumBetBuilder to run 2000 ms after the sum bet is built, as the first of four
 * staggered reveals; it only changes visibility.
 */
package com.netease.caipiao.guess;

import android.view.View;
import android.widget.ImageView;

class ShowImageRunnable implements Runnable {
    final K3SumBetBuilder builder;
    final ImageView sign1;

    ShowImageRunnable(K3SumBetBuilder builder, ImageView sign1) {
        this.builder = builder;
        this.sign1 = sign1;
    }

    @Override
    public void run() {
        // Shows the first plus sign.
        sign1.setVisibility(View.VISIBLE);
    }
}
