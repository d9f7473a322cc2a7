/*
 * Holds a digit-lottery pick whose shape depends on a rule code: parseRuleCode turns the code into
 * betWay and subgame, and init uses those to set the number of ball groups, the balls per group
 * and the minimum picks. getStakeNumber and buildRules turn the chosen balls into a stake string,
 * optionally tagged "#SUBGAME#WAY". fromStakeNumber reads such a stake back: it picks the rule
 * code from the stake's extra and betway fields, switches to that rule and refills the groups.
 * betHint and xingtai produce display text about a pick or a drawn number.
 */
package com.netease.caipiao.common.types.bet;

import android.content.Context;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;

public class SSCBetItem extends BetItem {
    /**
     * Subgame values index ruleNames in buildRules, so their order must match that array.
     */
    public static final int SSC_SUBGAME_STAR1 = 0; //一星
    public static final int SSC_SUBGAME_STAR2 = 1; //二星
    public static final int SSC_SUBGAME_STAR3 = 2; //三星
    public static final int SSC_SUBGAME_STAR5 = 3; //五星
    public static final int SSC_SUBGAME_DAXIAO_DANSHUANG = 4; //大小单双

    public static final int SSC_RULE_STAR1 = 0; //一星
    public static final int SSC_RULE_STAR2_FU = 1; //二星-复式
    public static final int SSC_RULE_STAR2_ZUXUAN = 2; //二星-组选复式
    public static final int SSC_RULE_STAR3_FU = 3; //三星-复式
    public static final int SSC_RULE_STAR3_ZUSAN_SINGLE = 4; //三星-组三
    public static final int SSC_RULE_STAR3_ZUSAN_FU = 5; //三星-组三复式
    public static final int SSC_RULE_STAR3_ZULIU = 6; //三星-组六
    public static final int SSC_RULE_STAR5_FU = 7; //五星-复式
    public static final int SSC_RULE_STAR5_TONGXUAN = 8; //五星-通选
    public static final int SSC_RULE_DAXIAO_DANSHUANG = 9; //大小单双

    private static String[] ruleNames = {"STAR_1", "STAR_2", "STAR_3", "STAR_5", "DAXIAO_DANSHUANG"};

    /**
     * Read from AppState when the field initializer runs, which is after the super constructor
     * returns and before the constructor body loads resources through it.
     */
    private Context context = AppState.getInstance().getAppContext();

    public SSCBetItem() {
        super("ssc");

        ruleChoices = context.getResources().getTextArray(R.array.ssc_rules);
        ruleChoicesEn = context.getResources().getTextArray(R.array.ssc_rules_en);
        // ruleDescChoices is the same array object as ruleChoices.
        ruleDescChoices = ruleChoices;
        init(ruleCode);
    }

    public SSCBetItem(String lotteryId) {
        super(lotteryId);

        ruleChoices = context.getResources().getTextArray(R.array.ssc_rules);
        ruleChoicesEn = context.getResources().getTextArray(R.array.ssc_rules_en);
        ruleDescChoices = ruleChoices;
        init(ruleCode);
    }

    @Override
    public boolean supportMissNumber() {
        return true;
    }

    /**
     * Turns a big/small odd/even stake digit into its ball index: 2, 1, 5 and 4 become 0, 1, 2 and
     * 3, and any other value is returned unchanged.
     */
    public int daxiaoDanshuang2Index(int ball) {
        if (ball == 2) {// 大
            ball = 0;
        } else if (ball == 1) {// 小
            ball = 1;
        } else if (ball == 5) {// 单
            ball = 2;
        } else if (ball == 4) {// 双
            ball = 3;
        }
        return ball;
    }

    /**
     * Reverse of daxiaoDanshuang2Index; for example index 2 gives 5, and values outside 0 to 3
     * pass through unchanged.
     */
    public int indext2DaxiaoDanshuang(int index) {
        if (index == 0) {// 大
            index = 2;
        } else if (index == 1) {// 小
            index = 1;
        } else if (index == 2) {// 单
            index = 5;
        } else if (index == 3) {// 双
            index = 4;
        }
        return index;
    }

