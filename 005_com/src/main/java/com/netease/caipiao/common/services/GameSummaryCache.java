/*
 * Keeps an in-memory copy of the game summaries pushed through updateGames, indexed by game code
 * and by category, and answers membership checks against two fixed lists. updateGames rebuilds the
 * indexes from the new list, then sends the dynamic games broadcast restricted to the app's own
 * package. Lookups read the latest-list map first and then summaryByGameEn, which clearCache never
 * empties, so codes from earlier lists still resolve. The instance is created lazily and needs
 * AppState's context to be ready on first use.
 */
package com.netease.caipiao.common.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.services.model.GameSummary;
import com.netease.caipiao.common.util.NotificationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameSummaryCache{

	private static GameSummaryCache instance;
	
	private static final String TAG = GameSummaryCache.class.getSimpleName();
	
	/**
	 * Not cleared on refresh: holds every summary seen so far, the newest per code replacing older
	 * ones.
	 */
	private Map<String, GameSummary> summaryByGameEn;
	/**
	 * Holds only the summaries of the latest list; cleared at the start of each refresh.
	 */
	private Map<String, GameSummary> summaryByGameEnCache;
	private List<String> gameEnList;
	private List<GameSummary> summaryList;
	private Map<String, List<String>> gameEnsByCategory;//一级分类-[gameCategory:List<String>(gameEn)]
	
	/**
	 * Category values accepted by isInHallList.
	 */
	private String[] hallCategoryGameEns = new String[]{"d11","kuai3","feiyu","klpk","kl10"};//大厅一级分类
	/**
	 * Game codes accepted by isInGameList, whatever their category.
	 */
	private String[] gameEnsInList = new String[]{"klpk","kuai2","kuai3","gxkuai3","oldkuai3","hbkuai3", 
			"nmgkuai3", "ahkuai3","ssq","dlt","x3d","d11","gdd11","jxd11","hljd11","cqd11","zjd11","lnd11",
			"pl3","pl5","ssc","qlc","qxc","jxssc","kl8","football_sfc","football_9","feiyu","hnfeiyu",  
			"jclq","jczq","kl10","klc","football_dcspf","jcgj","football_dcsfgg","jcgyj"};
	
	private SharedPreferences prefs;
	
	private boolean enabled = false;
	
	private GameSummaryCache()
	{
		summaryByGameEn = new ConcurrentHashMap<String, GameSummary>();
		gameEnList = new ArrayList<String>();
		summaryList = new CopyOnWriteArrayList<GameSummary>();
		summaryByGameEnCache = new ConcurrentHashMap<String, GameSummary>();
		gameEnsByCategory = new ConcurrentHashMap<String, List<String>>();
		Context appContext = AppState.getInstance().getAppContext().getApplicationContext();
		prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
	}
	
	public static GameSummaryCache getInstance() {
		if (instance == null) {
			instance = new GameSummaryCache();
		}
		return instance;
	}
	
	private void refreshCache(List<GameSummary> tempSummaryList) {
		// Clearing first makes codes missing from the new list vanish from the list, category and
		// latest-list indexes.
		clearCache();
		for (GameSummary gameSummary : tempSummaryList) {
			// 更新列表本地缓存
			String gameEn = gameSummary.getGameEn();
			// Game code and category must be non-null: ConcurrentHashMap throws
			// NullPointerException on null keys in put and containsKey.
			String category = gameSummary.getCategory();
			gameEnList.add(gameEn);
			// 更新新数据总表
			summaryList.add(gameSummary);
			summaryByGameEnCache.put(gameEn, gameSummary);
			// 更新分类表
			if (gameEnsByCategory.containsKey(category)) {
				List<String> gameEnss = gameEnsByCategory.get(category);
				if (gameEnss == null) {
					gameEnss = new ArrayList<String>();
				}
				gameEnss.add(gameEn);
			} else {
				List<String> gameEnss = new ArrayList<String>();
				gameEnss.add(gameEn);
				gameEnsByCategory.put(category, gameEnss);
			}
			// 更新新数据表
            summaryByGameEn.put(gameSummary.getGameEn(), gameSummary);
		}
		if (AppState.getInstance().getAppConfig().isDebug()) {
			Log.d(TAG, "refresh cache data");
		}
	}
	
	private void clearCache() {
		if (summaryList != null) {
			summaryList.clear();
		}
		if (summaryByGameEnCache != null) {
			summaryByGameEnCache.clear();
		}
		if (gameEnsByCategory != null) {
			gameEnsByCategory.clear();
		}
		if (gameEnList != null) {
			gameEnList.clear();
		}
	}
	
	/**
	 * 刷新缓存并发送动态游戏广播
	 * @param newSummaryList 新的游戏信息列表
	 */
	public void updateGames(ArrayList<GameSummary> newSummaryList) {
		refreshCache(newSummaryList);
		// 发送动态游戏广播
		Intent i = new Intent();
		i.setAction(NotificationHelper.dynamicGamesAction);
		// setPackage limits delivery to receivers inside this app.
		i.setPackage(AppState.getInstance().getAppContext().getPackageName());
		AppState.getInstance().getAppContext().sendBroadcast(i);
	}

	/**
	 * 取得游戏的本地缓存信息
	 * @param gameEn 彩种en信息，如football_9 / ssq ...
	 * @return 游戏信息，没有时为null
	 */
	public GameSummary getGameSummary(String gameEn) {
		// A null or empty code gives null; the latest list takes precedence over older summaries
		// with the same code.
		if (!TextUtils.isEmpty(gameEn)) {
			if (summaryByGameEnCache.containsKey(gameEn)) {
				return summaryByGameEnCache.get(gameEn);
			}
			if (summaryByGameEn.containsKey(gameEn)) {
				return summaryByGameEn.get(gameEn);
			}
		}
		return null;
	}

	public String getCategory2(String gameEn) {		
		// Returns "" for an unknown code instead of null.
		return (getGameSummary(gameEn)!=null)?getGameSummary(gameEn).getCategory():"";
	}

	/**
	 * Returns the stored list itself, not a copy, when the category is known, otherwise a new
	 * empty list; a null category throws, as ConcurrentHashMap rejects null in containsKey.
	 */
	public List<String> getGameEnsByCategory(String category) {
		List<String> gameEns = new ArrayList<String>();
		if (gameEnsByCategory.containsKey(category)) {
			gameEns = gameEnsByCategory.get(category);
		}
		return gameEns;
	}
	
	/**
	 * Scans the accumulating map, so the result can include games that are no longer in the latest
	 * list.
	 */
	public Map<String, GameSummary> getSummariesByCategory(String category) {
		Map<String, GameSummary> result = new HashMap<String, GameSummary>();
		Set<Entry<String, GameSummary>> summarys = summaryByGameEn.entrySet();	
		Iterator<Entry<String, GameSummary>> iterator = summarys.iterator();
		while(iterator.hasNext()) {
			Entry<String, GameSummary> entry = iterator.next();
			GameSummary gameSummary = entry.getValue();
			if (gameSummary != null && gameSummary.getCategory().equals(category)) {
				result.put(entry.getKey(), entry.getValue());
			}
		}
		return result;
	}
	
	public boolean isCategoryOf(String gameEn, String category) {
		GameSummary gameSummary = getGameSummary(gameEn);
		if (gameSummary != null) {
			if (!TextUtils.isEmpty(gameSummary.getCategory())) {
				return gameSummary.getCategory().equals(category);
			}
		}
		return false;
	}
	
	/**
	 * Unlike getGameSummary, only the latest list counts here.
	 */
	public boolean hasGame(String gameEn) {
		if (!TextUtils.isEmpty(gameEn)) {
			return summaryByGameEnCache.containsKey(gameEn);
		}
		return false;
	}
	
	public List<GameSummary> getAllSummaries() {
		// Returns the live CopyOnWriteArrayList; an iteration sees a snapshot taken when it
		// started.
		return summaryList;
	}

	public boolean isInHallList(String category) {
		boolean isInHallList = false;
		// Linear scan; a null category never matches, so it gives false.
		for (String hallCategory : hallCategoryGameEns) {
			if (hallCategory.equals(category)){
				isInHallList = true;
				break;
			}
		}
		return isInHallList;
	}
	
	public boolean isInGameList(String gameEn) {
		boolean isInList = false;
		for (String gameEnInList : gameEnsInList) {
			if (gameEnInList.equals(gameEn)){
				isInList = true;
				break;
			}
		}
		return isInList;
	}
	
	/**
	 * The fixed code list is checked first; otherwise the cached summary's category must be a hall
	 * category, e.g. an unlisted code whose category is "kuai3" still gives true.
	 */
	public boolean isInHallOrCategory(String gameEn) {
		if (isInGameList(gameEn)){
			return true;
		}
		GameSummary gameSummary = getGameSummary(gameEn);
		if (gameSummary != null){
			return isInHallList(gameSummary.getCategory());
		}
		return false;
	}
}
