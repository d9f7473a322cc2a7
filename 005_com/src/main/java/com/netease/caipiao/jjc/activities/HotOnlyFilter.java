/*
 * Predicate that keeps only matches whose isIfHotMatch flag is true, the same test that
 * HotMatchFilter performs.
 */
package com.netease.caipiao.jjc.activities;

import com.netease.caipiao.common.util.Predicate;
import com.netease.caipiao.jjc.types.MatchInfo;

class HotOnlyFilter extends Predicate<MatchInfo> {
    final MatchBetActivity activity;

    HotOnlyFilter(MatchBetActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean test(MatchInfo info) {
        return info.isIfHotMatch();
    }
}
