/*
 * Read-only lookup over the game catalog by gameEn or category, returning GameSummaryInfo entries;
 * it declares NumberLotteryService's seven methods plus getGameEnsInHallCard.
 */
package com.netease.caipiao.publicservice;

import java.util.List;
import java.util.Map;

/**
 * <feature>
 * 游戏大厅配置Service
 * </feature>
 * 
 */
public interface GameSummaryInfoService {

    /**
     * <feature>
     * 获取分类名称
     * </feature>
     * 
     * @param category 分类名称
     * 
     * @return 展示分类名称
     */
    String getGameCategoryStr(String category);

    List<GameSummaryInfo> getGameSummaryList();

    Map<String, GameSummaryInfo> getGameCategorySummarys(String category);

    boolean isGameInCategory(String gameEn, String category);

    /**
     * Returns game identifiers as plain gameEn strings rather than GameSummaryInfo objects.
     */
    List<String> getGameEnsInHallCard(String category);

    GameSummaryInfo getGameSummary(String gameEn);

    boolean isNeedContorl(String gameEn);

    boolean canShow(String gameEn);
}
