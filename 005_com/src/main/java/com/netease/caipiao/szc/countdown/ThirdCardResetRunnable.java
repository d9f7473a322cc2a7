/*
 * Runnable that flips the owner's third award card with -1 for both values, passing the animate
 * flag, then clears awaitingResult.
 */
package com.netease.caipiao.szc.countdown;

class ThirdCardResetRunnable implements Runnable {

    final NumberBlockView owner;
    final boolean animate;

    ThirdCardResetRunnable(NumberBlockView owner, boolean animate) {
        this.owner = owner;
        this.animate = animate;
    }

    @Override
    public void run() {
        owner.flipCard(owner.context, owner.awardCard3, -1, -1, animate);
        owner.awaitingResult = false;
    }
}
