/*
 * Holds one sports-lottery bet: the chosen options per match, the matches marked as dan, and the
 * lists of plain and composite clearances, which together determine the bet count. Matches are
 * keyed by match order plus match day, and only matches present in the AppContext match list get a
 * key, so selections on any other match are ignored. Changes to choices, dan flags or checked
 * clearances call refreshState, which rebuilds both clearance lists and notifies registered
 * DataSetObservers. The JSON-based setters restore saved state without refreshing, so callers
 * follow them with checkChosenMatch or initClearances. getBetCount expands checked composite
 * clearances into split clearances and counts combinations over dan and non-dan matches.
 */
package com.netease.caipiao.types.bet;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.text.TextUtils;

import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.types.Clearance;
import com.netease.caipiao.types.MatchInfo;
import com.netease.caipiao.types.StakeNumber;
import com.netease.caipiao.util.BetDisplayUtil;
import com.netease.caipiao.util.ClearanceCalculator;
import com.netease.caipiao.util.CombinationUtil;
import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

public class SportsBetItem extends BetItem {

	/**
	 * Rule codes compared with getRuleCode(); for jczq the codes 0 to 5 also index gameTypeKeys in
	 * checkChosenMatch.
	 */
	public static final int MATCH_SPF_RQ = 1;
	public static final int MATCH_SCORE = 2;
	public static final int MATCH_ZJQ = 3;
	public static final int MATCH_HALF_FULL = 4;
	public static final int MATCH_MIX_P = 5;

	public static final int MATCH_SPF_S = 20;
	public static final int MATCH_ZJQ_S = 21;
	public static final int MATCH_HALF_FULL_S = 22;
	public static final int MATCH_SPF_RQ_S = 23;
	public static final int MATCH_SPF = 0;

	public static final int DC_SCORE = 7;
	public static final int DC_ZJQ = 6;
	public static final int DC_HALF_FULL = 8;
	public static final int DC_SPF = 24;
	public static final int DC_SXDS = 9;

	public static final int MATCH_LQ_SF = 10;
	public static final int MATCH_LQ_RFSF = 11;
	public static final int MATCH_LQ_SFC = 12;
	public static final int MATCH_LQ_DXF = 13;
	public static final int MATCH_LQ_SFC_S = 32;
	public static final int MATCH_LQ_DXF_S = 33;
	public static final int MATCH_LQ_RFSF_S = 31;
	public static final int MATCH_LQ_SF_S = 34;
	public static final int MATCH_LQ_MIX = 14;

	/**
	 * Cached by calculateAdward and stale until it runs again.
	 */
	private float maxAdward;
	private float minAdward;

	
	/**
	 * Match key to an ArrayList of Integer choice indices; a key may remain with an empty list
	 * after its last choice is removed.
	 */
	private Hashtable chosen = new Hashtable();

	/**
	 * Match key to a Boolean dan flag; a flag counts only while that match still has at least one
	 * choice.
	 */
	private Hashtable dan = new Hashtable();

	/**
	 * Notified by refreshState and clear, which lets registered views redraw after a change.
	 */
	private final DataSetObservable observable = new DataSetObservable();

	
	/**
	 * Plain clearances with join 1, one per match count from minMatches() to maxClearance(), in
	 * ascending order.
	 */
	private List clearances = new ArrayList();

	
	private List compositeClearances = new ArrayList();

	
	private ClearanceCalculator adwardCalculator = new ClearanceCalculator();

	
	private boolean composite = false;

	
	
	/**
	 * Set by the first checkClearance call and read by defaultClearances and
	 * generateClearancesStr; defaultClearances resets it after its own automatic checks, so it
	 * stays true only after an explicit pick.
	 */
	private boolean clearanceChecked = false;

	
	/**
	 * Indexed by ruleCode for jczq: 0 gives "jczq_spf_p", 1 "jczq_rqspf_p", 2 "jczq_bf_p", 3
	 * "jczq_zjq_p", 4 "jczq_bcspf_p", 5 "jczq_mix_p".
	 */
	private static String[] gameTypeKeys = new String[] { "jczq_spf_p", "jczq_rqspf_p", "jczq_bf_p", "jczq_zjq_p", "jczq_bcspf_p", "jczq_mix_p" };

	/**
	 * Matches in display order; entries are not removed when their choices empty, so
	 * chosenMatches() filters them on read.
	 */
	private ArrayList chosenMatches = new ArrayList();

	protected SportsBetItem(String gameCode) {
		super(gameCode);
	}

	/**
	 * The calculator reads this item's state, so choices and clearances must be current before
	 * this call.
	 */
	public void calculateAdward() {
		adwardCalculator.calculate(this);
		maxAdward = adwardCalculator.getMaxAward();
		minAdward = adwardCalculator.getMinAward();
	}

