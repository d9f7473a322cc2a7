/*
 * Applies ball toggles from the confirm screen to the first bet item. It then recomputes the bet
 * count, hides the keyboard, refreshes totals and rebinds the item's view.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.F9BetItem;
import com.netease.caipiao.jjc.adapter.BallChangeListener;

import java.util.ArrayList;

class BetConfirmBallSelectListener implements BallChangeListener {
    final BetConfirmActivity activity;

    BetConfirmBallSelectListener(BetConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBallChanged(int type, int number, boolean checked) {
        updateBalls(type, number, checked);
        // The bet count is read after updateBalls has changed the chosen balls, so the total
        // matches the new selection.
        activity.totalBetCount = (int) ((BetItem) activity.betItems.get(0)).getBetCount();
        activity.hideKeybord(true);
        activity.refreshTotals();
    }

    private void updateBalls(int type, int number, boolean checked) {
        // number 100 marks the "dan" toggle rather than a ball
        if (number == 100) {
            ((F9BetItem) activity.betItems.get(0)).setSomeDan(type, checked);
        } else {
            // The chosen-ball list is changed in place. Adding skips numbers already present, so a
            // duplicate toggle keeps a single entry.
            ArrayList<Integer> list = ((BetItem) activity.betItems.get(0)).getChosenBalls(type);
            if (checked) {
                if (!list.contains(number)) {
                    list.add(number);
                }
            } else if (list.contains(number)) {
                // The element is removed by its index, because list.remove(number) with an int
                // would remove by position instead of by value.
                list.remove(list.indexOf(number));
            }
            // For F9BetItem, dans are kept only while more than 9 balls are chosen overall. At 9
            // or fewer all dans are cleared; otherwise a type whose list is now empty loses its
            // dan.
            if (activity.betItems.get(0) instanceof F9BetItem) {
                if (((BetItem) activity.betItems.get(0)).chosenCount() <= 9) {
                    ((F9BetItem) activity.betItems.get(0)).cleanDan();
                } else if (list.size() == 0) {
                    ((F9BetItem) activity.betItems.get(0)).setSomeDan(type, false);
                }
            }
        }
        // Every path, including the dan toggle, rebinds the item so the view shows the change.
        activity.bindSfcItem((BetItem) activity.betItems.get(0));
    }
}
