/*
 * Models a two-colour ball bet under two rules: a plain pick of red and blue balls, and a dan-tuo
 * pick split into fixed red, dragged red and blue groups. init writes the group count and
 * per-group limits for the current ruleCode into lists held by BetItem. getBetCount,
 * getStakeNumber and betHint branch on that same ruleCode and defer to BetItem for the plain rule.
 * fromStakeNumber works the other way: it picks the rule from the StakeNumber's bet way and fills
 * the ball groups from its number string.
 */
package com.netease.caipiao.common.types.bet;

import android.content.Context;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SSQBetItem extends BetItem {

	/**
	 * These codes index ruleDescriptions and choose the branch in init, getBetCount,
	 * getStakeNumber and betHint, so they must stay 0 and 1.
	 */
	public static final int SSQ_RULE_NORMAL = 0;
	public static final int SSQ_RULE_DANTUO = 1;
	
    private Context context;
    CharSequence[] defaultRuleNames = { "双色球", "双色球胆拖" };
    CharSequence[] ruleDescriptions = { "单式", "胆拖" };
    
    /**
     * Loads the rule names from resources, then runs init with the ruleCode inherited from BetItem
     * so the groups exist before any pick is made.
     */
    public SSQBetItem() {
        super("ssq");
        context = AppState.getInstance().getAppContext();
    	ruleChoices = context.getResources().getTextArray(R.array.ssq_rules);
    	ruleChoicesEn = context.getResources().getTextArray(R.array.ssq_rules_en);
        ruleDescChoices = defaultRuleNames;
        init(ruleCode);
        maxPrice = 10000000L;
    }
    
    public SSQBetItem(String giftID) {
        super(giftID);
        context = AppState.getInstance().getAppContext();
    	ruleChoices = context.getResources().getTextArray(R.array.ssq_rules);
    	ruleChoicesEn = context.getResources().getTextArray(R.array.ssq_rules_en);
        ruleDescChoices = defaultRuleNames;
        init(ruleCode);
        maxPrice = 10000000L;
    }
    
    @Override
    public CharSequence getRuleDescInOrder(){
    	// Under the plain rule, more than one bet (6+ red or 2+ blue) shows the inherited
    	// defaultWayLabel; otherwise the label comes from ruleDescriptions by ruleCode.
    	return ruleCode == SSQ_RULE_NORMAL && getBetCount() > 1 ? defaultWayLabel : ruleDescriptions[ruleCode]; 
    }

    @Override
    public void init(int ruleCode) {
        // Plain rule: two groups, 33 red and 16 blue, with at least 6 red and 1 blue, and no
        // maximum set for either group.
        if (ruleCode == SSQ_RULE_NORMAL) {
            groupCount = 2;
            totalBallCounts.clear();
            minimumCounts.clear();
            maximumCounts.clear();
            totalBallCounts.add(Integer.valueOf(33));
            totalBallCounts.add(Integer.valueOf(16));
            minimumCounts.add(Integer.valueOf(6));
            minimumCounts.add(Integer.valueOf(1));
            
            // Lists are rebuilt only when there are fewer than groupCount, so switching from
            // dan-tuo (3 lists) to plain keeps the existing 3 lists and their picks.
            if (balls.size() < groupCount) {
                balls.clear();
                for (int i = 0; i < groupCount; i++) {
                    balls.add(new ArrayList<Integer>());
                }
            }
        } else {
            // Dan-tuo rule: group 0 holds fixed red balls (1 to 5 of 33), group 1 holds dragged
            // red balls (at least 2 of 33) and group 2 holds blue balls (at least 1 of 16); the
            // list additions keep each group's index aligned across the three limit lists.
            groupCount = 3;
            totalBallCounts.clear();
            minimumCounts.clear();
            maximumCounts.clear();
            totalBallCounts.add(Integer.valueOf(33));
            minimumCounts.add(Integer.valueOf(1));
            maximumCounts.add(Integer.valueOf(5));
            totalBallCounts.add(Integer.valueOf(33));
            minimumCounts.add(Integer.valueOf(2));
            totalBallCounts.add(Integer.valueOf(16));
            minimumCounts.add(Integer.valueOf(1));
            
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
        } else {
            // Needs at least one dan, two tuo and one blue, and dan plus tuo must reach 7, because
            // tuo picks alone must fill the remaining red slots with room to spare; otherwise the
            // count is 0.
            if (balls.get(0).size() >= 1 && balls.get(1).size() >= 2 && balls.get(2).size() >= 1
                    && balls.get(0).size() + balls.get(1).size() >= 7) {
                // The count multiplies combination(6 minus dan count, tuo count) by combination(1,
                // blue count); with 2 dan, 5 tuo and 2 blue the factors are combination(4, 5) and
                // combination(1, 2).
                long count = 1L * StringUtils.combination(6 - balls.get(0).size(), balls.get(1).size()) * StringUtils.combination(1, balls.get(2).size());
                return count;
            } else
                return 0;
        }
    }

    @Override
    public String getStakeNumber(boolean mark, String seperator) {
        if (ruleCode == SSQ_RULE_NORMAL) {
            return super.getStakeNumber(mark, seperator);
        } else {
            // Dan-tuo form: dan numbers in parentheses, then tuo numbers with no separator, then
            // ":" and the blue numbers, each group space-joined; mark and seperator are not used
            // here.
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < groupCount; i++) {
                if (i == 0)
                    buf.append("(" + getChosenString(i, " ") + ")");
                else {
	                if(i == 2)
	                	buf.append(":");
                	buf.append(getChosenString(i, " "));
                }
            }
            return buf.toString();
        }
    }

    @Override
    public boolean fromStakeNumber(StakeNumber stakeNumber) {
        try {
            if (stakeNumber == null) {
                return false;
            }
            String betWay = stakeNumber.getBetway();
            String stakeNumberDetail = stakeNumber.getNumber();
            if (StringUtils.isEmpty(stakeNumberDetail))
                return false;

            if ("SINGLE".equals(betWay) || "MULTIPLE".equals(betWay)) {
                setRuleCode(SSQ_RULE_NORMAL);
                // Each ":"-separated part becomes the group with the same index, so "reds:blues"
                // fills group 0 and group 1 in order.
                String[] parts = stakeNumberDetail.split(":");

                for (int i = 0; i < parts.length; i++) {

                    String[] elements = parts[i].split(" ");
                    if (hasDuplicates(elements)) {
                        // 有重复号码的拒绝
                        return false;
                    }
                    setChosenNumbers(i, elements);
                }
                return true;
            } else if ("DANTUO".equals(betWay)) {
                setRuleCode(SSQ_RULE_DANTUO);
                String[] parts = stakeNumberDetail.split(":");
                // The first part holds the dan and tuo reds together; a null first entry from
                // splitDanPrefix means no dan prefix could be found, and the bet is rejected.
                String[] danNumbers = splitDanPrefix(parts[0]);
                if (danNumbers[0] != null) {
                    setChosenNumbers(0, danNumbers[0].split(" "));
                    setChosenNumbers(1, danNumbers[1].split(" "));
                    setChosenNumbers(2, parts[1].trim().split(" "));
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            // Malformed input, such as a missing ":" part or a value setChosenNumbers cannot take,
            // ends here as false instead of propagating.
            return false;
        }

        return false;
    }

    /**
     * Counts distinct strings by using them as map keys, so "01" and "1" count as different
     * numbers.
     */
    boolean hasDuplicates(String[] elements) {
        HashMap<String, String> dict = new HashMap<String, String>();
        for (int i = 0; i < elements.length; i++) {
            dict.put(elements[i], "1");
        }

        return dict.size() == elements.length ? false : true;
    }

    @Override
    public String betHint() {
        if (ruleCode == SSQ_RULE_NORMAL) {
            // The plain rule states its own minimums; dan-tuo relies on the inherited hint.
            return "请至少选择6个红球，1个蓝球";
        } else {
            return super.betHint();
        }
    }

}
