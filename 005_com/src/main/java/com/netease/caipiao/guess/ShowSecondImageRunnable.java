/*
 * Posted by K3SumBetBuilder to run 2300 ms after the sum bet is built, as the second of four
 * staggered reveals; it only changes visibility.
 */
package com.netease.caipiao.guess;

import android.view.View;
import android.widget.ImageView;

class ShowSecondImageRunnable implements Runnable {

    final K3SumBetBuilder builder;
    final ImageView sign2;

    ShowSecondImageRunnable(K3SumBetBuilder builder, ImageView sign2) {
        this.builder = builder;
        this.sign2 = sign2;
    }

    @Override
    public void run() {
        // Shows the second plus sign.
        sign2.setVisibility(View.VISIBLE);
    }
}
