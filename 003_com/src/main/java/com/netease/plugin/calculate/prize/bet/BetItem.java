/*
 * Models one lottery bet as a set of ball groups, each holding sorted zero-based ball indices,
 * with a total ball count and a minimum and maximum number of picks per group. The static create
 * factory builds the subclass for a game code and calls switchRule, which clears the balls and
 * lets the subclass's init fill counts, minimumCounts, maximumCounts and groupCount. Every other
 * method reads those lists, so init must run before balls are chosen or counted. A bet becomes
 * text through getStakeNumber and is read back by fromStakeNumber, with getNumberByIndex and
 * setBallFromString doing the matching index-to-label conversion.
 */
package com.netease.plugin.calculate.prize.bet;

import com.netease.plugin.calculate.prize.R;
import com.netease.plugin.calculate.prize.context.AppContextHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import plugin.caculateprize.CommonUtils;

/**
 * 单条投注的抽象类，需要派生出子类来实现具体的投注类型
 */
public abstract class BetItem {
	protected String gameEn;
	protected int subgame;

	/**
	 * Index into ruleChoices, ruleChoicesEn and ruleDiscrp; getRuleDesc and getRuleDescInOrder use
	 * it as a direct array index.
	 */
	protected int ruleCode;
	protected CharSequence[] ruleChoices;
	protected CharSequence[] ruleChoicesEn;
	protected CharSequence[] ruleDiscrp;

	/**
	 * Number of groups the current rule uses; chosenCount, clear, getBetCount and getStakeNumber
	 * loop to this value, not to balls.size().
	 */
	protected int groupCount;
	/**
	 * Indexed by group: counts holds the balls on offer, and the other two hold the pick limits; a
	 * group with no maximum entry falls back to its total in getMaximumCount.
	 */
	protected ArrayList<Integer> counts;
	protected ArrayList<Integer> minimumCounts;
	protected ArrayList<Integer> maximumCounts;
	/**
	 * Chosen ball indices per group, zero-based in groups of more than 10 balls.
	 */
	protected ArrayList<ArrayList<Integer>> balls;

	protected long maxPrice = 990000;
	/**
	 * Compared with the BET_WAY_* codes: getBetCount doubles for BET_WAY_ZUSAN_FU, and randomBet
	 * takes its own branch for BET_WAY_ZUSAN_SINGLE.
	 */
	protected int betWay = 0;// 投注方式

//：0：普通投注 1：组选投注 2：组三单式 3：组三复式 4：组六 5：通选 50：胆拖
	public static final int BET_WAY_NORMAL = 0, BET_WAY_ZUXUAN = 1, BET_WAY_ZUSAN_SINGLE = 2, BET_WAY_ZUSAN_FU = 3,
			BET_WAY_ZULIU = 4, BET_WAY_TONGXUAN = 5, BET_WAY_DAN_TUO = 50;

	public boolean isRandom;
	public static final int DEFAULT_INTERVAL = 600, DEFAULT_DELAY = 9 * 60;
	
	CharSequence orderDouble="复式";
	
	/**
	 * 把src已选择的球复制到dst中
	 */
	protected static final void cloneBalls(BetItem src, BetItem dst) {
		// Each new list is handed to dst before it is filled, so the sort inside setChosenBalls
		// runs on an empty list and dst keeps src's order; setChosenBalls drops groups past dst's
		// balls.size().
		for (int i = 0; i < src.balls.size(); i++) {
			ArrayList<Integer> ai = new ArrayList<Integer>();
			dst.setChosenBalls(ai, i);
			for (Integer j : src.balls.get(i)) {
				ai.add(j);
			}
		}
	}

	/**
	 * 通过玩法代码，创建响应的投注
	 */
	public static BetItem create(String gameEn) {
		// Uses the rule code last stored in BetSetting for this game.
		return create(gameEn, BetSetting.getInstance().getRuleCode(gameEn));
	}

	/**
	 * Returns null for any game code other than the two in LotteryType; switchRule replaces an
	 * out-of-range ruleCode with the game's default.
	 */
	public static BetItem create(String gameEn, int ruleCode) {
		BetItem betItem = null;
		if (LotteryType.LOTTERY_TYPE_SSQ.equals(gameEn)) {
			betItem = new SSQBetItem();
		} else if (LotteryType.LOTTERY_TYPE_DLT.equals(gameEn)) {
			betItem = new DLTBetItem();
		} 
		if (betItem != null)
			betItem.switchRule(ruleCode);
		return betItem;
	}

