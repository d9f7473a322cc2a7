/*
 * Predicate over MatchInfo whose result depends only on the match's isIfHotMatch flag. It reads no
 * activity state, so the same match always gets the same answer.
 */
package com.netease.caipiao.jjc.activities;

import com.netease.caipiao.common.util.Predicate;
import com.netease.caipiao.jjc.types.MatchInfo;

/**
 * Accepts only hot matches; behaves the same as PassListHotMatchFilter.
 */
class HotMatchPredicate extends Predicate<MatchInfo> {
    final MatchBetActivity activity;

    HotMatchPredicate(MatchBetActivity matchBetActivity) {
        this.activity = matchBetActivity;
    }

    @Override
    public boolean test(MatchInfo matchInfo) {
        return matchInfo.isIfHotMatch();
    }
}
