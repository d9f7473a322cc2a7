/*
 * Models a bet item for the "x3d" game under four rules: ZHIXUAN with three groups of ten balls,
 * ZUSAN given either as a pair ball plus a single ball or as one set of balls, and ZULIU over one
 * set. A rule code fixes the group layout in init and the betWay value in parseRuleCode, and the
 * inherited balls lists hold the chosen values for each group. fromStakeNumber fills those groups
 * from a server stake. getStakeNumber turns them back into stake text, expanding multi-ball
 * choices into one tagged stake per combination.
 */
package com.netease.caipiao.types.bet;

import android.content.Context;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.types.StakeNumber;
import com.netease.caipiao.util.Combinations;
import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;

public class X3DBetItem extends BetItem {

    /**
     * Rule codes that init and parseRuleCode switch on; getStakeNumber also uses them as indexes
     * into the x3d_rules_to_server array, so their values must line up with that resource.
     */
    public static final int X3D_RULE_ZHIXUAN = 0x00;
    public static final int X3D_RULE_ZUSAN_SINGLE = 0x01;
    public static final int X3D_RULE_ZUSAN_FU = 0x02;
    public static final int X3D_RULE_ZULIU = 0x03;

    /**
     * Captured once at construction; it reads the rule name arrays here and the server name array
     * on every getStakeNumber call.
     */
    private Context context = AppContext.getInstance().getContext();

    public X3DBetItem() {
        super("x3d");

        ruleChoices = context.getResources().getTextArray(R.array.x3d_rules);
        ruleNames = context.getResources().getTextArray(R.array.x3d_rules_en);
        // Passes whatever value the inherited ruleCode field holds at this point.
        init(ruleCode);
    }

    @Override
    public void init(int ruleCode) {
        // Sets betWay first; both count lists are rebuilt from scratch, and for a code outside the
        // four constants they stay empty while groupCount keeps its previous value.
        parseRuleCode(ruleCode);
        totalBallCounts.clear();
        minimumCounts.clear();

        // ZHIXUAN: three positional groups, each needing one ball out of ten.
        if (ruleCode == X3D_RULE_ZHIXUAN) {
            groupCount = 3;
            for (int i = 0; i < groupCount; i++) {
                totalBallCounts.add(10);
                minimumCounts.add(1);
            }
        } else if (ruleCode == X3D_RULE_ZUSAN_FU) {
            groupCount = 1;
            minimumCounts.add(2);
            totalBallCounts.add(10);
        } else if (ruleCode == X3D_RULE_ZUSAN_SINGLE) {
            groupCount = 2;
            minimumCounts.add(1);
            minimumCounts.add(1);
            totalBallCounts.add(10);
            totalBallCounts.add(10);
        } else if (ruleCode == X3D_RULE_ZULIU) {
            groupCount = 1;
            minimumCounts.add(3);
            totalBallCounts.add(10);
        }

        // Lists are recreated only when there are too few, so switching to a rule with fewer
        // groups keeps the old lists and their selections, including lists beyond groupCount.
        if (balls.size() < groupCount) {
            balls.clear();
            for (int i = 0; i < groupCount; i++) {
                balls.add(new ArrayList<Integer>());
            }
        }
    }

    @Override
    public void parseRuleCode(int ruleCode) {
        // Any other code leaves betWay unchanged; betWay 2 is the value getStakeNumber tests to
        // pick the pair-plus-single output.
        if (ruleCode == X3D_RULE_ZUSAN_SINGLE)
            betWay = 2;
        else if (ruleCode == X3D_RULE_ZULIU)
            betWay = 4;
        else if (ruleCode == X3D_RULE_ZUSAN_FU)
            betWay = 3;
        else if (ruleCode == X3D_RULE_ZHIXUAN)
            betWay = 0;
    }

