/*
 * Models a dlt bet in one of two rules: rule 0 with one front and one back group, and rule 1,
 * which splits each area into a required front dan part, an optional back dan part and two tuo
 * parts. init sets the per-group ball limits for the rule. getBetCount counts combinations from
 * the selected balls, getStakeNumber writes the selection as a stake string, and fromStakeNumber
 * parses one back. An appending flag raises the unit price and adds a suffix to the rule
 * description.
 */
package com.netease.caipiao.common.types.bet;

import android.content.Context;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;

public class DLTBetItem extends BetItem implements Cloneable {
    public static final int DLT_RULE_NORMAL = 0;
    public static final int DLT_RULE_DANTUO = 1;
    private boolean appendingBet = false;
    /**
     * Indexed by rule code, so only 0 and 1 are valid indexes; this array backs ruleDescChoices.
     */
    CharSequence[] playNames;
    /**
     * Indexed by rule code in getRuleDescInOrder.
     */
    CharSequence[] modeNames;
    private Context context;

    public DLTBetItem() {
        super("dlt");
        this.playNames = new CharSequence[]{"大乐透", "大乐透胆拖"};
        this.modeNames = new CharSequence[]{"单式", "胆拖"};
        this.context = AppState.getInstance().getAppContext();
        this.ruleChoices = this.context.getResources().getTextArray(R.array.dlt_rules);
        this.ruleChoicesEn = this.context.getResources().getTextArray(R.array.dlt_rules_en);
        this.ruleDescChoices = this.playNames;
        // Uses whatever ruleCode the base class left set, so group limits are ready before any
        // balls are chosen.
        this.init(this.ruleCode);
    }

    /**
     * Same setup as the no-argument constructor, but with a caller-supplied game code.
     */
    public DLTBetItem(String gamenEn) {
        super(gamenEn);
        this.playNames = new CharSequence[]{"大乐透", "大乐透胆拖"};
        this.modeNames = new CharSequence[]{"单式", "胆拖"};
        this.context = AppState.getInstance().getAppContext();
        this.ruleChoices = this.context.getResources().getTextArray(R.array.dlt_rules);
        this.ruleChoicesEn = this.context.getResources().getTextArray(R.array.dlt_rules_en);
        this.ruleDescChoices = this.playNames;
        this.init(this.ruleCode);
    }

    public CharSequence getRuleDescInOrder() {
        // Rule 0 with more than one bet uses the inherited defaultWayLabel; otherwise the mode
        // name is used. Example: rule 1 with appending on gives 胆拖-追加.
        return this.ruleCode == 0 && this.getBetCount() > 1L ? (this.isAppendingBet() ? this.defaultWayLabel + "-" + "追加" : this.defaultWayLabel) : (this.isAppendingBet() ? this.modeNames[this.ruleCode] + "-" + "追加" : this.modeNames[this.ruleCode]);
    }

    public boolean isAppendingBet() {
        return this.appendingBet;
    }

    public void setAppendingBet(boolean appendingBet) {
        this.appendingBet = appendingBet;
    }

    public BetItem clone() {
        // The appending flag is set again explicitly, so the copy is sure to carry it.
        DLTBetItem betItem = (DLTBetItem)super.clone();
        betItem.setAppendingBet(this.appendingBet);
        return betItem;
    }

    public int unitPrice() {
        // An appended bet costs 3 per bet instead of 2.
        return this.appendingBet ? 3 : 2;
    }

    public void init(int ruleCode) {
        // All three limit lists are rebuilt, so limits from the previous rule never carry over.
        this.totalBallCounts.clear();
        this.minimumCounts.clear();
        this.maximumCounts.clear();
        int i;
        if (ruleCode == 0) {
            this.groupCount = 2;
            this.totalBallCounts.add(35);
            this.totalBallCounts.add(12);
            this.minimumCounts.add(5);
            this.minimumCounts.add(2);
        } else {
            // Groups are ordered front dan, back dan, front tuo, back tuo; only the two dan groups
            // get a maximum (4 and 1).
            this.groupCount = 4;
            this.totalBallCounts.add(35);
            this.minimumCounts.add(1);
            this.maximumCounts.add(4);
            this.totalBallCounts.add(12);
            this.minimumCounts.add(0);
            this.maximumCounts.add(1);
            this.totalBallCounts.add(35);
            this.minimumCounts.add(0);
            this.totalBallCounts.add(12);
            this.minimumCounts.add(2);
        }

        // Ball lists are rebuilt only when there are too few, so going from rule 1 back to rule 0
        // keeps four lists and their existing picks.
        if (this.balls.size() < this.groupCount) {
            this.balls.clear();

            for(i = 0; i < this.groupCount; ++i) {
                this.balls.add(new ArrayList());
            }
        }

    }

