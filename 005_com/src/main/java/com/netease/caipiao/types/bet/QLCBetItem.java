/*
 * Seven-from-thirty bet with two rules: normal, with one group of 7 to 24 picks, and dantuo, with
 * a banker group of 1 to 6 and a drag group of at least 2. The betway picks which rule a parsed
 * stake uses. Bet counting and serialization branch on the same rule code, and dantuo stakes are
 * written as "(bankers)drags".
 */
package com.netease.caipiao.types.bet;

import android.content.Context;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.types.StakeNumber;
import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;

public class QLCBetItem extends BetItem {
    /**
     * A field initializer, so it runs after the parent constructor and before the constructor body
     * that reads the rule arrays through it.
     */
    private Context context = AppContext.getInstance().getContext();
    public static final int QLC_RULE_NORMAL = 0;
    public static final int QLC_RULE_DANTUO = 1;

    public QLCBetItem() {
        super("qlc");
        ruleChoices = context.getResources().getTextArray(R.array.dlt_rules);
        ruleNames = context.getResources().getTextArray(R.array.dlt_rules_en);
        this.init(this.ruleCode);
    }

    @Override
    public boolean fromStakeNumber(StakeNumber sn) {
        try {

            if(null == sn) return false;
            String betway = sn.getBetway();
            if (StringUtil.isEmpty(sn.getNumber())) return false;
            if ("SINGLE".equals(betway)
                    || "MULTIPLE".equals(betway)) { //单式################################################################
                setRuleCode(QLC_RULE_NORMAL);
                // Normal stakes put groups between ":" and balls between spaces; the group's
                // position in the split is its group index.
                String codes[] = sn.getNumber().split(":");

                for (int i = 0; i < codes.length; i++) {
                    String code = codes[i];
                    String c[] = code.split(" ");
                    setBallsFromNumbers(i, c);
                }
                return true;
            } else if ("DANTUO".equals(betway)) {//胆托################################################################
                setRuleCode(QLC_RULE_DANTUO);
                // Bankers are read from the first part and drags from the second, the inverse of
                // the "(bankers)drags" form that getStakeNumber writes.
                String[] code = splitBracket(sn.getNumber());

                // A stake with no banker part is rejected.
                if (code[0]==null)return false;

                String c1[] = code[0].trim().split(" ");
                setBallsFromNumbers(0, c1);

                String c2[] = code[1].trim().split(" ");
                setBallsFromNumbers(1, c2);
                
                return true;
            }

            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public long getBetCount() {
        if(ruleCode == QLC_RULE_NORMAL)
            return super.getBetCount();

        // A dantuo bet counts only with 1 to 6 bankers, at least 2 drags and at least 8 balls in
        // total. The count is combinationCount of (7 - bankers) and the drag count, e.g. 2 bankers
        // and 6 drags give combinationCount(5, 6).
        if (balls.get(0).size() > 0 && balls.get(0).size() <= 6)
            if(balls.get(1).size() >= 2)
                if (balls.get(0).size() + balls.get(1).size() >= 8)
                    return 1L * StringUtil.combinationCount((7 - balls.get(0).size()), balls.get(1).size());
        // Any selection that breaks these limits counts as zero bets.
        return 0;
    }

    @Override
    public String getStakeNumber(boolean simplified, String info) {
        if(ruleCode == QLC_RULE_NORMAL)
            return super.getStakeNumber(simplified, info);
        else {
            // Dantuo output is "(b1 b2)d1 d2" with no space after the bracket; simplified and info
            // are ignored here.
            return new StringBuffer().append("(" + getChosenString(0, " ") + ")").append(this.getChosenString(1, " ")).toString();
        }
    }

    @Override
    public void init(int rule) {
        totalBallCounts.clear();
        minimumCounts.clear();
        maximumCounts.clear();

        if(rule == QLC_RULE_NORMAL) {
            groupCount = 1;
            totalBallCounts.add(30);
            minimumCounts.add(7);
            maximumCounts.add(24);
        } else {
            // The drag group gets a total and a minimum but no maximum, so maximumCounts holds
            // only the banker limit.
            groupCount = 2;
            totalBallCounts.add(30);
            minimumCounts.add(1);
            maximumCounts.add(6);

            totalBallCounts.add(30);
            minimumCounts.add(2);
        }

        // The lists are rebuilt only when too few exist, so switching from dantuo back to normal
        // keeps both lists.
        if(balls.size()<groupCount) {
            balls.clear();
            for(int i=0; i<groupCount; i++ )
                balls.add(new ArrayList<Integer>());
        }
    }

}
