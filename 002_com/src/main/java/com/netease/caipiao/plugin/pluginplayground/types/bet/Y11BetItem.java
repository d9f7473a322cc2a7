/*
 * Holds one bet for an 11-number lottery game, where a rule code picks a layout of ball groups and
 * selection limits. parseRuleCode splits the code into betWay (0 for normal, 50 for dantuo) and
 * subgame. init turns those into the counts, minimumCounts and maximumCounts lists and the balls
 * groups inherited from BetItem. getBetCount prices the current selection; for the direct
 * front-two and front-three rules it runs genCount, which leaves the valid tuples in temp, so
 * genBalls must follow a count to split the bet. getStakeNumber writes the text form and
 * fromStakeNumber reads it back: groups joined by '|' for normal bets, '(dan)tuo' for dantuo.
 */
package com.netease.caipiao.plugin.pluginplayground.types.bet;

import com.netease.caipiao.plugin.pluginplayground.R;
import com.netease.caipiao.plugin.pluginplayground.context.PlayGroundContext;
import com.netease.caipiao.plugin.pluginplayground.types.StakeNumber;

import java.util.ArrayList;
import java.util.List;

import plugin.playground.AppUtils;

public class Y11BetItem extends BetItem {
    /**
     * Codes 0–11 are normal rules and 12–19 are dantuo rules, and the values are not in
     * declaration order (QIAN1 is 7, QIAN3 is 10). Subtracting 12 from a REN dantuo code gives its
     * normal REN code, e.g. REN5_DANTUO 15 becomes REN5 3. getRuleDesc and getStakeNumber index
     * ruleChoices with the raw code, so the label array needs an entry for each of the 20 values.
     */
    public static final int Y11_RULE_REN2  = 0;
    public static final int Y11_RULE_REN3  = 1;
    public static final int Y11_RULE_REN4  = 2;
    public static final int Y11_RULE_REN5  = 3;
    public static final int Y11_RULE_REN6  = 4;
    public static final int Y11_RULE_REN7  = 5;
    public static final int Y11_RULE_REN8  = 6;
    public static final int Y11_RULE_QIAN3 = 10;                              // 11,11,11
    public static final int Y11_RULE_QIAN1  = 7;                              // 11
    public static final int Y11_RULE_QIAN2  = 8;                              // 11,11
    public static final int Y11_RULE_QIAN2_ZUXUAN = 9;                        // 11
    public static final int Y11_RULE_QIAN3_ZUXUAN = 11;
    public static final int Y11_RULE_REN2_DANTUO = 12;
    public static final int Y11_RULE_REN3_DANTUO = 13;
    public static final int Y11_RULE_REN4_DANTUO = 14;
    public static final int Y11_RULE_REN5_DANTUO = 15;
    public static final int Y11_RULE_REN6_DANTUO = 16;
    public static final int Y11_RULE_REN7_DANTUO = 17;
    public static final int Y11_RULE_QIAN2_ZUXUAN_DANTUO = 18;
    public static final int Y11_RULE_QIAN3_ZUXUAN_DANTUO = 19;


    /**
     * Ten minutes in seconds, handed to BetItem through getMaxPeriodSecs; it is static and not
     * final, so a change reaches every instance.
     */
    protected static int MAX_PERIOD_SECS = 10 * 60;

    public Y11BetItem() {
        super("d11");

        ruleChoices = PlayGroundContext.getInstance().getContext().getResources().getTextArray(R.array.y11_rules);
        ruleChoicesEn = PlayGroundContext.getInstance().getContext().getResources().getTextArray(R.array.y11_rules_en);

        // Runs with the ruleCode BetItem already holds, so the limit lists and ball groups exist
        // before any selection is made.
        init(ruleCode);

    }

    public Y11BetItem(String type) {
        super(type);

        ruleChoices = PlayGroundContext.getInstance().getContext().getResources().getTextArray(R.array.y11_rules);
        ruleChoicesEn = PlayGroundContext.getInstance().getContext().getResources().getTextArray(R.array.y11_rules_en);

        init(ruleCode);

        // The stored rule code for this game type replaces the one init used, and BetItem's
        // switchRule is then applied to it.
        ruleCode = BetSetting.getInstance().getRuleCode(type);
        switchRule(ruleCode);
    }

