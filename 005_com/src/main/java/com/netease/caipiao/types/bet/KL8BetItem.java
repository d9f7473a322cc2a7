/*
 * Models a keno-style bet: one group of 80 balls, ten rules that each require rule + 1 picks, and
 * a SPECIAL ("frisbee") flag that changes serialization and price. fromStakeNumber reads the
 * one-based rule from the stake's extra field, switches rule and lets the parent parse the
 * numbers. getStakeNumber can expand the selection into one single bet per combination. init sets
 * the per-rule pick limits that both paths rely on.
 */
package com.netease.caipiao.types.bet;

import android.content.Context;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.types.StakeNumber;
import com.netease.caipiao.util.Combinations;
import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;

public class KL8BetItem extends BetItem {
    public static final int KL8_RULE_REN1 = 0;
    public static final int KL8_RULE_REN2 = 1;
    public static final int KL8_RULE_REN3 = 2;
    public static final int KL8_RULE_REN4 = 3;
    public static final int KL8_RULE_REN5 = 4;
    public static final int KL8_RULE_REN6 = 5;
    public static final int KL8_RULE_REN7 = 6;
    public static final int KL8_RULE_REN8 = 7;
    public static final int KL8_RULE_REN9 = 8;
    public static final int KL8_RULE_REN10 = 9;

    /**
     * Copied by clone and reset on each parse; readers should go through isFrisbeeMode, which
     * hides it for REN8 to REN10.
     */
    private boolean frisbeeMode = false;

    public KL8BetItem() {
        super("kl8");
        Context ctx = AppContext.getInstance().getContext();
        ruleChoices = ctx.getResources().getTextArray(R.array.kl8_rules);
        ruleNames = ctx.getResources().getTextArray(R.array.kl8_rules_en);
        this.init(this.ruleCode);
    }

    @Override
    public BetItem clone() {
        KL8BetItem ret = (KL8BetItem)super.clone();
        ret.setFrisbeeMode(frisbeeMode);

        return ret;
    }

    @Override
    public boolean fromStakeNumber(StakeNumber sn) {
        try {
            if(null == sn) return false;
            String extra = sn.getExtra();
            if(StringUtil.isEmpty(extra)) return false;
            
            // The extra field holds the rule as a one-based number, so "3" gives ruleCode 2
            // (REN3); non-numeric text throws and the catch turns it into false.
            int ruleCode = Integer.valueOf(extra) - 1;
            switchRule(ruleCode);
            if(ruleCode <= KL8_RULE_REN10) {
                String betway = sn.getBetway();
                // The parent only understands SINGLE, so SPECIAL is parsed as SINGLE and the
                // caller's betway is restored afterwards. The frisbee flag is reset on every parse
                // and set only for SPECIAL.
                frisbeeMode = false;
                if("SPECIAL".equals(betway)) {
                    frisbeeMode = true;
                    sn.setBetway("SINGLE");
                }
                boolean ret = super.fromStakeNumber(sn);
                sn.setBetway(betway);
                return ret;
            }
            else
                return false;
        }catch(Exception e) {
            return false;
        }
    }

    @Override
    public int getMaxRandomChoices(int groupIndex) {
        // REN1 caps random picks at 40 instead of the parent's limit.
        if(ruleCode == KL8_RULE_REN1)
            return 40;
        return super.getMaxRandomChoices(groupIndex);
    }

    @Override
    public String getStakeNumber(boolean simplified, String info) {
        StringBuffer sb = new StringBuffer();
        if(simplified) {
            // Simplified mode expands the chosen balls into every combination of exactly the
            // required pick count, so REN2 with three chosen balls yields three two-number bets.
            int length = getChosenBallCount(0);

            int count = minimumCounts.get(0);
            Combinations comb = new Combinations(count, length);

            int range = totalBallCounts.get(0);

            // With fewer chosen balls than the rule needs, there is no combination and the result
            // is empty.
            if(count > length) return "";
            do {
                int[] indices = comb.getIndices();
                for (int j = 0; j < count; j++) {
                    // The combination holds positions in the chosen list; each one is mapped to
                    // its ball and then to its number text within the 80-ball range.
                    sb.append(getNumberByIndex(balls.get(0).get(indices[j]), range));
                    if (j != count - 1)
                        sb.append(" ");
                }

                if(isFrisbeeMode())
                    sb.append("#SPECIAL#");
                else
                    sb.append("#SINGLE#");
                // Written back one-based, matching the minus one applied in fromStakeNumber.
                sb.append(ruleCode + 1);
                // The separator is appended only when another combination follows, so the result
                // never ends with info.
                if(!comb.next()) break;
                sb.append(info);
            }while(true);
        }else {
            return super.getStakeNumber(simplified, info);
        }
        return sb.toString();
    }

    @Override
    public void init(int rule) {
        groupCount = 1;
        totalBallCounts.clear();
        minimumCounts.clear();
        maximumCounts.clear();

        totalBallCounts.add(80);
        // The required pick count is rule + 1, e.g. REN5 (code 4) needs five balls.
        minimumCounts.add(rule + 1);

        // Maximum picks: 13 for REN10, 12 for REN9, REN8 and REN4, 15 for REN3, 32 for REN2, 80
        // for REN1 and 11 for REN5 to REN7.
        if(rule == KL8_RULE_REN10)
            maximumCounts.add(13);
        else if (rule == KL8_RULE_REN9 || rule == KL8_RULE_REN8 ||
                rule == KL8_RULE_REN4)
            maximumCounts.add(12);
        else if (rule == KL8_RULE_REN3)
            maximumCounts.add(15);
        else if (rule == KL8_RULE_REN2)
            maximumCounts.add(32);
        else if (rule == KL8_RULE_REN1)
            maximumCounts.add(80);
        else
            maximumCounts.add(11);

        // The ball lists are rebuilt only when there are too few, so the existing selections
        // survive a rule switch.
        if(balls.size()<groupCount) {
            balls.clear();
            for(int i=0; i<groupCount; i++ )
                balls.add(new ArrayList<Integer>());
        }
    }

    public boolean isFrisbeeMode() {
        // Outside REN1 to REN7 the flag reads as false, so those rules serialize as SINGLE and
        // cost 2 even when the flag is set.
        if(ruleCode < KL8_RULE_REN1 || ruleCode > KL8_RULE_REN7)
            return false;
        return frisbeeMode;
    }

    public void setFrisbeeMode(boolean frisbeeMode) {
        this.frisbeeMode = frisbeeMode;
    }

    @Override
    public int unitPrice() {
        // A frisbee bet costs 4 per stake, a normal one costs 2.
        if(isFrisbeeMode())
            return 4;
        return 2;
    }
}
