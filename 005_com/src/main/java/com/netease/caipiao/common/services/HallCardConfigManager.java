/*
 * Loads the hall card configuration, made of card definitions plus a layout that refers to cards
 * by id, and turns it into visible layouts and game summaries. refresh uses the config stored in
 * preferences when it is valid, else the bundled defaultHallCommonConfig.json asset, then rebuilds
 * the games and loads play frequencies. A config counts as valid only with a non-null, non-empty
 * card list and layout. saveConfig applies, persists and rebuilds a valid config, then asks the
 * game summary service to refresh. rebuildGames pushes visible normal-game cards into
 * GameSummaryCache and adds standby cards to PeriodManager's lottery info as games;
 * buildVisibleLayouts filters the layout again on each call.
 */
package com.netease.caipiao.common.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.json.HallCardJsonType;
import com.netease.caipiao.common.services.model.GameSummary;
import com.netease.caipiao.common.types.HallCardFrequence;
import com.netease.caipiao.common.types.HallCardLayoutType;
import com.netease.caipiao.common.types.HallCardType;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.PlayFrequence;
import com.netease.caipiao.common.util.GameWhitelist;
import com.netease.caipiao.publicserviceimpl.GameSummaryServiceImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HallCardConfigManager {

	private static HallCardConfigManager instance;

	private List<HallCardType> cardTypes;
	private List<HallCardLayoutType> layoutTypes;
	private HallCardFrequence frequence;
	
	private HallCardJsonType config;

	private SharedPreferences prefs;

	private HallCardConfigManager() {
		cardTypes = new CopyOnWriteArrayList<HallCardType>();
		layoutTypes = new CopyOnWriteArrayList<HallCardLayoutType>();
		prefs = AppState.getInstance().getAppContext().getSharedPreferences("hall_service_pref", Context.MODE_PRIVATE);
	}

	public static HallCardConfigManager getInstance() {
		if (instance == null) {
			instance = new HallCardConfigManager();
		}
		return instance;
	}

	/**
	 * The config must be applied first: rebuildGames and loadFrequence both read cardTypes.
	 */
	public void refresh() {
		if (!loadSavedConfig()) {
			loadDefaultConfig();
		}
		rebuildGames();//刷新GameSummary
		frequence = loadFrequence();
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<HallCardType> getCardTypes() {
		return cardTypes;
	}
	
	/**
	 * Recomputed on every call. Category layouts come back as copies holding the visible children.
	 */
	public List<HallCardLayoutType> getLayoutTypes() {
		return buildVisibleLayouts();
	}
	
	/**
	 * If the asset cannot be read or is invalid, the previous card and layout lists stay
	 * unchanged; an IOException is printed and swallowed.
	 */
	private void loadDefaultConfig() {
		String json = null;
		InputStreamReader isr;
		try {
			// 从 assets 中的 json 文件读取内容
			isr = new InputStreamReader(AppState.getInstance().getAppContext().getResources().getAssets().open("defaultHallCommonConfig.json"), "UTF-8");
			BufferedReader br = new BufferedReader(isr);
			StringBuffer strBuffer = new StringBuffer();
			String line = null;
			while ((line = br.readLine()) != null) {
				// readLine strips line breaks, so the lines are joined without them before
				// parsing.
				strBuffer.append(line);
			}
			json = strBuffer.toString();
			isr.close();
			// 解析配置
			HallCardJsonType config = JsonMapper.getInstance().fromJson(json, HallCardJsonType.class);
			//检查config是否合法，如果合法则读取
			if(config != null && 
					(config.getCardList() != null && config.getCardList().size() >0) && 
					(config.getLayout() != null && config.getLayout().size() > 0)){
				applyConfig(config);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when a stored string parses into a valid config; the "" default means
	 * nothing is stored.
	 */
	private boolean loadSavedConfig() {
		boolean contains = false;
		String json = "";
		
		json = prefs.getString("hall_card_config_preference", "");	
		if (!TextUtils.isEmpty(json)) {
			// 读取servicejson配置
			HallCardJsonType config = JsonMapper.getInstance().fromJson(json, HallCardJsonType.class);
			//检查config是否合法，如果合法则读取
			if(config != null && 
					(config.getCardList() != null && config.getCardList().size() >0) && 
					(config.getLayout() != null && config.getLayout().size() > 0)){
				applyConfig(config);
				contains = true;
			}
		}
		
		return contains;	
	}

	/**
	 * Replaces the previous content; both lists are CopyOnWriteArrayList, so a reader already
	 * iterating keeps the old snapshot.
	 */
	private void applyConfig(HallCardJsonType config) {
		cardTypes.clear();
		layoutTypes.clear();
		this.config = config;
		if (config != null && config.getCardList() != null && config.getCardList().size() > 0) {
			for (HallCardType item : config.getCardList()) {
				cardTypes.add(item);
			}
		}
		if (config != null && config.getLayout() != null && config.getLayout().size() > 0) {
			for (HallCardLayoutType item : config.getLayout()) {
				layoutTypes.add(item);
			}
		}
	}

	public HallCardJsonType getConfig() {
		return config;
	}

	/**
	 * An invalid config is ignored: nothing is applied, persisted or broadcast.
	 */
	public void saveConfig(HallCardJsonType config) {
		if(config != null && 
				((config != null && config.getCardList() != null && config.getCardList().size() > 0) && 
				(config != null && config.getLayout() != null && config.getLayout().size() > 0))){
			applyConfig(config);
			persistConfig(config);
			rebuildGames();
			//发通知通知大厅刷新
			((GameSummaryServiceImpl) AppState.getInstance().getGameSummaryService()).refresh();
		}
	}

	private void persistConfig(HallCardJsonType config) {
		// An empty serialization is not written, so the previously stored config stays.
		String jsonStr = JsonMapper.getInstance().toJson(config);
		if (!TextUtils.isEmpty(jsonStr)) {
			Editor editor = prefs.edit();
			editor.putString("hall_card_config_preference", jsonStr);
			editor.commit();
		}
	}

	private void rebuildGames() {
		List<GameSummary> games = new ArrayList<GameSummary>(); // 构造临时GameSummary列表
		// Standby entries are removed from the list getGames returns, walking backwards so each
		// removal does not shift indices still to be visited.
		List<LotteryGame> ret = PeriodManager.getInstance().getLotteryInfo().getGames(); // 获取整个大厅的游戏列表
		
		//清理ret中的standby游戏:
		for(int i = ret.size()-1; i>-1 ; i--){
			LotteryGame lg = ret.get(i);			
			if (lg.isStandby()){
				ret.remove(i);
			}
		}
		
		// With no cards the method returns before touching the summary cache, leaving the previous
		// summaries in place.
		if (cardTypes == null || cardTypes.size() <=0) {
			return;							
		} else {
			for (HallCardType cardType : cardTypes) {
				if (isCardVisible(cardType)) { //如果是可视的普通游戏
					// Only normal-game cards can pass isCardVisible, so standby, link and category
					// cards never become summaries here.
					games.add(cardType.getAttribute()); // 添加到临时Summary列表中
				}
				//添加standby游戏
				if(cardType.isStandbyGameEn()){
					//生成新的LotteryGame，添加到游戏列表中
					LotteryGame standbyGame = new LotteryGame();
					standbyGame.setAwardUrl(cardType.getAttribute().getWebAwardUrl());
					standbyGame.setBetUrl(cardType.getAttribute().getJumpUrl());
					standbyGame.setGameEn(cardType.getAttribute().getGameEn());
					standbyGame.setGameCn(cardType.getAttribute().getGameCn());
					standbyGame.setGameAwardDesc1(cardType.getAttribute().getGameAwardDesc1());
					standbyGame.setGameAwardDesc2(cardType.getAttribute().getGameAwardDesc2());
					standbyGame.setGameHallDesc(cardType.getAttribute().getCardDesc());
					standbyGame.setRankMax(cardType.getAttribute().getRankMax());
					standbyGame.setRankMin(cardType.getAttribute().getRankMin());
					standbyGame.setLogoUrl(cardType.getAttribute().getLogo());
					standbyGame.setTagText(cardType.getAttribute().getActivityText());
					standbyGame.setTagColor(cardType.getAttribute().getActivityColor());
					standbyGame.setStandby(true);

					PeriodManager.getInstance().getLotteryInfo().addGame(standbyGame);
				}

			}
			// An empty visible set leaves the cache untouched instead of clearing it.
			if(games.size() > 0){
				GameSummaryCache.getInstance().updateGames((ArrayList<GameSummary>)games); //更新缓存并发送广播
			}	
		}
	}

	/**
	 * Rules per card kind: normal games must be visible, pass the whitelist and be enabled in
	 * settings, and must have no children; category cards survive only with at least one surviving
	 * child; link and standby cards need a non-empty jump URL. Layouts whose card id is unknown
	 * are dropped.
	 */
	private ArrayList<HallCardLayoutType> buildVisibleLayouts() {
		ArrayList<HallCardLayoutType> buildVisibleLayouts = new ArrayList<HallCardLayoutType>(); //过滤后大厅可见的布局
		HallCardType cardType;		
		if (layoutTypes != null && layoutTypes.size() > 0) {
			for (HallCardLayoutType oldLayoutType : layoutTypes) {
				cardType = findCardById(oldLayoutType.getCardId());				//找出布局关联的卡片
				if (cardType == null) {
					continue;
				} else {
					// 普通游戏
					if (cardType.isNormalGameEn() && isCardVisible(cardType)) {	//如果是普通游戏,检查是否可视
						// 限定游戏列表
						if (GameWhitelist.isGameAllowed(cardType.getAttribute().getGameEn())) {
							if (!GameWhitelist.isGameEnabled(cardType.getAttribute().getGameEn())){
								continue;
							}
						}
						if (isLotteryEnabled(cardType.getAttribute().getGameEn())){
							//If 不可二级
							if (oldLayoutType.getChildCardList()==null || oldLayoutType.getChildCardList().size()==0){
								buildVisibleLayouts.add(oldLayoutType);
							}
						}

					}			
					// 二级列表
					else if (cardType.isCategory() && oldLayoutType.getChildCardList() != null && oldLayoutType.getChildCardList().size() > 0) {
						ArrayList<String> childIds = new ArrayList<String>();		//临时二级列表
						for (String item : oldLayoutType.getChildCardList()) {
							HallCardType childCard = findCardById(item);
							if (childCard != null) {
								if (childCard.isNormalGameEn() && isCardVisible(childCard)) { //如果是普通游戏,检查是否可视								
									// 限定游戏列表
									if (GameWhitelist.isGameAllowed(childCard.getAttribute().getGameEn())) {
										if (!GameWhitelist.isGameEnabled(childCard.getAttribute().getGameEn())){
											continue;
										}
									}
									if (isLotteryEnabled(childCard.getAttribute().getGameEn())){
										childIds.add(item);
									}
								}
								else if (childCard.isJumpUrl() && !TextUtils.isEmpty(childCard.getAttribute().getJumpUrl())) {
									childIds.add(item);
								}
								
								else if (childCard.isStandbyGameEn() && !TextUtils.isEmpty(childCard.getAttribute().getJumpUrl())) {
									childIds.add(item);
								}
							}
						}
						if (childIds.size() > 0) { //二级列表不空时，替换为过滤后的二级列表
							// A copy takes the filtered list, so the stored layout keeps all its
							// children and a child enabled again shows on the next call.
							HallCardLayoutType visibleLayoutType = new HallCardLayoutType();
							visibleLayoutType.setCardId(oldLayoutType.getCardId());
							visibleLayoutType.setShowChildView(oldLayoutType.isShowChildView());
							visibleLayoutType.setChildCardList(childIds);
							buildVisibleLayouts.add(visibleLayoutType);
						}
					}
					// link 普通链接			
					else if (cardType.isJumpUrl()&&!TextUtils.isEmpty(cardType.getAttribute().getJumpUrl())) {
						buildVisibleLayouts.add(oldLayoutType);
					}
					else if (cardType.isStandbyGameEn()&&!TextUtils.isEmpty(cardType.getAttribute().getJumpUrl())){
						buildVisibleLayouts.add(oldLayoutType);	
					}
				}
			}
		}
		return buildVisibleLayouts;
	}


    /**
     * Casts the application context to Lottery; true is passed as the default for a game with no
     * stored setting.
     */
    public boolean isLotteryEnabled(String gameen) {
        Lottery lttry = (Lottery) AppState.getInstance().getAppContext();

        return lttry.getSettings().isEnabled(gameen, true);
    }
	/**
	 * Only normal-game cards with both a code and a category can be visible: either the category
	 * is a hall category or the code is in the fixed list; e.g. category "kuai3" makes any code
	 * visible.
	 */
	private boolean isCardVisible(HallCardType cardType) {
		if (cardType != null) {
			GameSummary gameSummary = cardType.getAttribute();
			if (cardType.isNormalGameEn()) {
				if (!TextUtils.isEmpty(gameSummary.getGameEn()) && !TextUtils.isEmpty(gameSummary.getCategory())) {
					return (GameSummaryCache.getInstance().isInHallList(gameSummary.getCategory())) ? true : GameSummaryCache.getInstance().isInGameList(gameSummary.getGameEn());
				}
			}
		}
		return false;
	}

	public HallCardFrequence getFrequence() {
		if (frequence == null) {
			frequence = loadFrequence();
		}
		return frequence;
	}

	/**
	 * Stored JSON wins; otherwise older per-game counts keyed by game code are re-keyed by card id
	 * and codes with no card are dropped, e.g. {"ssq":5} with card "7" for ssq becomes {"7":5}.
	 */
	private HallCardFrequence loadFrequence() {
		HallCardFrequence freq = new HallCardFrequence();
		String json = prefs.getString("hall_card_frequence", null);
		if (!TextUtils.isEmpty(json)) {
			freq = JsonMapper.getInstance().fromJson(json, HallCardFrequence.class);
		}
		else {
			// 从按 gameEn 记录的频次转换
			PlayFrequence frequence = PeriodManager.getInstance().getLotteryInfo().getPlayingFrequence();
			if (frequence != null && frequence.getFrequence() != null && frequence.getFrequence().size() > 0) {
				// 将gameEn替换成cardId
				for (String gameEn : frequence.getFrequence().keySet()) {
					if (!TextUtils.isEmpty(findCardIdByGameEn(gameEn))) {
						freq.getFrequence().put(findCardIdByGameEn(gameEn), frequence.getFrequence().get(gameEn));
					}
				}
			}
		}
		return freq;
	}

	/**
	 * Writes the current in-memory frequence; commit writes synchronously.
	 */
	public void saveFrequence() {
		Editor editor = prefs.edit();
		editor.putString("hall_card_frequence", JsonMapper.getInstance().toJson(frequence));
		editor.commit();
	}

	/**
	 * Linear scan returning the first card with that id, or null.
	 */
	public HallCardType findCardById(String id) {
		HallCardType ret = null;
		for (HallCardType item : cardTypes) {
			if (item.getId().equals(id)) {
				ret = item;
				break;
			}
		}
		return ret;
	}

	/**
	 * Returns "" rather than null when no card has that code; cards without a code are skipped.
	 */
	public String findCardIdByGameEn(String gameEn) {
		String ret = "";
		for (HallCardType item : cardTypes) {
			if (!TextUtils.isEmpty(item.getAttribute().getGameEn())) {
				if (item.getAttribute().getGameEn().equals(gameEn)) {
					ret = item.getId();
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * Uses the children of the layout with card id "3", the last one if there are several, as the
	 * config lists them. With no such children it falls back to
	 * the cached games of category "d11". Child ids with no card are skipped.
	 */
	public List<String> getHallGameEns() {
		List<String> ret = new ArrayList<String>();
		List<String> cardIds = new ArrayList<String>();
		for (HallCardLayoutType layoutType : layoutTypes) {
			if (layoutType.getCardId().equals("3")) {// 取 id 为 "3" 的布局的子卡片
				cardIds = layoutType.getChildCardList();
			}
		}
		if (cardIds != null && cardIds.size() > 0) {
			for (String id : cardIds) {
				HallCardType cardType = findCardById(id);
				if (cardType != null) {
					ret.add(cardType.getAttribute().getGameEn());
				}
			}
		} else {
			// This returns the cache's own list for the category, not a copy.
			ret = GameSummaryCache.getInstance().getGameEnsByCategory("d11");
		}
		return ret;
	}

}
