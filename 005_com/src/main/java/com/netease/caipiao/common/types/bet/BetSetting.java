/*
 * Keeps one shared table of bet rule codes per game, keyed by game code. Defaults come from a
 * fixed category-to-code table applied to the cached game summaries. User choices come from a
 * stored GameRule or from storeRuleCode. Codes are held in two maps: ruleCodes is the live lookup,
 * and savedRuleCodes holds only explicit choices, which genGameRule exports for storage.
 * getRuleCode reads the live map first and falls back to category defaults, or to an A/B test
 * value for games in the d11 category.
 */
package com.netease.caipiao.common.types.bet;

import android.text.TextUtils;

import com.common.push.util.StringUtil;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.services.GameSummaryCache;
import com.netease.caipiao.common.services.model.GameSummary;
import com.netease.caipiao.common.types.ABTestData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投注规则设置
 */
public class BetSetting {
    /**
     * Created lazily by getInstance, so the constructor's reads of GameSummaryCache happen on
     * first use.
     */
    private static BetSetting instance;
    /**
     * Category to default rule code; categories not listed resolve to 0 everywhere they are read.
     */
    private Map<String, Integer> defaultCategoryRules = new HashMap();
    private Map<String, Integer> ruleCodes = new HashMap();
    /**
     * Holds only codes from initG2CByPreference or storeRuleCode, never category defaults, so
     * genGameRule exports just explicit choices.
     */
    private Map<String, Integer> savedRuleCodes = new HashMap();

    private BetSetting() {
        // Must run before initDefaultG2C, which looks up each game's category in this table.
        this.initCategoryDefaults();
        this.initDefaultG2C();
    }

    public static BetSetting getInstance() {
        if (instance == null) {
            instance = new BetSetting();
        }

        return instance;
    }

    private void initCategoryDefaults() {
        defaultCategoryRules.put("klpk", 6);
        defaultCategoryRules.put("kuai2", 0);
        defaultCategoryRules.put("kuai3", 0);
        defaultCategoryRules.put("d11", 7);
        defaultCategoryRules.put("ssc", 0);
        defaultCategoryRules.put("jxssc", 0);
        defaultCategoryRules.put("x3d", 0);
        defaultCategoryRules.put("pl3", 0);
        defaultCategoryRules.put("kl8", 0);
        defaultCategoryRules.put("jczq", 0);
        defaultCategoryRules.put("ssq", 0);
        defaultCategoryRules.put("dlt", 0);
        defaultCategoryRules.put("qlc", 0);
        defaultCategoryRules.put("jclq", 10);
        defaultCategoryRules.put("football_dcspf", 24);
        defaultCategoryRules.put("feiyu", 0);
        defaultCategoryRules.put("hnfeiyu", 0);
        defaultCategoryRules.put("kl10", 0);
        defaultCategoryRules.put("klc", 7);
    }

    public GameRule genGameRule() {
        GameRule gameRule = new GameRule();
        // Sized to the saved map; an empty map yields an empty array rather than null.
        BetRuleCodeModel[] model = new BetRuleCodeModel[this.savedRuleCodes.size()];
        int i = 0;

        // Entries come out in HashMap iteration order, not in the order they were stored.
        for (Map.Entry<String, Integer> entry : this.savedRuleCodes.entrySet()) {
            BetRuleCodeModel ruleCodeModel = new BetRuleCodeModel();
            ruleCodeModel.setGameEn(entry.getKey());
            ruleCodeModel.setRuleCode(entry.getValue());
            model[i++] = ruleCodeModel;
        }

        gameRule.setRuleCodes(model);
        return gameRule;
    }

    public void initG2CByPreference(GameRule gameRule) {
        BetRuleCodeModel[] models = gameRule.getRuleCodes();
        // A null or empty array leaves both maps untouched, keeping whatever defaults are already
        // loaded.
        if (models != null && models.length > 0) {
            // Clearing ruleCodes also drops category defaults, so games absent from the preference
            // fall back to defaultRuleCode in getRuleCode; a repeated gameEn keeps its last entry.
            this.ruleCodes.clear();
            this.savedRuleCodes.clear();

            for (BetRuleCodeModel model : models) {
                // jczq rule codes above 7 are capped at 7
                if ("jczq".equals(model.getGameEn()) && model.getRuleCode() > 7) {
                    this.ruleCodes.put(model.getGameEn(), 7);
                    this.savedRuleCodes.put(model.getGameEn(), 7);
                } else {
                    this.ruleCodes.put(model.getGameEn(), model.getRuleCode());
                    this.savedRuleCodes.put(model.getGameEn(), model.getRuleCode());
                }
            }

        }
    }

    public void initDefaultG2C() {
        List<GameSummary> gameList = GameSummaryCache.getInstance().getAllSummaries();
        if (gameList != null) {
            // Only the live map is reset; saved choices survive, but their live values are
            // overwritten by category defaults here.
            this.ruleCodes.clear();

            for (GameSummary s : gameList) {
                String gameEn = s.getGameEn();
                String c = s.getCategory();
                if (this.defaultCategoryRules.containsKey(c)) {
                    // Example: a summary with category klc maps its gameEn to 7; a category
                    // missing from the table maps to 0.
                    this.ruleCodes.put(gameEn, this.defaultCategoryRules.get(c));
                } else {
                    this.ruleCodes.put(gameEn, 0);
                }
            }

        }
    }

    public int getRuleCode(String gameEn) {
        if (this.isY11ABTestEnabled() && "d11".equals(this.resolveCategory(gameEn))) {
            // When a saved choice exists, the live value wins over the saved one; with no saved
            // choice, the A/B test value is used even if a category default exists.
            return this.savedRuleCodes.containsKey(gameEn) ? (this.ruleCodes.containsKey(gameEn) ? this.ruleCodes.get(gameEn) : this.savedRuleCodes.get(gameEn)) : AppState.getInstance().getAbTestData().getD11IndexTestValue();
        } else {
            return this.ruleCodes.containsKey(gameEn) ? this.ruleCodes.get(gameEn) : this.defaultRuleCode(gameEn);
        }
    }

    public void storeRuleCode(String gameEn, int ruleCode) {
        // Writing both maps makes the choice take effect immediately and be included in the next
        // genGameRule export.
        this.ruleCodes.put(gameEn, ruleCode);
        this.savedRuleCodes.put(gameEn, ruleCode);
    }

    public int defaultRuleCode(String en) {
        String category = GameSummaryCache.getInstance().getCategory2(en);
        // Returns 0 for an empty category or one missing from the table.
        return StringUtil.isEmpty(category) ? 0 : (this.defaultCategoryRules.containsKey(category) ? this.defaultCategoryRules.get(category) : 0);
    }

    private String resolveCategory(String gameEn) {
        GameSummary summary = GameSummaryCache.getInstance().getGameSummary(gameEn);
        // Falls back to the game code itself, so a game whose code is d11 counts as the d11
        // category even without a cached summary.
        return summary != null && !TextUtils.isEmpty(summary.getCategory()) ? summary.getCategory() : gameEn;
    }

    public boolean isY11ABTestEnabled() {
        ABTestData abTestData = AppState.getInstance().getAbTestData();
        // A missing A/B data object counts as disabled.
        return abTestData != null && abTestData.isD11IndexTestOpen();
    }

    public static class GameRule {
        private BetRuleCodeModel[] ruleCodes;

        public BetRuleCodeModel[] getRuleCodes() {
            return this.ruleCodes;
        }

        public void setRuleCodes(BetRuleCodeModel[] ruleCodes) {
            this.ruleCodes = ruleCodes;
        }
    }
}
