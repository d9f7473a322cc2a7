/*
 * Models a bet for game code "kuai2" with two rules: a normal pick of 2 to 20 numbers out of 20,
 * and a 胆拖 form with one fixed number plus 1 to 19 others. init sizes the ball groups for the
 * chosen rule. fromStakeNumber loads only normal-rule stakes from server text. getStakeNumber
 * hands the normal rule to the inherited formatter and writes 胆拖 stakes itself. The generate
 * methods supply per-group hint HTML and the rule-choice list for a picker.
 */
package com.netease.caipiao.types.bet;

import android.content.Context;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.types.StakeNumber;
import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class K2BetItem extends BetItem {

	private Context context ;
	public static final int K2_RULE_NORMAL = 0;
	public static final int K2_RULE_DANTUO = 1; 
	
	/**
	 * Labels for the two rules, listed in rule-code order.
	 */
	private String[] betModeNames = {"普通投注", "胆拖投注"};

	public K2BetItem() {
		super("kuai2");
		context = AppContext.getInstance().getContext();
		ruleChoices = context.getResources().getTextArray(R.array.k2_rules);
		ruleNames = context.getResources().getTextArray(R.array.k2_rules_en);
	}

	/**
	 * Returns the labels "01" to "20", zero-padded below 10.
	 */
	public static String[] getTextOnBall() {
		String[] r = new String[20];
		for (int i = 0; i < r.length; i++) {
			if (i < 9) {
				r[i] = "0" + (i + 1);
			} else {
				r[i] = "" + (i + 1);
			}
		}
		return r;
	}
	
	/**
	 * Accepts only SINGLE or MULTIPLE stakes and switches to the normal rule; colon-separated
	 * segments fill groups 0, 1 and so on from space-separated numbers. Any exception gives false.
	 */
	@Override
	public boolean fromStakeNumber(StakeNumber stakeNumber) {

		try {

			if (stakeNumber == null)
				return false;

			String way = stakeNumber.getBetway();
			String stake = stakeNumber.getNumber();

			if (StringUtil.isEmpty(stake))
				return false;

			if ("SINGLE".equals(way) || "MULTIPLE".equals(way)) {
				setRuleCode(K2_RULE_NORMAL);

			} else {
				return false;
			}

			String[] segs = stake.split(":");
			for (int i = 0; i < segs.length; i++) {
				String[] ballStrings = segs[i].split(" ");

				setBallsFromNumbers(i, ballStrings);
			}

		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public CharSequence[] generateK2HintText() {
		// Group 0 gets a fixed hint to pick one number, and group 1 gets a hint built from its
		// minimum and maximum counts; entries past index 1 stay null, and with no groups the
		// method returns null.
		CharSequence[] statusTexts = new CharSequence[groupCount];
		for (int i = 0; i < groupCount; i++) {
			if (i == 0) {
				statusTexts[i] = "<font color='#ffffff'><small>我认为必出的号码 </small></font><font color='#9bc0a5'><small>请选择1个</small></font>";
			} else if (i == 1) {
				statusTexts[i] = " <font color='#ffffff'><small>我认为可能出的号码</small></font><font color='#9bc0a5'><small>"
						+ "至少选" + minimumCounts.get(i) + "个,"
						+ "最多"  + maximumCounts.get(i) + "个</small></font>";
			}
		}
		if (groupCount <= 0)return null;
		return statusTexts;
	}
	
	public String[] generateK2RuleChoicesCategory() {
		return new String[]{""};
	}
	
	/**
	 * One list entry holds both mode names, matching the single empty category.
	 */
	public List generateK2RuleChoices() {
		List c = new ArrayList();
		c.add(betModeNames);
		return c;
	}
	
	@Override
	public boolean supportMissNumber() {
		return true;
	}

	@Override
	public void init(int ruleCode) {

		totalBallCounts.clear();
		minimumCounts.clear();
		maximumCounts.clear();

		// The ruleCode argument chooses the layout directly. 胆拖 allows exactly one number in group
		// 0 and 1 to 19 in group 1, so the two together never exceed 20. Any other code keeps the
		// old groupCount, with all limit lists left empty.
		if (ruleCode == K2_RULE_NORMAL) {
			groupCount = 1;
			totalBallCounts.add(20);
			minimumCounts.add(2);
			maximumCounts.add(20);
		} else if (ruleCode == K2_RULE_DANTUO) {
			groupCount = 2;
			totalBallCounts.add(20);
			minimumCounts.add(1);
			maximumCounts.add(1);

			totalBallCounts.add(20);
			minimumCounts.add(1);
			maximumCounts.add(19);

		}

		// Groups are recreated only when too few exist; extra groups and their selections remain.
		if (balls.size() < groupCount) {
			balls.clear();
			for (int i = 0; i < groupCount; i++) {
				ArrayList subItem = new ArrayList();
				balls.add(subItem);
			}
		}
	}

	@Override
	public String getStakeNumber(boolean hasPrompt, String seperator) {
		
		StringBuffer stakeNumber = new StringBuffer();

		// The normal rule uses the inherited formatter. 胆拖 text puts group 0 in parentheses,
		// followed directly by group 1, each space-joined; hasPrompt and seperator are not used on
		// that path.
		if ( ruleCode == K2_RULE_NORMAL ) {
			return  super.getStakeNumber(hasPrompt, seperator);
		}else {
			//DANTUO
			stakeNumber.append("(");
			stakeNumber.append(getChosenString(0 ," "));
			stakeNumber.append(")");
			stakeNumber.append(getChosenString(1 ," "));
			return stakeNumber.toString();
		}

		
	}
}