	public static Class<?> getItemClass(String gameEn) {
		if (LotteryType.LOTTERY_TYPE_SSQ.equals(gameEn)) {
			return SSQBetItem.class;
		} else if (LotteryType.LOTTERY_TYPE_DLT.equals(gameEn)) {
			return DLTBetItem.class;
		}
		return null;
	}

	/**
	 * 获取购买号码
	 */
	public static String getStakeNumber(ArrayList<BetItem> betItems) {
		return getStakeNumber(betItems, ",");
	}

	/**
	 * 获取购买号码
	 */
	public static String getStakeNumber(ArrayList<BetItem> betItems, String splitChar) {
		// Concatenates each item's stake string with splitChar between items but not after the
		// last one; an empty list gives "".
		String stakeNumber = "";
		for (int i = 0; i < betItems.size(); i++) {
			stakeNumber = stakeNumber + betItems.get(i).getStakeNumber(true, splitChar);
			// 除去最后一行，都需要加分隔符
			if (i != betItems.size() - 1) {
				stakeNumber = stakeNumber + splitChar;
			}
		}
		return stakeNumber;
	}

	protected long id; 
	/**
	 * id starts as the identity hash, so equals tells two items apart even when their balls match.
	 * init is not called here, so a subclass constructor must call it before any groups exist.
	 */
	protected BetItem(String gameEn) {
		id = this.hashCode();
		this.gameEn = gameEn;
		ruleChoices = new CharSequence[1];
		ruleChoices[0] = AppContextHolder.getInstance().getContext().getString(R.string.normal_bet);
		ruleDiscrp=new CharSequence[1];
		ruleDiscrp[0]=AppContextHolder.getInstance().getContext().getString(R.string.normal_bet);
		counts = new ArrayList<Integer>();
		minimumCounts = new ArrayList<Integer>();
		maximumCounts = new ArrayList<Integer>();
		balls = new ArrayList<ArrayList<Integer>>();
		ruleCode = BetSetting.getInstance().getRuleCode(gameEn);
	}

	public String betHint(int wanMoney) {
		return AppContextHolder.getInstance().getContext().getString(R.string.no_bet_hint);
	}

	/**
	 * 已选择的红球或蓝球的组数
	 */
	public int chosenCount() {
		// Counts the groups that reach their minimum; a group whose minimum is 0 always counts,
		// even when empty.
		int chosen = 0;
		for (int i = 0; i < groupCount; i++) {
			if (balls.get(i).size() >= minimumCounts.get(i))
				chosen++;
		}
		return chosen;
	}

	/**
	 * 清除已经选择的红球或蓝球
	 */
	public void clear() {
		for (int i = 0; i < groupCount; i++) {
			getChosenBalls(i).clear();
		}
	}

	/**
	 * 通过克隆生成副本
	 */
	@Override
	public BetItem clone() {
		// Builds a fresh item through create, so the copy gets a new id and does not equal the
		// original; only ruleCode and balls carry over.
		BetItem betItem = BetItem.create(gameEn, ruleCode);
		BetItem.cloneBalls(this, betItem);
		return betItem;
	}

	@Override
	public boolean equals(Object o) {
		// Compares ids only; use isTheSameBet to compare chosen balls.
		return o instanceof BetItem && id == ((BetItem) o).getId();
	}

	/**
	 * 通过StakeNumber设置具体选择的号码，注意StakeNumber必须与本投注项匹配，否则出错
	 */
	public boolean fromStakeNumber(StakeNumber stakeNumber) {
		// Reads only single and multiple bet ways, with each ":" part filling the matching group.
		// Any exception returns false, but groups already filled stay changed.
		try {
			if (stakeNumber != null) {
				String betWay = stakeNumber.getBetway();
				if (!CommonUtils.isEmpty(stakeNumber.getNumber())) {
	 				if (LotteryType.BET_WAY_SINGLE.equals(betWay) || LotteryType.BET_WAY_MULTIPLE.equals(betWay)) {
						String bet[] = stakeNumber.getNumber().split(":");
						for (int i = 0; i < bet.length; i++) {
							String balls[] = bet[i].split(" ");
							setBallFromString(i, balls);
						}
						return true;
					}
				}
			}
		} catch (Exception ex) { 
		}
		return false;
	}

