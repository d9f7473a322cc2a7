/*
 * Describes the two bet rules of the "ssq" game and converts between stake-number strings and
 * chosen balls. The normal rule has two groups, 6 or more of 33 red and 1 or more of 16 blue, and
 * leaves its string building and bet counting to BetItem. The dantuo rule has three groups (dan
 * red, tuo red, blue) and overrides both of those. init lays out the groups for a rule;
 * fromStakeNumber picks the rule from the betway string through setRuleCode before it fills the
 * balls.
 */
package com.netease.caipiao.types.bet;

import android.content.Context;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.types.StakeNumber;
import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class SSQBetItem extends BetItem {

    public static final int SSQ_RULE_NORMAL = 0;
    public static final int SSQ_RULE_DANTUO = 1;

    private Context context = AppContext.getInstance().getContext();

    /**
     * Construct SSQBetItem
     */
    public SSQBetItem() {
        super("ssq");
        ruleChoices = context.getResources().getTextArray(R.array.ssq_rules);
        ruleNames = context.getResources().getTextArray(R.array.ssq_rules_en);
        init(ruleCode);
        // Set after init, so it overrides any value the base class gave.
        maxPrice = 10000000L;
    }

    @Override
    public boolean fromStakeNumber(StakeNumber sn) {
        try {
            if (sn == null) {
                return false;
            }
            String betway = sn.getBetway();
            if (StringUtil.isEmpty(sn.getNumber())) {
                return false;
            } else if ("SINGLE".equals(betway) || "MULTIPLE".equals(betway)) {
                setRuleCode(SSQ_RULE_NORMAL);
                String[] ssNumbers = sn.getNumber().split(":");
                for (int i = 0; i < ssNumbers.length; i++) {
                    String[] redBalls = ssNumbers[i].split(" ");
                    HashMap<String, String> map = new HashMap<String, String>();
                    for (int j = 0; j < redBalls.length; j++) {
                        map.put(redBalls[j], "1");
                    }
                    // The map drops repeats, so a size below the token count means a duplicate
                    // ball, for example "01 01 02" gives 2 keys for 3 tokens. The whole stake is
                    // then rejected, although earlier groups may already be set.
                    if (map.size() != redBalls.length) {
                        return false;
                    } else {
                        setBallsFromNumbers(i, redBalls);
                    }
                }
                return true;
            } else if ("DANTUO".equals(betway)) {
                // Expected form is "(dan)tuo:blue"; the bracketed dan part and the tuo part come
                // from splitBracket. A number without ":" throws on ssNumbers[1], and the catch
                // returns false.
                setRuleCode(SSQ_RULE_DANTUO);
                String[] ssNumbers = sn.getNumber().split(":");
                String[] redBalls = splitBracket(ssNumbers[0]);
                if (redBalls[0] == null)
                    return false;
                setBallsFromNumbers(0, redBalls[0].split(" "));
                setBallsFromNumbers(1, redBalls[1].split(" "));
                setBallsFromNumbers(2, ssNumbers[1].trim().split(" "));
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * @return the stake number; in dantuo mode "(dan)tuo:blue"
     */
    @Override
    public String getStakeNumber(boolean detail, String separator) {
        // In dantuo mode detail and separator are ignored. Group 0 goes in brackets, group 1
        // follows directly and group 2 comes after ":", so dan 01 02, tuo 03 04 05 and blue 09
        // give "(01 02)03 04 05:09".
        if (ruleCode == SSQ_RULE_NORMAL) {
            return super.getStakeNumber(detail, separator);
        } else {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < groupCount; i++) {
                if (i == 0) {
                    buffer.append("(" + getChosenString(i, " ") + ")");
                } else if (i == 2) {
                    buffer.append(":");
                    buffer.append(getChosenString(i, " "));
                } else {
                    buffer.append(getChosenString(i, " "));
                }
            }
            return buffer.toString();
        }
    }

    /**
     * init bet items, according to bet type.
     * 
     * @param rule
     */
    @Override
    public void init(int rule) {
        // Any rule other than SSQ_RULE_NORMAL gets the dantuo layout.
        if (rule == SSQ_RULE_NORMAL) {
            groupCount = 2;
            totalBallCounts.clear();
            minimumCounts.clear();
            maximumCounts.clear();

            totalBallCounts.add(33);
            totalBallCounts.add(16);
            minimumCounts.add(6);
            minimumCounts.add(1);

            // The lists are rebuilt only when there are too few, so going from dantuo back to
            // normal keeps all three existing lists and their contents.
            if (balls.size() < groupCount) {
                balls.clear();
                for (int i = 0; i < groupCount; i++) {
                    balls.add(new ArrayList<Integer>());
                }
            }
        } else {
            groupCount = 3;
            totalBallCounts.clear();
            minimumCounts.clear();
            maximumCounts.clear();

            totalBallCounts.add(33);
            minimumCounts.add(1);
            // At most 5 dan reds, which keeps 6 minus the dan count at 1 or more in getBetCount.
            maximumCounts.add(5);

            totalBallCounts.add(33);
            minimumCounts.add(2);

            totalBallCounts.add(16);
            minimumCounts.add(1);

            if (balls.size() < groupCount) {
                balls.clear();
                for (int i = 0; i < groupCount; i++) {
                    balls.add(new ArrayList<Integer>());
                }
            }
        }
    }

    @Override
    public long getBetCount() {
        if (ruleCode == SSQ_RULE_NORMAL) {
            return super.getBetCount();
        }

        // Dantuo needs at least one dan, two tuo and one blue, and together at least 7 reds, or no
        // bet is counted.
        if (balls.get(0).size() <= 0 || balls.get(1).size() < 2 || balls.get(2).size() <= 0)
            return 0;
        int redCount = balls.get(0).size() + balls.get(1).size();
        if (redCount < 7)
            return 0;

        // Multiplies StringUtil.combination(6 minus dan count, tuo count) by
        // StringUtil.combination(1, blue count); with 2 dan, 5 tuo and 2 blue the calls are
        // combination(4, 5) and combination(1, 2). The leading 1L makes the product long.
        return 1L * StringUtil.combination(6 - balls.get(0).size(), balls.get(1).size())
                * StringUtil.combination(1, balls.get(2).size());
    }
}
