/*
 * Base for a single lottery selection. Chosen numbers live in balls as one list of 0-based indices
 * per group, and totalBallCounts, minimumCounts and maximumCounts give each group's size and
 * limits. The static create maps a game code to its subclass and applies a rule through
 * switchRule, which range-checks the code, clears the groups and then calls the subclass init.
 * Selections become stake strings, with groups split by ':' and balls by ' ', and fromStakeNumber
 * parses them back. getBetCount, randomBet, clone and isTheSameBet all walk the same per-group
 * lists.
 */
package com.netease.caipiao.types.bet;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.types.StakeNumber;
import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 单注
 */
public abstract class BetItem {

    /**
     * 普通投注
     */
    public static final int BET_WAY_NORMAL = 0;

    /**
     * 组选投注
     */
    public static final int BET_WAY_ZUXUAN = 1;

    /**
     * 组三单式投注
     */
    public static final int BET_WAY_ZUSAN_SINGLE = 2;

    /**
     * 组三复式投注
     */
    public static final int BET_WAY_ZUSAN_FU = 3;

    /**
     * 组六投注
     */
    public static final int BET_WAY_ZULIU = 4;

    /**
     * 通选投注
     */
    public static final int BET_WAY_TONGXUAN = 5;

    /**
     * 胆拖投注
     */
    public static final int BET_WAY_DAN_TUO = 50;

    /**
     * 最大金额
     */
    protected long maxPrice = 99 * 10000L;

    /**
     * 子玩法
     */
    protected int subgame = 0;

    /**
     * 玩法
     */
    protected int betWay = BET_WAY_NORMAL;

    /**
     * ball的个数
     */
    protected ArrayList totalBallCounts = new ArrayList();

    /**
     * 每次最少选号个数
     */
    protected ArrayList minimumCounts = new ArrayList();

    /**
     * 每次最多选号个数
     */
    protected ArrayList maximumCounts = new ArrayList();

    /**
     * 组数
     */
    protected int groupCount = 0;

    /** 选中的数字 */
    protected ArrayList balls = new ArrayList();

    /**
     * Index of the current play rule into ruleChoices. It is read from BetSetting in the
     * constructor and changed through switchRule or setRuleCode.
     */
    protected int ruleCode = 0;

    /**
     * Display names of the rules. The constructor gives a one-entry default that subclasses may
     * replace, and switchRule checks codes against its length.
     */
    protected CharSequence[] ruleChoices;

    /**
     * Names searched by getRuleByJiajiangRule and getRuleByRuleName. It is left null here, in
     * which case both lookups fall through to their defaults.
     */
    protected CharSequence[] ruleNames;

    /**
     * Identity used by equals, taken from hashCode() at construction. A clone gets its own id, so
     * it is not equal to its source unless setId copies the id across.
     */
    private long id = hashCode();

    /** 游戏标识 */
    protected String gameCode;

    /** 机选号码 */
    public boolean isRandom;

    /**
     * 拆分号码，括号内的部分为胆码
     * @return [0] 胆码（没有则为null）, [1] 其余号码
     */
    protected static String[] splitDanTuo(String number) {
        // Slot 0 stays null when no parenthesised part exists, so callers must check it before
        // use.
        String[] result = new String[2];
        // Finds the first parenthesised run of digits, '|' and spaces. For example, "(01 02) 03
        // 04" gives dan "01 02" and rest "03 04".
        Matcher matcher = Pattern.compile("\\(+[0-9|\\s]+\\)+").matcher(number);
        if (matcher.find()) {
            String danPart = matcher.group(0);
            // Drops one character from each end to remove the parentheses, then trims.
            result[0] = danPart.substring(1, danPart.length() - 1).trim();
            // replace removes every occurrence of the matched text, and the remainder is trimmed.
            result[1] = number.replace(danPart, "").trim();
        } else {
            result[1] = number;
        }
        return result;
    }

    /**
     * 生成选号对象
     */
    public static BetItem create(final String gameName) {
        // Reuses the rule last stored for this game in the shared BetSetting.
        int ruleCode = AppContext.getInstance().getBetSetting().getRuleCode(gameName);
        return create(gameName, ruleCode);
    }

