/*
 * Handles a tap on a bet-times option. The view's Integer tag indexes arenaHallBettimes, and the
 * fragment's selection, popup toggle, label and current match price are all updated from it.
 */
package com.netease.plugin.sportlive.fragment;

import android.view.View;

import com.netease.plugin.sportlive.type.ArenaHallMatchInfo;

class BetTimesClickListener implements View.OnClickListener {
    final ArenaHallBasketballFragment fragment;

    BetTimesClickListener(ArenaHallBasketballFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Views whose tag is not an Integer are ignored.
        if (v.getTag() instanceof Integer) {
            Integer target = (Integer) v.getTag();
            fragment.curBetTimesIndex = target.intValue();
            fragment.betTimePopupWindow.selectToggle(fragment.curBetTimesIndex);
            fragment.hideBetTimesDialog();
            // The label is the chosen amount followed by a fixed suffix character; tag 2 shows
            // arenaHallBettimes[2].
            fragment.timesView.setText((new StringBuilder()).append(fragment.arenaHallBettimes[fragment.curBetTimesIndex]).append("\u5143").toString());
            // The price refresh is skipped when there are no matches or curMatchIndex is past the
            // end of the list.
            if (fragment.matchInfos != null && fragment.curMatchIndex < fragment.matchInfos.size()) {
                ArenaHallMatchInfo match = fragment.matchInfos.get(fragment.curMatchIndex);
                fragment.refreshPriceView(match);
            }
        }
    }
}
