/*
 * Posted by K3SumBetBuilder to run 2600 ms after the sum bet is built, as the third of four
 * staggered reveals; it only changes visibility.
 */
package com.netease.caipiao.guess;

import android.view.View;
import android.widget.ImageView;

class ShowThirdImageRunnable implements Runnable {
    final K3SumBetBuilder builder;
    final ImageView signEqual;

    ShowThirdImageRunnable(K3SumBetBuilder builder, ImageView signEqual) {
        this.builder = builder;
        this.signEqual = signEqual;
    }

    @Override
    public void run() {
        // Shows the equals sign.
        signEqual.setVisibility(View.VISIBLE);
    }
}
