/*
 * Predicate that keeps only MatchInfo entries flagged as hot matches. Its test reads nothing from
 * the activity, so it gives the same answer as HotMatchPredicate.
 */
package com.netease.caipiao.jjc.activities;

import com.netease.caipiao.common.util.Predicate;
import com.netease.caipiao.jjc.types.MatchInfo;

class PassListHotMatchFilter extends Predicate<MatchInfo> {
    final MatchBetActivity activity;

    PassListHotMatchFilter(MatchBetActivity matchBetActivity) {
        this.activity = matchBetActivity;
    }

    @Override
    public boolean test(MatchInfo matchInfo) {
        return matchInfo.isIfHotMatch();
    }
}
