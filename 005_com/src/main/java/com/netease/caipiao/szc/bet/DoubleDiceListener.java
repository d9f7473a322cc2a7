/*
 * In two-dice mode, the start of the animation replaces the first ball group's selection with
 * balls for the first two dice, in the order they were rolled. It then refreshes the board and
 * clears autoPicked; the end callback does nothing.
 */
package com.netease.caipiao.szc.bet;

import com.netease.caipiao.common.widget.DicePanelListener;
import com.netease.caipiao.common.widget.DicePanelView;

/** Two-dice mode: selects the pair of balls matching the rolled dice (order as rolled). */
class DoubleDiceListener implements DicePanelListener {

    final K3BetWayPanel host;
    final int[] diceValues;

    DoubleDiceListener(K3BetWayPanel host, int[] diceValues) {
        this.host = host;
        this.diceValues = diceValues;
    }

    @Override
    public void onAnimationEnd(DicePanelView dicePanelView) {
    }

    @Override
    public void onAnimationStart(DicePanelView dicePanelView) {
        host.betItem.getChosenBalls(0).clear();
        for (int i = 0; i < 2; i++) {
            // Faces 1 to 6 map to indices 0 to 5, so a roll of 3 then 5 adds 2 then 4; any third
            // die is ignored.
            host.betItem.getChosenBalls(0).add(Integer.valueOf(diceValues[i] - 1));
        }
        host.activity.refreshChosenBalls();
        host.autoPicked = false;
    }
}
