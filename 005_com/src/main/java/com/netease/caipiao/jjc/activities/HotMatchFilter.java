/*
 * Predicate that accepts a match only when its isIfHotMatch flag is true. The test is identical to
 * HotOnlyFilter's.
 */
package com.netease.caipiao.jjc.activities;

import com.netease.caipiao.common.util.Predicate;
import com.netease.caipiao.jjc.types.MatchInfo;

class HotMatchFilter extends Predicate<MatchInfo> {
    final MatchBetActivity activity;

    HotMatchFilter(MatchBetActivity activity) {
        this.activity = activity;
    }

    public boolean test(MatchInfo info) {
        return info.isIfHotMatch();
    }
}
