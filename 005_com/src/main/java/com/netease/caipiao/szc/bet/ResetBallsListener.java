/*
 * When the cards finish dealing, ends random betting and replaces the first group's chosen balls
 * with the entries of CardPatternTable row 1. It then hides the pk panel and has the activity
 * refresh the chosen balls.
 */
package com.netease.caipiao.szc.bet;

import android.view.View;

import com.jalvatia.glsurfaceView.klpk.CardPatternTable;
import com.netease.caipiao.common.widget.OnCardsDealtListener;

class ResetBallsListener implements OnCardsDealtListener {
    final KlpkBetWay page;

    ResetBallsListener(KlpkBetWay klpkBetWay) {
        page = klpkBetWay;
    }

    @Override
    public void onCardsDealt() {
        page.activity.randomBetting = false;
        page.betItem.getChosenBalls(0).clear();
        // row 1 keeps the ball count at index 6, followed by the balls themselves
        for (int i = 0; i < CardPatternTable.table[1][6]; i++) {
            page.betItem.getChosenBalls(0).add(CardPatternTable.table[1][i + 7]);
        }
        page.pkPanel.setVisibility(View.INVISIBLE);
        page.activity.refreshChosenBalls();
    }
}
