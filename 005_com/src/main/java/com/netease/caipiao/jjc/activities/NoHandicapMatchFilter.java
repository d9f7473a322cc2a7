/*
 * Predicate that keeps only matches whose concede value is exactly 0.0, the opposite test to
 * HandicapMatchFilter.
 */
package com.netease.caipiao.jjc.activities;

import com.netease.caipiao.common.util.Predicate;
import com.netease.caipiao.jjc.types.MatchInfo;

class NoHandicapMatchFilter extends Predicate<MatchInfo> {
    final MatchBetActivity activity;

    NoHandicapMatchFilter(MatchBetActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean test(MatchInfo info) {
        return info.getConcede() == 0.0F;
    }
}
