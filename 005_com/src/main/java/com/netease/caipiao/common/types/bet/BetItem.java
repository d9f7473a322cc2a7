/*
 * Holds the numbers picked for one lottery bet in balls, as one list of zero-based indexes per
 * group. Alongside it sit per-group total, minimum and maximum counts, which this class reads but
 * never fills. switchRule settles a valid rule code, empties balls and then calls init, so init
 * always starts from no group lists. From the picks the class derives the bet count, a text stake
 * number and its parser, random picks, and copies made through BetItemFactory. Equality rests on
 * itemId, not on the picks.
 */
package com.netease.caipiao.common.types.bet;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.services.GameSummaryCache;
import com.netease.caipiao.common.services.model.GameSummary;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.annotate.JsonIgnore;

public abstract class BetItem {

    public static final int BET_WAY_NORMAL = 0;
    public static final int BET_WAY_ZUXUAN = 1;
    public static final int BET_WAY_ZUSAN_FU = 3;
    public static final int BET_WAY_ZUSAN_SINGLE = 2;
    public static final int BET_WAY_ZULIU = 4;
    public static final int BET_WAY_TONGXUAN = 5;
    public static final int BET_WAY_DAN_TUO = 50;
    protected String category;
    protected CharSequence[] ruleChoices;
    CharSequence defaultWayLabel = "复式";
    protected CharSequence[] ruleChoicesEn;
    public boolean isRandom;
    protected CharSequence[] ruleDescChoices;
    protected String gameEn;
    /**
     * hashCode reads itemId, which is still 0 while this initializer runs, so the first id comes
     * from the object's identity hash.
     */
    protected long itemId = hashCode();
    protected int subgame;
    protected int groupCount;
    protected long maxPrice = 99 * 10000;
    protected int ruleCode;

    public static final int DEFAULT_INTERVAL = 10 * 60;
    /**
     * 600 minus 60 gives 540; getDelayTime falls back to this when no game summary is found.
     */
    public static final int DEFAULT_DELAY = DEFAULT_INTERVAL - 60;

    public CharSequence[] getRuleChoicesEn() {
        return ruleChoicesEn;
    }

    public long getMaxPrice() {
        return maxPrice;
    }

    protected BetItem(String gameEn) {
        // gameEn must be set first because loadCategory looks the game up by this name. The single
        // normal-bet label is only a default.
        this.gameEn = gameEn;
        loadCategory();
        ruleChoices = new CharSequence[1];
        ruleChoices[0] = AppState.getInstance().getAppContext().getString(R.string.normal_bet);
        ruleDescChoices = new CharSequence[1];
        ruleDescChoices[0] = AppState.getInstance().getAppContext().getString(R.string.normal_bet);
        ruleCode = BetSetting.getInstance().getRuleCode(gameEn);
    }

    protected void loadCategory() {
        GameSummary gs = GameSummaryCache.getInstance().getGameSummary(gameEn);
        if (gs != null) {
            category = gs.getCategory();
        }
    }

    /**
     * These lists are read by group number and must line up with balls. A group missing from
     * minimumCounts or maximumCounts falls back to 1 or to its total count.
     */
    protected ArrayList<Integer> totalBallCounts = new ArrayList<Integer>();
    protected ArrayList<Integer> minimumCounts = new ArrayList<Integer>();
    protected ArrayList<Integer> maximumCounts = new ArrayList<Integer>();
    protected ArrayList<ArrayList<Integer>> balls = new ArrayList<ArrayList<Integer>>();

    public boolean supportMissNumber() {
        return false;
    }

    /**
     * Joins each item's stake number with split and also passes split on to every item; an empty
     * list gives an empty string.
     */
    public static String getStakeNumber(ArrayList<BetItem> betItems, String split) {
        String lotNumber = "";
        for (int i = 0; i < betItems.size(); i++) {
            BetItem betItem = betItems.get(i);
            lotNumber += betItem.getStakeNumber(true, split);
            if (i != betItems.size() - 1) {
                lotNumber += split;
            }
        }
        return lotNumber;
    }

