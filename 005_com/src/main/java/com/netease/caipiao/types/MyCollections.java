/*
 * Groups Collection objects into lists keyed by game code, and keeps a sync time for each game
 * plus one overall sync time. addCollection and getCollections(String) create an empty list the
 * first time a code is looked up, so later adds append to it. setSyncTime stamps every game
 * already present, and setCollections stamps the current time only when it replaces an existing
 * list.
 */
package com.netease.caipiao.types;

import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class MyCollections {

	private Long syncTime;
	private HashMap collections = new HashMap();
	private HashMap gamesSyncTime = new HashMap();
	
	public void addCollection(Collection collection) {
		// Entries without a game code are dropped silently.
		if (collection != null && !StringUtil.isEmpty(collection.getGameEn())) {
			getCollections(collection.getGameEn()).add(collection);
		}
	}	

	/**
	 * Keys are scanned with equals; on a miss an empty list is stored under gameEn and returned,
	 * so even a lookup adds an entry.
	 */
	public ArrayList getCollections(String gameEn) {
		Set<String> KeySet = collections.keySet();
		String isKey = null;
		if (KeySet != null) {
			for (Iterator it = KeySet.iterator(); it.hasNext();) {
				isKey = (String) it.next();
				if (isKey.equals(gameEn)) {
					return (ArrayList) collections.get(isKey);
				}
			}
		}
		
		ArrayList new_uid_List = new ArrayList();
		collections.put(gameEn, new_uid_List);
		return new_uid_List;
	}

	public HashMap getCollections() {
		return collections;
	}

	/**
	 * Returns null when no time has been recorded for gameEn.
	 */
	public Long getGameSyncTime(String gameEn) {
		Set<String> KeySet = gamesSyncTime.keySet();
		String isKey = null;
		if (KeySet != null) {
			for (Iterator it = KeySet.iterator(); it.hasNext();) {
				isKey = (String) it.next();
				if (isKey.equals(gameEn)) {
					return (Long) gamesSyncTime.get(isKey);
				}
			}
		}
		return null;
	}

	public HashMap getGamesSyncTime() {
		return gamesSyncTime;
	}
		
	public Long getSyncTime() {
		return syncTime;
	}
	
	/**
	 * Replacing an existing list also records System.currentTimeMillis for that game; a new key
	 * gets its list but no sync time.
	 */
	public void setCollections(String gameEn, ArrayList collectionlist) {
		Set<String> KeySet = collections.keySet();
		String isKey = null;
		
		if (KeySet != null) {
			for (Iterator it = KeySet.iterator(); it.hasNext();) {
				isKey = (String) it.next();
				if (isKey.equals(gameEn)) {
					 collections.put(isKey, collectionlist);
					 this.updateGameSyncTime(gameEn, System.currentTimeMillis());
					 return;
				}
			}
		}
		collections.put(gameEn, collectionlist);
		return;
	}

	public void setGamesSyncTime(HashMap gamesSyncTime) {
		this.gamesSyncTime = gamesSyncTime;
	}

	/**
	 * Only games present in collections at call time get the stamp; a null time clears the overall
	 * value but leaves every per-game time as it is.
	 */
	public void setSyncTime(Long syncTime) {
		this.syncTime = syncTime;
		
		if (syncTime != null) {
			Set<String> KeySet = collections.keySet();

			String isKey = null;
			if (KeySet != null) {
				for (Iterator it = KeySet.iterator(); it.hasNext();) {
					isKey = (String) it.next();
					gamesSyncTime.put(isKey, syncTime);
				}
			}
		}
	}

	/**
	 * A null time removes the game's entry; a non-null time adds or replaces it.
	 */
	public void updateGameSyncTime(String gameEn, Long gameSyncTime) {
		Set<String> KeySet = gamesSyncTime.keySet();
		String isKey = null;
		if (KeySet != null) {
			for (Iterator it = KeySet.iterator(); it.hasNext();) {
				isKey = (String) it.next();
				if (isKey.equals(gameEn)) {
					if (gameSyncTime == null) {
						gamesSyncTime.remove(isKey);
						return;
					}
					gamesSyncTime.put(isKey, gameSyncTime);
					return;
				}
			}
		}
		if (gameSyncTime != null) {
			gamesSyncTime.put(gameEn, gameSyncTime);
		}
		
	}

}
