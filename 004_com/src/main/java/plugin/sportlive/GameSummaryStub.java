/*
 * Answers every game summary query with a fixed default: false for each yes/no check and null for
 * every list, map and category string. getGameSummary is the exception and returns a new
 * GameSummaryInfo with an empty gameCn and maxPeriods of 100, whatever game is asked for.
 */
package plugin.sportlive;

import com.netease.caipiao.publicservice.GameSummaryInfo;
import com.netease.caipiao.publicservice.GameSummaryInfoService;

import java.util.List;
import java.util.Map;

public class GameSummaryStub implements GameSummaryInfoService {
    public boolean isNeedContorl(String gameEn) {
        return false;
    }

    public boolean canShow(String gameEn) {
        return false;
    }

    public List<GameSummaryInfo> getGameSummaryList() {
        return null;
    }

    public GameSummaryInfo getGameSummary(String gameEn) {
        GameSummaryInfo gameSummaryInfo = new GameSummaryInfo();
        gameSummaryInfo.setGameCn("");
        gameSummaryInfo.setMaxPeriods(100);
        return gameSummaryInfo;
    }

    public List<String> getGameEnsInHallCard(String s) {
        return null;
    }

    public String getGameCategoryStr(String s) {
        return null;
    }

    public Map<String, GameSummaryInfo> getGameCategorySummarys(String gameEn) {
        return null;
    }

    public boolean isGameInCategory(String gameEn, String category) {
        return false;
    }
}