    public long getBetCount() {
        if (this.ruleCode == 0) {
            return super.getBetCount();
        } else if (this.balls.get(0).size() >= 1 && this.balls.get(0).size() <= 4) {
            if (this.balls.get(1).size() > 1) {
                return 0L;
            } else if (this.balls.get(3).size() < 2) {
                return 0L;
            } else {
                int danMinus = this.balls.get(0).size();
                // The front dan plus front tuo count must reach 6. Example: 2 front dan, 5 front
                // tuo, no back dan and 3 back tuo give combination(2, 3) times combination(3, 5),
                // multiplied as long.
                return danMinus + this.balls.get(2).size() < 6 ? 0L : this.balls.get(1).size() == 0 ? StringUtils.combination(2, this.balls.get(3).size()) * (1L * StringUtils.combination(5 - this.balls.get(0).size(), this.balls.get(2).size())) : StringUtils.combination(1, this.balls.get(3).size()) * (1L * StringUtils.combination(5 - this.balls.get(0).size(), this.balls.get(2).size()));
            }
        } else {
            return 0L;
        }
    }

    public String getStakeNumber(boolean isTrigger, String result) {
        if (this.ruleCode == 0) {
            return super.getStakeNumber(isTrigger, result);
        } else {
            // Layout is (front dan)front tuo:(back dan)back tuo, with the back dan parentheses
            // written only when that group is non-empty; groups are joined by spaces through
            // getChosenString.
            StringBuffer sb = new StringBuffer();
            sb.append("(" + this.getChosenString(0, " ") + ")");
            sb.append(this.getChosenString(2, " "));
            sb.append(":");
            if (this.balls.get(1).size() > 0) {
                sb.append("(" + this.getChosenString(1, " ") + ")");
            }

            sb.append(this.getChosenString(3, " "));
            return sb.toString();
        }
    }

    public boolean fromStakeNumber(StakeNumber stakeNumber) {
        try {
            if (stakeNumber != null) {
                String betway = stakeNumber.getBetway();
                if (StringUtils.isEmpty(stakeNumber.getNumber())) {
                    return false;
                }

                // Colon-separated areas fill groups 0, 1 and so on by position, each area split on
                // spaces.
                if ("SINGLE".equals(betway) || "MULTIPLE".equals(betway)) {
                    this.setRuleCode(0);
                    String[] groups = stakeNumber.getNumber().split(":");

                    for(int i = 0; i < groups.length; ++i) {
                        this.setChosenNumbers(i, groups[i].split(" "));
                    }

                    return true;
                }

                if ("DANTUO".equals(betway)) {
                    this.setRuleCode(1);
                    String[] groups = stakeNumber.getNumber().split(":");
                    // A missing front dan part fails the parse, while a missing back dan part is
                    // allowed below.
                    String[] dantuo = this.splitDanPrefix(groups[0]);
                    if (dantuo[0] == null) {
                        return false;
                    }

                    this.setChosenNumbers(0, dantuo[0].split(" "));
                    this.setChosenNumbers(2, dantuo[1].split(" "));
                    dantuo = this.splitDanPrefix(groups[1]);
                    if (dantuo[0] != null) {
                        this.setChosenNumbers(1, dantuo[0].trim().split(" "));
                    }

                    this.setChosenNumbers(3, dantuo[1].trim().split(" "));
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    public String betHint() {
        // The fixed rule 0 hint matches the minimums of 5 and 2 set in init; rule 1 uses the base
        // hint.
        return this.ruleCode == 0 ? "请至少选择5个红球，2个蓝球" : super.betHint();
    }
}