    public static BetItem create(final String gameName, final int ruleCode) {
        // Stays null for an unknown game code, in which case no rule is applied and null is
        // returned.
        BetItem sb = null;

        if ("ssq".equals(gameName)) {
            sb = new SSQBetItem();
        } else if ("x3d".equals(gameName)) {
            sb = new X3DBetItem();
        } else if ("dlt".equals(gameName)) {
            sb = new DLTBetItem();
        } else if ("d11".equals(gameName)) {
            sb = new Y11BetItem();
        } else if ("gdd11".equals(gameName))  {
            sb = new NewY11BetItem();
        } else if ("jxd11".equals(gameName)) {
            sb = new JXY11BetItem();
        } else if ("hljd11".equals(gameName)) {
            sb = new HLJY11BetItem();
        } else if ("ssc".equals(gameName)) {
            sb = new SSCBetItem();
        } else if ("jxssc".equals(gameName)) {
            sb = new JXSSCBetItem();
        } else if ("qlc".equals(gameName)) {
            sb = new QLCBetItem();
        } else if ("qxc".equals(gameName)) {
            sb = new QXCBetItem();
        } else if ("pl3".equals(gameName)) {
            sb = new PL3BetItem();
        } else if ("pl5".equals(gameName)) {
            sb = new PL5BetItem();
        } else if ("kl8".equals(gameName)) {
            sb = new KL8BetItem();
        } else if ("football_sfc".equals(gameName)) {
            sb = new SFCBetItem();
        } else if ("football_9".equals(gameName)) {
            sb = new F9BetItem();
        } else if ("football_dcspf".equals(gameName)) {
            sb = new BJDCBetItem();
        } else if ("jczq".equals(gameName)) {
            sb = new JCZQBetItem();
        } else if ("jclq".equals(gameName)) {
            sb = new JCBasketballBetItem();
        } else if ("kuai3".equals(gameName)) {
            sb = new K3BetItem();
        } else if ("gxkuai3".equals(gameName)) {
            sb = new GXK3BetItem();
        } else if ("oldkuai3".equals(gameName)) {
            sb = new OLDK3BetItem();
        } else if ("kuai2".equals(gameName)) {
            sb = new K2BetItem();
        }
        if (sb != null) {
            // switchRule range-checks the code, empties balls and calls init, so the returned item
            // starts with no selection.
            sb.switchRule(ruleCode);
        }
        return sb;
    }

    /**
     * 获取class
     */
    public static Class getItemClass(String gameCode) {
        // Uses the same game-code-to-class mapping as create and returns null for unknown codes.
        // The two lists must be kept in step when a game is added.
        if ("ssq".equals(gameCode)) return SSQBetItem.class;
        if ("x3d".equals(gameCode)) return X3DBetItem.class;
        if ("dlt".equals(gameCode)) return DLTBetItem.class;
        if ("d11".equals(gameCode)) return Y11BetItem.class;
        if ("gdd11".equals(gameCode)) return NewY11BetItem.class;
        if ("jxd11".equals(gameCode)) return JXY11BetItem.class;
        if ("hljd11".equals(gameCode)) return HLJY11BetItem.class;
        if ("ssc".equals(gameCode)) return SSCBetItem.class;
        if ("jxssc".equals(gameCode)) return JXSSCBetItem.class;
        if ("qlc".equals(gameCode)) return QLCBetItem.class;
        if ("qxc".equals(gameCode)) return QXCBetItem.class;
        if ("pl3".equals(gameCode)) return PL3BetItem.class;
        if ("pl5".equals(gameCode)) return PL5BetItem.class;
        if ("kl8".equals(gameCode)) return KL8BetItem.class;
        if ("football_sfc".equals(gameCode)) return SFCBetItem.class;
        if ("football_9".equals(gameCode)) return F9BetItem.class;
        if ("football_dcspf".equals(gameCode)) return BJDCBetItem.class;
        if ("jczq".equals(gameCode)) return JCZQBetItem.class;
        if ("jclq".equals(gameCode)) return JCBasketballBetItem.class;
        if ("kuai2".equals(gameCode)) return K2BetItem.class;
        if ("kuai3".equals(gameCode)) return K3BetItem.class;
        if ("gxkuai3".equals(gameCode)) return GXK3BetItem.class;
        if ("oldkuai3".equals(gameCode)) return OLDK3BetItem.class;
        return null;
    }

