/*
 * Runnable that flips the owner's second award card to the value pair in row 1 of cells, passing
 * the owner's context and the animate flag. cells needs at least two rows of two entries.
 */
package com.netease.caipiao.szc.countdown;

class SecondCardFlipRunnable implements Runnable {

    final NumberBlockView owner;
    final int[][] cells;
    final boolean animate;

    SecondCardFlipRunnable(NumberBlockView owner, int[][] cells, boolean animate) {
        this.owner = owner;
        this.cells = cells;
        this.animate = animate;
    }

    @Override
    public void run() {
        owner.flipCard(owner.context, owner.awardCard2, cells[1][0], cells[1][1], animate);
    }
}