    public static String getStakeNumber(ArrayList<BetItem> betItems) {
        return getStakeNumber(betItems, ",");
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
        // ruleCode is used as an index here, so it must lie inside the description array;
        // getRuleDescInOrder indexes ruleChoices the same way.
        return ruleDescChoices[ruleCode];
    }

    @JsonIgnore
    public CharSequence getRuleDescInOrder() {
        return ruleChoices[ruleCode];
    }

    protected static final void copyBalls(BetItem src, BetItem target) {
        // target needs at least as many groups, since setChosenBalls ignores a group past its
        // balls. Each list is stored before it is filled, so the sort inside setChosenBalls runs
        // on an empty list and the copy keeps the source order.
        for (int j = 0; j < src.balls.size(); j++) {
            ArrayList<Integer> newBallsIn = new ArrayList<Integer>();
            target.setChosenBalls(newBallsIn, j);
            for (Integer b : src.balls.get(j)) {
                newBallsIn.add(b.intValue());
            }
        }
    }

    public boolean isNotBlank() {
        for (int i = 0; i < getGroupCount(); i++) {
            if (getChosenBallCount(i) > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public BetItem clone() {
        // create has already run switchRule and init on the new item before the copy. The copy
        // keeps its own itemId, so it does not equal this item.
        BetItem newItem = BetItemFactory.getInstance().create(gameEn, ruleCode);
        copyBalls(this, newItem);
        return newItem;
    }

    public ArrayList<BetItem> genBalls() {
        ArrayList<BetItem> result = new ArrayList<BetItem>();
        result.add(this);
        return result;
    }

    public abstract void init(int ruleCode);

    public void setBalls(ArrayList<ArrayList<Integer>> balls) {
        if (balls != null) {
            this.balls = balls;
        }
    }

    public ArrayList<ArrayList<Integer>> getBalls() {
        return balls;
    }

    protected int betWay = BET_WAY_NORMAL;

    public void setId(long id) {
        this.itemId = id;
    }

    public long getId() {
        return itemId;
    }

    public int unitPrice() {
        return 2;
    }

    public void switchRule(int ruleCode) {
        // There are three checks. Games starting with jclq take codes offset by 10, so valid codes
        // run from 10 to 9 plus the choice count. Games that BJDCBetItem.isDCZQ accepts go through
        // parseRealRuleCode. Any other game needs a code from 0 to the choice count minus one. A
        // code out of range falls back to the BetSetting default; for example, jclq with 3 choices
        // and code 14 gives 4, which is out of range.
        if (gameEn.startsWith("jclq")) {
            if (ruleCode - 10 < 0 || (ruleCode - 10) >= ruleChoices.length) {
                ruleCode = BetSetting.getInstance().defaultRuleCode(gameEn);
            }            
        }else if (BJDCBetItem.isDCZQ(gameEn)) {
            ruleCode = BJDCBetItem.parseRealRuleCode(ruleCode);
        } else {
            if (ruleCode < 0 || ruleCode >= ruleChoices.length) {
                ruleCode = BetSetting.getInstance().defaultRuleCode(gameEn);
            }
        }
        this.ruleCode = ruleCode;

        this.parseRuleCode(ruleCode);
        // balls is emptied after parseRuleCode and before init, so init starts without group
        // lists.
        balls.clear();
        init(ruleCode);
    }

    
    public int getSubgame() {
        return subgame;
    }

    
    public void parseRuleCode(int ruleCode) {
        return;        
    }

    public int getRuleCode() {
        return ruleCode;
    }

    public void setRuleCode(int ruleCode) {
        // Unlike switchRule, this neither checks the code nor empties balls before init.
        this.ruleCode = ruleCode;
        init(ruleCode);
    }

    public String getNumberByIndex(int index, int baseCount) {
        // In groups of up to 10 balls the index is written as it is; above 10 it is written
        // one-based with two digits. For example, index 4 of 33 gives 05, and index 4 of 10 gives
        // 4.
        String number = "" + index;
        if (baseCount > 10) {
            number = "" + (index + 1);
            if (index + 1 < 10) {
                number = "0" + number;
            }
        }
        return number;
    }

    public boolean isTheSameBet(BetItem item) {
        // Requires the same game, rule and group count, and then the same values in the same order
        // in every group.
        if (item != null && gameEn.equals(item.getGameEn()) && item.getRuleCode() == this.ruleCode && this.balls.size() == item.getBalls().size()) {
            for (int i = 0; i < this.balls.size(); i++) {
                ArrayList<Integer> newChosen = this.balls.get(i);
                ArrayList<Integer> oldChosen = item.getBalls().get(i);
                if (newChosen.size() != oldChosen.size()) {
                    return false;
                }
                int j = 0;
                for (Integer chosen : newChosen) {
                    if (!chosen.equals(oldChosen.get(j))) {
                        return false;
                    }
                    j++;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    public final String getChosenString(int group, String split) {
        StringBuffer sb = new StringBuffer();
        // An unknown group gives an empty string, and so does a group with nothing picked.
        if (group >= 0 && group < balls.size()) {
            int baseCount = this.totalBallCounts.get(group);

            int size = balls.get(group).size();
            if (size <= 0) {
                return "";
            }
            for (int j = 0; j < size; j++) {
                sb.append(getNumberByIndex(balls.get(group).get(j), baseCount));
                if (j != size - 1 && !StringUtils.isEmpty(split)) {
                    sb.append(split);
                }
            }
        }
        return sb.toString();
    }

    public final String[] getChosenNumbers(int group) {
        if (group >= 0 && group < balls.size()) {
            int baseCount = this.totalBallCounts.get(group);
            int size = balls.get(group).size();
            if (size <= 0) {
                return null;
            }
            String[] lotNum = new String[size];
            for (int j = 0; j < size; j++) {
                lotNum[j] = getNumberByIndex((int)balls.get(group).get(j),baseCount);
            }
            return lotNum;
        }
        return null;
    }

    
    public String getGameEn() {
        return gameEn;
    }

    public final ArrayList<Integer> getChosenBalls(int group) {
        if (group >= 0 && group < balls.size()) {
            return balls.get(group);
        } else {
            return null;
        }
    }

    protected void setChosenNumbers(int group, String[] numbers) {
        ArrayList<Integer> currBalls = balls.get(group);
        currBalls.clear();
        for (int i = 0; i < numbers.length; i++) {
            // Reverses getNumberByIndex: in groups of more than 10 balls one is subtracted, so 05
            // becomes 4. Text that is not a whole number throws NumberFormatException.
            int n = Integer.parseInt(numbers[i]);
            if (getTotalBallCount(group) > 10) {
                n--;
            }
            currBalls.add(n);
        }
    }

    protected String[] splitDanPrefix(String lotNo) {
        String[] lotNoList = new String[2];
        // Finds the first parenthesized run of digits, spaces or bars and puts it in slot 0
        // without its outer characters, with the rest in slot 1. For example, (01 02) 03 04 gives
        // 01 02 and 03 04. Without parentheses slot 0 stays null.
        Pattern red_pat = Pattern.compile("\\(+[0-9|\\s]+\\)+");
        Matcher matcher = red_pat.matcher(lotNo);
        if (matcher.find()) {
            String danData = matcher.group(0);
            lotNoList[0] = danData.substring(1, danData.length() - 1).trim();
            lotNoList[1] = lotNo.replace(danData, "").trim();
        } else {
            lotNoList[1] = lotNo;
        }

        return lotNoList;
    }

    public boolean fromStakeNumber(StakeNumber stakeNumber) {
        try {
            if (stakeNumber != null) {
                String betway = stakeNumber.getBetway();

                if (!StringUtils.isEmpty(stakeNumber.getNumber())) {
                    // Only SINGLE and MULTIPLE are parsed: groups are split on colons and numbers
                    // on spaces, the same layout getStakeNumber writes. Any exception, such as
                    // more groups than balls holds or a number that cannot be parsed, makes the
                    // call return false.
                    if ("SINGLE".equals(betway) || "MULTIPLE".equals(betway)) {
                        String[] groups = stakeNumber.getNumber().split(":");
                        for (int i = 0; i < groups.length; i++) {
                            setChosenNumbers(i, groups[i].split(" "));
                        }
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public final void setChosenBalls(ArrayList<Integer> chosenBalls, int group) {
        if (group >= 0 && group < balls.size()) {
            // Sorts the caller's list in place and stores that same list, so later changes to it
            // show up in this item.
            Collections.sort(chosenBalls);
            balls.set(group, chosenBalls);
        }
    }

    public final int getMinimumCount(int group) {
        if (group >= 0 && group < minimumCounts.size()) {
            return minimumCounts.get(group);
        } else {
            return 1;
        }
    }

    public final int getMaximumCount(int group) {
        if (group >= 0 && group < maximumCounts.size()) {
            return maximumCounts.get(group);
        } else {
            return totalBallCounts.get(group);
        }
    }
    
    public int getMaxRandomChoices(int group) {
        return getMaximumCount(group);
    }

    
    public final int getChosenBallCount(int group) {
        if (group >= 0 && group < balls.size()) {
            return balls.get(group).size();
        } else {
            return 0;
        }
    }

    public final int getTotalBallCount(int group) {
        if (group >= 0 && group < totalBallCounts.size()) {
            return totalBallCounts.get(group);
        } else {
            return 0;
        }
    }

    public final int getGroupCount() {
        return groupCount;
    }

    public void clear() {
        // Each group below groupCount must already have a list in balls, because each list is
        // cleared in place.
        for (int i = 0; i < groupCount; i++) {
            ArrayList<Integer> ballList = getChosenBalls(i);
            ballList.clear();
        }
    }

    public final void randomBet(int[] betCounts) {
        randomBet((Long) null, betCounts);
    }

    public void randomBet(Long lottime, int[] betCounts) {
        if (betWay == BET_WAY_ZUSAN_SINGLE) {
            ArrayList<Integer> nums = new ArrayList<Integer>();
            int totalBallCount = getTotalBallCount(0);
            for (int i = 0; i < totalBallCount; i++) {
                nums.add(i);
            }
            // For this bet way, StringUtils.randomPick draws groupCount values from 0 up to the
            // first group's total, and each group gets exactly one of them.
            ArrayList<Integer> singleZhu = StringUtils.randomPick(lottime, nums, groupCount, true);
            for (int i = 0; i < groupCount; i++) {
                ArrayList<Integer> currBalls = balls.get(i);
                currBalls.clear();
                currBalls.add(singleZhu.get(i));
            }
        } else {
            // A given lottime seeds the generator, so the same lottime and counts give the same
            // picks.
            Random random = lottime == null ? new Random() : new Random(lottime);
            for (int i = 0; i < groupCount; i++) {
                Integer[] ints = new Integer[totalBallCounts.get(i)];
                for (int a = 0; a < ints.length; a++) {
                    ints[a] = a;
                }
                int n = ints.length;
                // This is a Fisher-Yates shuffle: step a swaps slot a with a random slot from a to
                // n minus 1, so the first betCount slots hold distinct random balls.
                for (int a = 0; a < n; a++) {
                    int index = random.nextInt(n - a);
                    int temp = ints[a + index];
                    ints[a + index] = ints[a];
                    ints[a] = temp;
                }

                // Without betCounts each group gets its minimum. A requested count must not exceed
                // the group's total.
                int betCount = betCounts == null ? minimumCounts.get(i) : betCounts[i];
                ArrayList<Integer> newBalls = new ArrayList<Integer>();
                for (int a = 0; a < betCount; a++) {
                    newBalls.add(ints[a]);
                }
                Collections.sort(newBalls);
                balls.set(i, newBalls);
            }
        }
    }

    public long getBetCount() {
        // Returns zero when the group lists do not match groupCount or any group has fewer picks
        // than its minimum. Otherwise it multiplies the StringUtils.combination value of each
        // group's minimum and pick count, and doubles the result for BET_WAY_ZUSAN_FU.
        if (balls == null || balls.size() != groupCount) {
            return 0;
        }
        long sum = 1;
        for (int j = 0; j < groupCount; j++) {
            int min = minimumCounts.get(j);
            if (balls.get(j).size() < min)
                return 0;
            long value = StringUtils.combination(min, balls.get(j).size());
            sum *= value;
        }
        if (betWay == BET_WAY_ZUSAN_FU) {
            sum *= 2;
        }
        return sum;
    }

    public int chosenCount() {
        int count = 0;
        for (int j = 0; j < groupCount; j++) {
            if (balls.get(j).size() >= minimumCounts.get(j)) {
                ++count;
            }
        }
        return count;
    }

    public boolean lessForOne() {
        // True only when something is picked but not enough for one bet.
        if (getBetCount() <= 0) {
            for (int i = 0; i < getBalls().size(); i++) {
                if (getChosenBallCount(i) > 0) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public String getStakeNumber(boolean isDaho, String split) {
        // Groups are joined with colons and numbers with spaces; for example, picks [0,4] of 33
        // and [1] of 16 give 01 05:02. isDaho and split are not used here.
        StringBuilder plainLotNumber = new StringBuilder();
        for (int i = 0; i < groupCount; i++) {
            if (i > 0) {
                plainLotNumber.append(":");
            }
            plainLotNumber.append(this.getChosenString(i, " "));
        }
        return plainLotNumber.toString();
    }

    @Override
    public boolean equals(Object other) {
        // Matching itemId values make two items equal, so setId can make different objects equal.
        return other instanceof BetItem && itemId == ((BetItem) other).getId();
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its two halves; an id of 0 falls back to the
        // identity hash.
        return itemId == 0 ? super.hashCode() : (int) (itemId ^ (itemId >>> 32));
    }

    public int getRuleByRuleName(String rulename) {
        // Returns the position of the matching English rule name, otherwise the current ruleCode;
        // getRuleByJiajiangRule below returns -1 instead.
        if (ruleChoicesEn != null && ruleChoicesEn.length > 0) {
            for (int i = 0; i < ruleChoicesEn.length; i++) {
                if (ruleChoicesEn[i].toString().equals(rulename)) {
                    return i;
                }
            }
        }
        return ruleCode;
    }

    public int getRuleByJiajiangRule(String rulename) {
        if (ruleChoicesEn != null && ruleChoicesEn.length > 0) {
            for (int i = 0; i < ruleChoicesEn.length; i++) {
                if (ruleChoicesEn[i].toString().equals(rulename)) {
                    return i;
                }
            }
        }
        return -1;
    }
    
    protected int getDefaultInterval() {
        return DEFAULT_INTERVAL;
    }
    public final int getDelayTime() {
        GameSummary gs = GameSummaryCache.getInstance().getGameSummary(gameEn);
        // Subtracts the game's delay from the interval; for example, a delay of 120 gives 600
        // minus 120, which is 480.
        return gs != null ? ((int) (getDefaultInterval() - gs.getDelayTime())) : DEFAULT_DELAY;
    }

    
    public void setGameEn(String gameEn) {
        this.gameEn = gameEn;
    }

    
    public String getGameCategory() {
        return category;
    }

    
    public void setGameCategory(String category) {
        this.category = category;
    }
    
    public String betHint() {
        return AppState.getInstance().getAppContext().getString(R.string.no_bet_hint);
    }
}
