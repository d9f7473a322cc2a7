/*
 * Models a two-colour-ball bet under two rules. Rule 0 uses two groups, picks from 33 then from
 * 16. Rule 1 (dantuo) uses three groups: fixed picks from 33, drag picks from 33 and picks from
 * 16. init sets each group's option count and limits for the chosen rule, and both constructors
 * call it. fromStakeNumber parses a text stake into those groups. getBetCount and getStakeNumber
 * defer to the base class for rule 0 and compute their own result for dantuo.
 */
package com.netease.plugin.calculate.prize.bet;

import android.content.Context;

import com.netease.plugin.calculate.prize.R;
import com.netease.plugin.calculate.prize.context.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import plugin.caculateprize.CommonUtils;

public class SSQBetItem extends BetItem {
	public static final int SSQ_RULE_NORMAL = 0;
	public static final int SSQ_RULE_DANTUO = 1;

	CharSequence[] tempDiscrp = new CharSequence[] { "双色球", "双色球胆拖" };
	CharSequence[] orderTypes = new CharSequence[] { "单式", "胆拖" };
	/**
	 * Field initializers run after super() returns, so context is already set when the constructor
	 * body reads the rule arrays from resources.
	 */
	private Context context = AppContextHolder.getInstance().getContext();

	public SSQBetItem() {
		super("ssq");
		this.ruleChoices = context.getResources()
				.getTextArray(R.array.ssq_rules);
		this.ruleChoicesEn = context.getResources().getTextArray(
				R.array.ssq_rules_en);
		this.ruleDiscrp = tempDiscrp;
		// Builds the groups for whatever ruleCode the base constructor left; without it, counts
		// and balls would not match the rule.
		init(ruleCode);
		this.maxPrice = 10000000L;
	}

	public SSQBetItem(String gameEn) {
		super(gameEn);
		this.ruleChoices = context.getResources()
				.getTextArray(R.array.ssq_rules);
		this.ruleChoicesEn = context.getResources().getTextArray(
				R.array.ssq_rules_en);
		this.ruleDiscrp = tempDiscrp;
		init(ruleCode);
		this.maxPrice = 10000000L;
	}

	@Override
	public String betHint(int groupIdx) {
		return super.betHint(groupIdx);
	}

	/**
	 * Returns true when any entry appears more than once, because duplicates collapse into one map
	 * key. For example, ["01","05","01"] gives a map of size 2 against a length of 3, so the
	 * result is true. The comparison is on strings, so "1" and "01" count as different.
	 */
	boolean checkRepeat(String[] strs) {
		Map<String, String> checker = new HashMap<String, String>();
		for (int i = 0; i < strs.length; i++) {
			checker.put(strs[i], "1");
		}

		if (checker.size() != strs.length) {
			return true;
		}
		return false;
	}

	@Override
	public boolean fromStakeNumber(StakeNumber stakeNumber) {
		// 若玩法不支持，则返回 false
		try {
			if (stakeNumber != null) {
				String way = stakeNumber.getBetway();
				if (!CommonUtils.isEmpty(stakeNumber.getNumber())) {

					if ("SINGLE".equals(way)
							|| "MULTIPLE".equals(way)) {
						/* 普通单式 */
						setRuleCode(SSQ_RULE_NORMAL);
						// The groups are separated by ':' and the numbers within a group by
						// spaces. For example, "01 02 03 04 05 06:07" puts six numbers in group 0
						// and one in group 1; a repeat in any group rejects the whole stake.
						String[] strs = stakeNumber.getNumber().split(":");
						for (int i = 0; i < strs.length; i++) {
							String[] sb = strs[i].split(" ");
							
							//判断号码是否有重复
							if(checkRepeat(sb)){
								return false;
							}
							this.setBallFromString(i, sb);
						}
						return true;
					} else if ("DANTUO".equals(way)) {
						/* 胆拖式 */
						setRuleCode(SSQ_RULE_DANTUO);
						// The text before ':' is split by parseDANTUO into fixed and drag parts,
						// and the text after it gives the last group. Input without ':' throws on
						// strs[1]; the catch below swallows that and the method returns false.
						String[] strs = stakeNumber.getNumber().split(":");
						String[] temp=parseDANTUO(strs[0]);

						if(temp[0]==null)
							return false;
						String[] temp1,temp2,temp3;
						temp1 = temp[0].split(" ");
						temp2 = temp[1].split(" ");
						temp3 = strs[1].trim().split(" ");
						this.setBallFromString(0, temp1);
						this.setBallFromString(1, temp2);
						this.setBallFromString(2, temp3);
						return true;
					}
				}
			}
		} catch (Exception e) {
		}

		return false;
	}