    /**
     * Only the field changes; parseRuleCode and init are not run, so betWay, subgame and the group
     * limits keep their old values.
     */
    public void changeRuleCode(int ruleCode) {
        this.ruleCode = ruleCode;
    }

    @Override
    public boolean supportMissNumber() {
        return true;
    }

    @Override
    public void randomBet(Long type, int[] missNumbers) {
        // direct selections: one distinct ball per position
        if (betWay == 0 && (subgame == Y11_RULE_QIAN1 || subgame == Y11_RULE_QIAN2 || subgame == Y11_RULE_QIAN3)) {
            // Passes type through to AppUtils.randomPick for groupCount values out of 11. Each
            // position's group is emptied and given the value at the same index, e.g. QIAN3 gets
            // ret[0], ret[1] and ret[2].
            ArrayList<Integer> ret = AppUtils.randomPick(type, 11, groupCount);
            for (int k = 0; k < groupCount; k++) {
                ArrayList<Integer> balls = this.balls.get(k);
                balls.clear();
                balls.add(ret.get(k));
            }
        } else {
            // Every other rule uses BetItem's random pick, and missNumbers is dropped because null
            // is passed.
            super.randomBet(type, null);
        }
    }

    @Override
    public void  parseRuleCode(int ruleCode) {
        // Codes up to QIAN3_ZUXUAN (11) are normal, with betWay 0, and higher ones are dantuo,
        // with betWay 50.
        if (ruleCode <= Y11_RULE_QIAN3_ZUXUAN) {
            betWay = 0;
        } else {
            betWay = 50;
        }
        // The two zuxuan dantuo codes are checked before the general >= 12 branch so they map to
        // their zuxuan subgame (18 to 9, 19 to 11). Codes 12–17 map to REN2–REN7, e.g. 14 gives 2,
        // which is REN4. Normal codes keep their value.
        if (ruleCode == Y11_RULE_QIAN2_ZUXUAN_DANTUO) {
            subgame = Y11_RULE_QIAN2_ZUXUAN;
        } else if (ruleCode == Y11_RULE_QIAN3_ZUXUAN_DANTUO) {
            subgame = Y11_RULE_QIAN3_ZUXUAN;
        } else if (ruleCode >= Y11_RULE_REN2_DANTUO) {
            subgame = ruleCode - Y11_RULE_REN2_DANTUO;
        } else {
            subgame = ruleCode;
        }
    }

    @Override
    public void init(int ruleCode) {
        parseRuleCode(ruleCode);
        // All three limit lists are rebuilt from scratch; maximumCounts stays empty for normal
        // rules, so only dantuo paths read it.
        counts.clear();
        minimumCounts.clear();
        maximumCounts.clear();
        if (betWay == 0) {
            switch (subgame) {
                case Y11_RULE_REN2:
                case Y11_RULE_REN3:
                case Y11_RULE_REN4:
                case Y11_RULE_REN5:
                case Y11_RULE_REN6:
                case Y11_RULE_REN7:
                case Y11_RULE_REN8:
                    groupCount = 1;
                    // An any-n rule needs n balls from one group, and n is subgame + 2, e.g. REN5
                    // (3) needs 5.
                    minimumCounts.add(subgame + 2);
                    counts.add(11);
                    break;
                case Y11_RULE_QIAN1:
                    groupCount = 1;
                    counts.add(11);
                    minimumCounts.add(1);
                    break;
                case Y11_RULE_QIAN2:
                    // Direct rules use one group per position, each needing at least one ball,
                    // while the zuxuan rules below use one pool that needs as many balls as
                    // positions.
                    groupCount = 2;
                    for (int i = 0; i < groupCount; i++) {
                        counts.add(11);
                        minimumCounts.add(1);
                    }
                    break;
                case Y11_RULE_QIAN2_ZUXUAN:
                    groupCount = 1;
                    counts.add(11);
                    minimumCounts.add(2);
                    break;
                case Y11_RULE_QIAN3:
                    groupCount = 3;
                    for (int i = 0; i < groupCount; i++) {
                        counts.add(11);
                        minimumCounts.add(1);
                    }
                    break;
                case Y11_RULE_QIAN3_ZUXUAN:
                    groupCount = 1;
                    counts.add(11);
                    minimumCounts.add(3);
                    break;
            }
        } else {
            // Dantuo always has two groups: group 0 holds the dan balls and group 1 holds the tuo
            // balls, 1 to 10 of them.
            groupCount = 2;
            counts.add(11);
            minimumCounts.add(1);
            // The dan cap is one below the number of balls a ticket covers: 1 for front-two, 2 for
            // front-three and subgame + 1 for REN, e.g. REN6 dantuo (subgame 4) allows 5.
            if (subgame == Y11_RULE_QIAN2_ZUXUAN) {
                maximumCounts.add(1);
            } else if (subgame == Y11_RULE_QIAN3_ZUXUAN) {
                maximumCounts.add(2);
            } else {
                maximumCounts.add(subgame + 1);
            }
            counts.add(11);
            minimumCounts.add(1);
            maximumCounts.add(10);
        }
        // Groups are rebuilt only when there are too few, so moving to a rule with fewer groups
        // keeps the existing lists and their selections, including lists past groupCount.
        if (balls.size() < groupCount) {
            balls.clear();
            for (int i = 0; i < groupCount; i++) {
                balls.add(new ArrayList<>());
            }
        }
    }