	/**
	 * Composite clearances are rebuilt before plain ones; neither depends on the other's list,
	 * both only on chosenCount().
	 */
	private void refreshState() {
		rebuildCompositeClearances();
		rebuildClearances();
		observable.notifyChanged();
	}

	/**
	 * Inserts a new match in sorted position, and only when chosenTemp is non-empty. It sorts by
	 * matchCode string when the match has one, otherwise by parsed matchOrder, with -1 when
	 * parsing fails. Example: existing codes "001","003" and new "002": index passes "001", stops
	 * at "003", insert at 1.
	 */
	private void insertChosenMatch(MatchInfo match, ArrayList chosenTemp) {
		if (!chosenMatches.contains(match)) {
			if (chosenTemp != null && chosenTemp.size() > 0) {
				int index = 0;
				for (MatchInfo chosenMatch : (ArrayList<MatchInfo>) chosenMatches) {
					if (TextUtils.isEmpty(match.getMatchCode())) {
						if (StringUtil.parseInt(chosenMatch.getMatchOrder(), -1) < StringUtil.parseInt(match.getMatchOrder(), -1)) {
							index++;
							continue;
						}
					} else {
						if (chosenMatch.getMatchCode().compareTo(match.getMatchCode()) < 0) {
							index++;
							continue;
						}
					}
					break;
				}
				chosenMatches.add(index, match);
			}
		}
	}

	
	/**
	 * Composite levels grow one step per call: with none yet, expect is 3 (2 for football_dcspf);
	 * otherwise it is one more than the last level, capped by chosenCount and maxMatch. Example: 5
	 * chosen, last level 3, maxMatch 8, so expect becomes 4 and only the 4-match composites are
	 * added.
	 */
	private void rebuildCompositeClearances() {
		int expect = 3;
		if (isSupportCompositeClearance()) {
			int maxMatch;
			if ("football_dcspf".equals(getGameEn())) {
				
				maxMatch = 6;
				expect = 2;
			} else if ("jczq".equals(getGameEn()) && getRuleCode() == SportsBetItem.MATCH_SCORE) {
				
				maxMatch = 4;
			} else if ("jclq".equals(getGameEn()) && getRuleCode() == SportsBetItem.MATCH_LQ_SFC) {
				
				maxMatch = 4;
			} else {
				maxMatch = 8;
			}
			if (chosenCount() < minMatches()) {
				compositeClearances.clear();
			} else {
				int chosenNum = chosenCount();
				// Iterates backwards so removals do not shift entries still to be checked.
				for (int i = compositeClearances.size() - 1; i >= 0; i--) {
					Clearance clearance = (Clearance) compositeClearances.get(i);
					if (clearance.getMatch() > chosenNum) {
						compositeClearances.remove(clearance);
					}
				}
				int size = compositeClearances.size();
				if (size > 0) {
					Clearance clearance = (Clearance) compositeClearances.get(size - 1);
					if (clearance.getMatch() < chosenNum && clearance.getMatch() < maxMatch) {
						expect = clearance.getMatch() + 1;
					} else {
						// -1 means the last level already reaches the chosen count or the cap, so
						// nothing new is generated.
						expect = -1;
					}
				}
				if (expect != -1 && expect <= chosenNum) {
					List gen = ClearanceCalculator.createCompositeClearances(this, expect);
					compositeClearances.addAll(gen);
				}
			}
		}
	}

	/**
	 * With minMatches() 1 and maxClearance() equal to chosenCount(), expect equals the chosen
	 * count: 3 matches yield clearances for 1, 2 and 3 matches. Existing entries keep their
	 * checked flags; only the tail is added or trimmed.
	 */
	private void rebuildClearances() {
		if (chosenCount() < minMatches()) {
			clearances.clear();
		} else {

			int max = maxClearance();
			int min = minMatches();
			int expect = max - min + 1;
			if (clearances.size() < expect) {
				for (int i = clearances.size(); i < expect; i++) {
					Clearance c = new Clearance();
					c.setJoin(1);
					c.setMatch(minMatches() + i);
					c.setChecked(false);
					clearances.add(c);
				}
			} else if (clearances.size() > expect) {
				while (clearances.size() != expect) {
					clearances.remove(clearances.size() - 1);
				}
			}
		}
	}

	
	/**
	 * Clears every dan flag when exactly one split clearance is checked and it spans all chosen
	 * matches, e.g. 3 chosen with only the 3-match clearance checked.
	 */
	private void resetDanIfSingle() {
		int chosenNum = chosenCount();
		List clearances = getAllSplitClearances();
		int minClerance = -1;
		int maxClearance = -1;
		int selectedClearanceCount = 0;
		for (int i = 0; i < clearances.size(); i++) {
			Clearance c = (Clearance) clearances.get(i);
			if (c.isChecked()) {
				if (maxClearance < c.getMatch()) {
					maxClearance = c.getMatch();
				}
				if (minClerance != -1 && minClerance <= c.getMatch()) {
				} else {
					minClerance = c.getMatch();
				}
				selectedClearanceCount++;
			}
		}
		if (maxClearance == chosenNum && selectedClearanceCount == 1) {
			for (MatchInfo chosen : (ArrayList<MatchInfo>) chosenMatches()) {
				setDan(chosen, false);
			}
		}
	}