    @Override
    public boolean fromStakeNumber(StakeNumber stakeNumber) {
        // Any failure, such as a null number, a missing token or a non-numeric one, lands in the
        // catch below and returns false; rule fields set before the failure stay changed.
        try {
            if (stakeNumber == null)
                return false;

            String betway = stakeNumber.getBetway();
            if (StringUtil.isEmpty(betway)) {
                return false;
            }
            if ("ZHIXUAN".equals(betway)) {
                betWay = 0;
                ruleCode = X3D_RULE_ZHIXUAN;
                switchRule(ruleCode);
                // Each space-separated token becomes the only ball of the group with the same
                // index, e.g. "1 2 3" gives groups [1], [2], [3].
                String[] numbers = stakeNumber.getNumber().split(" ");
                ArrayList<Integer> nums;
                int num;
                for (int i = 0; i < numbers.length; i++) {
                    nums = getChosenBalls(i);
                    num = Integer.parseInt(numbers[i]);
                    nums.clear();
                    nums.add(num);
                }
                return true;
            } else if ("ZUSAN".equals(betway)) {
                betWay = 2;
                ruleCode = X3D_RULE_ZUSAN_SINGLE;
                switchRule(ruleCode);
                String[] numbers = stakeNumber.getNumber().split(" ");
                int num1 = Integer.parseInt(numbers[0]);
                int num2 = Integer.parseInt(numbers[1]);
                int num3;
                ArrayList<Integer> duizi = new ArrayList<Integer>();
                ArrayList<Integer> dandan = new ArrayList<Integer>();

                // Finds which value repeats: "3 3 5" takes the else branch and gives pair 3,
                // single 5; "3 5 5" gives pair 5, single 3; "5 3 5" gives pair 5 and, after num1 =
                // num2, single 3.
                if (num1 != num2) {
                    num3 = Integer.parseInt(numbers[2]);
                    if (num3 == num2) {
                        duizi.add(num2);
                    } else {
                        duizi.add(num1);
                        num1 = num2;
                    }
                } else {
                    duizi.add(num1);
                    num1 = Integer.parseInt(numbers[2]);
                }

                dandan.add(num1);
                // Stored in the ZUSAN_SINGLE layout, with the pair in group 0 and the single in
                // group 1.
                setChosenBalls(duizi, 0);
                setChosenBalls(dandan, 1);
                return true;
            } else if ("ZULIU".equals(betway)) {
                betWay = 4;
                ruleCode = X3D_RULE_ZULIU;
                switchRule(ruleCode);
                String[] numbers = stakeNumber.getNumber().split(" ");
                // Every token goes into the one group, e.g. "1 4 7" gives [1, 4, 7].
                ArrayList<Integer> nums = new ArrayList<Integer>();
                for (int i = 0; i < numbers.length; i++) {
                    nums.add(Integer.parseInt(numbers[i]));
                }
                setChosenBalls(nums, 0);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String getStakeNumber(boolean withRuleName, String separator) {
        // Indexed by ruleCode to build the bracketed tag appended after each stake.
        CharSequence[] to_server_names = context.getResources().getTextArray(R.array.x3d_rules_to_server);
        StringBuffer result = new StringBuffer();
        // betWay 2 is handled with or without a rule name: group 0's text twice, then group 1's,
        // then the optional tag.
        if (betWay == 2) {
            result.append(getChosenString(0, ""));
            result.append(getChosenString(0, ""));
            result.append(getChosenString(1, ""));
            if (withRuleName)
                result.append("[" + to_server_names[ruleCode] + "]");
        } else if (ruleCode == X3D_RULE_ZHIXUAN && withRuleName) {
            // Expands every combination across the three groups into its own tagged stake; groups
            // [1, 2], [3], [4] give "134[name]", the separator, then "234[name]", with no
            // separator after the last triple.
            int[] n = new int[3];
            for (int i = 0; i < balls.get(0).size(); i++)
                for (int j = 0; j < balls.get(1).size(); j++)
                    for (int k = 0; k < balls.get(2).size(); k++) {
                        n[0] = balls.get(0).get(i);
                        n[1] = balls.get(1).get(j);
                        n[2] = balls.get(2).get(k);
                        result.append(n[0]).append(n[1]).append(n[2]);
                        result.append("[" + to_server_names[ruleCode] + "]");
                        if (i != balls.get(0).size() - 1 || j != balls.get(1).size() - 1
                                || k != balls.get(2).size() - 1)
                            result.append(separator);
                    }
        } else if ((ruleCode == X3D_RULE_ZULIU || ruleCode == X3D_RULE_ZUSAN_FU) && withRuleName) {
            // Pairs for ZUSAN_FU, triples for ZULIU, all taken from group 0.
            int groupNum = ruleCode == X3D_RULE_ZUSAN_FU ? 2 : 3;
            int ballCount = getChosenBallCount(0);
            // Each comb.next() array holds groupNum positions into group 0; when fewer than
            // groupNum balls are chosen the loop is skipped and the result stays empty.
            Combinations comb = new Combinations(groupNum, ballCount);
            int[] indexs = null;
            if (groupNum <= ballCount)
                do {
                    indexs = comb.next();
                    StringBuffer tempStr = new StringBuffer();
                    int index1, index2;
                    // Each pair yields two stakes, two of the first ball plus the second and one
                    // of the first plus two of the second: balls 1 and 4 give
                    // "114[name],144[name]", the second tag being appended after this branch.
                    if (ruleCode == X3D_RULE_ZUSAN_FU) {
                        index1 = balls.get(0).get(indexs[0]);
                        index2 = balls.get(0).get(indexs[1]);
                        result.append(index1).append(index1).append(index2);
                        result.append("[" + to_server_names[ruleCode] + "],");
                        result.append(index1).append(index2).append(index2);
                    } else {
                        // The three chosen balls are written side by side, e.g. 1, 4 and 7 give
                        // "147".
                        for (int i = 0; i < indexs.length; i++) {
                            tempStr.append(balls.get(0).get(indexs[i]));
                        }
                        result.append(tempStr);
                    }
                    result.append("[" + to_server_names[ruleCode] + "]");
                    // Separator goes only between combinations; the loop exits after the last one.
                    if (comb.hasNext())
                        result.append(separator);
                    else
                        break;

                } while (true);

        } else if (!withRuleName) {
            // Untagged form for ZHIXUAN, ZUSAN_FU and ZULIU: each group's text with no inner
            // separator, groups separated by one space.
            for (int i = 0; i < groupCount; i++) {
                result.append(getChosenString(i, ""));
                if (i != groupCount - 1)
                    result.append(" ");
            }
        }

        return result.toString();

    }

}