	@Override
	public long getBetCount() {
		if (this.ruleCode == 0) {
			return super.getBetCount();
		}
		// Dantuo needs at least 1 fixed, 2 drag and 1 last-group pick, and at least 7 fixed plus
		// drag picks; otherwise it counts no bets.
		if (balls.get(0).size() < 1 || balls.get(1).size() < 2
				|| (balls.get(2).size() < 1)
				|| (balls.get(0).size() + balls.get(1).size() < 7)) {
			return 0;
		}

		long countDan = 1, countGroup = 1;
		// For example, 2 fixed, 5 drag and 2 last-group picks call combinations(4, 5) and
		// combinations(1, 2) and multiply the two results.
		countDan = CommonUtils.combinations(6 - balls.get(0).size(),
				balls.get(1).size());
		countGroup = CommonUtils.combinations(1, balls.get(2).size());
		countGroup = countDan * countGroup;
		return countGroup;
	}

	@Override
	public CharSequence getRuleDescInOrder() {
		// A rule 0 selection worth more than one bet reports orderDouble; otherwise the label is
		// picked by ruleCode from orderTypes.
		return (this.ruleCode == 0) && (getBetCount() > 1) ? orderDouble
				: orderTypes[this.ruleCode];
	}

	@Override
	public String getStakeNumber(boolean withUnderline, String split) {
		if (this.ruleCode == 0) {
			return super.getStakeNumber(withUnderline, split);
		}
		// Dantuo output is the fixed group in parentheses, then the drag group directly after it,
		// then ':' and the last group. The withUnderline and split arguments are not used on this
		// path.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < groupCount; i++) {
			if (i == 0) {
				sb.append("(" + getChosenString(i, " ") + ")");
			} else {
				if(i==2)
					sb.append(":");
				sb.append(getChosenString(i, " "));
			}
		}
		return sb.toString();
	}

	@Override
	public void init(int ruleCode) {
		// Option counts, minimums and maximums are appended in group order, so index i of each
		// list describes group i. Only dantuo's first group gets a maximum of 5.
		if (ruleCode == 0) {
			groupCount = 2;

			this.counts.clear();
			this.minimumCounts.clear();
			this.maximumCounts.clear();

			this.counts.add(33);
			this.counts.add(16);
			minimumCounts.add(6);
			minimumCounts.add(1);
			// The ball lists are rebuilt, dropping earlier picks, only when there are fewer lists
			// than groups; a longer list is kept as it is.
			if (balls.size() < groupCount) {
				balls.clear();
				for (int i = 0; i < groupCount; i++) {
					balls.add(new ArrayList<Integer>());
				}
			}
		} else {
			groupCount = 3;

			this.counts.clear();
			this.minimumCounts.clear();
			this.maximumCounts.clear();

			this.counts.add(33);
			minimumCounts.add(1);
			maximumCounts.add(5);
			this.counts.add(33);
			minimumCounts.add(2);
			this.counts.add(16);
			minimumCounts.add(1);
			if (balls.size() < groupCount) {
				balls.clear();
				for (int i = 0; i < groupCount; i++) {
					balls.add(new ArrayList<Integer>());
				}
			}
		}

	}

}