	/**
	 * Sets each clearance at the keyed index to the negation of its stored value; it only resets
	 * dan flags and does not call refreshState, so observers are not notified here.
	 */
	public void cancelClearances(HashMap<Integer, Boolean> oldSelected, boolean composite) {
		List clearances = this.clearances;
		if (composite) {
			clearances = this.compositeClearances;
		}
		Set<Integer> matchs = oldSelected.keySet();
		for (Integer match : matchs) {
			boolean check = !oldSelected.get(match);
			((Clearance) clearances.get(match)).setChecked(check);
		}
		resetDanIfSingle();
	}

	public void checkChoice() {
		resetDanIfSingle();
		refreshState();
	}

	
	/**
	 * Revalidates saved state against the current AppContext match list and returns true if
	 * anything was dropped. For jczq a match must also offer the game keyed by ruleCode, so
	 * ruleCode must lie in 0 to 5 for the lookup. It doesn't refresh clearances or notify
	 * observers.
	 */
	public boolean checkChosenMatch() {
		String key = getGameEn();
		boolean changed = false;
		boolean isJCZQ = false;
		if ("jczq".equals(this.gameCode)) {
			isJCZQ = true;
			key = gameTypeKeys[ruleCode];
		}
		HashMap<String, MatchInfo> valid = new HashMap<String, MatchInfo>();
		// Keys use check=false because these matches come from the very list that the check would
		// test.
		for (MatchInfo match : (List<MatchInfo>) AppContext.getInstance().getMatches()) {
			valid.put(buildMatchKey(match, false), match);
		}

		String[] keys = new String[chosen.size()];
		chosen.keySet().toArray(keys);
		for (int i = 0; i < keys.length; i++) {
			String chosenKey = keys[i];
			if (!valid.containsKey(chosenKey) || (isJCZQ && !((MatchInfo) valid.get(chosenKey)).containGameEn(key))) {
				chosen.remove(chosenKey);
				changed = true;
			}
		}
		ArrayList<MatchInfo> chosenTemp = new ArrayList<MatchInfo>();
		// Rebuilds the ordered list with the MatchInfo instances from the current match list,
		// keeping the previous order.
		for (MatchInfo chosen : (ArrayList<MatchInfo>) chosenMatches) {
			String chosenKey = buildMatchKey(chosen, false);
			if (valid.containsKey(chosenKey) && (!isJCZQ || ((MatchInfo) valid.get(chosenKey)).containGameEn(key))) {
				chosenTemp.add(valid.get(chosenKey));
			}
		}
		if (chosenTemp.size() != chosenMatches.size()) {
			changed = true;
		}
		chosenMatches.clear();
		chosenMatches.addAll(chosenTemp);

		keys = new String[dan.size()];
		dan.keySet().toArray(keys);
		for (int i = 0; i < keys.length; i++) {
			String danKey = keys[i];
			if (!valid.containsKey(danKey) || (isJCZQ && !((MatchInfo) valid.get(danKey)).containGameEn(key))) {
				dan.remove(danKey);
				changed = true;
			}
		}
		return changed;
	}

	
	/**
	 * With check true, returns null for a match absent from the AppContext list, which makes every
	 * keyed lookup through matchKey a no-op for it.
	 */
	private static String buildMatchKey(MatchInfo match, boolean check) {
		if (match != null) {
			if (check) {

				if (AppContext.getInstance().getMatches().contains(match)) {
					return match.getMatchOrder() + "_" + match.getMatchDay();
				}
			} else {
				return match.getMatchOrder() + "_" + match.getMatchDay();
			}
		}
		return null;
	}

	/**
	 * Out-of-range positions are ignored, but the user-choice flag is still set; refresh happens
	 * only when the flag actually changes.
	 */
	public void checkClearance(int positon, boolean check, boolean composite) {

		if (!clearanceChecked) {
			clearanceChecked = true;
		}

		List clearances = this.clearances;
		if (composite) {
			clearances = this.compositeClearances;
		}
		if (positon >= 0 && positon < clearances.size()) {
			Clearance clearance = (Clearance) clearances.get(positon);
			if (clearance.isChecked() != check) {
				clearance.setChecked(check);
				resetDanIfSingle();
				refreshState();
			}
		}
	}

