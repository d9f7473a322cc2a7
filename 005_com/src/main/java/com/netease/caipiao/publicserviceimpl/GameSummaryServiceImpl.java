/*
 * Exposes the shared GameSummaryCache to plugins as GameSummaryInfo objects. Each conversion is
 * memoised per game key in a local map, so repeated lookups return the same instance. refresh
 * empties that map and broadcasts to the hall so it rebuilds with freshly converted data. Category
 * and whitelist queries are passed straight to GameSummaryCache and GameWhitelist without touching
 * the local map.
 */
package com.netease.caipiao.publicserviceimpl;

import android.content.Intent;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.services.GameSummaryCache;
import com.netease.caipiao.common.services.model.GameSummary;
import com.netease.caipiao.common.util.GameWhitelist;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.publicservice.GameSummaryInfo;
import com.netease.caipiao.publicservice.NumberLotteryService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameSummaryServiceImpl implements NumberLotteryService {

    /**
     * Keyed by gameEn. It holds converted infos only and is filled lazily by toGameSummaryInfo.
     */
    HashMap<String, GameSummaryInfo> gameSummaryCache = new HashMap<String, GameSummaryInfo>();

    /**
     * A cached entry is returned as is, so later changes to the source GameSummary show up only
     * after refresh clears the map. For example, a second call for the same gameEn returns the
     * object built by the first call, even if its delay time has since changed.
     */
    private GameSummaryInfo toGameSummaryInfo(GameSummary gameSummary) {
        GameSummaryInfo info = gameSummaryCache.get(gameSummary.getGameEn());
        if (info == null) {
            info = new GameSummaryInfo();
            info.setCategory(gameSummary.getCategory());
            info.setGameEn(gameSummary.getGameEn());
            info.setGameCn(gameSummary.getGameCn());
            info.setDelayTime(gameSummary.getDelayTime());
            info.setMaxPeriods(gameSummary.getMaxPeriods());
            info.setBetHelpUrl(gameSummary.getBetHelpUrl());
            info.setTrickUrl(gameSummary.getTrickUrl());
            gameSummaryCache.put(gameSummary.getGameEn(), info);
        }
        return info;
    }

    /**
     * After a new hall card config: the converted infos are built anew and the hall is told to
     * rebuild its cards.
     */
    public void refresh() {
        // The map is cleared before the broadcast, so receivers that query right away get newly
        // built infos.
        gameSummaryCache.clear();
        Intent intent = new Intent(NotificationHelper.hallAllInfoAction);
        // Setting the package limits delivery of the broadcast to receivers in this app's own
        // package.
        intent.setPackage(AppState.getInstance().getAppContext().getPackageName());
        AppState.getInstance().getAppContext().sendBroadcast(intent);
    }

    @Override
    public GameSummaryInfo getGameSummary(String gameEn) {
        GameSummary gameSummary = GameSummaryCache.getInstance().getGameSummary(gameEn);
        // An unknown game yields null, and nothing is added to the local map.
        return gameSummary == null ? null : toGameSummaryInfo(gameSummary);
    }

    @Override
    public List<GameSummaryInfo> getGameSummaryList() {
        List<GameSummary> summaries = GameSummaryCache.getInstance().getAllSummaries();
        List<GameSummaryInfo> summaryInfos = new ArrayList<GameSummaryInfo>();
        for (GameSummary summary : summaries) {
            summaryInfos.add(toGameSummaryInfo(summary));
        }
        return summaryInfos;
    }

    @Override
    public String getGameCategoryStr(String gameEn) {
        return GameSummaryCache.getInstance().getCategory2(gameEn);
    }

    @Override
    public Map<String, GameSummaryInfo> getGameCategorySummarys(String category) {
        Map<String, GameSummary> summaryMap = GameSummaryCache.getInstance().getSummariesByCategory(category);
        Map<String, GameSummaryInfo> summaryInfoMap = new HashMap<String, GameSummaryInfo>();
        for(Map.Entry<String, GameSummary> entry : summaryMap.entrySet()) {
            GameSummary summary = entry.getValue();
            // Entries are filtered again by exact category equality, and null values are skipped.
            // The returned map keeps the source map's keys.
            if (summary != null && summary.getCategory().equals(category)) {
                summaryInfoMap.put(entry.getKey(), toGameSummaryInfo(summary));
            }
        }
        return summaryInfoMap;
    }

    @Override
    public boolean isGameInCategory(String game, String checkedCategory) {
        return GameSummaryCache.getInstance().isCategoryOf(game, checkedCategory);
    }

    @Override
    public boolean isNeedContorl(String game) {
        // Returns GameWhitelist.isGameAllowed for the game; the interface name stands as declared.
        return GameWhitelist.isGameAllowed(game);
    }

    @Override
    public boolean canShow(String game) {
        // Returns GameWhitelist.isGameEnabled for the game.
        return GameWhitelist.isGameEnabled(game);
    }
}
