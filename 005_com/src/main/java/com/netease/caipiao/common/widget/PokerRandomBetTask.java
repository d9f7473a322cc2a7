/*
 * Runs after playAnimation's 200 ms delay. It switches the owner's bet item to rule 6 and draws a
 * random bet. The first number of the first ball group becomes the first card value and a random
 * 0–3 the second. The card view then flips to them.
 */
package com.netease.caipiao.common.widget;

import java.util.ArrayList;
import java.util.Random;

class PokerRandomBetTask implements Runnable {

    final PokerBetEmptyView owner;

    PokerRandomBetTask(PokerBetEmptyView view) {
        owner = view;
    }

    @Override
    public void run() {
        owner.betItem.switchRule(6);
        owner.betItem.randomBet(null);
        owner.selectedCards[0] = (Integer) ((ArrayList) owner.betItem.getBalls().get(0)).get(0);
        owner.selectedCards[1] = (new Random()).nextInt(4);
        owner.pokerView.flipToCard(owner.selectedCards, owner.selectedCount);
    }

}
