/*
 * Bet item for the football_dcspf game, using the bjdc_rule resource as its rule choices and
 * starting on rule 0. It encodes each chosen match as its match order, the result codes picked for
 * it and a dan flag. init does nothing here.
 */
package com.netease.caipiao.types.bet;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.types.MatchInfo;

import java.util.ArrayList;

/**
 * 胜平负
 */
public class BJDCBetItem extends SportsBetItem {

    private String[] resultCodes = new String[]{"3", "1", "0"};

    protected BJDCBetItem() {
        super("football_dcspf");
        this.ruleChoices = AppContext.getInstance().getContext().getResources().getTextArray(R.array.bjdc_rule);
        this.ruleCode = 0;
    }

    @Override
    public String getStakeNumber(boolean ordered, String dateDelimiter) {
        StringBuilder builder = new StringBuilder();
        ArrayList<MatchInfo> list = chosenMatches();
        for (int i = 0; i < list.size(); i++) {
            MatchInfo match = list.get(i);
            ArrayList<Integer> balls = getChosen(match);
            builder.append(match.getMatchOrder() + ":");
            for (Integer ball : balls) {
                // Chosen indices 0, 1 and 2 map to codes "3", "1" and "0". For example, match
                // order 5 with indices 0 and 2 and no dan gives "5:30:0". Matches are joined by
                // spaces and the trailing space is trimmed.
                builder.append(resultCodes[ball.intValue()]);
            }
            builder.append(":");
            builder.append(isDan(match) ? "1" : "0");
            builder.append(" ");
        }
        return builder.toString().trim();
    }


    @Override
    public void init(int ruleCode) {
    }

}
