/*
 * Models one bet selection as groups of chosen ball indices and turns it into bet counts, stake
 * strings and random picks. Each group i has a pool size in counts, a minimum and an optional
 * maximum pick count, and a sorted list of zero-based indices in balls; a subclass's init fills
 * these lists for the current rule. Items are built through BetItemFactory, whose switchRule call
 * sets the rule code and runs init before any balls are read or written. Stake strings join groups
 * with colons and balls with spaces, and fromStakeNumber parses that form back into the same
 * groups.
 */
package com.netease.caipiao.plugin.pluginplayground.types.bet;

import com.netease.caipiao.plugin.pluginplayground.R;
import com.netease.caipiao.plugin.pluginplayground.bundle.ServiceHub;
import com.netease.caipiao.plugin.pluginplayground.context.PlayGroundContext;
import com.netease.caipiao.plugin.pluginplayground.types.StakeNumber;
import com.netease.caipiao.publicservice.GameSummaryInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.annotate.JsonIgnore;

import plugin.playground.AppUtils;

public abstract class BetItem {
    /**
     * Set from hashCode() in the constructor; equals compares only this value, so setId lets a
     * rebuilt item match the item it was built from.
     */
    protected long id;

    public boolean isRandom = false;

    /**
     * Seconds: 10 * 60 = 600; also the starting value of MAX_PERIOD_SECS.
     */
    public static final int DEFAULT_INTERVAL = 10 * 60;

    /**
     * Fallback for getDelayTime when no game summary exists: 600 - 60 = 540 seconds.
     */
    public static final int DEFAULT_DELAY = 10 * 60 - 60;

    /**
     * Static, so every subclass shares it; getMaxPeriodSecs reads it and can be overridden
     * instead.
     */
    protected static int MAX_PERIOD_SECS = DEFAULT_INTERVAL;

    protected String gameEn;
    protected String gameCategory;
    protected int ruleCode;
    /**
     * Rule names indexed by ruleCode; the constructor leaves a single entry, so switchRule accepts
     * only code 0 until a subclass enlarges the array.
     */
    protected CharSequence[] ruleChoices;
    /**
     * Matched against rule names by getRuleByRuleName and getRuleByJiajiangRule; may stay null.
     */
    protected CharSequence[] ruleChoicesEn;
    protected CharSequence[] ruleDiscrp;

    public long getMaxPrice() {
        return maxPrice;
    }

    protected long maxPrice = 990000L;

    public boolean supportMissNumber() {
        return false;
    }


    protected int subgame;

    /**
     * Number of groups that every loop walks; it must not exceed the sizes of counts,
     * minimumCounts and balls, which are read at the same indices.
     */
    protected int groupCount;
    /**
     * One of the BET_WAY_ constants; ZUSAN_SINGLE changes randomBet and ZUSAN_FU doubles
     * getBetCount.
     */
    protected int betWay = BET_WAY_NORMAL;

    /**
     * Pool size of each group; it is also the maxidx that switches numbering to one-based
     * two-digit form when above 10.
     */
    protected ArrayList<Integer> counts = new ArrayList<>();
    protected ArrayList<Integer> minimumCounts = new ArrayList<>();
    /**
     * Optional per group; getMaximumCount falls back to the pool size for indices past its end.
     */
    protected ArrayList<Integer> maximumCounts = new ArrayList<>();

    /**
     * One list per group of zero-based ball indices, kept sorted by setChosenBalls and randomBet.
     */
    protected ArrayList<ArrayList<Integer>> balls = new ArrayList<>();

    /**
     * Leaves gameCategory unchanged, which is null during construction, when the service has no
     * summary for gameEn.
     */
    protected void initGameCategory() {
        GameSummaryInfo summaryInfo = ServiceHub.getInstance().getGameSummaryInfoService().getGameSummary(gameEn);
        if (summaryInfo != null) {
            gameCategory = summaryInfo.getCategory();
        }
    }

    /**
     * Puts split between items but not after the last one; an empty list yields "".
     */
    public static String getStakeNumber(ArrayList<BetItem> items, String split) {
        String ret = "";
        for (int i = 0; i < items.size(); i++) {
            ret += items.get(i).getStakeNumber(true, split);
            if (i != items.size() - 1) ret += split;
        }
        return ret;
    }

    public static String getStakeNumber(ArrayList<BetItem> items) {
        return getStakeNumber(items, ",");
    }

