/*
 * Number-game catalog lookups returning GameSummaryInfo by gameEn or category; its seven methods
 * match GameSummaryInfoService's, which adds only getGameEnsInHallCard.
 */
package com.netease.caipiao.publicservice;

import java.util.List;
import java.util.Map;

/**
 * <feature>
 * 号码游戏service，主要是给彩票大厅提供游戏相关信息
 * </feature>
 * 
 */
public interface NumberLotteryService {

    boolean isGameInCategory(String gameEn, String category);

    String getGameCategoryStr(String category);

    List<GameSummaryInfo> getGameSummaryList();

    Map<String, GameSummaryInfo> getGameCategorySummarys(String category);

    GameSummaryInfo getGameSummary(String gameEn);

    boolean isNeedContorl(String gameEn);

    boolean canShow(String gameEn);
}
