/*
 * Predicate that keeps matches whose concede value is not 0.0. It is the exact opposite of the
 * test in NoHandicapMatchFilter.
 */
package com.netease.caipiao.jjc.activities;

import com.netease.caipiao.common.util.Predicate;
import com.netease.caipiao.jjc.types.MatchInfo;

class HandicapMatchFilter extends Predicate<MatchInfo> {
    final MatchBetActivity activity;

    HandicapMatchFilter(MatchBetActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean test(MatchInfo info) {
        return info.getConcede() != 0.0F;
    }
}
