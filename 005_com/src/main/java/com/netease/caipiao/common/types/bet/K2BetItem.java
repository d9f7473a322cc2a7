/*
 * Models a bet on the 20-ball kuai2 game under two rules: rule 0 (K2_RULE_NORMAL), a single group
 * of picks, and rule 1 (K2_RULE_DANTUO), two groups drawn from the same 20 balls. The constructors
 * load localized rule names from app resources through the application context. init then fills
 * the BetItem group count and per-group limits. The hint text, stake-number output and rule
 * description all read those limits and ruleCode, so they reflect whichever rule init last set up.
 */
package com.netease.caipiao.common.types.bet;

import android.content.Context;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class K2BetItem extends BetItem {
    public static final int K2_RULE_NORMAL = 0;

    public static final int K2_RULE_DANTUO = 1;

    /**
     * Static, so it is shared by every instance; getDefaultInterval returns it.
     */
    protected static int maxStakeCount = 300;
    /**
     * ruleTypeNames becomes ruleDescChoices, while ruleDescriptions is indexed directly by
     * ruleCode, so it only covers codes 0 and 1.
     */
    CharSequence[] ruleTypeNames = { "快2", "快2胆拖" };
    CharSequence[] ruleDescriptions = { "单式", "胆拖" };
    Context context;

    public K2BetItem() {
        super("kuai2");
        context = AppState.getInstance().getAppContext();
        ruleChoices = context.getResources().getTextArray(R.array.k2_rules);
        ruleChoicesEn = context.getResources()
                .getTextArray(R.array.k2_rules_en);
        ruleDescChoices = ruleTypeNames;
    }

    public K2BetItem(String betCode) {
        super(betCode);
        context = AppState.getInstance().getAppContext();
        ruleChoices = context.getResources().getTextArray(R.array.k2_rules);
        ruleChoicesEn = context.getResources()
                .getTextArray(R.array.k2_rules_en);
        ruleDescChoices = ruleTypeNames;
    }

    public List<CharSequence[]> generateK2RuleChoices() {
        List<CharSequence[]> ruleChoiceList = new ArrayList<CharSequence[]>();
        ruleChoiceList.add(ruleChoices);
        return ruleChoiceList;
    }

    public String[] generateK2RuleChoicesCategory() {
        return new String[] { "" };
    }

    @Override
    public CharSequence getRuleDescInOrder() {

        // Under rule 0, when more than one bet is counted, defaultWayLabel is shown instead of the
        // plain description; any ruleCode other than 0 or 1 would index past ruleDescriptions.
        if (ruleCode == 0 && getBetCount() > 1) {
            return defaultWayLabel;
        } else {
            return ruleDescriptions[ruleCode];
        }
    }

    @Override
    public void init(int ruleCode) {
        // Clearing first stops repeated init calls from appending limits; an unknown ruleCode
        // leaves all three lists empty and groupCount unchanged.
        totalBallCounts.clear();
        minimumCounts.clear();
        maximumCounts.clear();
        if (ruleCode == K2_RULE_NORMAL) {
            groupCount = 1;

            // Rule 0: one group of 20 balls, from 2 up to all 20 picked.
            totalBallCounts.add(20);
            minimumCounts.add(2);
            maximumCounts.add(20);
        } else if (ruleCode == K2_RULE_DANTUO) {
            groupCount = 2;

            // Rule 1: group 0 takes exactly one ball, group 1 takes 1 to 19 more.
            totalBallCounts.add(20);
            minimumCounts.add(1);
            maximumCounts.add(1);

            totalBallCounts.add(20);
            minimumCounts.add(1);
            maximumCounts.add(19);
        }

        // The ball lists are rebuilt only when there are too few groups, so going from rule 1 back
        // to rule 0 keeps both existing lists and their selections.
        if (balls.size() < groupCount) {
            balls.clear();
            for (int i = 0; i < groupCount; i++) {
                balls.add(new ArrayList<Integer>());
            }
        }
    }

    @Override
    public boolean supportMissNumber() {
        return true;
    }

    public CharSequence[] generateK2HintText() {
        // Builds one HTML-styled line per group, and only indexes 0 and 1 get text; under rule 1
        // the second line shows the group 1 limits, 1 and 19.
        CharSequence[] result = new CharSequence[groupCount];
        for (int i = 0; i < groupCount; i++) {
            if (i == 0) {
                result[i] = "<font color='#ffffff'><small>我认为必出的号码 </small></font>"
                        + "<font color='#9bc0a5'><small>请选择1个</small></font>";
            } else if (i == 1) {
                result[i] = " <font color='#ffffff'><small>我认为可能出的号码</small></font>"
                        + "<font color='#9bc0a5'><small>至少选"
                        + String.valueOf(minimumCounts.get(i)) + "个,最多"
                        + String.valueOf(maximumCounts.get(i)) + "个</small></font>";
            }
        }

        return groupCount > 0 ? result : null;
    }

    @Override
    public String getStakeNumber(boolean expandRules, String numberSeparator) {
        String result;
        // Rule 0 defers to BetItem; otherwise the output is group 0's chosen string in parentheses
        // followed by group 1's, each space-joined, and expandRules and numberSeparator are not
        // used.
        if (ruleCode == 0) {
            result = super.getStakeNumber(expandRules, numberSeparator);
        } else {
            result = new StringBuffer().append("(").append(getChosenString(0, " ")).append(")").append(getChosenString(1, " ")).toString();
        }
        return result;
    }

    @Override
    public boolean fromStakeNumber(StakeNumber stakeNumber) {
        try {
            if (stakeNumber != null) {
                String betWay = stakeNumber.getBetway();
                String number = stakeNumber.getNumber();
                // Only SINGLE or MULTIPLE betways with a non-empty number are accepted, and any
                // exception thrown while parsing also yields false.
                if (StringUtils.isEmpty(number)
                        || (!"SINGLE".equals(betWay) && !"MULTIPLE"
                                .equals(betWay))) {
                    return false;
                }
                // Parsed bets are always loaded as rule 0, with ':' separating groups and spaces
                // separating numbers.
                setRuleCode(0);

                String[] allGroup = number.split(":");

                for (int i = 0; i < allGroup.length; i++) {
                    setChosenNumbers(i, allGroup[i].split(" "));
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static String[] getTextOnBall() {
        // Labels 1 to 20, zero-padded to two digits: index 0 gives "01", index 9 gives "10".
        String[] result = new String[20];
        for (int i = 0; i < result.length; i++) {
            if (i < 9) {
                result[i] = "0" + (i + 1);
            } else {
                result[i] = "" + (i + 1);
            }
        }

        return result;
    }

    @Override
    protected int getDefaultInterval() {
         return maxStakeCount;
    }

}
