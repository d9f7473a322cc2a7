/*
 * Runnable that flips the owner's second award card with -1 for both values, passing the owner's
 * context and the animate flag.
 */
package com.netease.caipiao.szc.countdown;

class SecondCardResetRunnable implements Runnable {

    final NumberBlockView owner;
    final boolean animate;

    SecondCardResetRunnable(NumberBlockView owner, boolean animate) {
        this.owner = owner;
        this.animate = animate;
    }

    @Override
    public void run() {
        owner.flipCard(owner.context, owner.awardCard2, -1, -1, animate);
    }
}