    @Override
    public String getStakeNumber(boolean showRuleName, String betType) {
        StringBuffer sb = new StringBuffer();
        // Normal bets print each group's balls space-separated and join the groups with '|', the
        // layout fromStakeNumber splits on.
        if (betWay != 50) {
            for (int i = 0; i < groupCount; i++) {
                sb.append(getChosenString(i, " "));
                if (i != groupCount - 1) {
                    sb.append("|");
                }
            }
        } else {
            // A dantuo selection worth exactly one bet is written as one space-separated list;
            // otherwise the dan balls go in parentheses ahead of the tuo balls.
            if (getBetCount() == 1) {
                sb.append(getChosenString(0, " "));
                sb.append(" ");
                sb.append(getChosenString(1, " "));
            } else {
                sb.append("(");
                sb.append(getChosenString(0, " "));
                sb.append(")");
                sb.append(getChosenString(1, " "));
            }
        }
        if (showRuleName) {
            if (subgame == Y11_RULE_QIAN2_ZUXUAN || subgame == Y11_RULE_QIAN2 || subgame == Y11_RULE_QIAN2_ZUXUAN_DANTUO) {
                sb.append("[前二]");
            } else if (subgame == Y11_RULE_QIAN3_ZUXUAN || subgame == Y11_RULE_QIAN3 || subgame == Y11_RULE_QIAN3_ZUXUAN_DANTUO) {
                sb.append("[前三]");
            } else {
                sb.append("[" + ruleChoices[ruleCode] + "]");
            }
        }
        return sb.toString();
    }

    /**
     * Converts one group's space-separated 1-based numbers to zero-based indices, e.g. '01 05'
     * becomes [0, 4]. An empty group is skipped, and a non-numeric token throws
     * NumberFormatException to the caller's catch.
     */
    private void fillBalls(int group, String balls) {
        if (!AppUtils.isEmpty(balls)) {
            String ballArray[] = balls.split(" ");
            ArrayList<Integer> ballList = new ArrayList<>();
            for (int i = 0; i < ballArray.length; i++) {
                ballList.add(Integer.parseInt(ballArray[i]) - 1);
            }
            setChosenBalls(ballList, group);
        }
    }