	public ArrayList<BetItem> genBalls() {
		ArrayList<BetItem> betItems = new ArrayList<BetItem>();
		betItems.add(this);
		return betItems;
	}

	public ArrayList<ArrayList<Integer>> getBalls() {
		return balls;
	}

	/**
	 * 计算当前投注的注数，如果没有达到最小选择数，返回为0
	 */
	public long getBetCount() {
		// Multiplies CommonUtils.combinations(minimum, chosen) across the groups and returns 0 as
		// soon as one group is short of its minimum.
		long betCount = 1;
		for (int i = 0; i < groupCount; i++) {
			int minimum = minimumCounts.get(i);
			if (balls.get(i).size() < minimum) {
				betCount = 0;
				break;
			}
			betCount *= CommonUtils.combinations(minimum, balls.get(i).size());
		}
		if (betWay == BET_WAY_ZUSAN_FU) {
			// 组三复式注数乘以2
			betCount = betCount * 2;
		}
		return betCount;
	}

	public int getBetWay() {
		return betWay;
	}

	/**
	 * 获取已经选择的球的个数，返回0表示选择不合法
	 */
	public final int getChosenBallCount(int group) {
		if (group >= 0 && group < balls.size())
			return balls.get(group).size();
		else
			return 0;
	}

	/**
	 * 获取已经选择的球的列表，返回null表示选择不合法
	 */
	public final ArrayList<Integer> getChosenBalls(int group) {
		if (group >= 0 && group < balls.size())
			return balls.get(group);
		else
			return null;
	}

	/**
	 * Returns null both for a bad group and for a group with nothing chosen, whereas
	 * getChosenString returns "".
	 */
	public final String[] getChosenNumbers(int group) {
		if (group >= 0 && group < balls.size()) {
			int ballCount = counts.get(group);
			int chosenBalls = balls.get(group).size();
			if (chosenBalls <= 0)
				return null;
			else {
				String[] node = new String[chosenBalls];
				for (int i = 0; i < chosenBalls; i++) {
					node[i] = getNumberByIndex(balls.get(group).get(i), ballCount);
				}
				return node;
			}
		} else
			return null;
	}

	/**
	 * 获取已经选择的球名称，返回空串表示没有选择球。以splitChar间隔各个球
	 */
	public final String getChosenString(int group, String splitChar) {
		// Labels come from getNumberByIndex, using the group's total count; a null or empty
		// splitChar joins the labels with nothing between them.
		StringBuffer capacity = new StringBuffer();
		if (group >= 0 && group < balls.size()) {
			int ballCount = counts.get(group);
			int chosenBalls = balls.get(group).size();
			if (chosenBalls <= 0)
				return "";
			else {
				for (int i = 0; i < chosenBalls; i++) {
					capacity.append(getNumberByIndex(balls.get(group).get(i), ballCount));
					if (i != chosenBalls - 1 && !CommonUtils.isEmpty(splitChar))
						capacity.append(splitChar);
				}
			}
		}
		return capacity.toString();
	}

	/**
	 * 彩种彩票的延时时间
	 */
	public int getDelayTime() {
		return DEFAULT_DELAY;
	}

	public String getGameEn() {
		return gameEn;
	}

	public final int getGroupCount() {
		return groupCount;
	}

	public long getId() {
		return id;
	}

	public long getMaxPrice() {
		return maxPrice;
	}

	/**
	 * 一期中，彩种每组最大随机选择数 有些彩种限制了最大选择数
	 * 
	 */
	public int getMaxRandomChoices(int group) {
		return getMaximumCount(group);
	}

	/**
	 * 获取某一组的最大选择数
	 */
	public final int getMaximumCount(int group) {
		// The fallback indexes counts directly, so a group past the end of counts throws
		// IndexOutOfBoundsException.
		if (group >= 0 && group < maximumCounts.size())
			return maximumCounts.get(group);
		else
			return counts.get(group);
	}

	/**
	 * 获取某一组的最小选择数
	 */
	public final int getMinimumCount(int group) {
		// Groups without a minimum entry default to 1.
		if (group >= 0 && group < minimumCounts.size())
			return minimumCounts.get(group);
		else
			return 1;
	}

