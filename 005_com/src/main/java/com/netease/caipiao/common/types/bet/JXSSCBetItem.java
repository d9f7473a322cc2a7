/*
 * Models one bet selection for the "jxssc" game code. parseRuleCode splits a rule code into a
 * betWay and a subgame, and init uses that pair to set the number of position groups and the
 * per-group counts. The chosen digits live in the inherited balls lists, one list per group.
 * randomBet and fromStakeNumber fill these lists, and getBetCount, getStakeNumber and betHint read
 * them. getStakeNumber writes the selection either as a bet string ending in a suffix from
 * buildRules or as a display string padded with dashes, and fromStakeNumber maps a StakeNumber's
 * extra and betway text back to a rule code and picks.
 */
package com.netease.caipiao.common.types.bet;

import android.content.Context;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.util.CombinationIterator;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;

/**
 * Relies on the inherited fields ruleCode, betWay, subgame, groupCount, balls and the three count
 * lists, which parseRuleCode and init set for this game.
 */
public class JXSSCBetItem extends BetItem {

    /**
     * Rule codes 0 to 12. parseRuleCode maps each one to a betWay and a subgame, and
     * fromStakeNumber maps stake text back to one of them.
     */
    public static final int JXSSC_RULE_STAR1 = 0;

    public static final int JXSSC_RULE_STAR2_FU = 1;
    public static final int JXSSC_RULE_STAR2_ZUXUAN = 2;

    public static final int JXSSC_RULE_STAR3_FU = 3;
    public static final int JXSSC_RULE_STAR3_ZUSAN_SINGLE = 4;
    public static final int JXSSC_RULE_STAR3_ZUSAN_FU = 5;
    public static final int JXSSC_RULE_STAR3_ZULIU = 6;

    public static final int JXSSC_RULE_STAR4_FU = 7;
    public static final int JXSSC_RULE_STAR5_FU = 8;
    public static final int JXSSC_RULE_STAR5_TONGXUAN = 9;
    public static final int JXSSC_RULE_DAXIAO_DANSHUANG = 10;

    public static final int JXSSC_RULE_REN1 = 11;
    public static final int JXSSC_RULE_REN2 = 12;

    /**
     * Subgame values 0 to 7, set by parseRuleCode. They index ruleNames and decide the group
     * layout in init.
     */
    public static final int SUBGAME_STAR1 = 0;
    public static final int SUBGAME_STAR2 = 1;
    public static final int SUBGAME_STAR3 = 2;
    public static final int SUBGAME_STAR4 = 3;
    public static final int SUBGAME_STAR5 = 4;
    public static final int SUBGAME_DAXIAO_DANSHUANG = 5;
    public static final int SUBGAME_REN1 = 6;
    public static final int SUBGAME_REN2 = 7;

    /**
     * Indexed by subgame, so the eight entries must stay in SUBGAME order. Both REN subgames share
     * one name, and only the buildRules suffix tells them apart.
     */
    private static String[] ruleNames = new String[] { "STAR_1", "STAR_2",
            "STAR_3", "STAR_4", "STAR_5", "DAXIAO_DANSHUANG", "REN_XUAN",
            "REN_XUAN" };

    /**
     * App context from AppState, used only to load the rule label arrays in the constructors.
     */
    private Context context;

    /**
     * The label arrays are loaded before init, which then applies the inherited ruleCode as it
     * stands after super.
     */
    public JXSSCBetItem() {
        super("jxssc");
        context = AppState.getInstance().getAppContext();
        ruleChoices = context.getResources().getTextArray(R.array.jxssc_rules);
        ruleChoicesEn = context.getResources().getTextArray(
                R.array.jxssc_rules_en);
        ruleDescChoices = ruleChoices;
        init(ruleCode);
    }
    
