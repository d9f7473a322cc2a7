/*
 * Estimates a sports order's bonus in the background from match results so far, then shows the
 * estimate panel on the UI thread if that succeeds. For each chosen match it builds one value: the
 * summed odds of winning picks on a finished match, or -1 for an unfinished one. The list goes to
 * the bet item's award calculation, and any exception yields 0 and no panel.
 */
package com.netease.caipiao.common.activities;

import android.os.AsyncTask;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.adapter.SportsMatchAdapter;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;
import java.util.List;

class SportsEstimateBonusTask extends AsyncTask<Void, Void, Integer> {
	
	SportsEstimateBonusTask(OrderDetailActivity own, SportsBetItem item) {
		this.activity = own;
		this.betItem = item;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return computeBonus(params);
	}
	
    @Override
    protected void onPostExecute(Integer result) {
    	showBonusPanel(result);
    }
    
    protected Integer computeBonus(Void... params) {
    	Integer result = 0;
        try {
            List<Float> list = new ArrayList<Float>();

            for (MatchInfo info : betItem.getChosenMatches()) {
                Float advalue = 0.0f;
                if (info.isFinished()) {
                    ArrayList<Integer> chosenValues = betItem.getChosen(info);
                    if (chosenValues != null) {

                        for (int chosenValue : chosenValues) {

                            String resultCode = FootballBetUtils.getResultLabel(info, chosenValue);
                            String values = SportsMatchAdapter.allBetTexts[chosenValue].toString();
                            // A pick counts when its result label equals the bet text,
                            // isMatchStatus is false for the mid status, and scores exist. For a
                            // cancelled match every pick counts, because the || applies after all
                            // the && terms.
                            if (!StringUtils.isEmpty(resultCode) && (resultCode.equals(values)) && !activity.isMatchStatus(info.getMidStatus()) && !StringUtils.isEmpty(info.getScores()) || activity.isCancelledMatch(info)) {
                                // Odds add up per match; e.g. winning picks at 1.85 and 3.20 give
                                // 5.05.
                                advalue += StringUtils.parseFloat(FootballBetUtils.getSpValue(info,chosenValue));
                            }

                        }
                    }
                    // A finished match with no chosen values still adds 0, which keeps one entry
                    // per chosen match, in order.
                    list.add(advalue);
                } else {
                    // unfinished match
                    list.add(-1.0f);
                }
            }
            betItem.calculateAdward(list);
            result = 1;
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }
    
    protected void showBonusPanel(Integer success) {
    	if (Integer.valueOf(1).equals(success)) {
            activity.findViewById(R.id.estimate_bonus_panel).setVisibility(View.VISIBLE);
            activity.showEstimateBonus(betItem.getMinAdward() * activity.order.getJcBetTimes(), betItem.getMaxAdward() * activity.order.getJcBetTimes());
    	}
    }
	
	final OrderDetailActivity activity;
	final SportsBetItem betItem;

}