    public boolean isSports() {
        return false;
    }

    public int getBetWay() {
        return betWay;
    }

    @JsonIgnore
    public CharSequence[] getRuleChoices() {
        return ruleChoices;
    }

    @JsonIgnore
    public CharSequence getRuleDesc() {
        return ruleDiscrp[ruleCode];
    }

    @JsonIgnore
    public CharSequence getRuleDescInOrder() {
        return ruleChoices[ruleCode];
    }

    /**
     * Does not call init, so the groups stay empty until switchRule or setRuleCode runs; gameEn
     * must be assigned before initGameCategory reads it.
     */
    protected BetItem(String gameEn) {
        id = hashCode();

        this.gameEn = gameEn;
        initGameCategory();
        ruleChoices = new CharSequence[1];
        ruleChoices[0] = PlayGroundContext.getInstance().getContext().getString(R.string.normal_bet);
        ruleDiscrp = new CharSequence[1];
        ruleDiscrp[0] = PlayGroundContext.getInstance().getContext().getString(R.string.normal_bet);
        // Taken from BetSetting without running init; the factory then passes a code to
        // switchRule, which range-checks it.
        ruleCode = BetSetting.getInstance().getRuleCode(gameEn);
    }

    /**
     * dst must already have at least as many groups as src, because setChosenBalls ignores
     * out-of-range indices; the new list is installed first and filled afterwards, so it keeps
     * src's order.
     */
    protected static final void cloneBalls(BetItem src, BetItem dst) {
        for (int i = 0; i < src.balls.size(); i++) {
            ArrayList<Integer> t = new ArrayList<>();
            dst.setChosenBalls(t, i);
            for (Integer c : src.balls.get(i)) {
                t.add(c);
            }
        }
    }

    /**
     * True as soon as any group has at least one chosen ball; false when every group is empty or
     * groupCount is 0.
     */
    public boolean isNotBlank() {
        boolean blank = false;
        for (int i = 0; i < getGroupCount(); i++) {
            if (getChosenBallCount(i) > 0) {
                blank = true;
                break;
            }
        }
        return blank;
    }

    /**
     * The factory builds a fresh item for the same game and rule, running init so its groups exist
     * before cloneBalls fills them; the copy gets its own id.
     */
    public BetItem clone() {
        BetItem ret = BetItemFactory.getInstance().create(gameEn, ruleCode);
        cloneBalls(this, ret);

        return ret;
    }

    /**
     * Returns a list holding only this item; subclasses can override it to return several items.
     */
    public ArrayList<BetItem> genBalls() {
        ArrayList<BetItem> items = new ArrayList<>();
        items.add(this);

        return items;
    }

    /**
     * Values stored in betWay.
     */
    public static final int BET_WAY_NORMAL = 0;
    public static final int BET_WAY_ZUXUAN = 1;
    public static final int BET_WAY_ZUSAN_SINGLE = 2;
    public static final int BET_WAY_ZUSAN_FU = 3;
    public static final int BET_WAY_ZULIU = 4;
    public static final int BET_WAY_TONGXUAN = 5;
    public static final int BET_WAY_DAN_TUO = 50;

    /**
     * A null argument keeps the current groups.
     */
    public void setBalls(ArrayList<ArrayList<Integer>> _balls) {
        if (_balls != null) balls = _balls;
    }



    public ArrayList<ArrayList<Integer>> getBalls() {
        return balls;
    }

    public void setId(long _id) {
        id = _id;
    }

    public long getId() {
        return id;
    }

    CharSequence orderDouble = "复式";


    public abstract void init(int rulecode);

    public int unitPrice() {
        return 2;
    }

    /**
     * An out-of-range code falls back to BetSetting's default; ruleCode is assigned before
     * parseRuleCode and init so both see the new value, and balls is cleared so init can rebuild
     * the groups.
     */
    public void switchRule(int _rulecode) {
        if (_rulecode < 0 || _rulecode >= ruleChoices.length) {
            _rulecode = BetSetting.getInstance().defaultRuleCode(gameEn);
        }

        ruleCode = _rulecode;
        parseRuleCode(ruleCode);
        balls.clear();

        init(_rulecode);
    }

    public int getSubgame() {
        return subgame;
    }

    /**
     * Hook that switchRule calls before init; empty here.
     */
    public void parseRuleCode(int code) {

    }

    public int getRuleCode() {
        return ruleCode;
    }

