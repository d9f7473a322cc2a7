package com.netease.caipiao.szc.bet;

import com.netease.caipiao.common.widget.PKBetSelectionListener;
import com.netease.caipiao.common.widget.PKBetView;

import java.util.ArrayList;

/**
 * Writes one group's picks into the bet item. The group is the position given at construction, not
 * the totalCount argument.
 */
public class BallSelectionListener implements PKBetSelectionListener {
    final KlpkBetWay page;
    private final int position;

    public BallSelectionListener(KlpkBetWay klpkBetWay, int position) {
        page = klpkBetWay;
        this.position = position;
    }

    @Override
    public void onBetSelected(PKBetView view, ArrayList<Integer> nums, int totalCount) {
        // Null lists are dropped, and so are picks made while cards are being dealt.
        if (nums != null && !page.activity.randomBetting) {
            page.betItem.setChosenBalls(nums, position);
            page.activity.vibrateOnChoose();
            // A manual pick means the item is no longer a random one.
            page.betItem.isRandom = false;
            page.activity.refreshBetSummary();
        }
    }
}