    protected BetItem(String gameCode) {
        this.gameCode = gameCode;
        BetSetting ruleCodeSetting = AppContext.getInstance().getBetSetting();
        // Default list with a single normal-bet entry. Subclasses offering several rules overwrite
        // it after this constructor runs, as BJDCBetItem does.
        this.ruleChoices = new CharSequence[]{AppContext.getInstance().getContext().getString(R.string.normal_bet)};
        // The stored rule is taken without any range check; create later validates it in
        // switchRule.
        this.ruleCode = ruleCodeSetting.getRuleCode(gameCode);
    }

    /**
     * 获取投注号码
     */
    public static String getStakeNumber(ArrayList betItems) {
        return getStakeNumber(betItems, ",");
    }

    /**
     * 获取投注号码
     */
    public static String getStakeNumber(ArrayList betItems, String separator) {
        // Each item's string is joined with the separator, which is also passed to the item as its
        // delimiter. For example, items "01 02:03" and "04" give "01 02:03,04". An empty list
        // gives "".
        String result = "";
        for (int i = 0; i < betItems.size(); i++) {
            BetItem bi = (BetItem) betItems.get(i);
            result += bi.getStakeNumber(true, separator);
            if (i != betItems.size() - 1) {
                result += separator;
            }
        }
        return result;
    }


    /**
     * @param disIndex 组的索引
     * @param nums 该组的球，类似"1" "10"
     */
    protected final void setBallsFromNumbers(int disIndex, String[] nums) {
        ((ArrayList)balls.get(disIndex)).clear();

        // The group is cleared first, so an empty nums array leaves it empty. A non-numeric entry
        // throws NumberFormatException.
        for (int i = 0; i < nums.length; i++) {
            int intNumber = Integer.valueOf(nums[i]);

            // Groups of more than ten balls are shown from 1 but stored from 0. In a 33-ball group
            // "07" becomes 6, while in a 10-ball group "7" stays 7; getNumberByIndex reverses
            // this.
            if (getTotalBallCount(disIndex) > 10) { //如果超过10个球则0是第一个
                --intNumber;
            }

            ((ArrayList) balls.get(disIndex)).add(intNumber);
        }
    }

    /**
     * 清除所有已投注数据
     */
    public void clear() {
        // Only the first groupCount groups are emptied. getChosenBalls returns null past the end
        // of balls, so groupCount must not exceed balls.size().
        for (int i = 0; i < groupCount; i++)  {
            getChosenBalls(i).clear();
        }
    }

