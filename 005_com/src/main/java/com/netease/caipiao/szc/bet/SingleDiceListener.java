/*
 * When the animation starts, replaces group 0's selection with the ball for the first die only,
 * refreshes the board and clears autoPicked. The other dice and the end callback are unused.
 */
package com.netease.caipiao.szc.bet;

import com.netease.caipiao.common.widget.DicePanelListener;
import com.netease.caipiao.common.widget.DicePanelView;

/** Single-dice mode: selects the ball for the first rolled die. */
class SingleDiceListener implements DicePanelListener {

    final K3BetWayPanel host;
    final int[] diceValues;

    SingleDiceListener(K3BetWayPanel host, int[] diceValues) {
        this.host = host;
        this.diceValues = diceValues;
    }

    @Override
    public void onAnimationEnd(DicePanelView dicePanelView) {
    }

    @Override
    public void onAnimationStart(DicePanelView dicePanelView) {
        host.betItem.getChosenBalls(0).clear();
        // Faces 1 to 6 become indices 0 to 5, so a first die of 4 selects index 3.
        host.betItem.getChosenBalls(0).add(Integer.valueOf(diceValues[0] - 1));
        host.activity.refreshChosenBalls();
        host.autoPicked = false;
    }
}