    /**
     * Unlike switchRule, this neither range-checks the code nor clears existing balls before init.
     */
    public void setRuleCode(int _rulecode) {
        ruleCode = _rulecode;
        init(_rulecode);
    }

    /**
     * Pools larger than 10 use one-based, zero-padded numbers and smaller pools use the raw index,
     * e.g. idx 4 with maxidx 11 gives "05", while with maxidx 10 it gives "4".
     */
    public String getNumberByIndex(int idx, int maxidx) {
        String number;
        if (maxidx > 10) {
            idx = idx + 1;
            number = idx + "";
            if (idx < 10) {
                number = "0" + number;
            }
        } else {
            number = "" + idx;
        }
        return number;
    }

    /**
     * Requires the same game, the same rule code and identical groups compared position by
     * position, so [1, 2] and [2, 1] count as different.
     */
    public boolean isTheSameBet(BetItem item) {
        boolean theSame = false;
        if (item != null && gameEn.equals(item.getGameEn())
                && item.getRuleCode() == ruleCode
                && balls.size() == item.getBalls().size()) {
            for (int i = 0; i < balls.size(); i++) {
                ArrayList<Integer> nums1 = balls.get(i);
                ArrayList<Integer> nums2 = item.getBalls().get(i);
                if (nums1.size() == nums2.size()) {
                    for (int j = 0; j < nums1.size(); j++) {
                        if (!nums1.get(j).equals(nums2.get(j))) {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            }
            theSame = true;
        }

        return theSame;
    }

    /**
     * Formats each ball with getNumberByIndex and the group's pool size, e.g. balls [0, 4] with
     * pool 11 and separator " " give "01 05"; an empty separator concatenates the numbers, and an
     * empty or out-of-range group gives "".
     */
    final public String getChosenString(int index, String seperator) {
        StringBuffer stringBuffer = new StringBuffer();
        if (index >= 0 && index < balls.size()) {
            int count = counts.get(index);
            int ballSize = balls.get(index).size();
            if (ballSize <= 0) return "";
            for (int i = 0; i < ballSize; i++) {
                String number = getNumberByIndex(balls.get(index).get(i), count);
                stringBuffer.append(number);
                if (i != ballSize - 1 && !AppUtils.isEmpty(seperator)) {
                    stringBuffer.append(seperator);
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Formats like getChosenString but returns one string per ball; null for an empty or
     * out-of-range group.
     */
    final public String[] getChosenNumbers(int index) {
        String[] numbers;
        if (index >= 0 && index < balls.size()) {
            int count = counts.get(index);
            int ballSize = balls.get(index).size();
            if (ballSize <= 0) {
                numbers = null;
            } else {
                numbers = new String[ballSize];
                for (int i = 0; i < ballSize; i++) {
                    String number = getNumberByIndex(balls.get(index).get(i), count);
                    numbers[i] = number;
                }
            }
        } else {
            numbers = null;
        }
        return numbers;
    }

    public String getGameEn() {
        return gameEn;
    }

    /**
     * Returns the live list, so a caller's changes alter this bet; null for an out-of-range index.
     */
    final public ArrayList<Integer> getChosenBalls(int index) {
        if (index >= 0 && index < balls.size()) {
            return balls.get(index);
        }

        return null;
    }

    /**
     * Inverse of getNumberByIndex: for pools larger than 10, "05" is stored as 4. Non-numeric text
     * or a groupIndex beyond the groups throws.
     */
    protected void setBallFromString(int groupIndex, String[] bs) {
        balls.get(groupIndex).clear();

        for (int m = 0; m < bs.length; m++) {
            int b = Integer.valueOf(bs[m]);
            if (getTotalBallCount(groupIndex) > 10) b = b - 1;
            balls.get(groupIndex).add(b);
        }
    }

    /**
     * The first parenthesised run of digits, spaces or bars goes to dt[0] without its outer
     * characters and the rest goes to dt[1], e.g. "(01 02) 03 04" gives "01 02" and "03 04"; with
     * no match dt[0] stays null.
     */
    protected String[] parseDANTUO(String s) {
        String[] dt = new String[2];
        Pattern p = Pattern.compile("\\(+[0-9|\\s]+\\)+");
        Matcher matcher = p.matcher(s);
        if (matcher.find()) {
            String dan = matcher.group(0);
            dt[0] = dan.substring(1, dan.length() - 1).trim();
            dt[1] = s.replace(dan, "").trim();
        } else {
            dt[1] = s;
        }

        return dt;
    }


    /**
     * Accepts only the SINGLE or MULTIPLE bet way with a non-empty number; colon-separated parts
     * fill groups 0, 1, … in order. Any parse or index error returns false, but groups filled
     * before the error keep their new balls.
     */
    public boolean fromStakeNumber(StakeNumber stakeNumber) {
        try {
            if (stakeNumber == null) {
                return false;
            }

            String _betway = stakeNumber.getBetway();
            if (AppUtils.isEmpty(stakeNumber.getNumber())) {
                return false;
            }

            if (!"SINGLE".equals(_betway) && !"MULTIPLE".equals(_betway)) {
                return false;
            }

            String[] parts = stakeNumber.getNumber().split(":");
            for (int i = 0; i < parts.length; i++) {
                // Each part is split on single spaces, the form that getStakeNumber writes.
                setBallFromString(i, parts[i].split(" "));
            }

            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Sorts the given list in place and stores that same list object; out-of-range indices are
     * ignored.
     */
    final public void setChosenBalls(ArrayList<Integer> value, int index) {
        if (index >= 0 && index < balls.size()) {
            Collections.sort(value);
            balls.set(index, value);
        }
    }

    /**
     * Defaults to 1 when no minimum is set for the group.
     */
    final public int getMinimumCount(int index) {
        if (index >= 0 && index < minimumCounts.size()) {
            return minimumCounts.get(index);
        }
        return 1;
    }

    final public int getMaximumCount(int index) {
        if (index >= 0 && index < maximumCounts.size()) {
            return maximumCounts.get(index);
        }
        // The fallback reads counts directly and throws if index is outside it as well.
        return counts.get(index);
    }

    /**
     * Overridable cap on how many balls a random pick may take; it defaults to the maximum count.
     */
    public int getMaxRandomChoices(int index) {
        return getMaximumCount(index);
    }

    final public int getChosenBallCount(int index) {
        if (index >= 0 && index < balls.size()) {
            return balls.get(index).size();
        }

        return 0;
    }

    final public int getTotalBallCount(int index) {
        if (index >= 0 && index < counts.size()) {
            return counts.get(index);
        }

        return 0;
    }

    final public int getGroupCount() {
        return groupCount;
    }

    /**
     * Empties each group in place; expects groupCount not to exceed the number of group lists.
     */
    public void clear() {
        for (int i = 0; i < groupCount; i++) {
            ArrayList<Integer> arrayList = getChosenBalls(i);
            arrayList.clear();
        }
    }

    /**
     * 随机选号
     */
    final public void randomBet(int[] chosenCnt) {
        randomBet(null, chosenCnt);
    }

    /**
     * A null seed gives unseeded picks; the same seed with the same counts repeats the same picks.
     */
    public void randomBet(Long seed, int[] chosenCnt) {
        // 组选三，需要特殊处理
        if (betWay == BET_WAY_ZUSAN_SINGLE) {
            // Draws groupCount values from the first group's pool and gives each group exactly one
            // of them; chosenCnt is not used on this path.
            ArrayList<Integer> pool = new ArrayList<>();
            int max = getTotalBallCount(0);
            for (int i = 0; i < max; i++) pool.add(i);
            ArrayList<Integer> f = AppUtils.randomPickFrom(seed, pool, groupCount, true);
            for (int i = 0; i < groupCount; i++) {
                ArrayList<Integer> lst = balls.get(i);
                lst.clear();
                lst.add(f.get(i));
            }

            return;
        }
        Random rs;
        if (seed == null) {
            rs = new Random();
        } else {
            rs = new Random(seed);
        }

        for (int i = 0; i < groupCount; i++) {
            int total = counts.get(i);
            Integer[] indexes = new Integer[total];
            for (int j = 0; j < indexes.length; j++) {
                indexes[j] = Integer.valueOf(j);
            }

            int range = indexes.length;
            // Fisher-Yates shuffle: step j swaps slot j with a random slot from j to the end, so
            // every ordering is equally likely.
            for (int j = 0; j < range; j++) {
                int newIdx = rs.nextInt(range - j);
                int tmp = indexes[j + newIdx];
                indexes[j + newIdx] = indexes[j];
                indexes[j] = tmp;
            }

            int maxi;
            // Without chosenCnt each group gets its minimum; a chosenCnt[i] larger than the pool
            // size throws.
            if (chosenCnt == null) {
                maxi = minimumCounts.get(i);
            } else {
                maxi = chosenCnt[i];
            }

            ArrayList<Integer> arrayList = new ArrayList<>();
            for (int j = 0; j < maxi; j++) {
                arrayList.add(indexes[j]);
            }
            // Sorted so the stored group follows the same ordering rule as setChosenBalls.
            Collections.sort(arrayList);

            balls.set(i, arrayList);
        }
    }

    /**
     * Product over all groups of AppUtils.combinations(minimum, chosen); any group below its
     * minimum makes the whole count 0.
     */
    public long getBetCount() {
        long countBet = 1;
        for (int i = 0; i < groupCount; i++) {

            int minimumCount = minimumCounts.get(i);
            if (balls.get(i).size() < minimumCount) {
                countBet = 0;
                break;
            }

            countBet *= AppUtils.combinations(minimumCount, balls.get(i).size());
        }

        // ZUSAN_FU counts each combination twice, e.g. 3 becomes 6.
        if (betWay == BET_WAY_ZUSAN_FU) {
            countBet *= 2;
        }

        return countBet;
    }

    /**
     * Counts the groups that already hold at least their minimum number of balls.
     */
    public int chosenCount() {
        int rc = 0;
        for (int i = 0; i < groupCount; i++) {
            int minimumCount = minimumCounts.get(i);
            if (balls.get(i).size() >= minimumCount) {
                rc++;
            }
        }

        return rc;
    }

    /**
     * True when the selection forms no full bet yet but some group has a ball, e.g. one ball
     * picked where five are needed.
     */
    public boolean lessForOne() {
        boolean rc = false;

        if (getBetCount() <= 0) {
            for (int i = 0; i < getBalls().size(); i++) {
                if (getChosenBallCount(i) > 0) {
                    rc = true;
                    break;
                }
            }
        }

        return rc;
    }

    /**
     * Groups are joined with ":" and balls with " ", e.g. "01 02:03", which is the form
     * fromStakeNumber parses.
     */
    public String getStakeNumber(boolean v, String seperator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < groupCount; i++) {
            if (i > 0) {
                sb.append(":");
            }
            sb.append(getChosenString(i, " "));
        }
        return sb.toString();
    }

    /**
     * Equality depends only on id, so two items with the same balls but different ids are not
     * equal; isTheSameBet compares their content.
     */
    public boolean equals(Object o) {
        return (o instanceof BetItem) && ((BetItem) o).getId() == this.id;
    }

    public String betHint(int groupIndex) {
        return PlayGroundContext.getInstance().getContext().getString(R.string.no_bet_hint);
    }

    /**
     * Returns the position of the matching English rule name, or the current ruleCode when none
     * matches.
     */
    public int getRuleByRuleName(String ruleName) {
        if (ruleChoicesEn != null && ruleChoicesEn.length > 0) {
            for (int i = 0; i < ruleChoicesEn.length; i++) {
                if (ruleChoicesEn[i].toString().equals(ruleName)) {
                    return i;
                }
            }
        }

        return ruleCode;
    }

    /**
     * Works like getRuleByRuleName but returns -1 when nothing matches.
     */
    public int getRuleByJiajiangRule(String ruleName) {
        if (ruleChoicesEn != null && ruleChoicesEn.length > 0) {
            for (int i = 0; i < ruleChoicesEn.length; i++) {
                if (ruleChoicesEn[i].toString().equals(ruleName)) {
                    return i;
                }
            }
        }

        return -1;
    }

    protected int getMaxPeriodSecs() {
        return MAX_PERIOD_SECS;
    }

    /**
     * Period length minus the summary's delay, e.g. 600 - 120 = 480, cast to int; 540 when no
     * summary exists.
     */
    final public int getDelayTime() {
        GameSummaryInfo summaryInfo = ServiceHub.getInstance().getGameSummaryInfoService().getGameSummary(gameEn);
        int t = DEFAULT_DELAY;
        if (summaryInfo != null) {
            t = (int) (getMaxPeriodSecs() - summaryInfo.getDelayTime());
        }

        return t;
    }

    public void setGameEn(String gameEn) {
        this.gameEn = gameEn;
    }

    public String getGameCategory() {
        return gameCategory;
    }

    public void setGameCategory(String category) {
        this.gameCategory = category;
    }
}
