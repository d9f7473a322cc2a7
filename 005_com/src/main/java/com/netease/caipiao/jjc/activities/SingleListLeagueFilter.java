/*
 * Predicate that keeps a MatchInfo only when its league name appears in the list passed at
 * construction. Matching uses the list's contains, which compares names with equals, so an empty
 * list rejects every match.
 */
package com.netease.caipiao.jjc.activities;

import com.netease.caipiao.common.util.Predicate;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.List;

class SingleListLeagueFilter extends Predicate<MatchInfo> {
    final MatchBetActivity activity;
    final List leagueNames;

    SingleListLeagueFilter(MatchBetActivity matchBetActivity, List list) {
        this.activity = matchBetActivity;
        this.leagueNames = list;
    }

    @Override
    public boolean test(MatchInfo matchInfo) {
        return this.leagueNames.contains(matchInfo.getLeagueName());
    }
}
