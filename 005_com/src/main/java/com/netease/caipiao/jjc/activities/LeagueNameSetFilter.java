/*
 * Predicate that accepts a match when the supplied list contains its league name. The check is a
 * linear contains on an ArrayList, so it needs an exact equals match.
 */
package com.netease.caipiao.jjc.activities;

import com.netease.caipiao.common.util.Predicate;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;

class LeagueNameSetFilter extends Predicate<MatchInfo> {
    final MatchBetActivity activity;
    final ArrayList leagueNames;

    LeagueNameSetFilter(MatchBetActivity activity, ArrayList leagueNames) {
        this.activity = activity;
        this.leagueNames = leagueNames;
    }

    @Override
    public boolean test(MatchInfo info) {
        return this.leagueNames.contains(info.getLeagueName());
    }
}
