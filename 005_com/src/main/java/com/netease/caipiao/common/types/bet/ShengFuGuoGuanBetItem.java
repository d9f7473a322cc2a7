/*
 * Builds the stake string for a football win/draw/loss parlay bet that needs at least 3 matches
 * and sets its maximum price at 2000000. The constructors load rule names from resources and fix
 * ruleCode to 0, and init does nothing because there is only one rule. getStakeNumber walks the
 * matches chosen through SportsBetItem and turns each one's picks into result codes with a dan
 * flag.
 */
package com.netease.caipiao.common.types.bet;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;

public class ShengFuGuoGuanBetItem extends SportsBetItem {

    /**
     * Indexed by chosen ball value: 0 maps to "3", 1 to "1" and 2 to "0".
     */
    private final String[] resultCodes = new String[] { "3", "1", "0" };

    protected ShengFuGuoGuanBetItem() {
        super("football_dcsfgg");
        this.ruleChoices = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.dcsfgg_rule);
        ruleDescChoices = ruleChoices;
        this.ruleCode = 0;
    }

    @Override
    public void init(int ruleCode) {
    }

    protected ShengFuGuoGuanBetItem(String giftID) {
        super(giftID);
        this.ruleChoices = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.dcsfgg_rule);
        ruleDescChoices = ruleChoices;
        this.ruleCode = 0;
    }

    @Override
    public int minMatches() {
        return 3;
    }

    @Override
    public long getMaxPrice() {
        return 2000000L;
    }

    @Override
    public String getStakeNumber(boolean mark, String seperator) {
        StringBuilder buf = new StringBuilder();
        for (MatchInfo info : this.chosenMatches()) {
            ArrayList<Integer> chosenBalls = this.getChosen(info);
            // Each match is written as order:codes:danflag, with codes joined by "."; match 5 with
            // picks 0 and 2 marked dan gives "5:3.0:1", and matches are separated by spaces, with
            // the trailing space trimmed.
            buf.append(info.getMatchOrder()).append(":");
            boolean isFirst = true;
            for (Integer integer : chosenBalls) {
                if (!isFirst) {
                    buf.append(".");
                } else {
                    isFirst = false;
                }
                buf.append(resultCodes[integer]);
            }
            buf.append(":").append(this.isDan(info) ? "1" : "0");
            buf.append(" ");
        }

        return buf.toString().trim();
    }

}
