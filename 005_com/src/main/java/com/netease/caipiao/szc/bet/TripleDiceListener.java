/*
 * When the animation starts, replaces group 0's selection with one ball per die for all three
 * dice, refreshes the board and clears autoPicked. Nothing happens when the animation ends.
 */
package com.netease.caipiao.szc.bet;

import com.netease.caipiao.common.widget.DicePanelListener;
import com.netease.caipiao.common.widget.DicePanelView;

/** Triple-dice mode: selects the matching ball for each rolled dice. */
class TripleDiceListener implements DicePanelListener {

    final K3BetWayPanel host;
    final int[] diceValues;

    TripleDiceListener(K3BetWayPanel host, int[] diceValues) {
        this.host = host;
        this.diceValues = diceValues;
    }

    @Override
    public void onAnimationEnd(DicePanelView dicePanelView) {
    }

    @Override
    public void onAnimationStart(DicePanelView dicePanelView) {
        host.betItem.getChosenBalls(0).clear();
        // diceValues must hold at least three entries; faces 1, 4, 6 add indices 0, 3, 5.
        for (int i = 0; i < 3; i++) {
            host.betItem.getChosenBalls(0).add(Integer.valueOf(diceValues[i] - 1));
        }
        host.activity.refreshChosenBalls();
        host.autoPicked = false;
    }
}
