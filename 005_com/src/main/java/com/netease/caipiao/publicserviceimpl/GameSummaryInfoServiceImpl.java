package com.netease.caipiao.publicserviceimpl;

import com.netease.caipiao.common.services.HallCardConfigManager;
import com.netease.caipiao.publicservice.GameSummaryInfoService;

import java.util.ArrayList;
import java.util.List;

/**
 * The game summaries for plug-ins: the same lookups as the host's NumberLotteryService, plus the
 * games that the hall card shows.
 */
public class GameSummaryInfoServiceImpl extends GameSummaryServiceImpl implements GameSummaryInfoService {

    /**
     * The hall card's games that belong to the category, in the card's order.
     */
    @Override
    public List<String> getGameEnsInHallCard(String category) {
        List<String> gameEns = new ArrayList<String>();
        for (String gameEn : HallCardConfigManager.getInstance().getHallGameEns()) {
            if (gameEn != null && isGameInCategory(gameEn, category)) {
                gameEns.add(gameEn);
            }
        }
        return gameEns;
    }
}
