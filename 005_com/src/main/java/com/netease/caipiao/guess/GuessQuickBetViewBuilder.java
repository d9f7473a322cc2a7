/*
 * Builds the quick-bet card for the five number-game families it accepts and returns null for any
 * other game code. The card shows the game name, the description and a ball row filled by a
 * builder chosen by game type. That builder and the quick-bet button's click listener get the same
 * betItems list, so the tap submits what the builder adds.
 */
package com.netease.caipiao.guess;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.GuessYouLikeBean;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.bet.BetItem;

import java.util.ArrayList;

public class GuessQuickBetViewBuilder {
	/**
	 * A single list kept for this builder's lifetime and handed to every card it creates.
	 */
	private ArrayList<BetItem> betItems = new ArrayList<BetItem>();    
	private Activity activity;
    
    public GuessQuickBetViewBuilder(Activity activity){
    	this.activity = activity;
    }
    
    public View createView(ViewGroup parent, GuessYouLikeBean.TypeQuickBet bet){
    	View view;
    	String gameEn = bet.getGameEn();
    	if (!"ssq".equals(gameEn)
				&& !"dlt".equals(gameEn)
				&& !LotteryType.isY11(gameEn)
				&& !LotteryType.isKuai3(gameEn)
				&& !LotteryType.isKLPK(gameEn)) {
    		return null;
    	}
    	
		view = activity.getLayoutInflater().inflate(R.layout.guess_like_quickbet, parent, false);
		TextView lotteryName = (TextView) view.findViewById(R.id.gameEn);
		TextView description = (TextView) view.findViewById(R.id.description);
		
		lotteryName.setText(LotteryType.getGameStrByGameEn(activity, gameEn));
		description.setText(bet.getDescString());
		
		TextView quickBet = (TextView) view.findViewById(R.id.quickbet);
		quickBet.setTag(bet);
		quickBet.setOnClickListener(new GuessQuickBetClickListener(activity, betItems));			
		
		LinearLayout guess_like_ll = (LinearLayout) view.findViewById(R.id.guess_like_ll);
		// These branches mirror the check above, so exactly one builder runs for an accepted game.
		if ("ssq".equals(gameEn) || "dlt".equals(gameEn)) {
			new QuickBetBallBuilder(activity).buildQuickBet(betItems, guess_like_ll, bet);
		} else if (LotteryType.isY11(gameEn)) {
			new QuickBetBallBuilder(activity).buildRuleQuickBet(betItems, guess_like_ll, bet);
		} else if (LotteryType.isKuai3(gameEn)) {
			new K3SumBetBuilder(activity).buildK3SumBet(betItems, guess_like_ll, bet);
		} else if (LotteryType.isKLPK(gameEn)) {
			new KlpkBetBuilder(activity).buildKlpkBet(betItems, guess_like_ll, bet);
		}   
		return view;
    }
}
