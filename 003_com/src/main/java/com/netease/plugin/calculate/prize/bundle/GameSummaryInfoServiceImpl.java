/*
 * Supplies summaries for two games, ssq and dlt, built once in the constructor. The summary list,
 * the name list and the map share the same summary objects. Most queries answer from these
 * collections or with fixed values. getGameCategorySummarys builds a new summary on every call.
 */
package com.netease.plugin.calculate.prize.bundle;

import com.netease.caipiao.publicservice.GameSummaryInfo;
import com.netease.caipiao.publicservice.GameSummaryInfoService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GameSummaryInfoServiceImpl implements GameSummaryInfoService {

    List<String> gameEns = new ArrayList<String>();
    List<GameSummaryInfo> gameSummaries = new ArrayList<GameSummaryInfo>();
    HashMap<String, GameSummaryInfo> gameSummaryMap = new HashMap<String, GameSummaryInfo>();
    String[] gameEnArray = {"ssq", "dlt"};

    GameSummaryInfoServiceImpl() {
        for (int i = 0; i < gameEnArray.length; i++) {
            GameSummaryInfo summary = createSummary(gameEnArray[i]);
            gameSummaries.add(summary);
            gameSummaryMap.put(gameEnArray[i], summary);
            gameEns.add(gameEnArray[i]);
        }
    }

    /**
     * Every field is derived from the name: for ssq the category is ssq and gameCn is ssqCn, while
     * a name ending in d11 gets category d11. The help URL is a fixed base plus the name and
     * .html.
     */
    private GameSummaryInfo createSummary(String gameEn) {
        GameSummaryInfo summary = new GameSummaryInfo();
        if (gameEn.endsWith("d11")) {
            summary.setCategory("d11");
        } else {
            summary.setCategory(gameEn);
        }
        summary.setGameEn(gameEn);
        summary.setGameCn(gameEn + "Cn");
        summary.setDelayTime(0);
        summary.setMaxPeriods(154);
        String betHelpUrl = "http://static.lottery.example/swdp/game_rule/" + gameEn + ".html";
        summary.setBetHelpUrl(betHelpUrl);
        return summary;
    }

    public boolean canShow(String gameEn) {
        return true;
    }

    public String getGameCategoryStr(String gameEn) {
        return gameSummaryMap.get(gameEn).getCategory();
    }

    public Map<String, GameSummaryInfo> getGameCategorySummarys(String category) {

        Map<String, GameSummaryInfo> result = new HashMap<String, GameSummaryInfo>();
        GameSummaryInfo summary = createSummary(category);
        result.put(category, summary);
        return result;
    }

    /**
     * Ignores the category and returns the shared list itself, so every caller sees, and can
     * change, the same two names.
     */
    public List<String> getGameEnsInHallCard(String category) {
        return gameEns;
    }

    public GameSummaryInfo getGameSummary(String gameEn) {
        // Returns null for any name other than ssq or dlt.
        return gameSummaryMap.get(gameEn);
    }

    public List<GameSummaryInfo> getGameSummaryList() {
        return gameSummaries;
    }

    public boolean isGameInCategory(String gameEn, String category) {
        return false;
    }

    public boolean isNeedContorl(String gameEn) {
        return false;
    }
}
