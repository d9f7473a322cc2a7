/*
 * Posted by K3SumBetBuilder to run 2900 ms after the sum bet is built, as the last of four
 * staggered reveals.
 */
package com.netease.caipiao.guess;

import android.view.View;
import android.widget.TextView;

class ShowTextRunnable implements Runnable {

    final K3SumBetBuilder builder;
    final TextView sumTV;

    ShowTextRunnable(K3SumBetBuilder builder, TextView sumTV) {
        this.builder = builder;
        this.sumTV = sumTV;
    }

    @Override
    public void run() {
        // Shows the sum text.
        sumTV.setVisibility(View.VISIBLE);
    }
}
