/*
 * Turns a game name into a bet item. It first asks GameSummaryCache for the game's category and
 * uses the name itself when there is no summary or the category is empty. create builds the
 * subclass for that category and then calls switchRule, which checks the rule code, empties balls
 * and runs init, before handing the item back. An unknown category gives null. getItemClass
 * answers the same category question with a Class and builds nothing.
 */
package com.netease.caipiao.common.types.bet;

import android.text.TextUtils;

import com.netease.caipiao.common.services.GameSummaryCache;
import com.netease.caipiao.common.services.model.GameSummary;
import com.netease.caipiao.common.types.LotteryType;

public class BetItemFactory {
    private static BetItemFactory instance;

    private BetItemFactory() {
    };

    public static BetItemFactory getInstance() {
        // The instance is created on the first getInstance call and reused after that.
        if (instance == null) {
            instance = new BetItemFactory();
        }
        return instance;
    }

    private String resolveCategory(String gameEn) {
        // Example: a game whose summary reports category ssq resolves to ssq, while a name without
        // a summary is treated as its own category.
        String category = gameEn;
        GameSummary summary = GameSummaryCache.getInstance().getGameSummary(gameEn);
        if (summary != null && !TextUtils.isEmpty(summary.getCategory())) {
            category = summary.getCategory();
        }
        return category;
    }

    public BetItem create(String gameEn) {
        // Uses the rule code saved for this game in BetSetting.
        return create(gameEn, BetSetting.getInstance().getRuleCode(gameEn));
    }

    public BetItem create(String gameEn, int ruleCode) {
        BetItem item = null;
        String category = resolveCategory(gameEn);

        // Checks run in this order and the first match wins; LotteryType.isKLPK and
        // LotteryType.isKLSF decide two categories by test instead of a fixed string.
        if ("ssq".equals(category)) {
            item = new SSQBetItem(gameEn);
        } else if ("x3d".equals(category)) {
            item = new X3DBetItem(gameEn);
        } else if ("dlt".equals(category)) {
            item = new DLTBetItem(gameEn);
        } else if ("d11".equals(category)) {
            item = new Y11BetItem(gameEn);
        } else if ("ssc".equals(category)) {
            item = new SSCBetItem(gameEn);
        } else if ("jxssc".equals(category)) {
            item = new JXSSCBetItem(gameEn);
        } else if ("qlc".equals(category)) {
            item = new QLCBetItem(gameEn);
        } else if ("qxc".equals(category)) {
            item = new QXCBetItem(gameEn);
        } else if ("pl3".equals(category)) {
            item = new PL3BetItem(gameEn);
        } else if ("pl5".equals(category)) {
            item = new PL5BetItem(gameEn);
        } else if ("kl8".equals(category)) {
            item = new KL8BetItem(gameEn);
        } else if ("football_sfc".equals(category)) {
            item = new SFCBetItem(gameEn);
        } else if ("football_9".equals(category)) {
            item = new F9BetItem(gameEn);
        } else if ("football_dcspf".equals(category)) {
            item = new BJDCBetItem(gameEn);
        } else if ("jczq".equals(category)) {
            item = new JCZQBetItem(gameEn);
        } else if ("jclq".equals(category)) {
            item = new JCBasketballBetItem(gameEn);
        } else if ("kuai3".equals(category)) {
            item = new K3BetItem(gameEn);
        } else if ("kuai2".equals(category)) {
        	item = new K2BetItem(gameEn);
        } else if (LotteryType.isKLPK(category)) {
            item = new KLPKBetItem(gameEn);
        } else if ("feiyu".equals(category)) {
            item = new FeiyuBetItem(gameEn);
        } else if (LotteryType.isKLSF(category)) {
            item = new GDKLSFBetItem(gameEn);
        } else if ("football_dcsfgg".equals(category)) {
            item = new ShengFuGuoGuanBetItem(gameEn);
        } else if ("klc".equals(category)) {
            item = new KLCBetItem(gameEn);
        }
        if (item != null) {
            // The rule passed in is applied after construction and replaces the code the
            // constructor set, such as the 24 that BJDCBetItem starts with.
            item.switchRule(ruleCode);
        }
        return item;
    }

    public Class<?> getItemClass(String gameEn) {
        String category = resolveCategory(gameEn);

        // Compares against fixed category strings only and returns null for any other.
        if ("ssq".equals(category)) {
            return SSQBetItem.class;
        } else if ("x3d".equals(category)) {
            return X3DBetItem.class;
        } else if ("dlt".equals(category)) {
            return DLTBetItem.class;
        } else if ("d11".equals(category)) {
            return Y11BetItem.class;
        } else if ("ssc".equals(category)) {
            return SSCBetItem.class;
        } else if ("jxssc".equals(category)) {
            return JXSSCBetItem.class;
        } else if ("qlc".equals(category)) {
            return QLCBetItem.class;
        } else if ("qxc".equals(category)) {
            return QXCBetItem.class;
        } else if ("pl3".equals(category)) {
            return PL3BetItem.class;
        } else if ("pl5".equals(category)) {
            return PL5BetItem.class;
        } else if ("kl8".equals(category)) {
            return KL8BetItem.class;
        } else if ("football_sfc".equals(category)) {
            return SFCBetItem.class;
        } else if ("football_9".equals(category)) {
            return F9BetItem.class;
        } else if ("football_dcspf".equals(category)) {
            return BJDCBetItem.class;
        } else if ("jczq".equals(category)) {
            return JCZQBetItem.class;
        } else if ("jclq".equals(category)) {
            return JCBasketballBetItem.class;
        }  else if ("kuai2".equals(category)) {
            return K2BetItem.class;
        } else if ("kuai3".equals(category)) {
            return K3BetItem.class;
        } else if ("klpk".equals(category)) {
            return KLPKBetItem.class;
        } else if ("feiyu".equals(category)) {
            return FeiyuBetItem.class;
        } else if ("kl10".equals(category)) {
            return GDKLSFBetItem.class;
        } else if ("football_dcsfgg".equals(category)) {
            return ShengFuGuoGuanBetItem.class;
        } else if ("klc".equals(category)) {
            return KLCBetItem.class;
        }
        return null;
    }
}