    /**
     * Same setup as the no-argument constructor, but passes the given game code to BetItem.
     */
    public JXSSCBetItem(String gameCode) {
        super(gameCode);
        context = AppState.getInstance().getAppContext();
        ruleChoices = context.getResources().getTextArray(R.array.jxssc_rules);
        ruleChoicesEn = context.getResources().getTextArray(
                R.array.jxssc_rules_en);
        ruleDescChoices = ruleChoices;
        init(ruleCode);
    }


    /**
     * Packs two choices, each 0 to 3, into one of 16 codes at index p1 * 4 + p2. For example p1 1
     * and p2 2 give index 6, which is "08". An index above 15 throws
     * ArrayIndexOutOfBoundsException.
     */
    public String buildDxds(int p1, int p2) {
        String[] dxdsbets = { "03", "02", "12", "13", "01", "00", "08", "09",
                "14", "10", "04", "05", "15", "11", "06", "07" };
        int idx = p1 * 4 + p2;
        return dxdsbets[idx];
    }

    /**
     * Reverses buildDxds for one position. The code is parsed as an int and looked up in mapping;
     * pos 0 takes the tens digit and any other pos takes the units digit. For "08", mapping[8] is
     * 12, so pos 0 gives 1 and pos 1 gives 2. Each of the 16 codes round-trips this way. Empty
     * input gives an empty list, and a non-numeric or out-of-range code throws.
     */
    public ArrayList<Integer> parseDxds(String number, int pos) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        if (!StringUtils.isEmpty(number)) {
            int rnumber = Integer.parseInt(number);
            int[] mapping = { 11, 10, 1, 0, 22, 23, 32, 33, 12, 13, 21, 31, 2,
                    3, 20, 30 };
            if (pos == 0) {
                list.add(mapping[rnumber] / 10);
            } else {
                list.add(mapping[rnumber] % 10);
            }
        }
        return list;
    }

    @Override
    public boolean supportMissNumber() {
        return true;
    }

    /**
     * For REN1 and REN2, puts one random digit from 0 to 9 into each position returned by
     * StringUtils.randomPositions. Every other rule uses the base behaviour.
     */
    @Override
    public void randomBet(Long seed, int[] probability) {
        if (ruleCode == JXSSC_RULE_REN1 || ruleCode == JXSSC_RULE_REN2) {
            // A null seed gives an unseeded Random; otherwise the same seed repeats the same
            // digits.
            Random rand = null;
            if (seed == null) {
                rand = new Random();
            } else {
                rand = new Random(seed);
            }
            // ruleCode - JXSSC_RULE_REN1 + 1 is the position count requested: 1 for REN1 and 2 for
            // REN2, out of 5 groups.
            ArrayList<Integer> list = StringUtils.randomPositions(seed, 5,
                    ruleCode - JXSSC_RULE_REN1 + 1);
            // All groups are emptied first so that picks from an earlier draw do not survive in
            // positions that are not drawn now.
            for (int index = 0; index < this.groupCount; index++) {
                balls.get(index).clear();
            }
            for (int index = 0; index < list.size(); index++) {
                balls.get(list.get(index)).add(rand.nextInt(10));
            }
        } else {
            super.randomBet(seed, probability);
        }
    }

    /**
     * REN1 adds up the picks of all groups. REN2 multiplies the pick counts of each pair of
     * non-empty groups and sums those products. Other rules use the base count.
     */
    @Override
    public long getBetCount() {
        long betCount = 0;
        // Example: picks of 2, 0, 3, 0 and 1 give 6 bets.
        if (ruleCode == JXSSC_RULE_REN1) {
            for (int index = 0; index < groupCount; index++) {
                betCount += getChosenBallCount(index);
            }
        } else if (ruleCode == JXSSC_RULE_REN2) {
            // checker keeps only the sizes of non-empty groups. Sizes 2, 3 and 1 give 2*3 + 2*1 +
            // 3*1 = 11. Fewer than two non-empty groups give 0.
            ArrayList<Integer> checker = new ArrayList<Integer>();
            for (int index = 0; index < groupCount; index++) {
                int selectCount = getChosenBallCount(index);
                if (selectCount > 0) {
                    checker.add(selectCount);
                }
            }
            if (checker.size() >= 2) {
                for (int index = 0; index < checker.size() - 1; index++) {
                    for (int j = index + 1; j < checker.size(); j++) {
                        betCount += checker.get(index) * checker.get(j);
                    }
                }
            }
        } else {
            betCount = super.getBetCount();
        }
        return betCount;
    }

    /**
     * betMode true builds the string sent as the bet, with suffixes from buildRules. False builds
     * a display string that uses "-" for unused positions. separator joins entries when one
     * selection expands into several.
     */
    @Override
    public String getStakeNumber(boolean betMode, String separator) {
        StringBuffer sb = new StringBuffer();
        // bet way 2: zusan single, the pair number is written twice
        if (betWay == 2) {
            // Example: pair 3 and single 7 give "3 3 7", which is sent as "_ _ 3 3
            // 7#STAR_3#ZUSAN".
            String numbers = "";
            numbers += getChosenString(0, "") + " ";
            numbers += getChosenString(0, "") + " ";
            numbers += getChosenString(1, "");
            if (betMode) {
                sb.append("_ _ ");
                sb.append(numbers);
                sb.append(buildRules(betWay, subgame));
            } else {
                sb.append("- - ");
                sb.append(numbers);
            }
        } else if (betMode) {
            // Each pair the iterator yields gives two indexes into group 0, and each pair becomes
            // its own entry with the suffix written inline. The method returns here and skips the
            // shared suffix; with fewer than two picks it returns an empty string.
            if (ruleCode == JXSSC_RULE_STAR2_ZUXUAN) {
                int count = this.getChosenBallCount(0);
                CombinationIterator combinationIterator = new CombinationIterator(
                        2, count);
                if (2 <= count) {
                    for (Iterator<int[]> iter = combinationIterator
                            .iterator(); iter.hasNext();) {
                        int[] comb = iter.next();
                        sb.append(this.getChosenBalls(0).get(comb[0])
                                + " "
                                + this.getChosenBalls(0).get(comb[1])
                                + "#STAR_2#ZUXUAN");
                        if (iter.hasNext()) {
                            sb.append(separator);
                        }
                    }
                }
                return sb.toString();
            } else if (ruleCode == JXSSC_RULE_REN1
                    || ruleCode == JXSSC_RULE_REN2) {
                // All five groups are written in order, with "-" for an empty one. For example
                // {1}, {}, {3}, {}, {} gives "1 - 3 - -#REN_XUAN#SSC_REN_1".
                for (int index = 0; index < groupCount; index++) {
                    String buff = this.getChosenString(index, "");
                    if (StringUtils.isEmpty(buff)) {
                        sb.append("-");
                    } else {
                        sb.append(buff);
                    }
                    if (index != groupCount - 1)
                        sb.append(" ");
                }
            } else if (betWay == 0) {
                // Writes one entry per chosen digit, each with four placeholders and its own
                // suffix, and returns early. Picks 4 and 7 give "_ _ _ _ 4#STAR_1#MULTIPLE", then
                // separator, then "_ _ _ _ 7#STAR_1#MULTIPLE".
                if (subgame == SUBGAME_STAR1) {
                    ArrayList<Integer> chosen = balls.get(0);
                    for (int index = 0; index < chosen.size(); index++) {
                        sb.append("_ _ _ _ ");
                        sb.append(chosen.get(index));
                        sb.append(buildRules(betWay, subgame));
                        if (index != chosen.size() - 1) {
                            sb.append(separator);
                        }
                    }
                    return sb.toString();
                }
                if (subgame == SUBGAME_DAXIAO_DANSHUANG) {
                    // Only the first pick of each group is used. If either group is empty, only
                    // the suffix is written.
                    if (balls.get(0).size() > 0 && balls.get(1).size() > 0) {
                        sb.append(buildDxds(balls.get(0).get(0), balls
                                .get(1).get(0)));
                    }
                } else {
                    // Counting down over five slots puts the groups in the rightmost slots and
                    // fills the other 5 - groupCount slots with "_". For STAR3, slots 5 and 4 are
                    // "_", and slots 3, 2 and 1 hold groups 0, 1 and 2.
                    for (int index = 5; index > 0; index--) {
                        if (index <= groupCount) {
                            String numbers = getChosenString(groupCount
                                    - index, "");
                            sb.append(numbers);
                        } else {
                            sb.append("_");
                        }
                        if (index != 1)
                            sb.append(" ");
                    }
                }
            } else if (betWay == 5) {
                // tongxuan: one entry per combination of the five positions
                for (int i = 0; i < balls.get(0).size(); i++) {
                    for (int j = 0; j < balls.get(1).size(); j++) {
                        for (int k = 0; k < balls.get(2).size(); k++) {
                            for (int l = 0; l < balls.get(3).size(); l++) {
                                for (int m = 0; m < balls.get(4).size(); m++) {
                                    int b0 = balls.get(0).get(i);
                                    int b1 = balls.get(1).get(j);
                                    int b2 = balls.get(2).get(k);
                                    int b3 = balls.get(3).get(l);
                                    int b4 = balls.get(4).get(m);
                                    sb.append(b0 + " ");
                                    sb.append(b1 + " ");
                                    sb.append(b2 + " ");
                                    sb.append(b3 + " ");
                                    sb.append(b4);
                                    // Every entry except the last gets its suffix and a separator
                                    // here. The last entry gets its suffix from the shared append
                                    // after the branches, so no separator trails.
                                    if (!(i == balls.get(0).size() - 1
                                            && j == balls.get(1).size() - 1
                                            && k == balls.get(2).size() - 1
                                            && l == balls.get(3).size() - 1 && m == balls
                                            .get(4).size() - 1)) {
                                        sb.append(buildRules(betWay,
                                                subgame));
                                        sb.append(separator);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Given the mapping in parseRuleCode, betWay 3 and 4 reach this branch. Group 0 is
                // joined with spaces.
                String str = getChosenString(0, " ");
                sb.append(str);
            }
            // Shared suffix for the REN, position, DAXIAO_DANSHUANG, tongxuan and group-list
            // branches that did not return early.
            sb.append(buildRules(betWay, subgame));
        } else {
            if (betWay == 0 || betWay == 5) {
                if (subgame == SUBGAME_DAXIAO_DANSHUANG) {
                    // The first chosen number of each group, parsed as an int, indexes the
                    // daxiaodanshuang label array. A group with no picks falls back to its chosen
                    // string.
                    CharSequence[] dxds = AppState
                            .getInstance()
                            .getAppContext()
                            .getResources()
                            .getTextArray(
                                    R.array.daxiaodanshuang);
                    for (int index = 0; index < groupCount; index++) {
                        CharSequence numbers = getChosenString(index, "");
                        String[] rnumbers = getChosenNumbers(index);
                        if (rnumbers != null && rnumbers.length > 0) {
                            numbers = dxds[Integer.parseInt(rnumbers[0])];
                        }
                        sb.append(numbers);
                        if (index != groupCount - 1)
                            sb.append(" ");
                    }
                } else {
                    // Uses the same right-aligned five slots as the bet form, but writes "-" both
                    // for unused slots and for empty groups. REN rules also land here and show all
                    // five groups.
                    for (int index = 5; index > 0; index--) {
                        if (index <= groupCount) {
                            String numbers = getChosenString(groupCount
                                    - index, "");
                            if (StringUtils.isEmpty(numbers)) {
                                numbers = "-";
                            }
                            sb.append(numbers);
                        } else {
                            sb.append("-");
                        }
                        if (index != 1)
                            sb.append(" ");
                    }
                }
            } else {
                String str = getChosenString(0, " ");
                sb.append(str);
            }
        }
        return sb.toString();
    }

    /**
     * 内容描述(包含规则)
     */
    public String buildRules(int betWay, int subgame) {
        // Builds "#", the subgame's name, "#" and a way suffix. betWay 0 with SUBGAME_STAR2 gives
        // "#STAR_2#MULTIPLE", and betWay 4 with SUBGAME_STAR3 gives "#STAR_3#ZULIU_FU". subgame
        // must be 0 to 7 to index ruleNames.
        StringBuffer rules = new StringBuffer();
        rules.append("#");
        rules.append(ruleNames[subgame]);
        rules.append("#");
        // betWay is checked before subgame. The REN and DAXIAO_DANSHUANG subgames have betWay 0,
        // so they reach their own branches. betWay 2 writes ZUSAN and betWay 3 writes ZUSAN_FU.
        if (betWay == 5) {
            rules.append("TONGXUAN");
        } else if (betWay == 1) {
            rules.append("ZUXUAN");
        } else if (betWay == 3) {
            rules.append("ZUSAN_FU");
        } else if (betWay == 2) {
            rules.append("ZUSAN");
        } else if (betWay == 4) {
            rules.append("ZULIU_FU");
        } else if (subgame == SUBGAME_DAXIAO_DANSHUANG) {
            rules.append("SINGLE");
        } else if (subgame == SUBGAME_REN1) {
            rules.append("SSC_REN_1");
        } else if (subgame == SUBGAME_REN2) {
            rules.append("SSC_REN_2");
        } else {
            rules.append("MULTIPLE");
        }
        return rules.toString();
    }

    /**
     * parseRuleCode must run first, because every branch below reads betWay and subgame. The count
     * lists are cleared so that only the new rule's entries remain.
     */
    @Override
    public void init(int ruleCode) {
        parseRuleCode(ruleCode);

        int ballCount;
        totalBallCounts.clear();
        minimumCounts.clear();
        maximumCounts.clear();

        // REN rules get five groups of ten digits and add no minimum or maximum entries.
        if (subgame == SUBGAME_REN1 || subgame == SUBGAME_REN2) {
            groupCount = 5;
            for (int index = 0; index < groupCount; index++) {
                totalBallCounts.add(10);
            }
        } else if (betWay == 0 || betWay == 5) {
            switch (subgame) {
            case SUBGAME_STAR1:
                groupCount = 1;
                ballCount = 10;
                break;
            case SUBGAME_STAR2:
                groupCount = 2;
                ballCount = 10;
                break;
            case SUBGAME_STAR3:
                groupCount = 3;
                ballCount = 10;
                break;
            case SUBGAME_STAR4:
                groupCount = 4;
                ballCount = 10;
                break;
            case SUBGAME_STAR5:
                groupCount = 5;
                ballCount = 10;
                break;
            case SUBGAME_DAXIAO_DANSHUANG:
                groupCount = 2;
                ballCount = 4;
                break;
            // The default case keeps the previous groupCount, which the loop below then reuses.
            default:
                ballCount = 10;
                break;
            }

            for (int index = 0; index < groupCount; index++) {
                totalBallCounts.add(ballCount);
                minimumCounts.add(1);
            }
        } else if (betWay == 1) {
            groupCount = 1;
            totalBallCounts.add(10);
            minimumCounts.add(2);
            maximumCounts.add(10);
        } else if (betWay == 3) {
            groupCount = 1;
            totalBallCounts.add(10);
            minimumCounts.add(2);
            maximumCounts.add(10);
        } else if (betWay == 2) {
            groupCount = 2;
            totalBallCounts.add(10);
            totalBallCounts.add(10);
            minimumCounts.add(1);
            minimumCounts.add(1);
        } else if (betWay == 4) {
            groupCount = 1;
            totalBallCounts.add(10);
            minimumCounts.add(3);
            maximumCounts.add(10);
        }

        // balls is rebuilt only when it has too few lists. If it already holds at least groupCount
        // lists, they are kept with their picks, so balls.size() can be larger than groupCount.
        if (balls.size() < groupCount) {
            balls.clear();
            for (int index = 0; index < groupCount; index++) {
                balls.add(new ArrayList<Integer>());
            }
        }
    }

    /**
     * An unknown code leaves betWay and subgame unchanged.
     */
    @Override
    public void parseRuleCode(int ruleCode) {
        switch (ruleCode) {
        case JXSSC_RULE_STAR1:
            betWay = 0;
            this.subgame = 0;
            break;
        case JXSSC_RULE_STAR2_FU:
            betWay = 0;
            this.subgame = 1;
            break;
        case JXSSC_RULE_STAR2_ZUXUAN:
            betWay = 1;
            this.subgame = 1;
            break;
        case JXSSC_RULE_STAR3_FU:
            betWay = 0;
            this.subgame = 2;
            break;
        case JXSSC_RULE_STAR3_ZUSAN_SINGLE:
            betWay = 2;
            this.subgame = 2;
            break;
        case JXSSC_RULE_STAR3_ZUSAN_FU:
            betWay = 3;
            this.subgame = 2;
            break;
        case JXSSC_RULE_STAR3_ZULIU:
            betWay = 4;
            this.subgame = 2;
            break;
        case JXSSC_RULE_STAR4_FU:
            betWay = 0;
            this.subgame = 3;
            break;
        case JXSSC_RULE_STAR5_FU:
            betWay = 0;
            this.subgame = 4;
            break;
        case JXSSC_RULE_STAR5_TONGXUAN:
            betWay = 5;
            this.subgame = 4;
            break;
        case JXSSC_RULE_DAXIAO_DANSHUANG:
            betWay = 0;
            this.subgame = 5;
            break;
        case JXSSC_RULE_REN1:
            betWay = 0;
            this.subgame = 6;
            break;
        case JXSSC_RULE_REN2:
            betWay = 0;
            this.subgame = 7;
            break;
        default:
            break;
        }
    }

    /**
     * 拼装JXSSCBetItem
     */
    @Override
    public boolean fromStakeNumber(StakeNumber stakeNumber) {
        // A null stake or an empty number returns false before any field is changed.
        boolean result = false;
        if (stakeNumber == null || StringUtils.isEmpty(stakeNumber.getNumber())) {
            return result;
        }

        // extra is matched against the ruleNames values and betway against the buildRules suffixes
        // to pick a rule code. A pair that matches nothing leaves result false.
        String extra = stakeNumber.getExtra();
        String betway = stakeNumber.getBetway();
        if ("STAR_1".equals(extra)) {
            if ("SINGLE".equals(betway) || "MULTIPLE".equals(betway)) {
                this.ruleCode = 0;
                result = true;
            }
        } else if ("STAR_2".equals(extra)) {
            if ("SINGLE".equals(betway) || "MULTIPLE".equals(betway)) {
                this.ruleCode = 1;
                result = true;
            } else if ("ZUXUAN".equals(betway)) {
                this.ruleCode = 2;
                result = true;
            }
        } else if ("STAR_3".equals(extra)) {
            // subgame is set before betway is checked, so an unmatched STAR_3 betway still changes
            // it.
            this.subgame = 2;
            if ("SINGLE".equals(betway) || "MULTIPLE".equals(betway)) {
                this.ruleCode = 3;
                result = true;
            } else if ("ZUSAN_FU".equals(betway)) {
                this.ruleCode = 5;
                result = true;
            } else if ("ZUSAN".equals(betway)) {
                this.ruleCode = 4;
                result = true;
            } else if ("ZULIU".equals(betway) || "ZULIU_FU".equals(betway)) {
                this.ruleCode = 6;
                result = true;
            }
        } else if ("STAR_4".equals(extra)) {
            if ("SINGLE".equals(betway) || "MULTIPLE".equals(betway)) {
                this.ruleCode = 7;
                result = true;
            }
        } else if ("STAR_5".equals(extra)) {
            if ("SINGLE".equals(betway) || "MULTIPLE".equals(betway)) {
                this.ruleCode = 8;
                result = true;
            } else if ("TONGXUAN".equals(betway)) {
                this.ruleCode = 9;
                result = true;
            }
        } else if ("DAXIAO_DANSHUANG".equals(extra)) {
            if ("SINGLE".equals(betway)) {
                this.ruleCode = 10;
                result = true;
            }
        } else if ("REN_XUAN".equals(extra)) {
            if ("SSC_REN_1".equals(betway)) {
                this.ruleCode = 11;
                result = true;
            } else if ("SSC_REN_2".equals(betway)) {
                this.ruleCode = 12;
                result = true;
            }
        } else {
            result = false;
        }

        // Any exception while parsing returns false. The ruleCode and any picks added before the
        // exception stay in place.
        if (result) {
            try {
                switchRule(this.ruleCode);
                if (this.subgame == SUBGAME_REN1 || this.subgame == SUBGAME_REN2) {
                    // Space-separated tokens map to positions in order, one digit per character of
                    // each token. A token that is not a number, such as "-", is skipped and leaves that
                    // position empty.
                    String[] rnumber = stakeNumber.getNumber().split(" ");
                    // Tokens beyond groupCount are ignored. For a token with a bad character, the
                    // digits before that character have already been added.
                    for (int i = 0; i < rnumber.length && i < this.groupCount; i++) {
                        try {
                            for (int j = 0; j < rnumber[i].length(); j++) {
                                getChosenBalls(i).add(Integer.parseInt("" + rnumber[i].charAt(j)));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (betWay == 0 || betWay == 5) {
                    String number = stakeNumber.getNumber();
                    // Skips past the last "_" placeholder. For example "_ _ 12 3 45" gives the
                    // tokens "12", "3" and "45", so group 0 gets 1 and 2, group 1 gets 3, and
                    // group 2 gets 4 and 5.
                    int pos = number.lastIndexOf("_") > 0 ? number
                            .lastIndexOf("_") + 1 : 0;
                    String[] rnumber = number.substring(pos).trim().split(" ");
                    if ("DAXIAO_DANSHUANG".equals(extra)) {
                        // The one code fills both groups: pos 0 gives group 0's choice and pos 1
                        // gives group 1's.
                        setChosenBalls(parseDxds(rnumber[0], 0), 0);
                        setChosenBalls(parseDxds(rnumber[0], 1), 1);
                    } else {
                        for (int i = 0; i < rnumber.length; i++) {
                            ArrayList<Integer> list = new ArrayList<Integer>();
                            for (int j = 0; j < rnumber[i].length(); j++) {
                                list.add(Integer.parseInt("" + rnumber[i].charAt(j)));
                            }
                            setChosenBalls(list, i);
                        }
                    }
                } else if ("ZULIU".equals(betway) || "ZUSAN".equals(betway)) {
                    // Here each space-separated token is parsed as a whole number, not one digit
                    // per character.
                    String number = stakeNumber.getNumber();
                    int pos = number.lastIndexOf("_") > 0 ? number
                            .lastIndexOf("_") + 1 : 0;
                    String[] rnumber = number.substring(pos).trim().split(" ");
                    ArrayList<Integer> rchosenNumbers = new ArrayList<Integer>();
                    for (int i = 0; i < rnumber.length; i++) {
                        rchosenNumbers.add(Integer.parseInt(rnumber[i]));
                    }
                    if ("ZUSAN".equals(betway)) {
                        // Sorting puts the repeated digit next to its twin; the pair goes to group
                        // 0 and the single to group 1. "5 2 5" sorts to 2, 5, 5 and gives pair 5
                        // and single 2. "3 3 8" gives pair 3 and single 8. Fewer than three tokens
                        // throw, so the method returns false.
                        Collections.sort(rchosenNumbers);
                        if (rchosenNumbers.get(0) != rchosenNumbers.get(1)) {
                            if (rchosenNumbers.get(1) == rchosenNumbers.get(2)) {
                                getChosenBalls(0).add(rchosenNumbers.get(1));
                                getChosenBalls(1).add(rchosenNumbers.get(0));
                            } else {
                                getChosenBalls(0).add(rchosenNumbers.get(0));
                                getChosenBalls(1).add(rchosenNumbers.get(1));
                            }
                        } else {
                            getChosenBalls(0).add(rchosenNumbers.get(0));
                            getChosenBalls(1).add(rchosenNumbers.get(2));
                        }
                    } else {
                        setChosenBalls(rchosenNumbers, 0);
                    }
                } else if ("ZUSAN_FU".equals(betway) || "ZULIU_FU".equals(betway)
                        || "ZUXUAN".equals(betway)) {
                    // Tokens are whole numbers, and duplicates are dropped in first-seen order, so
                    // "3 1 3 7" gives 3, 1, 7. No "_" prefix is stripped here.
                    String number = stakeNumber.getNumber();
                    String[] rnumber = number.trim().split(" ");
                    ArrayList<Integer> rchosenNumbers = new ArrayList<Integer>();
                    for (int i = 0; i < rnumber.length; i++) {
                        int n = Integer.parseInt(rnumber[i]);
                        if (!rchosenNumbers.contains(n)) {
                            rchosenNumbers.add(n);
                        }
                    }
                    setChosenBalls(rchosenNumbers, 0);
                }
            } catch (Exception e) {
                return false;
            }
        }
        return result;
    }

    @Override
    protected int getDefaultInterval() {
        return 600;
    }

    /**
     * Picks the prompt by rule: a minimum-pick prompt for the group rules, a position-naming
     * prompt for DAXIAO_DANSHUANG and the position rules, and the base prompt for STAR1 and REN1.
     */
    @Override
    public String betHint() {
        String hint = "";
        if (this.ruleCode == JXSSC_RULE_STAR2_ZUXUAN
                || this.ruleCode == JXSSC_RULE_STAR3_ZUSAN_SINGLE
                || this.ruleCode == JXSSC_RULE_STAR3_ZUSAN_FU) {
            hint = "请至少选择2个号码";
        } else if (this.ruleCode == JXSSC_RULE_STAR3_ZULIU) {
            hint = "请至少选择3个号码";
        } else if (this.ruleCode == JXSSC_RULE_REN2) {
            hint = "请在任两位各至少选取1个号码";
        } else if (this.ruleCode == JXSSC_RULE_DAXIAO_DANSHUANG) {
            // Names only the first empty group, tens before units. If both groups are filled, the
            // name part is empty. Any other size of balls uses the base prompt.
            if (balls.size() == 2) {
                StringBuilder sb = new StringBuilder();
                if (balls.get(0).size() == 0) {
                    sb.append("十位");
                } else if (balls.get(1).size() == 0) {
                    sb.append("个位");
                }
                hint = "请在" + sb.toString() + "至少选择一种属性";
            } else {
                hint = super.betHint();
            }
        } else if (this.ruleCode == JXSSC_RULE_STAR1
                || this.ruleCode == JXSSC_RULE_REN1) {
            hint = super.betHint();
        } else {
            // The labels run from ten-thousands to units. startIndex aligns the groups with the
            // rightmost labels, as getStakeNumber does. With three groups and only group 1 empty,
            // startIndex is 2, so the label at index 3 is used.
            String biaodi[] = { "万位", "千位", "百位", "十位", "个位" };
            int startIndex = 5 - balls.size();
            int count = 0;
            String head = "";
            for (int index = 0; index < balls.size(); index++) {
                if (balls.get(index).size() == 0) {
                    head = head + biaodi[index + startIndex] + "、";
                    count++;
                }
            }
            // head ends with a "、" that substring removes, which needs at least one empty group.
            // One empty group gets a prompt for one number; several get a prompt for at least one
            // number each.
            if (count == 1) {
                hint = "请在" + head.substring(0, head.length() - 1) + "，选择1个号码";
            } else {
                hint = "请在" + head.substring(0, head.length() - 1)
                        + "，至少各选择1个号码";
            }
        }
        return hint;
    }
}