    @Override
    public boolean fromStakeNumber(StakeNumber stakeNumber) {
        if (stakeNumber != null) {
            String extra = stakeNumber.getExtra();
            String betway = stakeNumber.getBetway();
            // SINGLE and MULTIPLE share the normal path; extra names the rule, and an unknown name
            // returns false before any balls are read.
            if ("SINGLE".equals(betway) || "MULTIPLE".equals(betway)) {
                betWay = 0;
                if ("REN2".equals(extra)) {
                    ruleCode = Y11_RULE_REN2;
                    subgame = Y11_RULE_REN2;
                } else if ("REN3".equals(extra)) {
                    ruleCode = Y11_RULE_REN3;
                    subgame = Y11_RULE_REN3;
                } else if ("REN4".equals(extra)) {
                    ruleCode = Y11_RULE_REN4;
                    subgame = Y11_RULE_REN4;
                } else if ("REN5".equals(extra)) {
                    ruleCode = Y11_RULE_REN5;
                    subgame = Y11_RULE_REN5;
                } else if ("REN6".equals(extra)) {
                    ruleCode = Y11_RULE_REN6;
                    subgame = Y11_RULE_REN6;
                } else if ("REN7".equals(extra)) {
                    ruleCode = Y11_RULE_REN7;
                    subgame = Y11_RULE_REN7;
                } else if ("REN8".equals(extra)) {
                    ruleCode = Y11_RULE_REN8;
                    subgame = Y11_RULE_REN8;
                } else if ("QIAN1_ZHIXUAN".equals(extra)) {
                    ruleCode = Y11_RULE_QIAN1;
                    subgame = Y11_RULE_QIAN1;
                } else if ("QIAN2_ZHIXUAN".equals(extra)) {
                    ruleCode = Y11_RULE_QIAN2;
                    subgame = Y11_RULE_QIAN2;
                } else if ("QIAN3_ZHIXUAN".equals(extra)) {
                    ruleCode = Y11_RULE_QIAN3;
                    subgame = Y11_RULE_QIAN3;
                } else if ("QIAN2_ZUXUAN".equals(extra)) {
                    ruleCode = Y11_RULE_QIAN2_ZUXUAN;
                    subgame = Y11_RULE_QIAN2_ZUXUAN;
                } else if ("QIAN3_ZUXUAN".equals(extra)) {
                    ruleCode = Y11_RULE_QIAN3_ZUXUAN;
                    subgame = Y11_RULE_QIAN3_ZUXUAN;
                } else {
                    return false;
                }
                // The rule is applied before filling, so the ball groups match the new layout when
                // fillBalls writes into them.
                switchRule(ruleCode);
                try {
                    String ball = stakeNumber.getNumber().trim();
                    // Groups split on '|' fill group i in order, e.g. '01|02 03' puts [0] in group
                    // 0 and [1, 2] in group 1. Any exception, including one from a null number,
                    // makes the method return false.
                    String ballGroup[] = ball.split("\\|");
                    for (int i = 0; i < ballGroup.length; i++) {
                        fillBalls(i, ballGroup[i]);
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            } else if ("DANTUO".equals(betway)) {
                // Dantuo accepts only REN2–REN7 and the two zuxuan rules; there is no REN8 dantuo
                // code.
                betWay = 50;
                if ("REN2".equals(extra)) {
                    ruleCode = Y11_RULE_REN2_DANTUO;
                } else if ("REN3".equals(extra)) {
                    ruleCode = Y11_RULE_REN3_DANTUO;
                } else if ("REN4".equals(extra)) {
                    ruleCode = Y11_RULE_REN4_DANTUO;
                } else if ("REN5".equals(extra)) {
                    ruleCode = Y11_RULE_REN5_DANTUO;
                } else if ("REN6".equals(extra)) {
                    ruleCode = Y11_RULE_REN6_DANTUO;
                } else if ("REN7".equals(extra)) {
                    ruleCode = Y11_RULE_REN7_DANTUO;
                } else if ("QIAN2_ZUXUAN".equals(extra)) {
                    ruleCode = Y11_RULE_QIAN2_ZUXUAN_DANTUO;
                } else if ("QIAN3_ZUXUAN".equals(extra)) {
                    ruleCode = Y11_RULE_QIAN3_ZUXUAN_DANTUO;
                } else {
                    return false;
                }
                switchRule(ruleCode);
                try {
                    String ball = stakeNumber.getNumber().trim();
                    // Drops the leading '(' and splits at ')', so '(01)02 03' yields '01' for the
                    // dan group and '02 03' for the tuo group.
                    ball = ball.substring(1);
                    String ballGroup[] = ball.split("\\)");
                    for (int i = 0; i < ballGroup.length; i++) {
                        fillBalls(i, ballGroup[i]);
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns the normal and the dantuo label lists in that order, matching the two category
     * labels of generateY11RuleChoicesCategory by index.
     */
    public List<CharSequence[]> generateY11RuleChoices() {
        List<CharSequence[]> choices = new ArrayList<>();
        choices.add(PlayGroundContext.getInstance().getContext().getResources().getTextArray(R.array.y11_rules_normal));
        choices.add(PlayGroundContext.getInstance().getContext().getResources().getTextArray(R.array.y11_rules_dantuo));
        return choices;
    }

    public String[] generateY11RuleChoicesCategory() {
        return new String[]{"普通投注", "胆拖投注"};
    }

    public CharSequence[] generateY11HintText() {
        // One hint per ball group. Entries with no hint stay null, which covers every entry for
        // normal rules, since they reach neither branch.
        CharSequence[] hint = new CharSequence[groupCount];
        for (int i = 0; i < groupCount; i++) {
            if (i == 0) {
                // REN2 and front-two dantuo take exactly one dan ball, so their hint asks for one.
                // Higher codes show the limits init set, e.g. REN5 dantuo shows at least 1 and at
                // most 4.
                if (ruleCode == Y11_RULE_REN2_DANTUO || ruleCode == Y11_RULE_QIAN2_ZUXUAN_DANTUO) {
                    hint[i] = "我认为必出的号码 <font color='#808080'><small>请选择1个</small></font>";
                } else if (ruleCode > Y11_RULE_REN2_DANTUO) {
                    hint[i] = "我认为必出的号码   <font color='#808080'><small>至少选择" + minimumCounts.get(i) + "个,最多"
                            + maximumCounts.get(i) + "个</small></font>";
                }
            } else if (i == 1 && betWay == 50) {
                hint[i] = "我认为可能出的号码 <font color='#808080'><small>至少选"
                        + minimumCounts.get(i) + "个,最多" + maximumCounts.get(i) + "个</small></font>";
            }
        }
        // Null rather than an empty array when there are no groups.
        return groupCount > 0 ? hint : null;
    }

    @Override
    public CharSequence getRuleDesc() {
        // Uses the label at the raw rule code and adds the dantuo suffix for codes 12 and above.
        StringBuilder sb = new StringBuilder(ruleChoices[ruleCode]);
        if (ruleCode >= Y11_RULE_REN2_DANTUO) {
            sb.append("胆拖");
        }
        return sb.toString();
    }

    @Override
    public CharSequence getRuleDescInOrder() {
        CharSequence ret;
        // QIAN1 and the two zuxuan dantuo codes get fixed labels; all other codes go through
        // getRuleDesc.
        switch (ruleCode) {
            case Y11_RULE_QIAN1:
                ret = "前一直选";
                break;
            case Y11_RULE_QIAN2_ZUXUAN_DANTUO:
                ret = "前二胆拖";
                break;
            case Y11_RULE_QIAN3_ZUXUAN_DANTUO:
                ret = "前三胆拖";
                break;
            default:
                ret = getRuleDesc();
                break;
        }
        return ret;
    }

    @Override
    public long getBetCount() {
        // Direct front-two and front-three bets count ordered tuples with no repeated number;
        // genCount also stores them in temp for genBalls.
        if (ruleCode == Y11_RULE_QIAN2 || ruleCode == Y11_RULE_QIAN3) {
            return genCount();
        }
        if (ruleCode >= Y11_RULE_REN2_DANTUO) {
            if (ruleCode == Y11_RULE_QIAN2_ZUXUAN_DANTUO) {
                // Front-two dantuo needs exactly one dan ball, and each tuo ball pairs with it
                // once, so 1 dan and 4 tuo make 4 bets.
                int d1 = getChosenBallCount(0);
                int d2 = getChosenBallCount(1);
                if (d1 != 1) {
                    return 0;
                } else if (d2 < 1) {
                    return 0;
                } else {
                    return d2;
                }
            } else if (ruleCode == Y11_RULE_QIAN3_ZUXUAN_DANTUO) {
                int d1 = getChosenBallCount(0);
                int d2 = getChosenBallCount(1);
                // Fewer than 3 balls in all, or an empty group, count as 0. Otherwise the slots
                // left after the dan (3 - d1) and the tuo count go to AppUtils.combinations, e.g.
                // 1 dan and 4 tuo pass (2, 4).
                if (d1 == 0 || d2 == 0) {
                    return 0;
                } else if (d1 + d2 < 3) {
                    return 0;
                } else {
                    return AppUtils.combinations(3 - d1, d2);
                }
            } else {
                // q is how many numbers a REN dantuo ticket covers: code 12 gives 2 and code 17
                // gives 7.
                int q = ruleCode - Y11_RULE_REN2_DANTUO + 2;
                // Each group must stay within the limits init set; the dan cap of q - 1 leaves
                // room for at least one tuo ball.
                if (balls.get(0).size() < minimumCounts.get(0) || balls.get(0).size() > maximumCounts.get(0)) {
                    return 0;
                }
                if (balls.get(1).size() < minimumCounts.get(1) || balls.get(1).size() > maximumCounts.get(1)) {
                    return 0;
                }
                if (balls.get(0).size() + balls.get(1).size() < q) {
                    return 0;
                }
                // Exactly q balls form one ticket. More than q pass the open slots (q minus the
                // dan count) and the tuo count to combinations, e.g. REN5 dantuo with 2 dan and 4
                // tuo passes (3, 4).
                if (balls.get(0).size() + balls.get(1).size() == q) {
                    return 1;
                }
                return AppUtils.combinations(q - balls.get(0).size(), balls.get(1).size()) * 1;
            }
        }
        // Any-n, front-one and normal zuxuan rules defer to BetItem's count.
        return super.getBetCount();
    }

    /**
     * Complete tuples found by the last genCount call. genBalls reads it and clears it after
     * splitting, so it holds data only between a count and the next split.
     */
    ArrayList<ArrayList<Integer>> temp = new ArrayList<>();

    @Override
    public ArrayList<BetItem> genBalls() {
        // The product of the group sizes is every ordered tuple. When genCount kept fewer, because
        // some repeated a number, the bet is split; otherwise BetItem's genBalls handles it.
        if (ruleCode == Y11_RULE_QIAN2 || ruleCode == Y11_RULE_QIAN3) {
            int count = 1;
            for (int i = 0; i < groupCount; i++) {
                count = count * balls.get(i).size();
            }
            if (count != temp.size()) {
                // split into one single bet per valid combination collected by genCount()
                ArrayList<BetItem> betItems = new ArrayList<>();
                // The first tuple is written into this item and the rest into clones, each holding
                // one ball per position. Tuples [1,3], [2,1] and [2,3] give three single bets.
                if (temp.size() >= 1) {
                    ArrayList<ArrayList<Integer>> balls = new ArrayList<>();
                    for (int j = 0; j < groupCount; j++) {
                        ArrayList<Integer> temp1 = new ArrayList<>();
                        temp1.add(temp.get(0).get(j));
                        balls.add(temp1);
                    }
                    setBalls(balls);
                    betItems.add(this);
                }
                for (int k = 1; k < temp.size(); k++) {
                    ArrayList<ArrayList<Integer>> balls = new ArrayList<>();
                    for (int j = 0; j < groupCount; j++) {
                        ArrayList<Integer> temp1 = new ArrayList<>();
                        temp1.add(temp.get(k).get(j));
                        balls.add(temp1);
                    }
                    BetItem betItem = this.clone();
                    betItem.setBalls(balls);
                    betItems.add(betItem);
                }
                // With temp cleared, a second genBalls without a fresh count finds no tuples and
                // returns an empty list whenever every group has balls.
                temp.clear();
                return betItems;
            }
        }
        return super.genBalls();
    }

    /**
     * Builds every ordered pick of one ball per group with no number repeated, stores the picks in
     * temp and returns how many there are. Tuples are extended group by group, and last_end marks
     * how many tuples existed when the previous group finished; only those are extended.
     */
    public int genCount() {
        temp.clear();
        int last_end = 0;

        // Trace for groups {1,2} and {1,3}: group 0 gives [1] and [2]. Ball 1 extends only [2], to
        // [2,1]. Ball 3 extends [1] to [1,3] and copies [2,1] as [2,3], so 3 tuples remain.
        for (int i = 0; i < groupCount; i++) {
            for (int j = 0; j < balls.get(i).size(); j++) {
                // While last_end is 0, as in the first group, each ball starts its own tuple.
                if (last_end == 0) {
                    ArrayList<Integer> temp1 = new ArrayList<>();
                    temp1.add(balls.get(i).get(j));
                    temp.add(temp1);
                }
                for (int k = 0; k < last_end; k++) {
                    ArrayList<Integer> temp1 = temp.get(k);
                    // A tuple qualifies if it already has a ball for every earlier position and
                    // does not contain this ball. Its first extension appends in place, and later
                    // ones copy it with position i replaced, so one group never puts two balls in
                    // the same tuple.
                    if (temp1.size() >= i && !temp1.contains(balls.get(i).get(j))) {
                        if (temp1.size() == i) {
                            temp1.add(balls.get(i).get(j));
                        } else {
                            ArrayList<Integer> temp2 = new ArrayList<>(temp1);
                            temp2.set(i, balls.get(i).get(j));
                            temp.add(temp2);
                        }
                    }
                }
                // last_end moves only after a group's last ball, so tuples added during a group
                // are not themselves extended within it.
                if (j == balls.get(i).size() -1) {
                    last_end = temp.size();
                }
            }
        }
        // 位数不够的剔除
        for (int k = 0; k < temp.size(); k++) {
            // Tuples that no ball of a later group could extend are shorter than groupCount and
            // are removed; k-- keeps the index on the element that slid into place.
            ArrayList<Integer> temp1 = temp.get(k);
            if (temp1.size() < groupCount) {
                temp.remove(temp1);
                k--;
            }
        }
        return temp.size();
    }

    /**
     * Counts values above 5 as big and the rest as small, and splits by parity. The result is
     * big:small, then odd:even, padded with &nbsp;. {1, 6, 8} gives 2:1 and 1:2; an empty array
     * gives only the padding.
     */
    public static String xingtai(int[] ball) {
        int big, small, odd, even;
        StringBuilder sb = new StringBuilder();
        big = small = odd = even = 0;
        for (int i = 0; i < ball.length; i++) {
            if (ball[i] % 2 == 0) {
                even ++;
            } else {
                odd ++;
            }
            if (ball[i] > 5) {
                big ++;
            } else {
                small ++;
            }
        }
        sb.append("&nbsp;&nbsp;");
        if (big > 0 || small > 0) {
            sb.append(big + ":" + small);
        }
        sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
        if (odd > 0 || even > 0) {
            sb.append(odd + ":" + even);
        }
        return sb.toString();
    }

    /**
     * Maps a code to its normal subgame the way parseRuleCode does, but returns -1 outside 0–19.
     * For example, 16 gives 4 (REN6) and 18 gives 9.
     */
    public static int switchRuleToNormal(int ruleCode) {
        int subgame;
        if (ruleCode >= Y11_RULE_REN2 && ruleCode <= Y11_RULE_QIAN3_ZUXUAN) {
            subgame = ruleCode;
        } else if (ruleCode >= Y11_RULE_REN2_DANTUO && ruleCode <= Y11_RULE_REN7_DANTUO) {
            subgame = ruleCode - Y11_RULE_REN2_DANTUO;
        } else if (ruleCode == Y11_RULE_QIAN2_ZUXUAN_DANTUO) {
            subgame = Y11_RULE_QIAN2_ZUXUAN;
        } else if (ruleCode == Y11_RULE_QIAN3_ZUXUAN_DANTUO) {
            subgame = Y11_RULE_QIAN3_ZUXUAN;
        } else {
            subgame = -1;
        }
        return subgame;
    }

    @Override
    protected int getMaxPeriodSecs() {
        return MAX_PERIOD_SECS;
    }

    @Override
    public String betHint(int ruleCode) {
        // Codes 0–6 are the any-n rules, so the minimum is code + 2, e.g. REN4 (2) asks for 4;
        // dantuo and other codes use BetItem's hint.
        if (ruleCode <= Y11_RULE_REN8) {
            return "请至少选" + (ruleCode + 2) + "个号";
        } else if(ruleCode == Y11_RULE_QIAN1) {
            return "请至少选1个号";
        } else if (ruleCode == Y11_RULE_QIAN2 || ruleCode == Y11_RULE_QIAN3) {
            return "每位至少选1个不同号码";
        } else if (ruleCode == Y11_RULE_QIAN2_ZUXUAN) {
            return "请至少选2个号";
        } else if (ruleCode == Y11_RULE_QIAN3_ZUXUAN) {
            return "请至少选3个号";
        }
        return super.betHint(ruleCode);
    }
}
