/*
 * Describes the bet rules of the "ssc" game, where a stake is written over five positions, and
 * converts between a stake-number string and per-group lists of chosen balls. A rule code from 0
 * to 9 is split by parseRuleCode into betWay and subgame, and init uses those two fields to set
 * groupCount, each group's ball total and minimum count, and the balls lists shared with the base
 * class. fromStakeNumber reads a stake's extra (the subgame name), betway and number strings to
 * pick a rule code and fill the balls. getStakeNumber goes the other way, and buildRules appends
 * the "#subgame#betway" suffix. 大小单双 picks are stored as indexes 0 to 3 but written as codes 2, 1,
 * 5, 4, and the two mapping methods translate between them.
 */
package com.netease.caipiao.types.bet;

import android.content.Context;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.types.StakeNumber;
import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;

public class SSCBetItem extends BetItem {

    /**
     * Rule codes as stored in ruleCode; parseRuleCode turns each one into a betWay and subgame
     * pair, for example SSC_RULE_STAR3_ZULIU (6) gives betWay 4 and subgame SSC_SUBGAME_STAR3.
     */
    public static final int SSC_RULE_STAR1 = 0;
    public static final int SSC_RULE_STAR2_FU = 1;
    public static final int SSC_RULE_STAR2_ZUXUAN = 2;
    public static final int SSC_RULE_STAR3_FU = 3;
    public static final int SSC_RULE_STAR3_ZUSAN_SINGLE = 4;
    public static final int SSC_RULE_STAR3_ZUSAN_FU = 5;
    public static final int SSC_RULE_STAR3_ZULIU = 6;
    public static final int SSC_RULE_STAR5_FU = 7;
    public static final int SSC_RULE_STAR5_TONGXUAN = 8;
    public static final int SSC_RULE_DAXIAO_DANSHUANG = 9;

    /**
     * Subgame values double as indexes into subGameNames, so SSC_SUBGAME_STAR5 (3) is written as
     * "STAR_5".
     */
    public static final int SSC_SUBGAME_STAR1 = 0;
    public static final int SSC_SUBGAME_STAR2 = 1;
    public static final int SSC_SUBGAME_STAR3 = 2;
    public static final int SSC_SUBGAME_STAR5 = 3;
    public static final int SSC_SUBGAME_DAXIAO_DANSHUANG = 4;

    /**
     * The order must match the SSC_SUBGAME constants because buildRules indexes this array
     * directly by subgame; a subgame outside 0 to 4 throws ArrayIndexOutOfBoundsException there.
     */
    private static String[] subGameNames = { "STAR_1", "STAR_2", "STAR_3", "STAR_5", "DAXIAO_DANSHUANG" };

    /**
     * Taken from AppContext when the object is created and used to read the string arrays for rule
     * names and 大小单双 labels.
     */
    private Context context = AppContext.getInstance().getContext();

    /**
     * Constructor.
     */
    public SSCBetItem() {
        super("ssc");
        ruleChoices = context.getResources().getTextArray(R.array.ssc_rules);
        ruleNames = context.getResources().getTextArray(R.array.ssc_rules_en);
        // Runs init with the current ruleCode so the groups and counts exist before any balls are
        // chosen.
        init(ruleCode);
    }

    /**
     * Builds the rule suffix "#subgame#betway" of a stake number.
     * 
     * @param betway
     * @param subgame
     */
    public String buildRules(int betway, int subgame) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("#");
        buffer.append(subGameNames[subgame]);
        buffer.append("#");

        // betWay 2 produces "ZUSAN" and betWay 3 produces "ZUSAN_FU". betWay 0 produces "SINGLE" or "ZUHE" depending
        // on subgame. For example, buildRules(0, SSC_SUBGAME_STAR3) gives "#STAR_3#ZUHE" and
        // buildRules(2, SSC_SUBGAME_STAR3) gives "#STAR_3#ZUSAN".
        if (betway == 5) {
            // Only STAR_5 reaches betway 5 through parseRuleCode, so this always yields
            // "#STAR_5#TONGXUAN".
            buffer.append("TONGXUAN");
        } else if (betway == 1) {
            buffer.append("ZUXUAN_FU");
        } else if (betway == 3) {
            buffer.append("ZUSAN_FU");
        } else if (betway == 2) {
            buffer.append("ZUSAN");
        } else if (betway == 4) {
            buffer.append("ZULIU_FU");
        } else {
            // Any betway outside 1 to 5 also lands here, not only 0.
            if (subgame == SSCBetItem.SSC_SUBGAME_STAR1 || subgame == SSCBetItem.SSC_SUBGAME_DAXIAO_DANSHUANG) {
                buffer.append("SINGLE");
            } else {
                buffer.append("ZUHE");
            }
        }

