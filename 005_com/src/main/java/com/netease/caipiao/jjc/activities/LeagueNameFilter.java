/*
 * Predicate that keeps matches whose league name appears in the list given at construction. The
 * list is held by reference, so later edits to it change which matches pass.
 */
package com.netease.caipiao.jjc.activities;

import com.netease.caipiao.common.util.Predicate;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;

class LeagueNameFilter extends Predicate<MatchInfo> {
    final MatchBetActivity activity;
    final ArrayList leagueNames;

    LeagueNameFilter(MatchBetActivity activity, ArrayList leagueNames) {
        this.activity = activity;
        this.leagueNames = leagueNames;
    }

    @Override
    public boolean test(MatchInfo info) {
        return this.leagueNames.contains(info.getLeagueName());
    }
}