	/**
	 * 通过索引号，获得具体的球编号
	 */
	public String getNumberByIndex(int index, int count) {
		// Groups of more than 10 balls shift to one-based labels padded to two digits: index 4 in
		// a 35-ball group gives "05", and index 11 gives "12". Smaller groups print the raw index,
		// so index 4 gives "4".
		String back;
		if (count > 10) {
			int i = Integer.valueOf(index + 1);
			back = "" + i;
			if (i < 10) {
				back = "0" + back;
			}
		} else {
			back = "" + index;
		}
		return back;
	}

	/**
	 * 找出rule的规则
	 * 
	 */
	public int getRuleByJiajiangRule(String rule) {
		// Position of rule in ruleChoicesEn, or -1 when it is absent or no English names are set.
		if (ruleChoicesEn != null && ruleChoicesEn.length > 0) {
			for (int i = 0; i < ruleChoicesEn.length; i++) {
				if (ruleChoicesEn[i].toString().equals(rule)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Same lookup as getRuleByJiajiangRule, but falls back to the current ruleCode instead of -1.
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

	public CharSequence[] getRuleChoices() {
		return ruleChoices;
	}

	public int getRuleCode() {
		return ruleCode;
	}
	public CharSequence getRuleDesc(){
		return ruleDiscrp[ruleCode];
	}
	public CharSequence getRuleDescInOrder(){
		return ruleChoices[ruleCode];
	}
	/**
	 * 获取投注信息，各组之间以冒号分隔
	 */
	public String getStakeNumber(boolean recovery, String splitChar) {
		// recovery and splitChar are not used: groups are joined by ":" and balls by a space, as
		// in "01 02 03 04 05:03 07".
		StringBuilder bet = new StringBuilder();
		for (int i = 0; i < groupCount; i++) {
			if (i > 0)
				bet.append(":");
			bet.append(getChosenString(i, " "));
		}
		return bet.toString();
	}

	public int getSubgame() {
		return subgame;
	}

	/**
	 * 获取某一组的最大可选数
	 */
	public final int getTotalBallCount(int group) {
		if (group >= 0 && group < counts.size())
			return counts.get(group);
		else
			return 0;
	}

	/**
	 * 通过规则代码初始化各组的球数和选择数限制
	 */
	public abstract void init(int ruleCode);

	/**
	 * 是否有选择球号码
	 */
	public boolean isNotBlank() {
		boolean result = false;
		for (int i = 0; i < getGroupCount(); i++) {
			if (getChosenBallCount(i) > 0) {
				result = true;
				break;
			}
		}
		return result;
	}

	public boolean isSports() {
		return false;
	}

	/** 是否是相等的投注项 */
	public boolean isTheSameBet(BetItem bet) {
		// Requires the same game, rule and group count and the same balls in the same order in
		// each group, so lists must be sorted alike to match.
		if (bet == null || !gameEn.equals(bet.getGameEn()) || bet.getRuleCode() != ruleCode) {
			return false;
		}
		if (!(balls.size() == bet.getBalls().size())) {
			return false;
		}

		for (int i = 0; i < balls.size(); i++) {
			ArrayList<Integer> thatBalls = bet.getBalls().get(i);
			ArrayList<Integer> thisBalls = balls.get(i);
			if (!(thatBalls.size() == thisBalls.size())) {
				return false;
			}
			for (int j = 0; j < thatBalls.size(); j++) {
				if (!thisBalls.get(j).equals(thatBalls.get(j))) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * True for a partial pick: no complete bet yet, but at least one ball chosen. It is false for
	 * both a valid bet and an empty one.
	 */
	public boolean lessForOne() {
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

	/**
	 * 解析胆拖投注格式，括号内为胆码，其余为拖码
	 */
	protected String[] parseDANTUO(String number) {
		// result[0] gets the text inside the first parenthesised run, and result[1] the rest: "(01
		// 02)03 04" gives "01 02" and "03 04". Without parentheses, result[0] stays null and
		// result[1] is the whole input.
		String[] result = new String[2];
		Pattern pattern = Pattern.compile("\\(+[0-9|\\s]+\\)+");
		Matcher matcher = pattern.matcher(number);
		if (matcher.find()) {
			String danma = matcher.group(0);
			result[0] = danma.substring(1, danma.length() - 1).trim();
			result[1] = number.replace(danma, "").trim();
		} else
			result[1] = number;
		return result;
	}

	public void parseRuleCode(int ruleCode) {
	}

	/**
	 * 随机投注，counts为每组随机选择的个数，为null时取每组的最小选择数
	 */
	public void randomBet(Long seed, int[] counts) {
		// Takes groupCount values from group 0's range through CommonUtils.randomSample and puts
		// one value in each group.
		if (betWay == BET_WAY_ZUSAN_SINGLE) {
			ArrayList<Integer> items = new ArrayList<Integer>();
			for (int i = 0, maxSize = getTotalBallCount(0); i < maxSize; i++) {
				items.add(i);
			}
			ArrayList<Integer> ret = CommonUtils.randomSample(seed, items, groupCount, true);
			for (int i = 0; i < groupCount; i++) {
				ArrayList<Integer> ai = balls.get(i);
				ai.clear();
				ai.add(ret.get(i));
			}
		} else {
			// A non-null seed makes the draw repeatable.
			Random rnd = seed == null ? new Random() : new Random(seed);
			for (int i = 0; i < groupCount; i++) {
				int randomNum = counts == null ? minimumCounts.get(i) : counts[i];
				Integer ballcount[] = new Integer[this.counts.get(i)];
				for (int m = 0; m < ballcount.length; m++) {
					ballcount[m] = m;
				}
				int n = ballcount.length;
				// Shuffles every index of the group, then keeps the first counts[i], or the
				// minimum when counts is null, and sorts them; a request larger than the group
				// size throws.
				for (int k = 0; k < n; k++) {
					int r = k + rnd.nextInt(n - k);
					int t = ballcount[r];
					ballcount[r] = ballcount[k];
					ballcount[k] = t;
				}
				ArrayList<Integer> ai = new ArrayList<Integer>();
				for (int j = 0; j < randomNum; j++) {
					ai.add(ballcount[j]);
				}
				Collections.sort(ai);
				balls.set(i, ai);
			}
		}
	}

	public final void randomBet(int[] counts) {
		randomBet(null, counts);
	}

	/**
	 * 通过字符串的球号设置当前的投注
	 */
	protected void setBallFromString(int group, String[] balls) {
		// Parses each label and, for groups of more than 10 balls, shifts it back to zero-based
		// ("05" becomes 4). Labels are not sorted, and a non-numeric label throws
		// NumberFormatException.
		this.balls.get(group).clear();
		for (int j = 0; j < balls.length; j++) {
			int bb = Integer.valueOf(balls[j]);
			if (getTotalBallCount(group) > 10)
				bb--;
			this.balls.get(group).add(bb);
		}
	}

	/**
	 * 直接设置球列表，为null时忽略
	 * 
	 */
	public void setBalls(ArrayList<ArrayList<Integer>> balls) {
		if (balls == null) {
			return;
		}
		// Stores the caller's list itself, so later changes through either reference show here;
		// groupCount is not adjusted.
		this.balls = balls;
	}
	/**
	 * 设置可选球
	 */
	public final void setChosenBalls(ArrayList<Integer> items, int group) {
		// Sorts the caller's list in place and stores that same list; an out-of-range group is
		// ignored.
		if (group >= 0 && group < balls.size()) {
			Collections.sort(items);
			balls.set(group, items);
		}
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * 设置玩法规则
	 * 
	 */
	public void setRuleCode(int ruleCode) {
		// Unlike switchRule, keeps the existing ball lists and applies no default for a bad code.
		this.ruleCode = ruleCode;
		init(ruleCode);
	}

	public boolean supportMissNumber() {
		return false;
	}

	/**
	 * 切换玩法规则
	 */
	public void switchRule(int ruleCode) {
		// An out-of-range code falls back to BetSetting's default; balls are cleared so that init
		// rebuilds one empty list per group.
		if (ruleCode < 0 || ruleCode >= ruleChoices.length)
			ruleCode = BetSetting.defaultRuleCode(gameEn);
		this.ruleCode = ruleCode;
		parseRuleCode(ruleCode);
		balls.clear();
		init(ruleCode);
	}

//	计算单个注码的价格
	public int unitPrice(){
		// Price of one bet; DLTBetItem raises it for appended bets.
		return 2;
	}
}