	/**
	 * Counts only keys with a non-empty choice list, so emptied entries in chosen do not count.
	 */
	public int chosenCount() {
		int count = 0;
		Set keySet = chosen.keySet();
		for (Object i : keySet) {
			if (((ArrayList) chosen.get(i)).size() > 0) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Returns a new list in chosenMatches order, keeping only matches that currently have choices.
	 */
	public ArrayList chosenMatches() {
		ArrayList chosenTemp = new ArrayList();
		for (MatchInfo chosen : (ArrayList<MatchInfo>) chosenMatches) {
			ArrayList temp = getChosen(chosen);
			if (temp.size() > 0) {
				chosenTemp.add(chosen);
			}
		}
		return chosenTemp;
	}

	/**
	 * setDan runs before chosen is cleared because it acts only on matches that still have
	 * choices; with chosen empty, both rebuilds then clear their lists.
	 */
	@Override
	public void clear() {

		List<MatchInfo> matches = AppContext.getInstance().getMatches();
		for (MatchInfo m : matches) {
			setDan(m, false);
		}
		chosen.clear();
		dan.clear();
		clearanceChecked = false;
		rebuildClearances();
		rebuildCompositeClearances();

		observable.notifyChanged();
	}

	/**
	 * Copies only the chosen map, with new per-match lists holding the same elements; dan,
	 * chosenMatches and clearances are not copied.
	 */
	public BetItem clone() {
		SportsBetItem clone = (SportsBetItem) BetItem.create(gameCode, ruleCode);
		Set keySet = chosen.keySet();
		for (Object l : keySet) {
			ArrayList temp = new ArrayList();
			ArrayList chosenT = (ArrayList) chosen.get(l);
			for (int i = 0; i < chosenT.size(); i++) {
				temp.add(chosenT.get(i));
			}
			clone.chosen.put("" + l, temp);
		}
		return clone;
	}

	/**
	 * Iterates chosen keys, so a dan flag on a key absent from chosen is not counted.
	 */
	public int danCount() {
		int count = 0;
		Set keySet = chosen.keySet();
		for (Object i : keySet) {
			if (dan.containsKey(i) && ((Boolean) dan.get(i)).booleanValue()) {
            	count++;
			}
		}
		return count;
	}

	/**
	 * Auto-selects the clearance spanning all matches when at most 2 matches are chosen. It runs
	 * only if no composite is checked, at most one plain clearance is checked, none of them is the
	 * full-length join-1 clearance, and the user has not picked one. Example: 2 chosen with only
	 * the 1-match clearance checked, so it is unchecked and the 2-match one checked.
	 */
	public void defaultClearances() {
		if (chosenCount() <= 2) {
			boolean np = true;
			int size = compositeClearances.size();
			for (int i = 0; i < size; i++) {
				Clearance c = (Clearance) compositeClearances.get(i);
				if (c.isChecked()) {
					np = false;
					break;
				}
			}
			if (np) {
				size = clearances.size();
				int maxBetCount = chosenCount();
				int checkedCount = 0;
				for (int i = 0; i < size; i++) {
					Clearance c = (Clearance) clearances.get(i);
					if (c.isChecked()) {
						checkedCount++;
						if (c.getMatch() == maxBetCount && c.getJoin() == 1) {
							np = false;
							break;
						}
					}
				}
				if (checkedCount > 1) {
					np = false;
				}
				if (clearanceChecked) {
					np = false;
				}
			}
			if (np) {
				// Uncheck the smaller clearances and select the one covering all chosen matches
				int maxBetCount = chosenCount();
				int size1 = clearances.size();
				int positon;
				for (positon = 0; positon < size1; positon++) {
					Clearance c = (Clearance) clearances.get(positon);
					if (c.getMatch() == maxBetCount) {
						break;
					}
					if (c.isChecked()) {
						// checkClearance sets clearanceChecked, so it is reset right after to keep
						// this automatic change from counting as a user pick.
						checkClearance(positon, false, false);
						clearanceChecked = false;
					}
				}
				// Falls back to the last clearance when none matches the count; with an empty list
				// this is -1, which checkClearance ignores.
				if (positon == size1) {

					positon = size1 - 1;
				}
				checkClearance(positon, true, false);
				clearanceChecked = false;
				refreshState();
			}
			if (getBetCount() == 0) {
				clearanceChecked = false;
			}
		}
	}

	public boolean fromStakeNumber(StakeNumber number) {
		return false;
	}

	/**
	 * Joins the names of all checked clearances with commas, or returns a fixed placeholder label
	 * when none is checked. The default marker is appended only when the single checked clearance
	 * spans all matches, has join 1, and was not picked by the user.
	 */
	public String generateClearancesStr() {

		List allClearances = getAllClearances();

		Context context = AppContext.getInstance().getContext();
		chosenCount();
		String clearanceStr = "";
		int size = allClearances.size();
		int checkedCount = 0;

		int maxClearanceNum = maxClearance();

		int modeJoin = -1;
		int lastClearance = -1;
		for (int i = 0; i < size; i++) {
			Clearance c = (Clearance) allClearances.get(i);
			if (c.isChecked()) {

				lastClearance = c.getMatch();
				modeJoin = c.getJoin();
				clearanceStr += BetDisplayUtil.getClearanceName(context, c);
				clearanceStr += ",";
				checkedCount++;
			}
		}
		if (checkedCount > 0) {
			clearanceStr = clearanceStr.substring(0, clearanceStr.length() - 1);
		}
		if (checkedCount == 0) {
			clearanceStr = "过关方式";
		} else if (checkedCount == 1 && lastClearance >= maxClearanceNum && modeJoin == 1 && !clearanceChecked) {

			clearanceStr += "（默认）";
		}
		return clearanceStr;
	}

	
	/**
	 * Unlike getAllSplitClearances, composites are included as whole entries, checked or not.
	 */
	public List getAllClearances() {
		List all = new ArrayList();
		all.addAll(this.clearances);
		if (isSupportCompositeClearance()) {
			all.addAll(this.compositeClearances);
		}
		return all;
	}

	
	/**
	 * Checked composites are replaced by their split parts from
	 * ClearanceCalculator.splitClearance; unchecked composites are left out.
	 */
	public List getAllSplitClearances() {
		List all = new ArrayList();
		all.addAll(this.clearances);
		if (isSupportCompositeClearance()) {
			int size = this.compositeClearances.size();
			String code = getGameEn();
			getRuleCode();
			Clearance c = null;
			for (int i = 0; i < size; i++) {
				c = (Clearance) this.compositeClearances.get(i);
				if (c.isChecked()) {
					List splits = ClearanceCalculator.splitClearance(c, code, this);
					all.addAll(splits);
				}
			}
		}
		return all;
	}

	/**
	 * Dan matches enter every ticket, so their choice counts multiply into expCount: dans with 3
	 * and 2 choices give 6. Non-dan matches are grouped by choice count in expMap: choice counts
	 * 2, 2 and 3 give {2→2, 3→1}. Each checked split clearance then distributes its non-dan slots
	 * over these groups.
	 */
	public long getBetCount() {
		long betCount = 0;
		ArrayList chosen = chosenMatches();

		if (chosen == null || chosen.size() < minMatches()) {
			return 0;
		}
		Hashtable expMap = new Hashtable();
		ArrayList exp = new ArrayList();
		ArrayList normal = new ArrayList();
		for (int i = 0; i < chosen.size(); i++) {
			MatchInfo m = (MatchInfo) chosen.get(i);
			if (isDan(m)) {
				exp.add(m);
			} else {
				normal.add(m);

				int chosenCount = getChosen(m).size();
				int matchCount = 0;
				if (expMap.containsKey(chosenCount)) {
					matchCount = (Integer) expMap.get(chosenCount);
				}
				matchCount++;
				expMap.put(chosenCount, matchCount);
			}
		}

		long expCount = 1;

		for (int i = 0; i < exp.size(); i++) {
			MatchInfo m = (MatchInfo) exp.get(i);
			expCount *= getChosen(m).size();
		}
		List<Clearance> clearances = getAllSplitClearances();

		for (int i = 0; i < clearances.size(); i++) {
			Clearance clearance = clearances.get(i);
			// A clearance is skipped unless it needs at least one non-dan match and enough non-dan
			// matches exist; e.g. with 2 dans, any 2-match clearance is skipped.
			if (clearance.getJoin() != 1 && clearance.getMatch() <= exp.size()) {

				continue;
			}
			if (!clearance.isChecked()) {
				continue;
			}
			if (clearance.getMatch() <= exp.size()) {
				continue;
			}
			if (normal.size() < (clearance.getMatch() - exp.size())) {
				continue;
			}
			// choose0 holds each group's choice count and choose1 its number of matches; both are
			// filled in the same Hashtable iteration, so they stay paired by index.
			int[] choose0 = new int[expMap.keySet().size()];
			int[] choose1 = new int[expMap.keySet().size()];
			int index = 0;
			Set keys = expMap.keySet();
			for (Object keyObj : keys) {
				int expKey = (Integer) keyObj;
				choose0[index] = expKey;
				choose1[index] = (Integer) expMap.get(expKey);
				index++;
			}
			ArrayList group = CombinationUtil.distribute(choose1, clearance.getMatch() - exp.size());
			if (group == null || group.size() <= 0) {
				continue;
			}
			for (int g = 0; g < group.size(); g++) {
				int[] item = (int[]) group.get(g);
				long itemCount = 1;
				// For each group, combination(item[it], c1) is multiplied by c0 raised to
				// item[it], the group's choice count to the power of the matches taken from it.
				for (int it = 0; it < item.length; it++) {
					int c0 = choose0[it];
					int c1 = choose1[it];
					long part0 = StringUtil.combination(item[it], c1);
					long part1 = 1;
					for (int p = 0; p < item[it]; p++) {
						part1 *= c0;
					}
					itemCount *= (part0 * part1);
				}
				betCount += (itemCount * expCount);
			}
		}
		return betCount;
	}

	/**
	 * Returns the live list when one is stored, otherwise a new empty list that is not stored, so
	 * adding to it changes nothing.
	 */
	public ArrayList getChosen(MatchInfo item) {

		ArrayList chosen = new ArrayList();
		String key = matchKey(item);
		if (key != null) {
			if (this.chosen.containsKey(key)) {
				chosen = (ArrayList) this.chosen.get(key);
			}
		}
		return chosen;
	}

	public ArrayList getChosen(String key) {
		ArrayList chosen = new ArrayList();
		if (key != null) {
			if (this.chosen.containsKey(key)) {
				chosen = (ArrayList) this.chosen.get(key);
			}
		}
		return chosen;
	}

	/**
	 * Returns the live map; callers that change it bypass refreshState.
	 */
	public Hashtable getChosen() {
		return chosen;
	}

	public ArrayList getChosenMatches() {
		return chosenMatches;
	}

	public List getClearances() {
		return clearances;
	}

	public List getCompositeClearances() {
		return compositeClearances;
	}

	public Hashtable getDan() {
		return dan;
	}

	public float getMaxAdward() {
		return maxAdward;
	}

	public float getMinAdward() {
		return minAdward;
	}

	/**
	 * Position in the AppContext match list, or -1 when that list is null or lacks the match.
	 */
	public int indexOfMatch(MatchInfo m) {
		List tempMatchs = AppContext.getInstance().getMatches();
		if (tempMatchs != null) {
			return tempMatchs.indexOf(m);
		} else
			return -1;
	}

	public void init(int ruleCode) {

	}

	
	/**
	 * Rebuild order lets defaultClearances see the current lists. No observer is notified unless
	 * the default selection changes something.
	 */
	public void initClearances() {
		rebuildCompositeClearances();
		rebuildClearances();
		defaultClearances();
	}

	public boolean isChoiceChecked(MatchInfo item) {
		return getChosen(item).size() > 0;
	}

	/**
	 * The int is boxed, and contains compares by Integer equality against the stored choices.
	 */
	public boolean isChoiceChecked(MatchInfo item, int choice) {
		ArrayList chosen;
		String key = matchKey(item);
		if (key != null) {
			chosen = new ArrayList();
			if (this.chosen.containsKey(key)) {
				chosen = (ArrayList) this.chosen.get(key);
				if (chosen.contains(choice)) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}

	public boolean isClearanceChecked() {
		return clearanceChecked;
	}

	public boolean isComposite() {
		return composite;
	}

	
	/**
	 * A flag is ignored when the match has no choices, which is why keys can linger in dan without
	 * effect.
	 */
	public boolean isDan(MatchInfo item) {
		boolean isDan = false;
		String key = matchKey(item);
		if (key != null) {
			if (getChosen(item).size() > 0 && dan.containsKey(key)) {
				Boolean d = (Boolean) dan.get(key);
				isDan = d.booleanValue();
			}
		}
		return isDan;
	}

	public boolean isNotBlank() {
		return chosenCount() != 0;
	}

	public boolean isSports() {
		return true;
	}

	public boolean isSupportCompositeClearance() {
		return true;
	}

	/**
	 * Requires the same rule code and chosen count, and that each of this item's keys has a list
	 * of equal size whose elements all appear in the other list; choice order is ignored.
	 */
	public boolean isTheSameBet(BetItem item) {
		if (item instanceof SportsBetItem) {

			if (this.getRuleCode() == ((SportsBetItem) item).getRuleCode()) {
				if (this.chosenCount() != ((SportsBetItem) item).chosenCount()) {
					return false;
				}
				Set keySet = chosen.keySet();
				for (Object key : keySet) {
					ArrayList mc = (ArrayList) chosen.get(key);
					ArrayList ic = (ArrayList) ((SportsBetItem) item).getChosen((String) key);
					if (mc.size() != ic.size()) {
                    	return false;
					} else {
						for (int i = 0; i < mc.size(); i++) {
							if (!ic.contains(mc.get(i))) {
								return false;
							}
						}
					}
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	
	public String matchKey(MatchInfo item) {
		return buildMatchKey(item, true);
	}

	
	public int maxClearance() {
		return chosenCount();
	}

	public int maxMatches() {
		return 15;
	}

	public int minMatches() {
		return 1;
	}

	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	/**
	 * Removes the match's choices but leaves it in chosenMatches, where chosenMatches() filters it
	 * out. Dan is cleared first because setDan needs the choices to still exist.
	 */
	public void removeMatch(MatchInfo item) {
		String key = matchKey(item);
		if (key != null) {
			if (chosen.containsKey(key)) {

				setDan(item, false);
				chosen.remove(key);
			}
		}
		if (getBetCount() == 0) {
			clearanceChecked = false;
		}

		initClearances();
	}

	/**
	 * Limits clearances by the choices used: any choice index 6–36 or 45–53 caps the match count
	 * at 4, 37–44 at 6, anything else at 8, and the smallest cap wins. Example: one match with
	 * choice 10 drops every clearance over 4 matches. A later rebuildClearances can append removed
	 * plain clearances again.
	 */
	public void resetClearanceChoose() {
		List clearances = new ArrayList();
		clearances.addAll(getClearances());
		List compositeClearances = new ArrayList();
		compositeClearances.addAll(getCompositeClearances());
		int minMatch = 8;
		Hashtable chosen = getChosen();
		Set<String> keys = chosen.keySet();
		for (String key : keys) {
			ArrayList choose = (ArrayList) chosen.get(key);
			for (int i = 0; i < choose.size(); i++) {
				if (((Integer) choose.get(i)) >= 0 && ((Integer) choose.get(i)) < 6) {
					if (minMatch > 8)
						minMatch = 8;
				} else if (((Integer) choose.get(i)) >= 6 && ((Integer) choose.get(i)) < 37) {
					if (minMatch > 4)
						minMatch = 4;
				} else if (((Integer) choose.get(i)) >= 6 && ((Integer) choose.get(i)) < 37) {
					if (minMatch > 4)
						minMatch = 4;
				} else if (((Integer) choose.get(i)) >= 37 && ((Integer) choose.get(i)) < 45) {
					if (minMatch > 6)
						minMatch = 6;
				} else if (((Integer) choose.get(i)) >= 45 && ((Integer) choose.get(i)) < 54) {
					if (minMatch > 4)
						minMatch = 4;
				} else {
					if (minMatch > 8)
						minMatch = 8;
				}
			}
		}
		this.clearances.clear();
		for (int i = 0; i < clearances.size(); i++) {
			Clearance c = (Clearance) clearances.get(i);
			if (c.getMatch() <= minMatch) {
				this.clearances.add(c);
			}
		}

		this.compositeClearances.clear();
		for (int i = 0; i < compositeClearances.size(); i++) {
			Clearance c = (Clearance) compositeClearances.get(i);
			if (c.getMatch() <= minMatch) {
				this.compositeClearances.add(c);
			}
		}
	}

	/**
	 * Basketball variant: any choice index 4–15 caps clearances at 4 matches, any other choice at
	 * 8.
	 */
	public void resetLQClearanceChoose() {
		List clearances = new ArrayList();
		clearances.addAll(getClearances());
		List compositeClearances = new ArrayList();
		compositeClearances.addAll(getCompositeClearances());
		int minMatch = 8;
		Hashtable chosen = getChosen();
		Set<String> keys = chosen.keySet();
		for (String key : keys) {
			ArrayList choose = (ArrayList) chosen.get(key);
			for (int i = 0; i < choose.size(); i++) {
				if (((Integer) choose.get(i)) >= 0 && ((Integer) choose.get(i)) < 4) {
					if (minMatch > 8)
						minMatch = 8;
				} else if (((Integer) choose.get(i)) >= 4 && ((Integer) choose.get(i)) < 16) {
					if (minMatch > 4)
						minMatch = 4;
				} else if (((Integer) choose.get(i)) >= 16 && ((Integer) choose.get(i)) < 18) {
					if (minMatch > 8)
						minMatch = 8;
				} else {
					if (minMatch > 8)
						minMatch = 8;
				}
			}
		}
		this.clearances.clear();
		for (int i = 0; i < clearances.size(); i++) {
			Clearance c = (Clearance) clearances.get(i);
			if (c.getMatch() <= minMatch) {
				this.clearances.add(c);
			}
		}

		this.compositeClearances.clear();
		for (int i = 0; i < compositeClearances.size(); i++) {
			Clearance c = (Clearance) compositeClearances.get(i);
			if (c.getMatch() <= minMatch) {
				this.compositeClearances.add(c);
			}
		}
	}

	
	/**
	 * Looking up a new key stores an empty list, even on deselect. State refreshes only when
	 * membership changes. Deselect removes by indexOf, since remove(int) would take the choice as
	 * a position.
	 */
	public void setChosen(MatchInfo item, int choice, boolean selected) {
		String key = matchKey(item);
		if (key != null) {
			ArrayList chosenT = new ArrayList();
			if (chosen.containsKey(key)) {
				chosenT = (ArrayList) chosen.get(key);
			} else {
				chosen.put(key, chosenT);
			}

			if (selected) {
				if (!chosenT.contains(choice)) {

					chosenT.add(choice);
					
					insertChosenMatch(item, chosenT);
					refreshState();
				}
			} else {
				if (chosenT.contains(choice)) {

					chosenT.remove(chosenT.indexOf(choice));
					
					insertChosenMatch(item, chosenT);
					refreshState();
				}
			}
		}
	}

	
	/**
	 * Stores a copy of the list; the caller's list is used only for the non-empty test in
	 * insertChosenMatch.
	 */
	public void setChosen(MatchInfo item, ArrayList choice) {
		String key = matchKey(item);
		if (key != null) {
			ArrayList newChoice = new ArrayList();
			newChoice.addAll(choice);
			chosen.put(key, newChoice);
			
			insertChosenMatch(item, choice);
			refreshState();
		}
	}

	/**
	 * Merges into the existing map, overwriting matching keys; each value is rebuilt through JSON
	 * as an ArrayList of Integer so contains(Integer) lookups work. No refresh follows.
	 */
	public void setChosen(Hashtable chosen) {
		if (chosen != null) {
			Set keySet = chosen.keySet();
			for (Object key : keySet) {
				String jsonStr = JsonParser.getInstance().toJson(chosen.get(key));
				this.chosen.put(key, (ArrayList) JsonParser.getInstance().fromJson(jsonStr, ArrayList.class, Integer.class));
			}
		}
	}

	/**
	 * The old list is cleared before replacement, which also empties it for anyone holding the
	 * reference from getChosenMatches.
	 */
	public void setChosenMatches(List chosenMatches) {
		String jsonStr = JsonParser.getInstance().toJson(chosenMatches);
		this.chosenMatches.clear();
		this.chosenMatches = (ArrayList) JsonParser.getInstance().fromJson(jsonStr, ArrayList.class, MatchInfo.class);
	}

	public void setClearanceChecked(boolean clearanceChecked) {
		this.clearanceChecked = clearanceChecked;
	}

	/**
	 * A null argument leaves the current list; otherwise it is replaced by a JSON copy without
	 * refreshing.
	 */
	public void setClearances(List clearances) {

		if (clearances != null) {
			String jsonStr = JsonParser.getInstance().toJson(clearances);
			this.clearances = (List) JsonParser.getInstance().fromJson(jsonStr, ArrayList.class, Clearance.class);
		}
	}

	public void setCompositeClearances(List compositeClearances) {

		if (compositeClearances != null) {
			String jsonStr = JsonParser.getInstance().toJson(compositeClearances);
			this.compositeClearances = (List) JsonParser.getInstance().fromJson(jsonStr, ArrayList.class, Clearance.class);
		}
	}

	/**
	 * Only matches with choices can be marked; setting the stored value again returns early
	 * without refreshing.
	 */
	public void setDan(MatchInfo item, boolean danOn) {
		String key = matchKey(item);
		if (key != null) {
			if (getChosen(item).size() > 0) {

				if (dan.containsKey(key)) {
					Boolean d = (Boolean) dan.get(key);
					if (d.equals(danOn)) {
                    	return;
					}
				}
				dan.put(key, danOn);
				refreshState();
			}
		}
	}

	/**
	 * Boolean.valueOf on the string form gives true only for "true", ignoring case; every other
	 * value is stored as false.
	 */
	public void setDan(Hashtable dan) {
		if (dan != null) {
			Set keySet = dan.keySet();
			for (Object key : keySet) {
				Boolean b = Boolean.valueOf("" + dan.get(key));
				this.dan.put(key, b);
			}
		}
	}

	/**
	 * Only the choices are cleared; dan flags, chosenMatches and clearances stay until later
	 * rebuilds or checkChosenMatch.
	 */
	public void switchRule(int ruleCode) {
		if (ruleCode != this.ruleCode) {
			super.switchRule(ruleCode);
			chosen.clear();
		}
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

}
