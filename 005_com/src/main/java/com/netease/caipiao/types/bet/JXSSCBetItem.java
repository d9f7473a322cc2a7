/*
 * Models one bet on a five-position digit game (game code "jxssc"), where a rule code picks both a
 * subgame and a bet way. parseRuleCode turns the rule code into the shared betWay and subgame
 * fields. init reads those two fields to size the ball groups and set the per-group pick limits.
 * fromStakeNumber chooses a rule code from server stake text, calls the inherited switchRule, then
 * fills the groups. getStakeNumber writes the groups back out as stake text, with #subgame#way
 * tags from buildRules. getBetCount and randomBet add their own handling for the two REN rules and
 * use the inherited versions for every other rule.
 */
package com.netease.caipiao.types.bet;

import android.content.Context;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.types.StakeNumber;
import com.netease.caipiao.util.Combinations;
import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class JXSSCBetItem extends BetItem {

    public static final int JXSSC_RULE_STAR1 = 0; //一星
    public static final int JXSSC_RULE_STAR2_FU = 1; //二星复式
    public static final int JXSSC_RULE_STAR2_ZUXUAN = 2; //二星组选
    public static final int JXSSC_RULE_STAR3_FU = 3; //三星复式
    public static final int JXSSC_RULE_STAR3_ZUSAN_SINGLE = 4; //三星组三
    public static final int JXSSC_RULE_STAR3_ZUSAN_FU = 5; //三星组三复式
    public static final int JXSSC_RULE_STAR3_ZULIU = 6; //三星组六
    public static final int JXSSC_RULE_STAR4_FU = 7; //四星复式
    public static final int JXSSC_RULE_STAR5_FU = 8; //五星复式
    public static final int JXSSC_RULE_STAR5_TONGXUAN = 9; //五星通选
    public static final int JXSSC_RULE_DAXIAO_DANSHUANG = 10; //大小单双
    /**
     * The two REN rules treat all five positions as separate groups; parseRuleCode gives both
     * betWay 0 with subgame SUBGAME_REN1 or SUBGAME_REN2.
     */
    public static final int JXSSC_RULE_REN1 = 11;
    public static final int JXSSC_RULE_REN2 = 12;

    /**
     * Subgame values index subgameNames and choose the group layout in init.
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
     * Application context taken at construction for reading the rule label arrays.
     */
    private Context context;

    /**
     * Indexed by subgame in buildRules to form the first tag of a stake suffix; both REN subgames
     * share one name, and only the bet way tag tells them apart.
     */
    private static String[] subgameNames = {"STAR_1", "STAR_2", "STAR_3", "STAR_4", "STAR_5",
                                                                      "DAXIAO_DANSHUANG",
                                                                      "REN_XUAN",
                                                                      "REN_XUAN"};


    /**
     * REN1 counts one bet per chosen digit at any position, REN2 counts one bet per pair of digits
     * taken from two different positions, and every other rule uses the inherited count.
     */
    @Override
    public long getBetCount() {
        if (ruleCode == JXSSC_RULE_REN1) {
            long totalCount = 0;
            // Example: 2 digits at position 0 and 3 digits at position 2 give 5 bets.
            for (int i = 0; i < groupCount; i++) {
                totalCount += getChosenBallCount(i);
            }
            return totalCount;
        } else if (ruleCode == JXSSC_RULE_REN2) {
            ArrayList countList = new ArrayList();
            for (int i = 0; i < groupCount; i++) {
                // This local groupCount shadows the field only inside the loop body; the loop
                // bound still reads the field.
                int groupCount = getChosenBallCount(i);
                if (groupCount > 0) {
                    countList.add(groupCount);
                }
            }
            // Sums the product of counts over every pair of non-empty positions, so counts 2, 3
            // and 1 give 2*3 + 2*1 + 3*1 = 11; with fewer than two non-empty positions no pair
            // exists and the result is 0.
            if (countList.size() >= 2) {
                long totalCount = 0;
                for (int i = 0; i < countList.size() - 1; i++) {
                    for (int j = i + 1; j < countList.size(); j++) {
                        totalCount += (Integer) countList.get(i) * (Integer) countList.get(j);
                    }
                }
                return totalCount;
            } else {
                return 0;
            }

        } else {
            return super.getBetCount();
        }
    }

    /**
     * The rule label arrays are loaded before init, which then builds groups for whatever value
     * the ruleCode field holds at this point.
     */
    public JXSSCBetItem() {
        super("jxssc");
        context = AppContext.getInstance().getContext();
        ruleChoices = context.getResources().getTextArray(R.array.jxssc_rules);
        ruleNames = context.getResources().getTextArray(R.array.jxssc_rules_en);
        this.init(this.ruleCode);
    }

    @Override
    public boolean supportMissNumber() {
        // Returns false for the 大小单双 rule and the group-selection rules (二星组选, 组三, 组三复式, 组六), and
        // true for every other rule code, the REN rules included.
        if (ruleCode == JXSSC_RULE_DAXIAO_DANSHUANG
                || ruleCode == JXSSC_RULE_STAR2_ZUXUAN || ruleCode == JXSSC_RULE_STAR3_ZUSAN_FU
                || ruleCode == JXSSC_RULE_STAR3_ZUSAN_SINGLE
                || ruleCode == JXSSC_RULE_STAR3_ZULIU) {
            // 单式和组选不支持遗漏
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void randomBet(Long randomSeed, int[] betWay) {
        // REN rules pick random positions and put one random digit 0..9 at each; every other rule
        // defers to the inherited randomBet.
        if (ruleCode != JXSSC_RULE_REN1 && ruleCode != JXSSC_RULE_REN2) {
            super.randomBet(randomSeed, betWay);
        } else {
            Random r;
            // A null seed gives an unseeded generator, so the digits differ between calls; a given
            // seed reproduces the same digits.
            if (randomSeed == null) {
                r = new Random();
            } else {
                r = new Random(randomSeed);
            }

            // ruleCode - JXSSC_RULE_REN1 + 1 is 1 for REN1 and 2 for REN2, so that many of the
            // five positions are chosen; the same seed object is passed on to choose them.
            ArrayList positions = StringUtil.randomIndexes(randomSeed, 5, ruleCode - JXSSC_RULE_REN1 + 1);
            // Every group is emptied first, so positions not chosen this time keep no digits from
            // an earlier selection.
            for (int i = 0; i < groupCount; i++) {
                ArrayList balls = (ArrayList) this.balls.get(i);
                balls.clear();
            }
            for (int i = 0; i < positions.size(); i++) {
                int p = (Integer) positions.get(i);
                ((ArrayList) this.balls.get(p)).add(r.nextInt(10));
            }
        }
    }

    /**
     * Maps the stake's extra field (a subgame name) and betway string to a rule code, switches to
     * that rule, then parses the number text into ball groups; returns false for a null stake or
     * empty number, a name and way pair not listed below, or any parse exception.
     */
    @Override
    public boolean fromStakeNumber(StakeNumber stakeNumber) {

        if (stakeNumber == null || StringUtil.isEmpty(stakeNumber.getNumber())) {
            return false;
        }

        // result stays false when subgameName matches none of the branches below, and then nothing
        // is switched or parsed.
        boolean result = false;
        String subgameName = stakeNumber.getExtra();
        String betWay = stakeNumber.getBetway();

        // Each subgame name accepts only the way strings listed for it; SINGLE and MULTIPLE always
        // map to the same direct rule.
        if ("STAR_1".equals(subgameName)) {
            if ("SINGLE".equals(betWay) || "MULTIPLE".equals(betWay)) {
                ruleCode = JXSSC_RULE_STAR1;
                result = true;
            } else {
                result = false;
            }
        } else if ("STAR_2".equals(subgameName)) {
            if ("SINGLE".equals(betWay) || "MULTIPLE".equals(betWay)) {
                ruleCode = JXSSC_RULE_STAR2_FU;
                result = true;
            } else if ("ZUXUAN".equals(betWay)) {
                ruleCode = JXSSC_RULE_STAR2_ZUXUAN;
                result = true;
            } else {
                result = false;
            }
        } else if ("STAR_3".equals(subgameName)) {
            subgame = SUBGAME_STAR3;
            if ("SINGLE".equals(betWay) || "MULTIPLE".equals(betWay)) {
                ruleCode = JXSSC_RULE_STAR3_FU;
                result = true;
            } else if ("ZUSAN_FU".equals(betWay)) {
                ruleCode = JXSSC_RULE_STAR3_ZUSAN_FU;
                result = true;
            } else if ("ZUSAN".equals(betWay)) {
                ruleCode = JXSSC_RULE_STAR3_ZUSAN_SINGLE;
                result = true;
            } else if ("ZULIU".equals(betWay) || "ZULIU_FU".equals(betWay)) {
                ruleCode = JXSSC_RULE_STAR3_ZULIU;
                result = true;
            } else {
                result = false;
            }
        } else if ("STAR_4".equals(subgameName)) {
            if ("SINGLE".equals(betWay) || "MULTIPLE".equals(betWay)) {
                ruleCode = JXSSC_RULE_STAR4_FU;
                result = true;
            } else {
                result = false;
            }
        } else if ("STAR_5".equals(subgameName)) {
            if ("SINGLE".equals(betWay) || "MULTIPLE".equals(betWay)) {
                ruleCode = JXSSC_RULE_STAR5_FU;
                result = true;
            } else if ("TONGXUAN".equals(betWay)) {
                ruleCode = JXSSC_RULE_STAR5_TONGXUAN;
                result = true;
            } else {
                result = false;
            }
        } else if ("DAXIAO_DANSHUANG".equals(subgameName)) {
            if ("SINGLE".equals(betWay)) {
                ruleCode = JXSSC_RULE_DAXIAO_DANSHUANG;
                result = true;
            } else {
                result = false;
            }
        } else if ("REN_XUAN".equals(subgameName)) {
            // REN_XUAN uses its own way strings, SSC_REN_1 and SSC_REN_2, the same ones buildRules
            // writes.
            if ("SSC_REN_1".equals(betWay)) {
                ruleCode = JXSSC_RULE_REN1;
                result = true;
            } else if ("SSC_REN_2".equals(betWay)) {
                ruleCode = JXSSC_RULE_REN2;
                result = true;
            } else {
                result = false;
            }
        }

        // After switchRule the code reads subgame, groupCount and this.betWay, the int field, not
        // the local String of the same name, as they now stand. On an exception result becomes
        // false, but the switched rule and any balls already added are left in place.
        if (result) {
            try {
                switchRule(ruleCode);
                if (subgame == SUBGAME_REN1
                        || subgame == SUBGAME_REN2) {
                        // REN numbers hold one space-separated token per position; a token that
                        // does not parse, such as a placeholder, is logged and that position stays
                        // empty, and tokens beyond groupCount are ignored.
                        String[] numbers = stakeNumber.getNumber().split(
                                " ");
                        for (int i = 0; i < numbers.length; i++) {
                            if (i >= groupCount)
                                break;

                            try {
                                int number = Integer.parseInt(numbers[i]);
                                getChosenBalls(i).add(number);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                } else {
                    if (this.betWay == 0
                            || this.betWay == 5) {
                        // Takes the text after the last underscore when one appears after index 0;
                        // "_ _ 12 3 45" becomes "12 3 45", which fills groups [1,2], [3] and
                        // [4,5], one character per digit.
                        String value = stakeNumber.getNumber();
                        String betBalls = value.substring(value
                                .lastIndexOf("_") > 0 ? value
                                .lastIndexOf("_") + 1 : 0);
                        String[] numbers = betBalls.trim().split(" ");

                        if ("DAXIAO_DANSHUANG".equals(subgameName)) {
                            // The 大小单双 stake is a single token; parseDxds takes its tens digit for
                            // group 0 and its units digit for group 1.
                            setChosenBalls(parseDxds(numbers[0], 0), 0);
                            setChosenBalls(parseDxds(numbers[0], 1), 1);
                        } else {
                            for (int i = 0; i < numbers.length; i++) {
                                ArrayList balls = new ArrayList();
                                String number = numbers[i];
                                // Each character must be a digit; any other character throws, and
                                // the whole parse then returns false.
                                for (int j = 0; j < number.length(); j++) {
                                    char ball = number.charAt(j);
                                    int b = Integer.valueOf("" + ball);
                                    balls.add(b);

                                }
                                setChosenBalls(balls, i);
                            }
                        }
                    } else {
                        // Here betWay is the local String from the stake, not the int field.
                        if ("ZULIU".equals(betWay)
                                || "ZUSAN".equals(betWay)) {
                            String value = stakeNumber.getNumber();
                            String betBalls = value.substring(value
                                    .lastIndexOf("_") > 0 ? value
                                    .lastIndexOf("_") + 1 : 0);
                            String[] numbers = betBalls.trim().split(" ");
                            ArrayList list = new ArrayList();
                            for (int i = 0; i < numbers.length; i++) {
                                list.add(Integer.valueOf(numbers[i]));
                            }
                            // Sorting places the repeated digit in group 0 and the single digit in
                            // group 1: "5 2 5" sorts to [2, 5, 5] and gives group 0 = 5, group 1 =
                            // 2, while "3 3 8" gives group 0 = 3, group 1 = 8.
                            if ("ZUSAN".equals(betWay)) {
                                Collections.sort(list);
                                if (list.get(0) != list.get(1)) {
                                    if (list.get(1) == list.get(2)) {
                                        getChosenBalls(0).add(list.get(1));
                                        getChosenBalls(1).add(list.get(0));
                                    } else {
                                        getChosenBalls(0).add(list.get(0));
                                        getChosenBalls(1).add(list.get(1));
                                    }
                                } else {
                                    getChosenBalls(0).add(list.get(0));
                                    getChosenBalls(1).add(list.get(2));
                                }
                            } else {
                                // ZULIU puts every parsed digit into group 0 in the given order.
                                setChosenBalls(list, 0);
                            }
                        } else if ("ZUSAN_FU".equals(betWay)
                                || "ZULIU_FU".equals(betWay)
                                || "ZUXUAN".equals(betWay)) {
                            // 去重
                            String[] numbers = stakeNumber.getNumber().trim().split(" ");
                            // Repeated digits are dropped while first-seen order is kept, so "1 3
                            // 3 8" gives [1, 3, 8] in group 0; a non-numeric token throws and
                            // fails the whole parse.
                            ArrayList betBall = new ArrayList();
                            for (int i = 0; i < numbers.length; i++) {
                                int number = Integer.valueOf(numbers[i]);
                                if (betBall.contains(number)) {
                                } else {
                                    betBall.add(Integer.valueOf(number));
                                }
                            }
                            setChosenBalls(betBall, 0);
                        }
                    }
                }
            } catch (Exception e) {
                result = false;
            }
        }

        return result;
    }

    /**
     * Turns the chosen balls into stake text. With hasPrompt the text carries #subgame#way tags
     * and may hold several stakes joined by seperator; without it the text is a display form that
     * uses placeholders.
     */
    @Override
    public String getStakeNumber(boolean hasPrompt, String seperator) {
        StringBuffer stakeNumber = new StringBuffer();

        // For 组三 single (betWay 2), group 0's digit is written twice and group 1's once, so group
        // 0 = 3 and group 1 = 7 give "3 3 7"; the prefix fills the two leading positions.
        if (betWay == 2) {
            String s = getChosenString(0, "");
            stakeNumber.append(s + " ");
            stakeNumber.append(getChosenString(0, "") + " ");
            stakeNumber.append(getChosenString(1, ""));
            if (hasPrompt) {
                stakeNumber.insert(0, "_ _ ");
                stakeNumber.append(buildRules(betWay, subgame));
            } else {
                stakeNumber.insert(0, "- - ");
            }
            return stakeNumber.toString();
        } else {
            if (hasPrompt) {
                // A 二星组选 selection is split into one stake per pair of chosen digits, each tagged
                // #STAR_2#ZUXUAN, so three digits yield three stakes; with fewer than two digits
                // an empty string is returned.
                if (ruleCode == JXSSC_RULE_STAR2_ZUXUAN) {

                    int count = getChosenBallCount(0);
                    Combinations c = new Combinations(2, count);
                    if (2 > count) {
                        return stakeNumber.toString();
                    }
                    do {
                        int[] result = c.next();
                        stakeNumber.append(getChosenBalls(0).get(result[0]) + " "
                                + getChosenBalls(0).get(result[1])
                                + "#STAR_2#ZUXUAN");
                        // The separator goes only between pairs, so the text never ends with one.
                        if (c.hasNext()) {
                            stakeNumber.append(seperator);
                        } else {
                            break;
                        }
                    } while (true);
                    return stakeNumber.toString();
                } else if (ruleCode == JXSSC_RULE_REN1
                        || ruleCode == JXSSC_RULE_REN2) {
                    // Writes one token per position and "-" for an empty one, so digit 3 at
                    // position 1 and digit 5 at position 3 give "- 3 - 5 -"; the REN tags are
                    // added after the branches.
                    for (int i = 0; i < groupCount; i++) {
                        String s = getChosenString(i, "");
                        if (StringUtil.isEmpty(s)) {
                            stakeNumber.append("-");
                        } else {
                            stakeNumber.append(s);
                        }
                        if (i != groupCount - 1) {
                            stakeNumber.append(" ");
                        }
                    }
                } else {
                    if (betWay == 0) {
                        // 一星: each chosen digit becomes its own stake in the last position with
                        // its own tags. The method returns here so the shared suffix is not added
                        // again.
                        if (subgame == SUBGAME_STAR1) {
                            ArrayList balls = (ArrayList) this.balls.get(0);
                            for (int i = 0; i < balls.size(); i++) {
                                stakeNumber.append("_ _ _ _ "
                                        + balls.get(i));
                                stakeNumber.append(buildRules(betWay, subgame));
                                if (i != balls.size() - 1) {
                                    stakeNumber.append(seperator);
                                }
                            }
                            return stakeNumber.toString();
                        } else if (subgame == SUBGAME_DAXIAO_DANSHUANG) {
                            // Only the first ball of each group is used, and both groups must be
                            // non-empty; otherwise only the tags are written.
                            if (((ArrayList) this.balls.get(0)).size() > 0
                                    && ((ArrayList) this.balls.get(1)).size() > 0) {
                                stakeNumber
                                        .append(buildDxds(
                                                (Integer) ((ArrayList) this.balls.get(0)).get(0),
                                                (Integer) ((ArrayList) this.balls.get(1)).get(0)
                                        ));
                            }
                        } else {
                            // Writes five slots from left to right: slot i takes group groupCount
                            // - i when i <= groupCount, otherwise "_". For groupCount 3 the order
                            // is "_", "_", group 0, group 1, group 2.
                            for (int i = 5; i > 0; i--) {
                                if (i <= groupCount) {
                                    stakeNumber
                                            .append(getChosenString(groupCount - i,
                                                                    ""));
                                } else {
                                    stakeNumber.append("_");
                                }
                                if (i != 1)
                                    stakeNumber.append(" ");
                            }
                        }
                    } else if (betWay == 5) {
                        // 通选 writes one stake per combination of one digit from each of the five
                        // groups, so group sizes 2,1,1,1,1 give 2 stakes. Tags and separator
                        // follow every combination except the last, whose tags come from the
                        // shared suffix.
                        for (int i = 0; i < ((ArrayList) this.balls.get(0)).size(); i++) {
                            for (int j = 0; j < ((ArrayList) this.balls.get(1)).size(); j++) {
                                for (int k = 0; k < ((ArrayList) this.balls.get(2)).size(); k++) {
                                    for (int l = 0; l < ((ArrayList) this.balls.get(3)).size(); l++) {
                                        for (int p = 0; p < ((ArrayList) this.balls.get(4)).size(); p++) {
                                            int a0 = (Integer) ((ArrayList) this.balls.get(0)).get(i);
                                            int a1 = (Integer) ((ArrayList) this.balls.get(1)).get(j);
                                            int a2 = (Integer) ((ArrayList) this.balls.get(2)).get(k);
                                            int a3 = (Integer) ((ArrayList) this.balls.get(3)).get(l);
                                            int a4 = (Integer) ((ArrayList) this.balls.get(4)).get(p);
                                            stakeNumber.append(a0
                                                    + " ");
                                            stakeNumber.append(a1
                                                    + " ");
                                            stakeNumber.append(a2
                                                    + " ");
                                            stakeNumber.append(a3
                                                    + " ");
                                            stakeNumber.append(a4);
                                            if (i != ((ArrayList) this.balls.get(0)).size() - 1
                                                    || j != ((ArrayList) this.balls.get(1)).size() - 1
                                                    || k != ((ArrayList) this.balls.get(2)).size() - 1
                                                    || l != ((ArrayList) this.balls.get(3)).size() - 1
                                                    || p != ((ArrayList) this.balls.get(4)).size() - 1) {
                                                stakeNumber
                                                        .append(buildRules(betWay, subgame));
                                                stakeNumber.append(seperator);
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    } else {
                        // Group-selection ways 1, 3 and 4 write group 0 as one space-separated
                        // list.
                        stakeNumber.append(getChosenString(0, " "));
                    }
                }
                // Shared tag suffix for every prompted path that did not return early.
                stakeNumber.append(buildRules(betWay, subgame));
            } else {
                if (betWay == 0
                        || betWay == 5) {
                    if (subgame == SUBGAME_DAXIAO_DANSHUANG) {
                        // In the display form, each group shows the resource label indexed by its
                        // first chosen number, or the plain group string when nothing is chosen.
                        CharSequence[] daxiaodanshuang = AppContext.getInstance().getContext().getResources().getTextArray(
                                R.array.daxiaodanshuang);
                        for (int i = 0; i < groupCount; i++) {
                            CharSequence s = getChosenString(i, "");
                            String[] balls = getChosenNumbers(i);
                            if (balls != null && balls.length > 0) {
                                s = daxiaodanshuang[Integer.valueOf(balls[0])];
                            }
                            stakeNumber.append(s);
                            if (i != groupCount - 1) {
                                stakeNumber.append(" ");
                            }
                        }
                    } else {
                        // Same five-slot layout as the prompted form, but "-" marks both uncovered
                        // slots and empty groups.
                        for (int i = 5; i > 0; i--) {
                            if (i <= groupCount) {
                                String s = getChosenString(groupCount - i, "");
                                if (StringUtil.isEmpty(s)) {
                                    s = "-";
                                }
                                stakeNumber.append(s);
                            } else {
                                stakeNumber.append("-");
                            }
                            if (i != 1)
                                stakeNumber.append(" ");
                        }
                    }
                } else {
                    stakeNumber.append(getChosenString(0, " "));
                }
            }
            return stakeNumber.toString();
        }
    }

    @Override
    public void init(int ruleCode) {

        // parseRuleCode must run first, because every branch below reads the betWay and subgame it
        // sets; the limit lists are cleared so the new rule's limits replace the old ones.
        parseRuleCode(ruleCode);
        totalBallCounts.clear();
        minimumCounts.clear();
        maximumCounts.clear();

        // REN rules use five groups of ten digits each, with no minimum or maximum entries added.
        if (subgame == SUBGAME_REN1 || subgame == SUBGAME_REN2) {
            groupCount = 5;
            for (int i = 0; i < groupCount; i++) {
                totalBallCounts.add(10);
            }
        } else {
            // 二星组选 and 组三复式 (ways 1 and 3) need 2 to 10 digits in a single group; 组六 (way 4) needs
            // at least 3.
            if (betWay == 1) {
                groupCount = 1;
                totalBallCounts.add(10);
                minimumCounts.add(2);
                maximumCounts.add(10);
            } else if (betWay == 3) {
                groupCount = 1;
                totalBallCounts.add(10);
                minimumCounts.add(2);
                maximumCounts.add(10);
            } else if (betWay == 4) {
                groupCount = 1;
                totalBallCounts.add(10);
                minimumCounts.add(3);
                maximumCounts.add(10);
            } else if (betWay == 2) {
                groupCount = 2;
                totalBallCounts.add(10);
                totalBallCounts.add(10);
                minimumCounts.add(1);
                minimumCounts.add(1);
            } else if (betWay == 0 || betWay == 5) {
                int t = 10; // total balls per group
                switch (subgame) {
                    case 0:
                        groupCount = 1;
                        t = 10;
                        break;
                    case 1:
                        groupCount = 2;
                        t = 10;
                        break;
                    case 2:
                        groupCount = 3;
                        t = 10;
                        break;
                    case 3:
                        groupCount = 4;
                        t = 10;
                        break;
                    case 4:
                        groupCount = 5;
                        t = 10;
                        break;
                    case 5:
                        groupCount = 2;
                        t = 4;
                        break;
                }
                for (int i = 0; i < groupCount; i++) {
                    totalBallCounts.add(t);
                    minimumCounts.add(1);
                }
            }
        }
        // The ball list is rebuilt only when it has fewer groups than needed; a longer list is
        // kept together with its selections.
        if (balls.size() < groupCount) {
            balls.clear();
            for (int i = 0; i < groupCount; i++) {
                ArrayList subItem = new ArrayList();
                balls.add(subItem);
            }
        }
    }

    /**
     * Builds the "#subgame#way" suffix. The order of checks matters: bet ways 5, 1, 3 or 2, and 4
     * are tested first, so the subgame checks only decide for betWay 0, and anything left becomes
     * MULTIPLE. For example, betWay 0 with SUBGAME_REN2 gives "#REN_XUAN#SSC_REN_2".
     */
    public String buildRules(int betWay, int subgame) {
        StringBuffer rule = new StringBuffer();
        rule.append("#");
        rule.append(subgameNames[subgame]);
        rule.append("#");
        if (betWay == 5) {
            rule.append("TONGXUAN");
        } else if (betWay == 1) {
            rule.append("ZUXUAN");
        } else if (betWay == 3
                || betWay == 2) {
            rule.append("ZUSAN_FU");
        } else if (betWay == 4) {
            rule.append("ZULIU_FU");
        } else if (subgame == SUBGAME_DAXIAO_DANSHUANG) {
            rule.append("SINGLE");
        } else if (subgame == SUBGAME_REN1) {
            rule.append("SSC_REN_1");
        } else if (subgame == SUBGAME_REN2) {
            rule.append("SSC_REN_2");
        } else {
            rule.append("MULTIPLE");
        }

        return rule.toString();
    }

    // daxiaodanshuang
    public String buildDxds(int first, int second) {
        // Looks up a token at index first * 4 + second, so both arguments must lie in 0..3 to stay
        // within the 16 entries; first 1 and second 2 read entry 6.
        String[] results = new String[]{"03", "02", "12", "13", "01", "00",
                        "08", "09", "14", "10", "04", "05", "15", "11", "06", "07"};
        return results[first * 4 + second];
    }

    /**
     * The parsed rule indexes a 16-entry table; index 0 returns the entry's tens digit and any
     * other index its units digit, so an entry of 23 gives 2 or 3. An empty rule returns an empty
     * list.
     */
    public ArrayList parseDxds(String rule, int index) {
        ArrayList daxiaodanshuang = new ArrayList();
        if (!StringUtil.isEmpty(rule)) {
            int result = Integer.parseInt(rule);
            int[] dxds = new int[]{11, 10, 1, 0, 22, 23, 32, 33, 12, 13, 21, 31, 2, 3, 20, 30};
            if (index == 0) {
                daxiaodanshuang.add(dxds[result] / 10);
            } else {
                daxiaodanshuang.add(dxds[result] % 10);
            }
        }
        return daxiaodanshuang;
    }

    /**
     * Sets betWay and subgame for rule codes 0..12: betWay 0 is direct selection, 1 is 二星组选, 2 is
     * 组三 single, 3 is 组三复式, 4 is 组六 and 5 is 通选. Any other code leaves both fields unchanged.
     */
    @Override
    public void parseRuleCode(int ruleCode) {
        switch (ruleCode) {
            case 0:
                betWay = 0;
                subgame = SUBGAME_STAR1;
                break;
            case 1:
                betWay = 0;
                subgame = SUBGAME_STAR2;
                break;
            case 2:
                betWay = 1;
                subgame = SUBGAME_STAR2;
                break;
            case 3:
                betWay = 0;
                subgame = SUBGAME_STAR3;
                break;
            case 4:
                betWay = 2;
                subgame = SUBGAME_STAR3;
                break;
            case 5:
                betWay = 3;
                subgame = SUBGAME_STAR3;
                break;
            case 6:
                betWay = 4;
                subgame = SUBGAME_STAR3;
                break;
            case 7:
                betWay = 0;
                subgame = SUBGAME_STAR4;
                break;
            case 8:
                betWay = 0;
                subgame = SUBGAME_STAR5;
                break;
            case 9:
                betWay = 5;
                subgame = SUBGAME_STAR5;
                break;
            case 10:
                betWay = 0;
                subgame = SUBGAME_DAXIAO_DANSHUANG;
                break;
            case 11:
                betWay = 0;
                subgame = SUBGAME_REN1;
                break;
            case 12:
                betWay = 0;
                subgame = SUBGAME_REN2;
                break;
        }
    }
}
