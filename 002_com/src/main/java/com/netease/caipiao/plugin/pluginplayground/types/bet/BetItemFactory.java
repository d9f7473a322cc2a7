/*
 * A lazily created single factory that maps a game to its BetItem subclass through the game's
 * category. The category comes from the game summary service or, when that has none, from the game
 * name itself. Only the "d11" category maps to a class; any other game yields null.
 */
package com.netease.caipiao.plugin.pluginplayground.types.bet;

import android.text.TextUtils;

import com.netease.caipiao.plugin.pluginplayground.bundle.ServiceHub;
import com.netease.caipiao.publicservice.GameSummaryInfo;

public class BetItemFactory {
    private BetItemFactory() {

    }

    private static BetItemFactory instance;

    public static BetItemFactory getInstance() {
        if (instance == null) {
            instance = new BetItemFactory();
        }

        return instance;
    }

    /**
     * Falls back to gameEn when there is no summary or its category is empty, so a game can be
     * named by its category directly.
     */
    private String getGameCategory(String gameEn) {
        GameSummaryInfo summaryInfo = ServiceHub.getInstance().getGameSummaryInfoService().getGameSummary(gameEn);
        String category;
        if (summaryInfo != null && !TextUtils.isEmpty(summaryInfo.getCategory())) {
            category = summaryInfo.getCategory();
        } else {
            category = gameEn;
        }

        return category;
    }

    public BetItem create(String gameEn) {
        return create(gameEn, BetSetting.getInstance().getRuleCode(gameEn));
    }

    /**
     * switchRule runs init for the requested code; an out-of-range code becomes the game's
     * default.
     */
    public BetItem create(String gameEn, int ruleCode) {
        BetItem betItem = null;


        String category = getGameCategory(gameEn);


        if ("d11".equals(category)) {
            betItem = new Y11BetItem(gameEn);
        }


        if (betItem != null) {
            betItem.switchRule(ruleCode);
        }

        return betItem;
    }

    /**
     * Uses the same category mapping as create, without building an item.
     */
    public Class<?> getItemClass(String gameEn) {
        Class<?> clazz = null;

        String category = getGameCategory(gameEn);
        if ("d11".equals(category)){
            clazz = Y11BetItem.class;
        }

        return clazz;
    }


}
