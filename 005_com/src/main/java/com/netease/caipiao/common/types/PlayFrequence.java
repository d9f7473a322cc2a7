/*
 * Counts how often each game code is used and builds the ordered game list from those counts.
 * addCount increments a counter in a shared map. sortGamesEx collects codes from GameSummaryCache
 * plus standby games from PeriodManager's LotteryInfo, sorts them by count in descending order,
 * then passes the list to adjustByRank, which moves games to fit their rankMin and rankMax
 * positions. Both sorting methods read the LotteryInfo from PeriodManager again, so they see
 * whatever it holds at call time.
 */
package com.netease.caipiao.common.types;

import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.services.GameSummaryCache;
import com.netease.caipiao.common.services.model.GameSummary;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class PlayFrequence {

	/**
	 * Game code to count; getFrequence returns this same map, so changes made through it change
	 * the counts used for sorting.
	 */
	HashMap<String, Long> frequence = new HashMap<String, Long>();

	/**
	 * @return the frequence
	 */
	public HashMap<String, Long> getFrequence() {
		return frequence;
	}
	
	public void addCount(String gameEn) {
		long count = 0;
		if(frequence.containsKey(gameEn)) {
			
			// Reads the stored count through its string form; an absent code starts at 0, so the
			// first call stores 1, and a stored 3 becomes 4.
			count = Long.parseLong(String.valueOf(frequence.get(gameEn)));
		}
		count++;
		frequence.put(gameEn, count);
	}

	/**
	 * @param frequence
	 *            the frequence to set
	 */
	public void setFrequence(HashMap<String, Long> frequence) {
		
		// A null argument is ignored and the current map is kept; a non-null map is used as given,
		// not copied.
		if(frequence != null)
			this.frequence = frequence;
	}
	
	public ArrayList<String> sortGamesEx()
	{
		final ArrayList<String> games = new ArrayList<String>();
		
		LotteryInfo lotteryInfo = PeriodManager.getInstance().getLotteryInfo();
		
		//加上summary的内容
		List<GameSummary> gameSummaries = GameSummaryCache.getInstance().getAllSummaries();
		// Summary codes go in first, in the cache's order, and that order survives among games
		// with equal counts.
		for(int i = 0; i < gameSummaries.size(); ++i) {
			String gameEn = gameSummaries.get(i).getGameEn();
			games.add(gameEn);
		}
		
		// With no lottery info, the summary codes come back unsorted and without rank adjustment.
		if (lotteryInfo == null || lotteryInfo.isEmpty())
		{
			return games;
		}
		
		for(LotteryGame data : lotteryInfo.getGames()) {
			// Only games flagged standby are appended after the summary codes.
			if(data.isStandby()) {
				games.add(data.getGameEn());
			}
		}
		
		// Codes with no count compare as 0; the negation puts larger counts first, so counts 5, 0
		// and 2 come out as 5, 2, 0.
		Comparator comp = new Comparator<String>() {
            public int compare(String o1, String o2) {
            	
            	Long val1 = new Long(0);
				Long val2 = new Long(0);
            	if(frequence.containsKey(o1)) {
            		val1 = Long.valueOf(""+String.valueOf(frequence.get(o1)));
            	}
            	if(frequence.containsKey(o2)) {
            		val2 = Long.valueOf(""+String.valueOf(frequence.get(o2)));
            	}
            	
                return -(val1.compareTo(val2));
            }
		};
		
		// Collections.sort is stable, so codes with equal counts keep their insertion order.
		Collections.sort(games, comp);
		adjustByRank(games);
		return games;
	}

	private void adjustByRank(ArrayList<String> games) {
		
    	// A working copy fixes the visiting order, so moving entries in games does not disturb the
    	// iteration below.
    	ArrayList<String> tmpGames = (ArrayList<String>)games.clone();
    	
    	final LotteryInfo tmpInfo = PeriodManager.getInstance().getLotteryInfo();
    	
    	Comparator comp = new Comparator<String>() {
            public int compare(String o1, String o2) {

            	int max1 = 0,max2 = 0,min1 = 0,min2 = 0;
            	LotteryGame gameInfo1 = tmpInfo.getGameInfoByGameEn(o1);
            	if (gameInfo1 != null)
            	{
            		max1 = gameInfo1.getRankMax();
            		min1 = gameInfo1.getRankMin();
            	}
            	
            	LotteryGame gameInfo2 = tmpInfo.getGameInfoByGameEn(o2);
            	if (gameInfo2 != null)
            	{
            		max2 = gameInfo2.getRankMax();
            		min2 = gameInfo2.getRankMin();
            	}
            	
                // Orders codes by rankMax + rankMin, largest first; a code with no game info
                // counts as 0 + 0.
                return -StringUtils.compare(max1+min1, max2+min2);
            }
    	};
    	Collections.sort(tmpGames, comp);
    		
		for(int i = 0; i < tmpGames.size(); ++i)
		{
			String gameEn = tmpGames.get(i);
			LotteryGame gameInfo = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
			if (gameInfo == null)
			{
				continue;
			}
			
			int rankMin = gameInfo.getRankMin();
			// A rankMin of 0 or less means no lower bound is set, so the game is not moved.
			if (rankMin <= 0)
			{
				continue;
			}
			//游戏名次在不应该前面的数值 将其删除 然后插入到指定位置
			int index = games.indexOf(gameEn);
			if (index != -1)
			{
				// A game earlier than its rankMin slot is moved down: rankMin 3 at index 0 is
				// removed and reinserted at index 2; if fewer than rankMin entries remain, e.g.
				// rankMin 4 with two left, it goes to the end.
				if (index < rankMin -1)
				{
					games.remove(gameEn);
					if (rankMin <= games.size())
					{
						games.add(rankMin - 1, gameEn);
					}else {
						games.add(games.size(), gameEn);
					}
				}
			}
		}
		
		// This pass visits the copy in reverse, smallest rank sum first, and each insert can shift
		// games placed earlier.
		for (int i = tmpGames.size()-1; i >= 0; --i)
		{
			String gameEn = tmpGames.get(i);
			LotteryGame gameInfo = tmpInfo.getGameInfoByGameEn(gameEn);
			if (gameInfo == null)
			{
				continue;
			}
			
			int rankMax = gameInfo.getRankMax();
			if (rankMax <= 0)
			{
				continue;
			}
			//游戏名次在不应该后面的数值 将其删除 然后插入到指定位置
			int index = games.indexOf(gameEn);
			if (index != -1)
			{
				// A game later than its rankMax slot is moved up: rankMax 2 at index 5 is removed
				// and reinserted at index 1.
				if (index > rankMax-1)
				{
					games.remove(gameEn);
					games.add(rankMax-1, gameEn);
				}
			}
		}
	}

}
