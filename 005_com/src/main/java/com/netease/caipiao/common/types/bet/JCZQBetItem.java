/*
 * Translates football betting selections between list indexes and the result codes sent as stake
 * text, and enforces per-rule limits on matches, clearances and price. Most methods branch on the
 * inherited ruleCode and subRuleCode, so the same selection index means a different code under
 * each rule. The MIX table concatenates the other tables in fixed index bands, and maxClearance
 * and allSelectionsOffered depend on those band boundaries. getStakeNumber walks chosenMatches and
 * turns each chosen index into a code through mapIndexToContent.
 */
package com.netease.caipiao.common.types.bet;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.Clearance;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class JCZQBetItem extends SportsBetItem {
	
	public static final String[] SPF = new String[]{"3", "1", "0"};
	
	public static final String[] ZJQ = new String[]{"0", "1", "2", "3", "4", "5", "6", "7"};
	
	public static final String[] SCORE = new String[]{"10", "20", "21", "30", 
			"31", "32", "40", "41", "42", "50", "51", "52", "90", "00", "11", "22", "33",
			"99", "01", "02", "12", "03", "13", "23", "04", "14", "24", "05", "15", "25", "09"};
	
	public static final String[] BCSPF = new String[]{"33", "31", "30", "13",
																				  "11", "10", "03", "01", "00"};
	
	/**
	 * Bands: 0-2 win/draw/loss, 3-5 the 1000x codes, 6-36 scores, 37-44 total goals, 45-53
	 * half/full time; 54 entries in all.
	 */
	public static final String[] MIX = new String[]{"3", "1", "0", "10003", "10001", "10000", "10",
			"20", "21", "30", "31", "32", "40", "41", "42", "50", "51", "52", "90", "00", "11", "22", "33",
			"99", "01", "02", "12", "03", "13", "23", "04", "14", "24", "05", "15", "25", "09", "100", "101",
			"102", "103", "104", "105", "106", "107", "1033", "1031", "1030", "1013", "1011", "1010", "1003",
			"1001", "1000"};

	public static final String[] EXY = new String[]{"10003", "0", "3", "10000"};

	/**
	 * Both constructors read the same rule list from app resources, so AppState must already hold
	 * a context.
	 */
	protected JCZQBetItem() {
		super("jczq");
		ruleChoices = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.jczq_rule);
		ruleDescChoices = ruleChoices;
		maxPrice = 2 * 1000 * 1000L;
	}
	
	protected JCZQBetItem(String categoryEn) {
		super(categoryEn);
		ruleChoices = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.jczq_rule);
		ruleDescChoices = ruleChoices;
		maxPrice = 2 * 1000 * 1000L;
	}
	
	@Override
	public int maxClearance() {
		// Sub-rule 1 allows only single-match clearances.
		if(getSubRuleCode() == 1) {
			return 1;
		}
		if(ruleCode == 0 || ruleCode == 1 || ruleCode == 6) {
			return Math.min(8, chosenCount());
		}
		if(ruleCode == 2 || ruleCode == 4) {
			return Math.min(4, chosenCount());
		}
		// Mixed rules take the tightest cap over every chosen index, e.g. one score pick (index
		// 10) among six matches gives min(4, 6) = 4.
		if(ruleCode == 5 || ruleCode == 7) {
			int minMatches = 8;
			Iterator<Map.Entry<String, ArrayList<Integer>>> it = getChosen().entrySet().iterator();
			while(it.hasNext()) {
				Map.Entry<String, ArrayList<Integer>> e = it.next();
				for(int ind : e.getValue()) {
					int matches = 8;
					if(ind >= 6 && ind < 37) {
						matches = 4; // 比分最多4关
					} else if(ind >= 37 && ind < 45) {
						matches = 6; // 总进球最多6关
					} else if(ind >= 45 && ind < 54) {
						matches = 4; // 半全场最多4关
					}
					minMatches = Math.min(minMatches, matches);
				}
			}
			return Math.min(minMatches, chosenCount());
		}
		return Math.min(6, chosenCount());
	}

	@Override
	@SuppressWarnings("incomplete-switch")
	public boolean fitForAdvancedOptimization() {
		// Mixed rules never qualify.
		switch(ruleCode) {
		case 5:
		case 7:
			return false;
		}
		
		// Single bets qualify only with at most one match, except under rule 2.
		if(isSingle() && ruleCode != 2) {
			return chosenCount() < 2;
		}
		// With no composite clearance checked, exactly one clearance may be checked and its match
		// count must equal the number of chosen matches; zero or several checked clearances return
		// false.
		if(getCheckedCompositeCount() == 0) {
			// only one checked clearance is allowed
			Clearance checkedClearance = null;
			for(Clearance c : getClearances()) {
				if(c.isChecked()) {
					if(checkedClearance == null) {
						checkedClearance = c;
					} else {
						return false;
					}
				}
			}
			if (checkedClearance != null) {
				return checkedClearance.getMatch() == chosenCount();
			}
		}
		return false;
	}

	@Override
	public int minMatches() {
		// A mixed bet drops to one match only when every chosen pick is offered as a single.
		if (ruleCode == 5 && supportMix && allSelectionsOffered(this)) {
			return 1;
		} else if (ruleCode == 2 || ruleCode == -1 || ruleCode == 7 || getSubRuleCode() == 1) {
			return 1;
		}
		return 2;
	}
	
	/**
	 * Reads chosen indexes as MIX positions; indexes above 53 are not checked and pass.
	 */
	protected static boolean allSelectionsOffered(SportsBetItem bet) {
		for(MatchInfo m : bet.chosenMatches()) {
			ArrayList<Integer> chosen = bet.getChosen(m);
			for(int c : chosen) {
				if(c == 0 || c == 1 || c== 2) {
					if(!m.containGameEn("jczq_spf_s")) {
						return false;
					}
				} else if(c == 3 || c == 4 || c == 5) {
					if(!m.containGameEn("jczq_rqspf_s")) {
						return false;
					}
				} else if(c >= 6 && c <= 36) {
					if(!m.containGameEn("jczq_bf_p")) {
						return false;
					}
				} else if(c>=37 && c <= 44) {
					if(!m.containGameEn("jczq_zjq_s")) {
						return false;
					}
				} else if(c >= 45 && c <= 53) {
					if(!m.containGameEn("jczq_bcspf_s")) {
						return false;
					}
				} 
			}
		}
		return true;
	}

	@Override
	public int maxMatches() {
		// Sub-rule 0 caps a bet at 15 matches; otherwise there is no cap.
		return getSubRuleCode() == 0 ? 15: Integer.MAX_VALUE;
	}

	@Override
	public long getMaxPrice() {
		// Rule -1 has its own 500,000 cap instead of the inherited value.
		if(ruleCode == -1) {
			return 500 * 1000L;
		}
		return super.getMaxPrice();
	}

	@Override
	public boolean isSupportCompositeClearance() {
		return getSubRuleCode() == 0;
	}

	@Override
	public String getStakeNumber(boolean addAll, String tag) {
		StringBuilder sb = new StringBuilder();
		for(MatchInfo m : chosenMatches()) {
			ArrayList<Integer> chosen = getChosen(m);
			
			String numbers = "";
			sb.append(m.getMatchCode() + ":");
			for(Integer c : chosen) {
				// Dots go only between codes, so the first code has no leading separator.
				if(!StringUtils.isEmpty(numbers)) {
					numbers += ".";
				}
				numbers += mapIndexToContent(c);
			}
			
			sb.append(numbers);
			sb.append(":");
			sb.append(isDan(m) ? "1" : "0");
			sb.append(" ");
		}
		return sb.toString().trim();
	}

	@Override
	public String mapIndexToContent(int ind) {
		// Rules 0, 1 and -1 share the SPF table; a ruleCode with no table returns null.
		if (ruleCode == 0 || ruleCode == 1 || ruleCode == -1) {
			return SPF[ind];			
		} else if (ruleCode == 3) {
			return ZJQ[ind];			
		} else if (ruleCode == 2) {
			return SCORE[ind];			
		} else if (ruleCode == 4) {
			return BCSPF[ind];			
		} else if (ruleCode == 5 || ruleCode == 7) {
			return MIX[ind];			
		} else if (ruleCode == 6) {
			return EXY[ind];
		}
		return null;
	}

	@Override
	public int mapContentToIndex(String content) {
		// Stays -1 when the ruleCode has no table.
		int index = -1;
		if (ruleCode == 0 || ruleCode == 1 || ruleCode == -1) {
			index = indexOfString(SPF, content);
		} else if (ruleCode == 3) {
			index = indexOfString(ZJQ, content);
		} else if (ruleCode == 2) {
			index = indexOfString(SCORE, content);
		} else if (ruleCode == 4) {
			index = indexOfString(BCSPF, content);
		} else if (ruleCode == 5 || ruleCode == 7) {
			index = indexOfString(MIX, content);
		} else if (ruleCode == 6) {
			index = indexOfString(EXY, content);
		}
		return index;
	}

	/**
	 * Looks up MIX regardless of ruleCode, returning the first matching position or -1.
	 */
	public static int getMixIndex(String ind) {
		for(int i=0;i<MIX.length; i++) {
			if(MIX[i].equals(ind)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Same lookup over EXY, independent of ruleCode.
	 */
	public static int getEXYIndex(String ind) {
		for(int i=0;i<EXY.length; i++) {
			if(EXY[i].equals(ind)) {
				return i;
			}
		}
		return -1;
	}

}