    @Override
    public BetItem clone() {
        // The copy comes from the factory with the same game and rule, so its own init sets it up
        // rather than its fields being copied.
        BetItem betItem = BetItem.create(gameCode, ruleCode);
        for (int i = 0; i < balls.size(); i++) {
            ArrayList retBalls = new ArrayList();
            // The empty list is installed first and filled below. Because the same reference is
            // stored, the filled values show in the copy. setChosenBalls ignores group indexes the
            // copy does not have.
            betItem.setChosenBalls(retBalls, i);

            // Values are copied into new lists, so the copy and the source never share a group
            // list.
            ArrayList balls = (ArrayList)this.balls.get(i);
            for (int j = 0; j < balls.size(); j++) {
                retBalls.add(((Integer)balls.get(j)).intValue());
            }
        }
        return betItem;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && (o instanceof BetItem)) {
            // Two items are equal only when their ids match, not when their balls match;
            // isTheSameBet compares content instead.
            return id == ((BetItem)o).getId();
        }
        // Reached only for null or non-BetItem arguments, which Object.equals reports as not equal
        // here.
        return super.equals(o);
    }

    /**
     * 设置投注数据
     */
    public boolean fromStakeNumber(StakeNumber stakeNumber) {
        try {
            if (stakeNumber == null)
                return false;

            // Only the SINGLE and MULTIPLE bet ways are parsed; any other way returns false
            // without touching balls.
            String betWayString = stakeNumber.getBetway();
            if (StringUtil.isEmpty(stakeNumber.getNumber())) {
                return false;
            }
            if ("SINGLE".equals(betWayString) || "MULTIPLE".equals(betWayString)) {
                // Groups are split by ':' and balls by a single space, the reverse of
                // getStakeNumber. For example, "01 02:03" puts 0 and 1 in group 0 and 2 in group 1
                // when both groups hold more than ten balls.
                String[] numbers = stakeNumber.getNumber().split(":");
                for (int i = 0; i < numbers.length; i++) {
                    // An empty segment clears that group instead of parsing an empty string.
                    String[] showIndexedNumber = numbers[i].length() == 0 ? new String[0] : numbers[i].split(" ");
                    setBallsFromNumbers(i, showIndexedNumber);
                }
                return true;
            }
            return false;
        } catch (Exception ex) {
            // Any exception, such as a bad number or more segments than groups, becomes false.
            // Groups filled before the failure keep their new values.
            return false;
        }
    }

    /**
     * 获取单注内容
     */
    public ArrayList getBalls() {
        return balls;
    }


    /**
     * 获取总共多少注
     *
     * @return 多少注
     */
    public long getBetCount() {
        // Starts at 1 and multiplies in one factor per group, so a groupCount of 0 yields 1.
        long d = 1;
        for (int i = 0; i < groupCount; i++) {
            int minCount = (Integer) minimumCounts.get(i);
            // A group with fewer balls than its minimum makes the whole item worth zero bets.
            if (((ArrayList) balls.get(i)).size() < minCount) {
                d = 0;
                break;
            }
            // Each factor is StringUtil.combination of the group's minimum and its chosen count.
            d *= StringUtil.combination(minCount, ((ArrayList) balls.get(i)).size());
        }
        // Group-three multiple bets count twice the combined value.
        return betWay == BET_WAY_ZUSAN_FU ? 2 * d : d;
    }

    public int getBetWay() {
        return betWay;
    }

    /**
     * 获取选中的index组的号码的个数
     *
     * @param disIndex 第几组
     * @return 选中个数
     */
    public final int getChosenBallCount(int disIndex) {
        // An out-of-range index counts as zero instead of throwing.
        return (disIndex < 0 || disIndex >= balls.size()) ? 0
                : ((ArrayList) balls.get(disIndex)).size();
    }

    /**
     * 获得某组选中的球
     */
    public final ArrayList getChosenBalls(int disIndex) {
        // Returns the live list, so a caller's changes alter this item. A bad index gives null.
        return (disIndex < 0 || disIndex >= balls.size()) ? null : (ArrayList) balls
                .get(disIndex);
    }

    /**
     * 获取选中的某组选号
     *
     * @param disIndex 组的索引
     * @return 选中号码
     */
    public final String[] getChosenNumbers(int disIndex) {
        // Returns null, not an empty array, for a bad index or an empty group.
        if (disIndex < 0 || disIndex >= balls.size()) return null;
        int totalCount = (Integer) totalBallCounts.get(disIndex);
        int cnt = ((ArrayList) balls.get(disIndex)).size();
        if (cnt <= 0)
            return null;
        String[] retStrings = new String[cnt];
        for (int i = 0; i < cnt; i++) {
            retStrings[i] = getNumberByIndex((Integer) ((ArrayList) balls.get(disIndex)).get(i), totalCount);
        }
        return retStrings;
    }

    /**
     * 获取选中号码的字符串列表
     *
     * @param disIndex 第几组
     * @return 所有号码
     */
    public final String getChosenString(int disIndex, String dateDelimiter) {
        StringBuffer s = new StringBuffer();
        // A bad index or an empty group gives an empty string.
        if (disIndex < 0 || disIndex >= balls.size()) return s.toString();
        int totalCount = (Integer) totalBallCounts.get(disIndex);
        int cnt = ((ArrayList) balls.get(disIndex)).size();
        if (cnt <= 0)
            return s.toString();

        for (int i = 0; i < cnt; i++) {
            s.append(getNumberByIndex((Integer) ((ArrayList) balls.get(disIndex)).get(i), totalCount));
            // The delimiter goes only between balls and is skipped when StringUtil.isEmpty reports
            // it empty, in which case the numbers run together.
            if (i != cnt - 1 && !StringUtil.isEmpty(dateDelimiter)) s.append(dateDelimiter);
        }
        return s.toString();
    }

    public String getGameEn() {
        return gameCode;
    }

    public final int getGroupCount() {
        return groupCount;
    }

    public long getId() {
        return id;
    }

    /**
     * 获取最大金额
     */
    public long getMaxPrice() {
        return maxPrice;
    }

    /**
     * 获得最大随机选择球个数
     */
    public int getMaxRandomChoices(int disIndex) {
        return getMaximumCount(disIndex);
    }

    /**
     * 获得最大选号个数
     */
    public final int getMaximumCount(int disIndex) {
        // Falls back to the group's total ball count when no maximum is configured for that index.
        return disIndex >= 0 && disIndex < maximumCounts.size() ?
                (Integer) maximumCounts.get(disIndex)
                : (Integer) totalBallCounts.get(disIndex);
    }

    /**
     * 获得最小选号个数
     */
    public final int getMinimumCount(int disIndex) {
        // Defaults to one ball when no minimum is configured for that index.
        return disIndex >= 0 && disIndex < minimumCounts.size() ?
                (Integer) minimumCounts.get(disIndex)
                : 1;
    }

    public final String getNumberByIndex(int index, int total) {
        String s = "";
        // Groups over ten balls print index+1 padded to two digits, so index 4 of 33 gives "05".
        // Smaller groups print the raw index, so index 4 of 10 gives "4".
        if (total > 10) {
            s += (index + 1);
            if (index + 1 < 10) s = "0" + s;
        } else {
            s += index;
        }
        return s;
    }

    /**
     * 根据规则文本获得规则代号
     */
    public int getRuleByJiajiangRule(String ruleDescription) {
        // Unlike getRuleByRuleName, an unknown name or an unset ruleNames returns -1 instead of
        // the current rule.
        if (ruleNames != null && ruleNames.length > 0) {
            for (int i = 0; i < ruleNames.length; i++) {
                if (ruleNames[i].toString().equals(ruleDescription)) return i;
            }
        }
        return -1;
    }

    /**
     * 根据规则文本获得规则代号
     */
    public int getRuleByRuleName(String ruleDescription) {
        if (ruleNames != null && ruleNames.length > 0) {
            for (int i = 0; i < ruleNames.length; i++) {
                if (ruleNames[i].toString().equals(ruleDescription)) return i;
            }
        }
        // No match keeps the current rule code.
        return ruleCode;
    }

    /**
     * 获取可选择的玩法列表
     */
    public CharSequence[] getRuleChoices() {
        return ruleChoices;
    }

    /**
     * 获得规则代号
     */
    public int getRuleCode() {
        return ruleCode;
    }

    /**
     * 根据玩法代码，获取玩法名称
     */
    public CharSequence getRuleDesc() {
        // Assumes ruleCode is a valid index into ruleChoices.
        return ruleChoices[ruleCode];
    }

    public CharSequence getRuleDescInOrder() {
        return getRuleDesc();
    }

    /**
     * 获得投注号码串
     */
    public String getStakeNumber(boolean flag, String dateDelimiter) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < groupCount; i++) {
            // Groups are joined by ':' and balls by ' '. For example, groups {0,4} of 33 balls and
            // {2} of 16 balls give "01 05:03".
            if(i > 0) buf.append(":");
            buf.append(getChosenString(i, " "));
        }
        return buf.toString();
    }

    public int getSubgame() {
        return subgame;
    }

    public final int getTotalBallCount(int disIndex) {
        // Returns zero for a group index that has no configured total.
        return disIndex >= 0 && disIndex < totalBallCounts.size() ?
                (Integer) totalBallCounts.get(disIndex) : 0;
    }

    public abstract void init(int ruleCode);

    /**
     * True as soon as any group holds a ball, even if the selection is short of a full bet.
     */
    public boolean isNotBlank() {
        for (int i = 0; i < getGroupCount(); i++) {
            if (getChosenBallCount(i) > 0) return true;
        }
        return false;
    }

    public boolean isSports() {
        return false;
    }

    public boolean isTheSameBet(BetItem another) {
        if (another == null || !gameCode.equals(another.getGameEn())
                || another.getRuleCode() != ruleCode) return false;
        // Requires the same game, rule and group count, then compares groups position by position.
        // Order matters, so an unsorted group differs from a sorted one holding the same numbers.
        if (balls.size() == another.getBalls().size()) {
            for (int i = 0; i < balls.size(); i++) {
                ArrayList oneGroupBalls = (ArrayList) balls.get(i);
                ArrayList currentBalls = (ArrayList) another.getBalls().get(i);
                if (oneGroupBalls.size() == currentBalls.size()) {
                    for (int j = 0; j < oneGroupBalls.size(); j++) {
                        if (!((Integer) oneGroupBalls.get(j)).equals(currentBalls.get(j))) return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 是否已选号但不足一注
     */
    public boolean lessForOne() {
        // True only when the balls make zero bets yet at least one group is not empty.
        if (getBetCount() <= 0) {
            for (int i = 0; i < getBalls().size(); i++) {
                if (getChosenBallCount(i) > 0) return true;
            }
            return false;
        }
        return false;
    }

    /**
     * 根据code找出详细玩法
     */
    public void parseRuleCode(int ruleCode) {
    }

    public void randomBet(Long tag, int[] disCnt) {
        // Group-three single draws groupCount indices from group 0's range through
        // StringUtil.randomSelect and puts one index in each group.
        if (betWay == BET_WAY_ZUSAN_SINGLE) {
            ArrayList items = new ArrayList();
            int total = getTotalBallCount(0);
            for (int i = 0; i < total; i++) {
                items.add(i);
            }
            items = StringUtil.randomSelect(tag, items, groupCount, true);
            for (int i = 0; i < groupCount; i++) {
                ((ArrayList) balls.get(i)).clear();
                ((ArrayList) balls.get(i)).add(items.get(i));
            }
        }
        else {
            Random random;
            // A non-null tag seeds Random, so the same tag and counts reproduce the same
            // selection.
            if (tag == null) {
                random = new Random();
            } else {
                random = new Random(tag);
            }
            for (int i = 0; i < groupCount; i++) {
                Integer[] init = new Integer[((Integer) totalBallCounts.get(i)).intValue()];
                for (int k = 0; k < init.length; k++) {
                    init[k] = k;
                }
                int count = init.length;
                // Fisher–Yates shuffle: each position k swaps with a random position from k to the
                // end, giving a uniform permutation of 0..total-1.
                for (int k = 0; k < count; k++) {
                    int index = random.nextInt(count - k);
                    int temp = init[k + index];
                    init[k + index] = init[k];
                    init[k] = temp;
                }

                // Takes disCnt[i] balls when counts are given, and the group minimum otherwise.
                // The first num shuffled values are distinct, and they are then sorted.
                int num = disCnt != null ? disCnt[i] : ((Integer) minimumCounts.get(i)).intValue();
                ArrayList temp = new ArrayList();
                for (int m = 0; m < num; m++) {
                    temp.add(init[m]);
                }
                Collections.sort(temp);
                // Replaces the group list, so balls must already hold groupCount groups.
                balls.set(i, temp);
            }
        }
    }

    public final void randomBet(int[] disCnt) {
        randomBet(null, disCnt);
    }

    public void setBalls(ArrayList balls) {
        // A null list is ignored; otherwise the list itself is stored, not copied.
        if (balls != null) {
            this.balls = balls;
        }
    }

    /**
     * 设置已选定的号码, 组内升序
     *
     * @param balls
     * @param disIndex
     */
    public final void setChosenBalls(ArrayList balls, int disIndex) {
        // Sorts the caller's list in place and stores that same list. An out-of-range index is
        // ignored.
        if (disIndex >= 0 && disIndex < this.balls.size()) {
            Collections.sort(balls);
            this.balls.set(disIndex, balls);
        }
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * 设置规则(玩法)
     */
    public void setRuleCode(int ruleCode) {
        // Unlike switchRule, this runs init with no range check, no parseRuleCode call and no
        // clearing of balls.
        this.ruleCode = ruleCode;
        init(ruleCode);
    }

    /**
     * 是否显示遗漏
     * @return 是否显示
     */
    public boolean supportMissNumber() {
        return false;
    }

    /**
     * 切换玩法，并清空已选号码
     */
    public void switchRule(int ruleCode) {
        // Codes for games starting with "jclq" are offset by 10, so valid codes run from 10 to 9
        // plus the choice count. Other games use 0 up to the count minus one. Any out-of-range
        // code falls back to BetSetting's default.
        boolean gameType = gameCode.startsWith("jclq");
        if (gameType) {
            if (ruleCode - 10 < 0 || ruleCode - 10 >= ruleChoices.length)
                ruleCode = BetSetting.defaultRuleCode(gameCode);
        } else {
            if (ruleCode < 0 || ruleCode >= ruleChoices.length)
                ruleCode = BetSetting.defaultRuleCode(gameCode);
        }

        this.ruleCode = ruleCode;
        // parseRuleCode runs before balls is cleared and before init is called; the base version
        // does nothing.
        parseRuleCode(ruleCode);
        // Every group is dropped here, so init starts from an empty list and any groups present
        // afterwards come from init.
        balls.clear();
        init(ruleCode);
    }

    /**
     * 根据玩法，返回投注单价，默认为人民币2元
     */
    public int unitPrice() {
        return 2;
    }

}