    @Override
    public String getStakeNumber(boolean includeRuleInIdent, String interval) {
        StringBuffer sb = new StringBuffer();
        // For betWay 2, group 0 holds the repeated digit and group 1 the single one, so group 0 is
        // written twice; groups [3] and [7] give "3 3 7".
        if (betWay == 2) {
            sb.append(getChosenString(0, "") + " ");
            sb.append(getChosenString(0, "") + " ");
            sb.append(getChosenString(1, ""));

            if (includeRuleInIdent) {
                // With rules, the two leading positions are "_" and the tag follows, e.g. "_ _ 3 3
                // 7#STAR_3#ZUSAN" for subgame 2; without rules, they are "-".
                return "_ _ " + sb.toString() + buildRules(betWay, subgame);
            } else {
                return "- - " + sb.toString();
            }

        } else {
            if (includeRuleInIdent) {
                if (betWay == 0) {
                    // One-star picks become one entry per chosen ball, each with its own tag,
                    // separated by interval; the early return skips the tag appended at the end of
                    // this branch.
                    if (subgame == SSC_SUBGAME_STAR1) {
                        ArrayList<Integer> indexes = balls.get(0);
                        for (int i = 0; i < indexes.size(); i++) {
                            sb.append("_ _ _ _ ");
                            sb.append(indexes.get(i));
                            sb.append(buildRules(betWay, subgame));
                            if (i != indexes.size() - 1) {
                                sb.append(interval);
                            }
                        }
                        return sb.toString();
                    } else if (subgame == SSC_SUBGAME_DAXIAO_DANSHUANG) {
                        // Only the first ball of each group is used, turned back into its stake
                        // digit; with either group empty nothing is written, but the tag is still
                        // appended below.
                        if (balls.get(0).size() > 0 && balls.get(1).size() > 0) {
                            int shiwei = balls.get(0).get(0);
                            int gewei = balls.get(1).get(0);
                            shiwei = indext2DaxiaoDanshuang(shiwei);
                            gewei = indext2DaxiaoDanshuang(gewei);
                            sb.append(shiwei + " " + gewei);
                        }

                    } else {
                        // Positions run from the fifth digit back to the first; positions beyond
                        // groupCount are "_" and the rest take the groups in order, so three
                        // groups a, b, c give "_ _ a b c".
                        for (int i = 5; i > 0; i--) {
                            if (i <= groupCount) {
                                sb.append(getChosenString(groupCount - i, ""));
                            } else {
                                sb.append("_");
                            }

                            if (i != 1) {
                                sb.append(" ");
                            }
                        }
                    }
                } else if (betWay == 5) {
                    // The pick is expanded into every combination of one ball from each of the
                    // five groups. Each combination except the last is followed by its tag and
                    // interval, and the last gets its tag from the append after this branch. Group
                    // sizes 2, 1, 1, 1, 1 give two entries, and an empty group gives none but
                    // still a tag.
                    for (int a = 0; a < balls.get(0).size(); a++) {
                        for (int b = 0; b < balls.get(1).size(); b++) {
                            for (int c = 0; c < balls.get(2).size(); c++) {
                                for (int d = 0; d < balls.get(3).size(); d++) {
                                    for (int e = 0; e < balls.get(4).size(); e++) {
                                        int na = balls.get(0).get(a);
                                        int nb = balls.get(1).get(b);
                                        int nc = balls.get(2).get(c);
                                        int nd = balls.get(3).get(d);
                                        int ne = balls.get(4).get(e);
                                        sb.append(na + " ");
                                        sb.append(nb + " ");
                                        sb.append(nc + " ");
                                        sb.append(nd + " ");
                                        sb.append(ne);

                                        if (a != balls.get(0).size() - 1
                                                || b != balls.get(1).size() - 1
                                                || c != balls.get(2).size() - 1
                                                || d != balls.get(3).size() - 1
                                                || e != balls.get(4).size() - 1) {
                                            sb.append(buildRules(betWay, subgame));
                                            sb.append(interval);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // betWays 1, 3 and 4 keep their picks in group 0, written with a space
                    // separator argument.
                    sb.append(getChosenString(0, " "));
                }

                sb.append(buildRules(betWay, subgame));
            } else {
                if (betWay == 0 || betWay == 5) {
                    for (int i = 0; i < groupCount; i++) {
                        CharSequence betItemString = getChosenString(i, "");
                        // For big/small odd/even, each position shows the daxiaodanshuang text at
                        // the index of its first chosen number instead of the raw indexes; an
                        // empty group keeps its chosen string.
                        if (subgame == SSC_SUBGAME_DAXIAO_DANSHUANG) {
                            CharSequence[] daxiaodanshuang = AppState.getInstance().getAppContext().getResources()
                                    .getTextArray(R.array.daxiaodanshuang);
                            String menu[] = getChosenNumbers(i);
                            if (menu != null && menu.length > 0) {
                                int type = Integer.parseInt(menu[0]);
                                betItemString = daxiaodanshuang[type];
                            }

                        }
                        sb.append(betItemString);
                        if (i != groupCount - 1) {
                            sb.append(" ");
                        }
                    }
                    // Shorter digit games are left-padded with "- " to five positions, so two
                    // groups a and b give "- - - a b"; the two big/small odd/even groups are not
                    // padded.
                    if (subgame != SSC_SUBGAME_DAXIAO_DANSHUANG) {
                        for (int j = 0; j < 5 - groupCount; j++) {
                            sb.insert(0, "- ");
                        }
                    }
                } else {
                    sb.append(getChosenString(0, " "));
                }

            }
            return sb.toString();
        }
    }

    /**
     * This builds "#SUBGAME#WAY"; for example, betWay 0 with subgame 2 gives "#STAR_3#ZUHE".
     * betWay 2 gives ZUSAN and 3 gives ZUSAN_FU, and subgame must be 0 to 4 to index ruleNames.
     */
    public String buildRules(int betWay, int subgame) {
        StringBuffer sb = new StringBuffer();
        sb.append("#");
        sb.append(ruleNames[subgame]);
        sb.append("#");

        if (betWay == 5) {
            sb.append("TONGXUAN");
        } else if (betWay == 1) {
            sb.append("ZUXUAN_FU");
        } else if (betWay == 3) {
            sb.append("ZUSAN_FU");
        } else if (betWay == 2) {
            sb.append("ZUSAN");
        } else if (betWay == 4) {
            sb.append("ZULIU_FU");
        } else {
            if (subgame == SSC_SUBGAME_STAR1 || subgame == SSC_SUBGAME_DAXIAO_DANSHUANG) {
                sb.append("SINGLE");
            } else {
                sb.append("ZUHE");
            }
        }
        return sb.toString();
    }

    @Override
    public void init(int defaultRuleCode) {
        // betWay and subgame must be set first because every branch below reads them.
        parseRuleCode(defaultRuleCode);

        totalBallCounts.clear();
        minimumCounts.clear();
        maximumCounts.clear();

        // Digit-position ways get one group per position with ten balls each, except big/small
        // odd/even, which has two groups of four; a subgame outside 0 to 4 leaves groupCount as it
        // was.
        if (betWay == 0 || betWay == 5) {
            int groupCardinal = 10;
            switch (subgame) {
            case SSC_SUBGAME_STAR1:
                groupCount = 1;
                break;
            case SSC_SUBGAME_STAR2:
                groupCount = 2;
                break;
            case SSC_SUBGAME_STAR3:
                groupCount = 3;
                break;
            case SSC_SUBGAME_STAR5:
                groupCount = 5;
                break;
            case SSC_SUBGAME_DAXIAO_DANSHUANG:
                groupCount = 2;
                groupCardinal = 4;
                break;
            default:
                break;
            }
            for (int i = 0; i < groupCount; i++) {
                totalBallCounts.add(groupCardinal);
                minimumCounts.add(1);
            }

        } else if (betWay == 1) {
            // betWay 1 is a single ten-ball group needing 2 to 10 picks. betWay 4 needs at least 3
            // and betWay 3 at least 2, both with no maximum added. betWay 2 uses two ten-ball
            // groups of at least one pick each. Any other betWay leaves all three lists empty and
            // groupCount unchanged.
            groupCount = 1;
            totalBallCounts.add(10);
            minimumCounts.add(2);
            maximumCounts.add(10);
        } else if (betWay == 4) {
            groupCount = 1;
            totalBallCounts.add(10);
            minimumCounts.add(3);
        } else if (betWay == 2) {
            groupCount = 2;
            totalBallCounts.add(10);
            totalBallCounts.add(10);
            minimumCounts.add(1);
            minimumCounts.add(1);
        } else if (betWay == 3) {
            groupCount = 1;
            totalBallCounts.add(10);
            minimumCounts.add(2);
        }

        // Existing groups, including any beyond groupCount, are kept when there are enough, so
        // switching to a rule with fewer groups preserves the old picks; a shorter list is
        // replaced with empty groups.
        if (balls.size() < groupCount) {
            balls.clear();
            for (int i = 0; i < groupCount; i++) {
                ArrayList<Integer> group = new ArrayList<Integer>();
                balls.add(group);
            }
        }
    }

    @Override
    public void parseRuleCode(int ruleCode) {
        // This maps ruleCode 0 to 9 to a betWay and a subgame. Unknown codes leave both values
        // unchanged.
        switch (ruleCode) {
        case SSC_RULE_STAR1:
            betWay = BET_WAY_NORMAL;
            subgame = SSC_SUBGAME_STAR1;
            break;
        case SSC_RULE_STAR2_FU:
            betWay = BET_WAY_NORMAL;
            subgame = SSC_SUBGAME_STAR2;
            break;
        case SSC_RULE_STAR2_ZUXUAN:
            betWay = BET_WAY_ZUXUAN;
            subgame = SSC_SUBGAME_STAR2;
            break;
        case SSC_RULE_STAR3_FU:
            betWay = BET_WAY_NORMAL;
            subgame = SSC_SUBGAME_STAR3;
            break;
        case SSC_RULE_STAR3_ZUSAN_SINGLE:
            betWay = BET_WAY_ZUSAN_SINGLE;
            subgame = SSC_SUBGAME_STAR3;
            break;
        case SSC_RULE_STAR3_ZUSAN_FU:
            betWay = BET_WAY_ZUSAN_FU;
            subgame = SSC_SUBGAME_STAR3;
            break;
        case SSC_RULE_STAR3_ZULIU:
            betWay = BET_WAY_ZULIU;
            subgame = SSC_SUBGAME_STAR3;
            break;
        case SSC_RULE_STAR5_FU:
            betWay = BET_WAY_NORMAL;
            subgame = SSC_SUBGAME_STAR5;
            break;
        case SSC_RULE_STAR5_TONGXUAN:
            betWay = BET_WAY_TONGXUAN;
            subgame = SSC_SUBGAME_STAR5;
            break;
        case SSC_RULE_DAXIAO_DANSHUANG:
            betWay = BET_WAY_NORMAL;
            subgame = SSC_SUBGAME_DAXIAO_DANSHUANG;
            break;
        default:
            break;
        }
    }

    @Override
    public boolean fromStakeNumber(StakeNumber stakeNumber) {
        boolean valid = false;
        // A null stake or an empty number gives false at once; otherwise the extra field names the
        // subgame, the betway field names the way, and together they pick a rule code.
        if (stakeNumber != null && !StringUtils.isEmpty(stakeNumber.getNumber())) {

            String subname = stakeNumber.getExtra();
            String betway = stakeNumber.getBetway();

            if ("STAR_1".equals(subname)) {
                if ("SINGLE".equals(betway)) {
                    ruleCode = SSC_RULE_STAR1;
                    valid = true;
                }
            } else if ("STAR_2".equals(subname)) {
                subgame = SSC_SUBGAME_STAR2;
                if ("SINGLE".equals(betway) || "ZUHE".equals(betway)) {
                    ruleCode = SSC_RULE_STAR2_FU;
                    valid = true;
                } else if ("ZUXUAN".equals(betway) || "ZUXUAN_FU".equals(betway)) {
                    ruleCode = SSC_RULE_STAR2_ZUXUAN;
                    valid = true;
                }
            } else if ("STAR_3".equals(subname)) {
                subgame = SSC_SUBGAME_STAR3;
                if ("SINGLE".equals(betway) || "ZUHE".equals(betway)) {
                    ruleCode = SSC_RULE_STAR3_FU;
                    valid = true;
                } else if ("ZUSAN_FU".equals(betway)) {
                    ruleCode = SSC_RULE_STAR3_ZUSAN_FU;
                    valid = true;
                } else if ("ZUSAN".equals(betway)) {
                    ruleCode = SSC_RULE_STAR3_ZUSAN_SINGLE;
                    valid = true;
                } else if ("ZULIU".equals(betway) || "ZULIU_FU".equals(betway)) {
                    ruleCode = SSC_RULE_STAR3_ZULIU;
                    valid = true;
                }
            } else if ("STAR_5".equals(subname)) {
                if ("SINGLE".equals(betway) || "ZUHE".equals(betway)) {
                    ruleCode = SSC_RULE_STAR5_FU;
                    valid = true;
                } else if ("TONGXUAN".equals(betway)) {
                    ruleCode = SSC_RULE_STAR5_TONGXUAN;
                    valid = true;
                }
            } else if ("DAXIAO_DANSHUANG".equals(subname)) {
                if ("SINGLE".equals(betway)) {
                    ruleCode = SSC_RULE_DAXIAO_DANSHUANG;
                    valid = true;
                }
            }

            // Unmatched combinations skip this block and return false; STAR_2 and STAR_3 have
            // already set subgame by then.
            if (valid) {
                try {
                    // The betWay tested next is the value in effect after switchRule. Any
                    // exception from here on, such as a NumberFormatException from a non-digit,
                    // returns false and keeps the changes made so far.
                    switchRule(ruleCode);
                    if (betWay == 0 || betWay == 5) {
                        String tmpNumber = stakeNumber.getNumber();
                        // Everything up to the last "_" after the first character is dropped, so
                        // "_ _ 3 4 5" becomes "3 4 5". Token i then fills group i with one digit
                        // per character; for example "12 5" sets group 0 to [1, 2] and group 1 to
                        // [5].
                        int n = tmpNumber.lastIndexOf("_");
                        int m = 0;
                        if (n > 0) {
                            m = n + 1;
                        }
                        tmpNumber = tmpNumber.substring(m);
                        String[] inputs = tmpNumber.trim().split(" ");
                        for (int i = 0; i < inputs.length; i++) {
                            // 单选号码inputs[i]代表相应位置上的号
                            ArrayList<Integer> indexs = new ArrayList<Integer>();
                            for (int n1 = 0; n1 < inputs[i].length(); n1++) {
                                char c = inputs[i].charAt(n1);
                                int index = Integer.parseInt(c + "");
                                // Big/small odd/even digits become ball indexes here, so the stake
                                // "2 5" gives groups [0] and [2].
                                if ("DAXIAO_DANSHUANG".equals(subname)) {
                                    index = daxiaoDanshuang2Index(index);
                                }
                                indexs.add(index);
                            }
                            setChosenBalls(indexs, i);
                        }
                    } else {
                        // For these ways, tokens are whole numbers, and the "_" prefix is stripped
                        // the same way.
                        if ("ZULIU".equals(betway) || "ZUXUAN".equals(betway) || "ZUSAN".equals(betway)) {
                            String tmpNumber = stakeNumber.getNumber();
                            int n = tmpNumber.lastIndexOf("_");
                            int m = 0;
                            if (n > 0) {
                                m = n + 1;
                            }
                            tmpNumber = tmpNumber.substring(m);
                            String[] inputs = tmpNumber.trim().split(" ");
                            ArrayList<Integer> indexs = new ArrayList<Integer>();
                            for (int i = 0; i < inputs.length; i++) {
                                int index = Integer.parseInt(inputs[i]);
                                indexs.add(index);
                            }
                            // After the three numbers are sorted, the paired value goes to group 0
                            // and the other to group 1: "7 3 7" sorts to [3, 7, 7] and gives
                            // groups [7] and [3], while "3 3 7" gives [3] and [7]. Three distinct
                            // numbers put the two smallest in groups 0 and 1. Values are added to
                            // what those groups already hold, and fewer than three tokens throw
                            // and return false.
                            if ("ZUSAN".equals(betway)) {
                                Collections.sort(indexs);
                                if (indexs.get(0) != indexs.get(1)) {
                                    if (indexs.get(1) == indexs.get(2)) {
                                        getChosenBalls(0).add(indexs.get(1));
                                        getChosenBalls(1).add(indexs.get(0));
                                    } else {
                                        getChosenBalls(0).add(indexs.get(0));
                                        getChosenBalls(1).add(indexs.get(1));
                                    }
                                } else {
                                    getChosenBalls(0).add(indexs.get(0));
                                    getChosenBalls(1).add(indexs.get(2));
                                }
                            } else {
                                setChosenBalls(indexs, 0);
                            }
                        } else if ("ZUSAN_FU".equals(betway) || "ZULIU_FU".equals(betway)
                                || "ZUXUAN_FU".equals(betway)) {
                            // Compound ways read the number without stripping a "_" prefix and
                            // drop repeats in first-seen order, so "1 3 1 5" gives [1, 3, 5].
                            String[] inputs = stakeNumber.getNumber().trim().split(" ");
                            ArrayList<Integer> indexs = new ArrayList<Integer>();
                            for (int i = 0; i < inputs.length; i++) {
                                int index = Integer.parseInt(inputs[i]);
                                if (!indexs.contains(index)) {
                                    indexs.add(index);
                                }
                            }
                            setChosenBalls(indexs, 0);
                        }
                    }
                } catch (Exception e) {
                    return false;
                }
                return true;
            }
        }

        return false;
    }

    /**
     * For each digit from index 3 on, this appends big (above 4) or small, then odd or even, each
     * pair led by an HTML &nbsp;. Five digits also get a class for the last three. For example, 1
     * 2 3 8 8 gives "&nbsp;大双&nbsp;大双&nbsp;组三".
     */
    public static String xingtai(int haoma[]) {
        StringBuilder sb = new StringBuilder();

        for (int i = 3; i < haoma.length; i++) {
            int n = haoma[i];
            if (n > 4) {
                sb.append("&nbsp;大");
            } else {
                sb.append("&nbsp;小");
            }

            if (n % 2 == 0) {
                sb.append("双");
            } else {
                sb.append("单");
            }
        }

        if (haoma.length == 5) {
            // cnt counts equal pairs among the last three digits. Position 2 is checked against 3,
            // or against 4 only if 3 differs, and position 3 is checked against 4. "8 8 8" counts
            // two, "3 8 8" one and "3 5 8" none; digits are compared as strings.
            int cnt = 0;
            for (int i = 2; i < 5; i++) {
                String c = haoma[i] + "";
                if (i < 3) {
                    if (c.equals(haoma[i + 1] + "")) {
                        cnt++;
                    } else if (c.equals(haoma[i + 2] + "")) {
                        cnt++;
                    }
                } else if (i < 4) {
                    if (c.equals(haoma[i + 1] + "")) {
                        cnt++;
                    }
                }
            }

            // Zero pairs gives 组六, one gives 组三 and two gives 豹子; the loop above cannot count more
            // than two.
            if (cnt == 0) {
                sb.append("&nbsp;组六");
            } else if (cnt == 1) {
                sb.append("&nbsp;组三");
            } else if (cnt == 2) {
                sb.append("&nbsp;豹子");
            }
        }
        return sb.toString();
    }

    @Override
    protected int getDefaultInterval() {
        return 600;
    }

    @Override
    public String betHint() {
        String errorInfo = null;
        // Group-choice rules only state the minimum pick count, 2 or 3, without inspecting the
        // groups.
        if (ruleCode == SSC_RULE_STAR2_ZUXUAN || ruleCode == SSC_RULE_STAR3_ZUSAN_FU
                || ruleCode == SSC_RULE_STAR3_ZUSAN_SINGLE) {
            errorInfo = "请至少选择2个号码";
        } else if (ruleCode == SSC_RULE_STAR3_ZULIU) {
            errorInfo = "请至少选择3个号码";
        } else if (ruleCode == SSC_RULE_DAXIAO_DANSHUANG) {
            // With two groups, the first empty one is named, tens before units; if neither is
            // empty, the position text is blank.
            if (balls.size() == 2) {
                StringBuilder sb = new StringBuilder();
                if (balls.get(0).size() == 0) {
                    sb.append("十位");
                } else if (balls.get(1).size() == 0) {
                    sb.append("个位");
                }

                errorInfo = "请在" + sb.toString() + "至少选择一种属性";
            } else {
                errorInfo = super.betHint();
            }
        } else if (ruleCode != SSC_RULE_STAR1) {
            // Position names are aligned to the right end: with t equal to five minus the group
            // count, three groups map group 0 to 百位. Each empty group's name is followed by 、.
            String[] weiming = { "万位", "千位", "百位", "十位", "个位" };
            StringBuilder sb = new StringBuilder();
            int i = balls.size();
            int t = weiming.length - i + 0;
            int n = 0;
            for (i = 0; i < balls.size(); i++) {
                if (balls.get(i).size() == 0) {
                    n++;
                    sb.append(weiming[i + t]);
                    sb.append("、");
                }
            }
            // Dropping the last character removes the trailing 、; this needs at least one empty
            // group, since otherwise the end index is -1 and substring throws.
            String wei = sb.toString().substring(0, sb.length() - 1);
            if (n == 1) {
                errorInfo = "请在" + wei + "，选择1个号码";
            } else {
                errorInfo = "请在" + wei + "，至少各选择1个号码";
            }
        } else {
            // The one-star rule falls back to the superclass hint.
            errorInfo = super.betHint();
        }

        return errorInfo;
    }
}
