/*
 * When the animation starts, fills two ball groups from the first two dice in reverse order: the
 * second die goes into group 0 and the first into group 1, each as face minus one. It then
 * refreshes the board and clears autoPicked; the end callback does nothing.
 */
package com.netease.caipiao.szc.bet;

import com.netease.caipiao.common.widget.DicePanelListener;
import com.netease.caipiao.common.widget.DicePanelView;

/** Double-dice mode: reversed selection of the rolled pair. */
class PairDiceListener implements DicePanelListener {

    final K3BetWayPanel host;
    final int[] diceValues;

    PairDiceListener(K3BetWayPanel host, int[] diceValues) {
        this.host = host;
        this.diceValues = diceValues;
    }

    @Override
    public void onAnimationEnd(DicePanelView dicePanelView) {
    }

    @Override
    public void onAnimationStart(DicePanelView dicePanelView) {
        host.betItem.getChosenBalls(0).clear();
        // Example: a roll of 2 then 6 selects index 5 in group 0 and index 1 in group 1.
        host.betItem.getChosenBalls(0).add(Integer.valueOf(diceValues[1] - 1));
        host.betItem.getChosenBalls(1).clear();
        host.betItem.getChosenBalls(1).add(Integer.valueOf(diceValues[0] - 1));
        host.activity.refreshChosenBalls();
        host.autoPicked = false;
    }
}
