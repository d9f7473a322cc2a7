/*
 * Base list adapter for the matches chosen in a sports bet. setBet stores the bet and, when the
 * bet is not null, replaces the items with its chosen matches. removeMatch drops one match from
 * those items, and every row reports itself enabled.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;

import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.jjc.types.MatchInfo;

public abstract class SportsBetMatchAdapter extends BaseClickAdapter<MatchInfo> {

    protected SportsBetItem bet;

    public SportsBetMatchAdapter(Context context, SportsBetItem bet) {
        super(context);
        setBet(bet);
    }

    public void setBet(SportsBetItem bet) {
        this.bet = bet;
        if (bet != null) {
            setItems(bet.chosenMatches());
        }
    }

	public void removeMatch(MatchInfo match){
		items.remove(match);
	}

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

}
