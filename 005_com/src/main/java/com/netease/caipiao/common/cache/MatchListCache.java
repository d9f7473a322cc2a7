/*
 * Holds match lists keyed by a period and timestamp pair, with at least 50 lists kept before
 * eviction. hitCounts is kept beside matchLists and records how many times each pair has been
 * stored. When a new pair arrives while 50 or more lists are held, the less-stored half is dropped
 * first.
 */
package com.netease.caipiao.common.cache;

import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MatchListCache {
	private Map<CacheKey, ArrayList<MatchInfo>> matchLists = new HashMap<CacheKey, ArrayList<MatchInfo>>();

	/**
	 * Counts puts only; getMatches never changes a count.
	 */
	Map<CacheKey, Integer> hitCounts = new HashMap<CacheKey, Integer>();

	/**
	 * Returns null for a null argument or an unknown pair.
	 */
	public synchronized ArrayList<MatchInfo> getMatches(String period,
			String timestamp) {
		if (period == null || timestamp == null) {
			return null;
		}
		CacheKey key = findKey(matchLists.keySet(), period, timestamp);
		if (key != null) {
			return matchLists.get(key);
		}
		return null;
	}

	/**
	 * Scans the set linearly with CacheKey.equals, putting timestamp in first and period in second
	 * to match how putMatches builds keys.
	 */
	private CacheKey findKey(Set<CacheKey> keys, String period, String timestamp) {
		CacheKey searchKey = new CacheKey();
		searchKey.second = period;
		searchKey.first = timestamp;
		for (CacheKey key : keys) {
			if (key.equals(searchKey)) {
				return key;
			}
		}
		return null;
	}

	public synchronized void putMatches(String period, String timestamp,
			ArrayList<MatchInfo> matches) {

		if (matches == null || period == null || timestamp == null) {
			return;
		}

		CacheKey key = findKey(matchLists.keySet(), period, timestamp);
		if (key == null) {
			// Eviction is attempted only when a new key is added and at least 50 lists
			// are held.
			if (matchLists.size() >= 50) {
				evictLeastUsed();
			}
			key = new CacheKey();
			key.second = period;
			key.first = timestamp;
		}

		// The count rises on every put, including when an existing list is replaced.
		incrementHitCount(key.second, key.first);

		matchLists.put(key, matches);
	}

	private void incrementHitCount(String period, String timestamp) {
		// Looks the pair up again in hitCounts, since that map's key objects can differ from those
		// in matchLists.
		CacheKey key = findKey(hitCounts.keySet(), period, timestamp);
		int count = 0;
		if (key != null) {
			count = hitCounts.get(key) + 1;
		} else {
			key = new CacheKey();
			key.second = period;
			key.first = timestamp;
			count = 1;
		}
		hitCounts.put(key, count);
	}

	private void evictLeastUsed() {
		ArrayList<CacheKey> keyList = new ArrayList<CacheKey>();
		for (CacheKey key : hitCounts.keySet()) {
			keyList.add(key);
		}
		Collections.sort(keyList, new HitCountComparator(this));

		// The keys are sorted ascending and removed from the front, so the lowest counts go and the
		// highest size/2 stay; 7 keys leave 3.
		int n = keyList.size() / 2;

		while (keyList.size() > n) {
			CacheKey lastKey = keyList.remove(0);
			hitCounts.remove(lastKey);
			// Each evicted count takes its match list, if one is held, out of the cache as well.
			CacheKey listKey = findKey(matchLists.keySet(), lastKey.second, lastKey.first);
			if (listKey != null) {
				matchLists.remove(listKey);
			}
		}
	}

}
