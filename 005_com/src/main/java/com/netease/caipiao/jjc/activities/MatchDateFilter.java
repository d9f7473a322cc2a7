/*
 * Predicate that reformats a match's yyyy-MM-dd match day into the MM月dd日 form. It keeps the match
 * when the given list contains that string, so list entries must use the same month-day form.
 */
package com.netease.caipiao.jjc.activities;

import com.netease.caipiao.common.util.DateUtil;
import com.netease.caipiao.common.util.Predicate;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.List;

class MatchDateFilter extends Predicate<MatchInfo> {
    final MatchBetActivity activity;
    final List dates;

    MatchDateFilter(MatchBetActivity activity, List dates) {
        this.activity = activity;
        this.dates = dates;
    }

    @Override
    public boolean test(MatchInfo info) {
        return this.dates.contains(DateUtil.convertDateFormat(info.getMatchDay(), "yyyy-MM-dd", "MM月dd日"));
    }
}
