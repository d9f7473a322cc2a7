/*
 * Counts how often each id is played and uses those counts to order the game list: running games
 * go first, sorted by count descending, and stopped games follow in their order from
 * LotteryType.games.
 */
package com.netease.caipiao.types;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class PlayFrequence {

	HashMap frequence = new HashMap();

	/**
	 * An unseen id gets 1; otherwise the stored value is parsed from its text and increased by
	 * one, so a stored 3 becomes 4.
	 */
	public void addCount(String playId) {
		long count = 1;
		if (frequence.containsKey(playId))
			count += Long.valueOf(frequence.get(playId) + "");
		frequence.put(playId, count);
	}
	
	public HashMap getFrequence() {
		return frequence;
	}
	public void setFrequence(HashMap frequence) {
		// A null argument leaves the current map in place.
		if (frequence != null)
		this.frequence = frequence;
	}
	
	public ArrayList sortGamesEx() {
		ArrayList al = new ArrayList();
		ArrayList overIds = new ArrayList();
		int len = LotteryType.games.length;
		for (int i = 0; i < len; i++) {
			if (!LotteryInfo.getStopState(LotteryType.games[i]))
				al.add(LotteryType.games[i]);
			else
			    overIds.add(LotteryType.games[i]);
		}
		// most played games first, stopped games at the end
		Collections.sort(al, new PlayFrequence$2(this));
		// Collections.sort is stable, so running games with equal counts keep their
		// LotteryType.games order before the stopped ones are appended.
		al.addAll(overIds);
		return al;
	}

}
