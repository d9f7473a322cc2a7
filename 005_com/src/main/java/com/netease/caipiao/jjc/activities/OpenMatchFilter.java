/*
 * Predicate that keeps the matches that MatchInfo.isClosed does not report as closed.
 */
package com.netease.caipiao.jjc.activities;

import com.netease.caipiao.common.util.Predicate;
import com.netease.caipiao.jjc.types.MatchInfo;

class OpenMatchFilter extends Predicate<MatchInfo> {
    final MatchBetActivity activity;

    OpenMatchFilter(MatchBetActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean test(MatchInfo info) {
        return !info.isClosed();
    }
}
