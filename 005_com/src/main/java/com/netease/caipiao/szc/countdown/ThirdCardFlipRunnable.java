/*
 * Runnable that flips the owner's third award card to the pair in row 2 of cells, then clears the
 * owner's awaitingResult flag. cells needs three rows of at least two entries.
 */
package com.netease.caipiao.szc.countdown;

class ThirdCardFlipRunnable implements Runnable {

    final NumberBlockView owner;
    final int[][] cells;
    final boolean animate;

    ThirdCardFlipRunnable(NumberBlockView owner, int[][] cells, boolean animate) {
        this.owner = owner;
        this.cells = cells;
        this.animate = animate;
    }

    @Override
    public void run() {
        owner.flipCard(owner.context, owner.awardCard3, cells[2][0], cells[2][1], animate);
        // Cleared only after the third flip has been started, not when the earlier cards flip.
        owner.awaitingResult = false;
    }
}
