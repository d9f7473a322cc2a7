/*
 * Holds a sports bet as option choices per match, keyed by the decimal string of the match's index
 * in the matches list, along with per-match dan flags and a list of Clearance entries. Mutations
 * made through setChosen, setDan and checkClearance resync the clearances to the number of chosen
 * matches and then notify registered DataSetObservers. The bulk setters, removeMatch and
 * switchRule change state without notifying anyone. setMatches must run before any call that takes
 * a match, because keyOf reads the matches list. getBetCount combines the choices, dan flags and
 * checked clearances into a stake count.
 */
package com.netease.caipiao.types.bet;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.types.Clearance;
import com.netease.caipiao.types.MatchInfo;
import com.netease.caipiao.types.StakeNumber;
import com.netease.caipiao.util.CombinationUtil;
import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CopyOfSportsBetItem extends BetItem {

	/**
	 * 胜平负 0
	 */
	public static final int MATCH_SPF = 0;

	/**
	 * 总进球数 1
	 */
	public static final int MATCH_ZJQ = 1;

	/**
	 * Null until setMatches is called; each entry's index, as a string, is the key used in chosen
	 * and dan.
	 */
	private List matches;
	/**
	 * Maps a match key to an ArrayList of Integer choices; a key may hold an empty list, which
	 * chosenCount and chosenMatches treat as not chosen.
	 */
	private Hashtable chosen;
	/**
	 * Maps a match key to a Boolean; a true flag only counts while that match still has choices.
	 */
	private Hashtable dan;
	/**
	 * Entry i stands for a clearance of minMatches()+i matches, kept the same length as
	 * chosenCount() by syncClearances.
	 */
	private List clearances;
	private DataSetObservable observable;

	protected CopyOfSportsBetItem() {

		// No game code is passed, and matches stays null here, so setMatches has to come before
		// keyOf is used.
		super(null);
		chosen = new Hashtable();
		dan = new Hashtable();
		clearances = new ArrayList();
		observable = new DataSetObservable();
	}

	/**
	 * Returns the index as a string, or null for a null match or one not in the list; lookup is
	 * equals-based, so of two equal matches only the first index is used.
	 */
	private String keyOf(MatchInfo m) {

		return m != null && matches.contains(m) ? (matches.indexOf(m) + "")
				: null;
	}

	private void refresh() {

		syncClearances();
		observable.notifyChanged();
	}

	/**
	 * 同步过关方式，数组值与所选比赛相对应
	 */
	private void syncClearances() {

		if (chosenCount() < this.minMatches()) {
			clearances.clear();
		} else {

			int min = minMatches();
			// With minMatches() of 1, max equals chosenCount(): three chosen matches give
			// clearances for 1, 2 and 3 matches.
			int max = chosenCount() - minMatches() + 1;

			// Only new entries are appended or trailing ones removed, so the checked flags of kept
			// entries survive a resync.
			if (clearances.size() < max) {
				for (int i = clearances.size(); i < max; i++) {
					Clearance c = new Clearance();
					c.setJoin(1);
					c.setMatch(min + i);
					c.setChecked(false);
					clearances.add(c);
				}
			} else if (clearances.size() > max) {
				while (clearances.size() != max) {
					clearances.remove(clearances.size() - 1);
				}
			}

		}
	}

	/**
	 * 选中/取消选中某过关的最小组合数
	 */
	public void checkClearance(int index, boolean checked) {

		if (index < 0 || index >= clearances.size())
			return;
		Clearance c = (Clearance) clearances.get(index);
		if (c.isChecked() != checked) {
			c.setChecked(checked);

			int size = chosenCount();

			// getClearances resyncs the list before it is scanned.
			List list = getClearances();
			int cc = 0;
			int matchmin = -1;
			int matchmax = -1;
			for (int i = 0; i < list.size(); i++) {
				c = (Clearance) list.get(i);
				if (c.isChecked()) {
					if (matchmax < c.getMatch()) {
						matchmax = c.getMatch();
					}

					matchmin = matchmin != -1 && matchmin <= c.getMatch()
							? matchmin
							: c.getMatch();

					cc++;
				}
			}

			// When the single checked clearance spans every chosen match, the dan flags of all
			// chosen matches are cleared before refresh notifies observers.
			if (matchmax == size && cc == 1) {
				ArrayList danlist = chosenMatches();
				for (Object m : danlist) {
					setDan((MatchInfo) m, false);
				}
			}

			refresh();

		}
	}

	public int chosenCount() {

		int count = 0;

		// setChosen can leave an empty list behind after removing the last choice, so only
		// non-empty lists are counted.
		for (Iterator i = chosen.keySet().iterator(); i.hasNext();) {
			String key = (String) i.next();
			count = ((ArrayList) chosen.get(key)).size() > 0 ? count + 1 : count;
		}

		return count;
	}

	/**
	 * 获取所有选中的比赛的集合
	 */
	public ArrayList chosenMatches() {

		ArrayList result = new ArrayList();

		for (int i = 0; i < matches.size(); i++) {
			MatchInfo match = (MatchInfo) matches.get(i);
			// getChosen gives an empty list for matches without an entry, and the result keeps the
			// order of the matches list.
			if (getChosen(match).size() > 0) {
				result.add(match);
			}
		}

		return result;
	}

	@Override
	public void clear() {

		// Dan flags are left in place; isDan and danCount ignore them while a match has no
		// choices.
		chosen.clear();
		syncClearances();
		observable.notifyChanged();
	}

	@Override
	public BetItem clone() {

		CopyOfSportsBetItem item = (CopyOfSportsBetItem) BetItem.create(
				this.gameCode,
				this.ruleCode);
		// setMatches copies the list through JSON, and each choice list below is copied into a new
		// ArrayList, so the clone's choices change independently of this item.
		item.setMatches(matches);

		for (Iterator i = chosen.keySet().iterator(); i.hasNext();) {
			String key = (String) i.next();
			ArrayList list = (ArrayList) chosen.get(key);
			ArrayList chosen = new ArrayList();
			for (int j = 0; j < list.size(); j++) {
				chosen.add(list.get(j));
			}
			item.chosen.put(key + "", chosen);
		}

		return item;
	}

	public int danCount() {

		int count = 0;
		for (Iterator i = chosen.keySet().iterator(); i.hasNext();) {
			String key = (String) i.next();
			if (((ArrayList) chosen.get(key)).size() > 0 && dan.containsKey(key)
					&& ((Boolean) dan.get(key)).booleanValue())
				count++;
		}

		return count;
	}

	@Override
	public boolean fromStakeNumber(StakeNumber strNo) {

		return false;
	}

	/**
	 * 胆码场次的选项数相乘，再按各选中的过关方式累加非胆场次的组合注数
	 */
	@Override
	public long getBetCount() {

		ArrayList matches = chosenMatches();
		long result = 0;

		int min = minMatches();

		if (matches == null || matches.size() < min)
			return result;

		else {

			// mchosen maps an option count to how many non-dan matches have that many options;
			// three matches with two options each give {2=3}.
			Hashtable mchosen = new Hashtable();
			ArrayList dmatches = new ArrayList();
			ArrayList umatches = new ArrayList();
			for (int i = 0; i < matches.size(); i++) {
				MatchInfo match = (MatchInfo) matches.get(i);
				if (isDan(match)) {
					dmatches.add(match);
				} else {
					umatches.add(match);
					int count = getChosen(match).size();
					count = mchosen.containsKey(count) ? ((Integer) mchosen
							.get(count)).intValue() : 0;
					mchosen.put(getChosen(match).size(), count + 1);
				}
			}

			// Every dan match is in each stake, so their option counts multiply: dan matches with
			// 2 and 3 options give times = 6.
			long times = 1;
			for (int i = 0; i < dmatches.size(); i++) {
				times *= getChosen((MatchInfo) dmatches.get(i)).size();
			}

			for (int i = 0; i < clearances.size(); i++) {
				Clearance c = (Clearance) clearances.get(i);

				// Together with the next test, this keeps only checked clearances that span more
				// matches than there are dan matches.
				if (!(c.getJoin() == 1 || c.getMatch() > dmatches.size()))
					continue;

				if (!c.isChecked() || c.getMatch() <= dmatches.size())
					continue;

				else {

					int un = umatches.size();
					// The number of non-dan matches this clearance draws on top of all dan
					// matches.
					int chosen = c.getMatch() - dmatches.size();

					if (un < chosen)
						continue;
					else {

						// Both arrays are filled in the same key iteration, so index k refers to
						// the same option-count group in each.
						int[] countmap = new int[mchosen.keySet().size()];
						int[] resultmap = new int[mchosen.keySet().size()];
						int index = 0;
						for (Iterator j = mchosen.keySet().iterator(); j
								.hasNext(); index++) {
							Integer key = (Integer) j.next();
							countmap[index] = key + 0;
							resultmap[index] = (Integer) mchosen.get(key);
						}

						ArrayList combin = CombinationUtil.combinations(resultmap, chosen);
						if (combin == null || combin.size() <= 0)
							continue;
						else {

							for (int j = 0; j < combin.size(); j++) {
								int[] combinmap = (int[]) combin.get(j);

								long combincount = 1;
								for (int k = 0; k < combinmap.length; k++) {

									// Each group contributes the combination value of its picked
									// and total match counts, times its option count to the power
									// of picked; the 0.01 stops a pow result just under an integer
									// from truncating down. Example: with {2=3}, a 3-match
									// clearance and 2 dans, picking 1 gives 3 * 2 = 6, and 6 *
									// times 6 = 36.
									combincount = combincount
											* StringUtil.combination(
													combinmap[k],
													resultmap[k])
											* ((long) (Math.pow(
													countmap[k],
													combinmap[k]) + 0.01D));
								}
								result += combincount * times;

							}

						}
					}

				}
			}
		}

		return result;
	}

	/**
	 * Returns the stored list itself when present, so a caller's changes alter this item;
	 * otherwise a fresh empty list that is not stored.
	 */
	public ArrayList getChosen(MatchInfo match) {

		ArrayList result = new ArrayList();
		String key = keyOf(match);
		if (key != null && chosen.containsKey(key)) {
			result = (ArrayList) chosen.get(key);
		}

		return result;
	}

	public Hashtable getChosen() {

		return this.chosen;
	}

	public List getClearances() {

		syncClearances();
		return clearances;
	}

	public Hashtable getDan() {

		return this.dan;
	}

	public List getMatches() {

		return this.matches;
	}

	@Override
	public void init(int rule) {

	}

	public boolean isChoiceChecked(MatchInfo match, int choice) {

		String key = keyOf(match);

		if (key != null) {
			ArrayList list = new ArrayList();

			// choice is boxed to Integer, so contains matches it by value.
			if (chosen.containsKey(key)
					&& ((ArrayList) chosen.get(key)).contains(choice))
				return true;
		}

		return false;
	}

	public boolean isDan(MatchInfo match) {

		String key = keyOf(match);

		return key != null
				&& getChosen(match).size() > 0
				&& dan.containsKey(key) ? ((Boolean) dan.get(key))
				.booleanValue() : false;
	}

	@Override
	public boolean isNotBlank() {

		return chosenCount() == 0 ? false : true;
	}

	@Override
	public boolean isSports() {

		return true;
	}

	@Override
	public boolean isTheSameBet(BetItem bet) {

		if (!(bet instanceof CopyOfSportsBetItem)
				|| this.getRuleCode() != bet.getRuleCode())
			return false;

		else {

			CopyOfSportsBetItem sports = (CopyOfSportsBetItem) bet;
			if (this.chosenCount() != sports.chosenCount())
				return false;

			else {

				// Every key here, including those with empty lists, is mapped back to a match
				// through this item's list and compared with the other item's choices for it; the
				// size check plus containment makes choice order irrelevant.
				for (Iterator i = chosen.keySet().iterator(); i.hasNext();) {
					String key = (String) i.next();
					ArrayList chosen = (ArrayList) this.chosen.get(key);
					ArrayList other = sports.getChosen((MatchInfo) matches
							.get((new Integer(key)).intValue()));
					if (chosen.size() != other.size())
						return false;
					for (int j = 0; j < chosen.size(); j++) {
						if (!other.contains(chosen.get(j)))
							return false;
					}
				}

				return true;
			}
		}
	}

	public int maxMatches() {

		return 15;
	}

	public int minMatches() {

		return 1;
	}

	public void registerDataSetObserver(DataSetObserver observer) {

		this.observable.registerObserver(observer);
	}

	public void removeMatch(MatchInfo match) {

		String key = keyOf(match);

		// Removes the choices only; no resync or notification follows.
		if (key != null && chosen.containsKey(key))
			chosen.remove(key);
	}

	public void setChosen(MatchInfo match, int choice, boolean receive) {

		String key = keyOf(match);
		if (key != null) {
			ArrayList list = new ArrayList();

			// A missing key gets an empty list stored at once, so it stays even when nothing ends
			// up added.
			if (chosen.containsKey(key))
				list = (ArrayList) chosen.get(key);
			else
				chosen.put(key, list);

			if (receive) {
				if (!list.contains(choice)) {
					list.add(choice);
					// refresh runs only when the list actually changed.
					refresh();
				}
			} else if (list.contains(choice)) {
				// Integer.valueOf makes this a removal by value; remove(int) would remove by
				// position.
				list.remove(Integer.valueOf(choice));

				refresh();
			}
		}
	}

	public void setChosen(Hashtable chosen) {

		if (chosen != null) {
			for (Iterator i = chosen.keySet().iterator(); i.hasNext();) {
				Object key = i.next();
				// Each value is round-tripped through JSON into an ArrayList of Integer, giving
				// this item its own lists with the element type the other methods cast to;
				// existing keys are replaced and observers are not notified.
				String json = JsonParser.getInstance()
						.toJson(chosen.get(key));
				this.chosen.put(
						key,
						(ArrayList) JsonParser.getInstance().fromJson(
								json,
								ArrayList.class,
								Integer.class));
			}
		}
	}

	public void setClearances(List clearances) {

		if (clearances != null) {
			String json = JsonParser.getInstance().toJson(clearances);
			this.clearances = (List) JsonParser.getInstance().fromJson(
					json,
					ArrayList.class,
					Clearance.class);
		}
	}

	public void setDan(MatchInfo match, boolean dan) {

		String key = keyOf(match);
		if (key != null) {
			// A match without choices cannot take a dan flag.
			if (getChosen(match).size() <= 0)
				return;
			if (!this.dan.containsKey(key)
					|| !((Boolean) this.dan.get(key)).equals(dan)) {
				this.dan.put(key, dan);
				refresh();
			}
		}
	}

	public void setDan(Hashtable dan) {

		if (dan != null) {
			for (Iterator i = dan.keySet().iterator(); i.hasNext();) {
				Object key = i.next();
				Object value = dan.get(key);

				// Values are read through their text, so only one whose text is true, in any case,
				// becomes true; anything else, null included, becomes false.
				boolean bvalue = (new Boolean("" + value)).booleanValue();
				this.dan.put(key, bvalue);
			}
		}
	}

	public void setMatches(List matches) {

		// A null list is ignored and the previous matches are kept.
		if (matches != null) {
			String json = JsonParser.getInstance().toJson(matches);
			this.matches = (List) JsonParser.getInstance().fromJson(
					json,
					ArrayList.class,
					MatchInfo.class);
		}
	}

	@Override
	public void switchRule(int rule) {

		if (rule != ruleCode) {
			super.switchRule(rule);
			// Choices are dropped only on an actual rule change, and observers are not notified.
			chosen.clear();
		}
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {

		this.observable.unregisterObserver(observer);
	}
}
