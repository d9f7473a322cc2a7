/*
 * Represents a ticket with two rule codes. Normal play is one group of 7–24 numbers out of 30,
 * counted and printed by BetItem. DANTUO play is a group 0 of 1–6 numbers plus a group 1 of at
 * least 2, counted and printed here. init sizes the groups for the rule, and fromStakeNumber picks
 * the rule from the server betway before filling the groups.
 */
package com.netease.caipiao.common.types.bet;

import android.content.Context;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;

public class QLCBetItem extends BetItem {

    public static final int QLC_RULE_NORMAL = 0;

    public static final int QLC_RULE_DANTUO = 1;

    CharSequence[] ruleNames = {
            "七乐彩",
            "七乐彩胆拖",
    };

    CharSequence[] ruleTypeNames = {
            "单式",
            "胆拖" };

    private Context context;
    
    public QLCBetItem(String gameEn) {
        super(gameEn);
        context = AppState.getInstance().getAppContext();
        ruleChoices = context.getResources().getTextArray(R.array.dlt_rules);
        ruleChoicesEn = context.getResources().getTextArray(R.array.dlt_rules_en);
        ruleDescChoices = ruleNames;
        // Rule labels come from the dlt_rules resource arrays; init then sizes the groups for the
        // inherited ruleCode.
        init(ruleCode);
    }

    public QLCBetItem() {
        super("qlc");
        context = AppState.getInstance().getAppContext();
        ruleChoices = context.getResources().getTextArray(R.array.dlt_rules);
        ruleChoicesEn = context.getResources().getTextArray(R.array.dlt_rules_en);
        ruleDescChoices = ruleNames;
        init(ruleCode);
    }

    @Override
    public CharSequence getRuleDescInOrder() {

        // Normal play with more than one bet shows defaultWayLabel. Otherwise ruleTypeNames is
        // indexed by ruleCode, giving the first label for a single normal bet and the second for
        // DANTUO.
        if (ruleCode == QLC_RULE_NORMAL && getBetCount() > 1) {
            return defaultWayLabel;
        } else {
            return ruleTypeNames[ruleCode];
        }
    }

    @Override
    public void init(int ruleCode) {
        totalBallCounts.clear();
        minimumCounts.clear();
        maximumCounts.clear();

        if (ruleCode == QLC_RULE_NORMAL) {
            groupCount = 1;
            totalBallCounts.add(30);
            minimumCounts.add(7);
            maximumCounts.add(24);
        } else {
            // DANTUO adds a count limit only for group 0, so maximumCounts gets one entry while
            // the other two lists get two.
            groupCount = 2;
            totalBallCounts.add(30);
            minimumCounts.add(1);
            maximumCounts.add(6);
            totalBallCounts.add(30);
            minimumCounts.add(2);
        }

        if (balls.size() < groupCount) {
            balls.clear();
            for (int i = 0; i < groupCount; i++) {
                balls.add(new ArrayList<Integer>());
            }
        }
    }

    @Override
    public long getBetCount() {
        long result = 0;
        if (ruleCode == QLC_RULE_NORMAL) {
            result = super.getBetCount();
        } else {
            // A valid DANTUO bet needs 1–6 numbers in group 0, at least 2 in group 1 and at least
            // 8 in total. The total rule keeps group 1 larger than the 7 - dan numbers still to
            // fill. Example: 2 plus 6 picks passes and gives combination(5, 6), while 2 plus 5
            // totals 7 and gives 0.
            if (balls.get(0).size() < 1 || balls.get(0).size() > 6) result = 0;
            else if (balls.get(1).size() < 2) result = 0;
            else if (balls.get(0).size() + balls.get(1).size() < 8) result = 0;
            else result = 1 * StringUtils.combination(7 - balls.get(0).size(), balls.get(1).size());
        }
        return result;
    }

    @Override
    public String getStakeNumber(boolean query, String split) {
        if (ruleCode == QLC_RULE_NORMAL) return super.getStakeNumber(query, split);
        StringBuffer stakenumber = new StringBuffer();
        // DANTUO text wraps group 0 in parentheses and appends group 1 directly after it, each
        // group joined by spaces.
        stakenumber.append("("+getChosenString(0, " ")+")");
        stakenumber.append(getChosenString(1, " "));
        return stakenumber.toString();
    }

    @Override
    public boolean fromStakeNumber(StakeNumber stakenumber) {
        try {
            if (stakenumber == null) return false;
            String betway = stakenumber.getBetway();
            if (StringUtils.isEmpty(stakenumber.getNumber())) return false;
            // Normal stakes separate groups with ':' and numbers with spaces. DANTUO stakes go
            // through splitDanPrefix, and a null first part is rejected. Any exception while
            // parsing returns false.
            if ("SINGLE".equals(betway) || "MULTIPLE".equals(betway)) {
                setRuleCode(QLC_RULE_NORMAL);
                String[] balls = stakenumber.getNumber().split(":");
                for (int i = 0; i < balls.length; i++) {
                    setChosenNumbers(i, balls[i].split(" "));
                }
                return true;
            } else if ("DANTUO".equals(betway)) {
                setRuleCode(QLC_RULE_DANTUO);
                String[] balls = splitDanPrefix(stakenumber.getNumber());
                if (balls[0] == null) return false;
                else {
                    setChosenNumbers(0, balls[0].trim().split(" "));
                    setChosenNumbers(1, balls[1].trim().split(" "));
                }
                return true;
            } else 
                return false;
        } catch (Exception ex) {
        }
        return false;
    }

}
