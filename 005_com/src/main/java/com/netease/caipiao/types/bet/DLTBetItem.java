/*
 * Models a lottery bet drawn from a 35-number pool and a 12-number pool, either in a normal rule
 * with two ball groups or in a dantuo rule with four. init sets the per-group pool sizes and
 * limits that BetItem works with. fromStakeNumber parses a stake string into those groups, while
 * getBetCount and getStakeNumber handle the dantuo layout themselves and defer to BetItem for the
 * normal rule. An appending flag raises the unit price from 2 to 3, and clone carries that flag
 * over.
 */
package com.netease.caipiao.types.bet;

import android.content.Context;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.types.StakeNumber;
import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;

public class DLTBetItem extends BetItem {

	private Context context;
	private boolean appendingBet;

	public static final int DLT_RULE_NORMAL = 0;
	public static final int DLT_RULE_DANTUO = 1;

	public DLTBetItem() {
		super("dlt");
		// Rule names come from app resources, so the application context must be available before
		// construction.
		context = AppContext.getInstance().getContext();
		appendingBet = false;
		ruleChoices = context.getResources().getTextArray(R.array.dlt_rules);
		ruleNames = context.getResources().getTextArray(R.array.dlt_rules_en);
		init(ruleCode);
	}

	@Override
	public void init(int rule) {
		totalBallCounts.clear();
		minimumCounts.clear();
		maximumCounts.clear();

		if (rule == DLT_RULE_NORMAL) {
			groupCount = 2;
			totalBallCounts.add(35);
			totalBallCounts.add(12);
			minimumCounts.add(5);
			minimumCounts.add(2);
		} else {
			// Groups 0 and 1 are dan picks from the 35 and 12 pools (1 to 4, and at most 1),
			// groups 2 and 3 the tuo picks, with at least 2 in group 3.
			groupCount = 4;
			totalBallCounts.add(35);
			minimumCounts.add(1);
			maximumCounts.add(4);
			totalBallCounts.add(12);
			minimumCounts.add(0);
			maximumCounts.add(1);
			totalBallCounts.add(35);
			minimumCounts.add(0);
			totalBallCounts.add(12);
			minimumCounts.add(2);
		}
		// Lists are rebuilt only when too few exist, so switching from dantuo back to normal keeps
		// four lists.
		if (balls.size() < groupCount) {
			balls.clear();
			for (int i = 0; i < groupCount; i++) {
				balls.add(new ArrayList<Integer>());
			}
		}
	}
	
	public boolean isAppendingBet() {
		return appendingBet;
	}

	public void setAppendingBet(boolean appendingBet) {
		this.appendingBet = appendingBet;
	}	
	
	@Override
	public int unitPrice() {
		return appendingBet? 3 : 2;
	}

	@Override
	public BetItem clone() {
		DLTBetItem item = (DLTBetItem)super.clone();
		// Only the appending flag is added on top of what BetItem.clone copies.
		item.setAppendingBet(appendingBet);

		return item;
	}

	@Override
	public boolean fromStakeNumber(StakeNumber strNo) {
		// Any parse error, such as a missing part after the colon, is caught and reported as
		// false.
		try {
			if (strNo == null) {
				return false;
			}
			String betway = strNo.getBetway();
			if(StringUtil.isEmpty((CharSequence) strNo.getNumber())) return false;
			if ("SINGLE".equals(betway) || "MULTIPLE".equals(betway)) {
				setRuleCode(DLT_RULE_NORMAL);
				String number = strNo.getNumber();
				// Groups are separated by a colon and numbers by spaces.
				String[] numbers = number.split(":");
				for (int i = 0; i < numbers.length; i++)
					setBallsFromNumbers(i, numbers[i].split(" "));
				return true;
			} else if ("DANTUO".equals(betway)) {
				setRuleCode(DLT_RULE_DANTUO);
				String number = strNo.getNumber();
				String[] numbers = number.split(":");
				String[] numbers2 = splitBracket(numbers[0]);
				// Without a bracketed part the 35-pool side is rejected, while on the 12-pool side
				// group 1 is simply left empty.
				if (numbers2[0] == null) {
					return false;
				}
				setBallsFromNumbers(0, numbers2[0].split(" "));
				setBallsFromNumbers(2, numbers2[1].split(" "));
				String[] numbers3 = splitBracket(numbers[1]);
				if (numbers3[0] != null) {
					setBallsFromNumbers(1, numbers3[0].trim().split(" "));
				}
				setBallsFromNumbers(3, numbers3[1].trim().split(" "));
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	@Override
	public long getBetCount() {
		if (ruleCode == DLT_RULE_NORMAL) {
			return super.getBetCount();
		} else {
			// Rejects layouts outside the limits set in init, and those with fewer than 6 numbers
			// across groups 0 and 2.
			if (balls.get(0).size() <= 0 || balls.get(0).size() > 4
					|| balls.get(1).size() > 1 || balls.get(3).size() < 2)
				return 0L;
			else if (balls.get(0).size() + balls.get(2).size() < 6)
				return 0L;
			else {
				// Chooses the 5 minus dan numbers still needed from the tuo group, then 2, or 1
				// with a dan, from group 3. Example: 2 dans and 5 tuos give 10, and three numbers
				// in group 3 without a dan give 3, so 30.
				long count = 1L * StringUtil.combination(
						(5 - balls.get(0).size()),
						balls.get(2).size());
				return balls.get(1).size() == 0 ? count
						* StringUtil.combination(2, balls.get(3).size()) : count
						* StringUtil.combination(1, balls.get(3).size());
			}
		}
	}

	@Override
	public String getStakeNumber(boolean needrule, String ruleName) {
		if (ruleCode == DLT_RULE_NORMAL) {
			return super.getStakeNumber(needrule, ruleName);
		} else {
			StringBuffer buffer = new StringBuffer();
			// Writes (dan)tuo:(dan)tuo, leaving out the second brackets when group 1 is empty,
			// which is the form fromStakeNumber parses.
			buffer.append("(" + getChosenString(0, " ") + ")");
			buffer.append(getChosenString(2, " "));
			buffer.append(":");
			if (balls.get(1).size() > 0) {
				buffer.append("(" + getChosenString(1, " ") + ")");
			}
			buffer.append(getChosenString(3, " "));
			return buffer.toString();
		}
	}
}
