/*
 * Forwards a tap on the card layout to PokerBetEmptyView.playAnimation, which ignores it unless
 * the cards are face up.
 */
package com.netease.caipiao.common.widget;

import android.view.View;

class PokerEmptyClickListener implements View.OnClickListener {

    final PokerBetEmptyView owner;

    PokerEmptyClickListener(PokerBetEmptyView view) {
        owner = view;
    }

    @Override
    public void onClick(View view) {
        owner.playAnimation();
    }

}