        return buffer.toString();
    }

    /**
     * Fills the chosen balls from a stake number; returns false if it is unsupported or malformed.
     */
    @Override
    public boolean fromStakeNumber(StakeNumber sn) {
        // A null stake or an empty number is rejected before extra and betway are read.
        if (sn == null || StringUtil.isEmpty(sn.getNumber())) {
            return false;
        }

        boolean supported = true;
        String extra = sn.getExtra();
        String betway = sn.getBetway();
        // extra carries the subgame name that buildRules writes; each accepted betway string sets
        // a rule code, and any other pairing leaves supported false so the method returns false
        // without touching the balls.
        if ("STAR_1".equals(extra)) {
            if ("SINGLE".equals(betway)) {
                ruleCode = SSCBetItem.SSC_RULE_STAR1;
            } else {
                supported = false;
            }
        } else if ("STAR_2".equals(extra)) {
            subgame = SSCBetItem.SSC_SUBGAME_STAR2;
            if ("SINGLE".equals(betway) || "ZUHE".equals(betway)) {
                ruleCode = SSCBetItem.SSC_RULE_STAR2_FU;
            } else if ("ZUXUAN".equals(betway) || "ZUXUAN_FU".equals(betway)) {
                ruleCode = SSCBetItem.SSC_RULE_STAR2_ZUXUAN;
            } else {
                supported = false;
            }

        } else if ("STAR_3".equals(extra)) {
            subgame = SSCBetItem.SSC_SUBGAME_STAR3;
            if ("SINGLE".equals(betway) || "ZUHE".equals(betway)) {
                ruleCode = SSCBetItem.SSC_RULE_STAR3_FU;
            } else if ("ZUSAN_FU".equals(betway)) {
                ruleCode = SSCBetItem.SSC_RULE_STAR3_ZUSAN_FU;
            } else if ("ZUSAN".equals(betway)) {
                ruleCode = SSCBetItem.SSC_RULE_STAR3_ZUSAN_SINGLE;
            } else if ("ZULIU".equals(betway) || "ZULIU_FU".equals(betway)) {
                ruleCode = SSCBetItem.SSC_RULE_STAR3_ZULIU;
            } else {
                supported = false;
            }
        } else if ("STAR_5".equals(extra)) {
            if ("SINGLE".equals(betway) || "ZUHE".equals(betway)) {
                ruleCode = SSCBetItem.SSC_RULE_STAR5_FU;
            } else if ("TONGXUAN".equals(betway)) {
                ruleCode = SSCBetItem.SSC_RULE_STAR5_TONGXUAN;
            } else {
                supported = false;
            }
        } else if ("DAXIAO_DANSHUANG".equals(extra)) {
            if ("SINGLE".equals(betway)) {
                ruleCode = SSCBetItem.SSC_RULE_DAXIAO_DANSHUANG;
            } else {
                supported = false;
            }
        } else {
            supported = false;
        }
        if (supported) {
            try {
                // switchRule runs before any ball is set, and the branch below is chosen by the
                // betWay field rather than by the betway string.
                switchRule(ruleCode);
                // get number
                if (betWay == 0 || betWay == 5) {
                    String num = sn.getNumber();
                    int idx = num.lastIndexOf("_");
                    idx = idx > 0 ? idx + 1 : 0;
                    String[] numbers = num.substring(idx).trim().split(" ");
                    for (int i = 0; i < numbers.length; i++) {
                        ArrayList<Integer> idxs = new ArrayList<Integer>();
                        for (int j = 0; j < numbers[i].length(); j++) {
                            String cn = "" + numbers[i].charAt(j);
                            // A non-digit character throws NumberFormatException here, which the
                            // catch below turns into false.
                            int idx0 = Integer.valueOf(cn);
                            // convert 大小单双 to index code
                            if ("DAXIAO_DANSHUANG".equals(extra)) {
                                // For example the number "2 5" becomes group 0 [0] and group 1
                                // [2].
                                idx0 = daxiaoDanshuang2Index(idx0);
                            }
                            idxs.add(idx0);
                        }
                        setChosenBalls(idxs, i);
                    }
                } else {
                    // Single-form group bets keep all tokens as whole numbers in one list; the
                    // same "_" prefix stripping applies, so "_ _ 3 3 7" yields [3, 3, 7].
                    if ("ZULIU".equals(betway) || "ZUXUAN".equals(betway) || "ZUSAN".equals(betway)) {
                        String num = sn.getNumber();
                        int idx = num.lastIndexOf("_");
                        idx = idx > 0 ? idx + 1 : 0;
                        String[] numbers = num.substring(idx).trim().split(" ");
                        ArrayList<Integer> idxs = new ArrayList<Integer>();
                        for (int i = 0; i < numbers.length; i++) {
                            String cn = numbers[i];
                            idxs.add(Integer.valueOf(cn));
                        }
                        // 组三：2个数字中必定会有一个是重复的，需要重点处理
                        if ("ZUSAN".equals(betway)) {
                            // Sorting puts a repeated digit next to its twin, so only the two
                            // adjacent pairs need checking. With fewer than three numbers a get
                            // call throws and the method returns false.
                            Collections.sort(idxs);
                            if (idxs.get(0) == idxs.get(1)) {
                                // e.g. 0 0 7: the repeated number goes to group 0, the single one to group 1
                                getChosenBalls(0).add(idxs.get(0));
                                getChosenBalls(1).add(idxs.get(2));
                            } else if (idxs.get(1) == idxs.get(2)) {
                                // e.g. 0 1 1: the repeated number goes to group 0, the single one to group 1
                                getChosenBalls(0).add(idxs.get(1));
                                getChosenBalls(1).add(idxs.get(0));
                            } else {// no repeated number: take the first two
                                getChosenBalls(0).add(idxs.get(0));
                                getChosenBalls(1).add(idxs.get(1));
                            }
                        } else {
                            setChosenBalls(idxs, 0);
                        }
                    } else if ("ZUSAN_FU".equals(betway) || "ZULIU_FU".equals(betway) || "ZUXUAN_FU".equals(betway)) {
                        // Multiple-form group bets have no prefix to strip, and duplicate numbers
                        // are dropped while keeping first-seen order, so "1 3 3 5" gives [1, 3,
                        // 5].
                        String num = sn.getNumber();
                        String[] numbers = num.trim().split(" ");
                        ArrayList<Integer> idxs = new ArrayList<Integer>();
                        for (int i = 0; i < numbers.length; i++) {
                            int cn = Integer.valueOf(numbers[i]);
                            if (!idxs.contains(cn)) {
                                idxs.add(cn);
                            }
                        }
                        setChosenBalls(idxs, 0);
                    }
                }
            } catch (Exception e) {
                // Any parse or index error returns false, even if some groups were already filled
                // before it was thrown.
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Maps a 大小单双 code (2, 1, 5, 4) to its index (0 to 3); other values are returned unchanged.
     */
    public int daxiaoDanshuang2Index(int idx) {
        // The chain checks 2, 1, 5 and 4 in turn, so for example code 5 becomes index 2.
        return idx == 2 ? 0 : (idx == 1 ? 1 : (idx == 5 ? 2 : (idx == 4 ? 3 : idx)));
    }

    /**
     * Maps an index (0 to 3) back to its 大小单双 code (2, 1, 5, 4); other values are returned unchanged.
     * 
     * @param idx
     * @return
     */
    public int indext2DaxiaoDanshuang(int idx) {
        return idx == 0 ? 2 : (idx == 1 ? 1 : (idx == 2 ? 5 : (idx == 3 ? 4 : idx)));
    }

    /**
     * Builds the stake number. With detail the rule suffix is appended and several stakes are joined by
     * separator; without detail a display form is built.
     */
    @Override
    public String getStakeNumber(boolean detail, String separator) {
        StringBuffer buffer = new StringBuffer();
        // Zusan single: group 0 holds the repeated digit and group 1 the single one. For example,
        // group strings "3" and "7" give "_ _ 3 3 7#STAR_3#ZUSAN" with detail and "- - 3 3 7"
        // without.
        if (betWay == 2) {
            String sep;
            if (detail) {
                sep = "_ _ ";
            } else {
                sep = "- - ";
            }
            buffer.append(sep);
            String token = getChosenString(0, "");
            token += " ";
            token += getChosenString(0, "");
            token += " ";
            token += getChosenString(1, "");
            buffer.append(token);
            if (detail) {
                buffer.append(buildRules(betWay, subgame));
            }
            return buffer.toString();
        } else {
            if (detail) {
                if (betWay == 0) {
                    if (subgame == SSCBetItem.SSC_SUBGAME_STAR1) {
                        // STAR_1 writes each chosen digit as its own stake, for example digits 3
                        // and 7 with separator "," give "_ _ _ _ 3#STAR_1#SINGLE,_ _ _ _
                        // 7#STAR_1#SINGLE". The early return skips the suffix appended at the end
                        // of the detail branch.
                        for (int i = 0; i < ((ArrayList<Integer>) balls.get(0)).size(); i++) {
                            buffer.append("_ _ _ _ ");
                            buffer.append(((ArrayList<Integer>) balls.get(0)).get(i));
                            buffer.append(buildRules(betWay, subgame));
                            if (i != ((ArrayList<Integer>) balls.get(0)).size() - 1) {
                                buffer.append(separator);
                            }
                        }
                        return buffer.toString();
                    } else if (subgame == SSCBetItem.SSC_SUBGAME_DAXIAO_DANSHUANG) {
                        // Only the first choice of each group is used and turned back into its
                        // code, so indexes 0 and 2 give "2 5". If either group is empty nothing is
                        // written here, and the result is just "#DAXIAO_DANSHUANG#SINGLE".
                        if (((ArrayList<Integer>) balls.get(0)).size() > 0
                                && ((ArrayList<Integer>) balls.get(1)).size() > 0) {
                            int firstCode = ((ArrayList<Integer>) balls.get(0)).get(0);
                            int secondCode = ((ArrayList<Integer>) balls.get(1)).get(0);
                            firstCode = indext2DaxiaoDanshuang(firstCode);
                            secondCode = indext2DaxiaoDanshuang(secondCode);
                            buffer.append("" + firstCode + " " + secondCode);
                        }
                    } else {
                        // The five positions are filled right-aligned: the first 5 - groupCount
                        // get "_", then groups 0 upward in order. For three groups "13", "5" and
                        // "7" this gives "_ _ 13 5 7".
                        for (int i = 5; i > 0; i--) {
                            if (i <= groupCount) {
                                buffer.append(getChosenString(groupCount - i, ""));
                            } else {
                                buffer.append("_");
                            }
                            if (i != 1) {
                                buffer.append(" ");
                            }
                        }

                    }
                } else if (betWay == 5) {
                    // Tongxuan expands every combination of one digit from each of the five groups
                    // into its own stake, so the stake count is the product of the group sizes.
                    // For example groups {1, 2}, {3}, {4}, {5}, {6} give "1 3 4 5
                    // 6#STAR_5#TONGXUAN" + separator + "2 3 4 5 6#STAR_5#TONGXUAN". If any group
                    // is empty no stake is written.
                    for (int i = 0; i < ((ArrayList<Integer>) balls.get(0)).size(); i++) {
                        for (int j = 0; j < ((ArrayList<Integer>) balls.get(1)).size(); j++) {
                            for (int k = 0; k < ((ArrayList<Integer>) balls.get(2)).size(); k++) {
                                for (int g0 = 0; g0 < ((ArrayList<Integer>) balls.get(3)).size(); g0++) {
                                    for (int g1 = 0; g1 < ((ArrayList<Integer>) balls.get(4)).size(); g1++) {
                                        int g0i = ((ArrayList<Integer>) balls.get(0)).get(i);
                                        int g1i = ((ArrayList<Integer>) balls.get(1)).get(j);
                                        int g2i = ((ArrayList<Integer>) balls.get(2)).get(k);
                                        int g3i = ((ArrayList<Integer>) balls.get(3)).get(g0);
                                        int g4i = ((ArrayList<Integer>) balls.get(4)).get(g1);
                                        buffer.append(g0i + " ");
                                        buffer.append(g1i + " ");
                                        buffer.append(g2i + " ");
                                        buffer.append(g3i + " ");
                                        buffer.append(g4i);
                                        // every stake but the last gets its rule and the separator here
                                        if (i != ((ArrayList<Integer>) balls.get(0)).size() - 1
                                                || j != ((ArrayList<Integer>) balls.get(1)).size() - 1
                                                || k != ((ArrayList<Integer>) balls.get(2)).size() - 1
                                                || g0 != ((ArrayList<Integer>) balls.get(3)).size() - 1
                                                || g1 != ((ArrayList<Integer>) balls.get(4)).size() - 1) {
                                            buffer.append(buildRules(betWay, subgame));
                                            buffer.append(separator);
                                        }
                                    }
                                }
                            }
                        }
                    }

                } else {
                    // Group bets (betWay 1, 3 or 4) write group 0 as space-separated numbers, for
                    // example "1 3 5#STAR_3#ZULIU_FU".
                    buffer.append(getChosenString(0, " "));
                }
                // Appended once for the whole string; for tongxuan this supplies the suffix of the
                // last stake.
                buffer.append(buildRules(betWay, subgame));
            } else {
                // The display form joins group strings with spaces and, except for 大小单双, pads the
                // front with "- " to five positions, so STAR_2 groups "3" and "7" show as "- - - 3
                // 7".
                if (betWay == 0 || betWay == 5) {
                    for (int i = 0; i < groupCount; i++) {
                        CharSequence tkn = getChosenString(i, "");
                        if (subgame == SSCBetItem.SSC_SUBGAME_STAR1
                                || subgame == SSCBetItem.SSC_SUBGAME_DAXIAO_DANSHUANG) {
                            if (subgame == SSCBetItem.SSC_SUBGAME_DAXIAO_DANSHUANG) {
                                // Each 大小单双 group shows the label at its first chosen index (0 to
                                // 3), not at the written code; a group with no choice keeps its
                                // plain chosen string.
                                CharSequence[] chars = AppContext.getInstance().getContext().getResources()
                                        .getTextArray(R.array.daxiaodanshuang);
                                String[] idxs = getChosenNumbers(i);
                                if (idxs != null && idxs.length > 0) {
                                    int idx = Integer.valueOf(idxs[0]);
                                    tkn = chars[idx];
                                }
                            }
                        }
                        buffer.append(tkn);
                        if (i != groupCount - 1) {
                            buffer.append(" ");
                        }
                    }
                    // 位数不够的情况
                    if (subgame != SSCBetItem.SSC_SUBGAME_DAXIAO_DANSHUANG) {
                        // Each pass inserts at position 0, so 5 - groupCount prefixes end up in
                        // front.
                        for (int i = 0; i < 5 - groupCount; i++) {
                            buffer.insert(0, "- ");
                        }
                    }
                } else {
                    // Group bets show only group 0, with numbers separated by spaces.
                    buffer.append(getChosenString(0, " "));
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Sets up the ball groups for the given rule code.
     * 
     * @param rule
     */
    @Override
    public void init(int rule) {

        // Must run first: every branch below is chosen by the betWay and subgame it sets.
        parseRuleCode(rule);

        // The three count lists are rebuilt from scratch; only the two-star group rule puts
        // anything into maximumCounts.
        totalBallCounts.clear();
        minimumCounts.clear();
        maximumCounts.clear();

        // Positional and tongxuan rules get one group per star with 10 digits each, except 大小单双,
        // which gets two groups of 4 choices; every group needs at least one pick.
        if (betWay == 0 || betWay == 5) {
            // The switch has no default, so a subgame outside 0 to 4 keeps the previous groupCount
            // with 10 items per group.
            int itemCount = 10;
            switch (subgame) {
            case SSC_SUBGAME_STAR1:
                groupCount = 1;
                itemCount = 10;
                break;
            case SSC_SUBGAME_STAR2:
                groupCount = 2;
                itemCount = 10;
                break;
            case SSC_SUBGAME_STAR3:
                groupCount = 3;
                itemCount = 10;
                break;
            case SSC_SUBGAME_STAR5:
                groupCount = 5;
                itemCount = 10;
                break;
            case SSC_SUBGAME_DAXIAO_DANSHUANG:
                groupCount = 2;
                itemCount = 4;
            }
            for (int i = 0; i < groupCount; i++) {
                totalBallCounts.add(itemCount);
                minimumCounts.add(1);
            }
        } else if (betWay == 1) {
            // 组选2
            groupCount = 1;
            totalBallCounts.add(10);
            // Two-star group: between 2 and 10 of the 10 digits in a single group.
            minimumCounts.add(2);
            maximumCounts.add(10);
        } else if (betWay == 3) {
            // 前中后三组三
            groupCount = 1;
            totalBallCounts.add(10);
            minimumCounts.add(2);
        } else if (betWay == 2) {
            // Zusan single: group 0 holds the repeated digit and group 1 the single one, one pick
            // each, matching what fromStakeNumber and getStakeNumber expect.
            groupCount = 2;
            totalBallCounts.add(10);
            totalBallCounts.add(10);
            minimumCounts.add(1);
            minimumCounts.add(1);
        } else if (betWay == 4) {
            // 前中后三组六
            groupCount = 1;
            totalBallCounts.add(10);
            minimumCounts.add(3);
        }
        // The lists are rebuilt only when there are too few of them; when there are already
        // enough, the existing lists and their contents are kept, including extra ones, so
        // switching from STAR_5 to STAR_1 still leaves five lists.
        if (balls.size() < groupCount) {
            balls.clear();
            for (int i = 0; i < groupCount; i++) {
                balls.add(new ArrayList<Integer>());
            }
        }
    }

    /**
     * Sets betWay and subgame for a rule code. betWay: 0 positional, 1 two-star group, 2 zusan single,
     * 3 zusan multiple, 4 zuliu, 5 tongxuan.
     */
    @Override
    public void parseRuleCode(int rule) {
        // A rule code not listed here leaves betWay and subgame unchanged.
        switch (rule) {
        case SSC_RULE_STAR1:
            betWay = 0;
            subgame = SSC_SUBGAME_STAR1;
            break;
        case SSC_RULE_STAR2_FU:
            betWay = 0;
            subgame = SSC_SUBGAME_STAR2;
            break;
        case SSC_RULE_STAR2_ZUXUAN:
            betWay = 1;
            subgame = SSC_SUBGAME_STAR2;
            break;
        case SSC_RULE_STAR3_FU:
            betWay = 0;
            subgame = SSC_SUBGAME_STAR3;
            break;
        case SSC_RULE_STAR3_ZUSAN_SINGLE:
            betWay = 2;
            subgame = SSC_SUBGAME_STAR3;
            break;
        case SSC_RULE_STAR3_ZUSAN_FU:
            betWay = 3;
            subgame = SSC_SUBGAME_STAR3;
            break;
        case SSC_RULE_STAR3_ZULIU:
            betWay = 4;
            subgame = SSC_SUBGAME_STAR3;
            break;
        case SSC_RULE_STAR5_FU:
            betWay = 0;
            subgame = SSC_SUBGAME_STAR5;
            break;
        case SSC_RULE_STAR5_TONGXUAN:
            betWay = 5;
            subgame = SSC_SUBGAME_STAR5;
            break;
        case SSC_RULE_DAXIAO_DANSHUANG:
            betWay = 0;
            subgame = SSC_SUBGAME_DAXIAO_DANSHUANG;
            break;
        }
    }

    /**
     * Returns true only for the positional rules (STAR1, STAR2_FU, STAR3_FU, STAR5_FU) and
     * tongxuan; the 大小单双 and group rules return false.
     */
    @Override
    public boolean supportMissNumber() {
        if (ruleCode == SSC_RULE_DAXIAO_DANSHUANG) {// 大小单双
            return false;
        } else if (ruleCode == SSC_RULE_STAR2_ZUXUAN) {// 后2组选
            return false;
        } else if (ruleCode == SSC_RULE_STAR3_ZUSAN_SINGLE) {// 组三单选
            return false;
        } else if (ruleCode == SSC_RULE_STAR3_ZUSAN_FU) {// 前中后三组三
            return false;
        } else if (ruleCode == SSC_RULE_STAR3_ZULIU) { // 前中后三组六
            return false;
        }
        return true;
    }
}
