/*
 * Keeps the rule code chosen for each game in a single lazily created instance. At construction
 * the map is seeded from the game summary list, using a per-category default (7 for the "d11"
 * category and 0 for any other category). storeRuleCode changes single entries. genGameRule
 * exports the map as a GameRule of BetRuleCodeModel entries, and initG2CByPreference replaces the
 * map from such a snapshot. Games missing from the map fall back to their category default.
 */
package com.netease.caipiao.plugin.pluginplayground.types.bet;

import com.netease.caipiao.plugin.pluginplayground.bundle.ServiceHub;
import com.netease.caipiao.publicservice.GameSummaryInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plugin.playground.AppUtils;

public class BetSetting {

    private static BetSetting instance;

    // used for default rule by category
    private Map<String, Integer> defaultCategory2rule;

    private Map<String, Integer> gameEn2rule;

    private BetSetting() {
        defaultCategory2rule = new HashMap<>();
        gameEn2rule = new HashMap<>();

        // The category defaults must exist before initDefaultG2C reads them.
        initDefaultCategory2rule();
        initDefaultG2C();
    }

    public static BetSetting getInstance() {
        if (instance == null) {
            instance = new BetSetting();
        }

        return instance;
    }

    private void initDefaultCategory2rule() {
        defaultCategory2rule.put("d11", 7);
    }

    public GameRule genGameRule() {
        GameRule gameRule = new GameRule();
        // Entries follow HashMap iteration order, which is unspecified.
        BetRuleCodeModel[] ruleCodes = new BetRuleCodeModel[gameEn2rule.size()];
        int idx = 0;
        for (Map.Entry<String, Integer> entry : gameEn2rule.entrySet()) {
            BetRuleCodeModel model = new BetRuleCodeModel();
            model.setGameEn(entry.getKey());
            model.setRuleCode(entry.getValue());
            ruleCodes[idx++] = model;
        }
        gameRule.setRuleCodes(ruleCodes);

        return gameRule;
    }

    public void initG2CByPreference(GameRule gameRule) {
        BetRuleCodeModel[] ruleCodes = gameRule.getRuleCodes();
        // A null or empty snapshot keeps the current map; otherwise the snapshot replaces the map
        // entirely.
        if (ruleCodes != null && ruleCodes.length > 0) {
            gameEn2rule.clear();
            for (BetRuleCodeModel model : ruleCodes) {
                gameEn2rule.put(model.getGameEn(), model.getRuleCode());
            }
        }
    }

    public void initDefaultG2C() {
        List<GameSummaryInfo> lst = ServiceHub.getInstance().getGameSummaryInfoService().getGameSummaryList();
        // Whenever the list is available, the map is cleared, including stored choices; a null
        // list keeps the map.
        if (lst != null) {
            gameEn2rule.clear();
            for (GameSummaryInfo i : lst) {
                String gameEn = i.getGameEn();
                String category = i.getCategory();
                if (defaultCategory2rule.containsKey(category)) {
                    gameEn2rule.put(gameEn, defaultCategory2rule.get(category));
                } else {
                    gameEn2rule.put(gameEn, 0);
                }
            }
        }
    }


    public int getRuleCode(String gameEn) {
        return gameEn2rule.containsKey(gameEn) ? gameEn2rule.get(gameEn) : defaultRuleCode(gameEn);
    }

    public void storeRuleCode(String gameEn, int code) {
        gameEn2rule.put(gameEn, code);
    }


    public int defaultRuleCode(String gameEn) {
        // 取默认规则
        String gameCategory = ServiceHub.getInstance().getGameSummaryInfoService().getGameCategoryStr(gameEn);
        // Returns 0 for an empty or unknown category; for example "d11" maps to 7.
        return AppUtils.isEmpty(gameCategory) || !defaultCategory2rule.containsKey(gameCategory) ? 0 : defaultCategory2rule.get(gameCategory);
    }

    public static class GameRule {

        private BetRuleCodeModel[] ruleCodes;

        public BetRuleCodeModel[] getRuleCodes() {
            return ruleCodes;
        }

        public void setRuleCodes(BetRuleCodeModel[] ruleCodes) {
            this.ruleCodes = ruleCodes;
        }
    }

}
