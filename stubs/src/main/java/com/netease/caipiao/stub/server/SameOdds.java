// Stand-in for the maker's odds server (odds.lottery.example/interface/tongpei): the season's ended
// matches that a bookmaker opened (or closed) at the same odds as a match, and how they ended.
package com.netease.caipiao.stub.server;

import com.netease.caipiao.stub.server.LotteryServer.Req;
import com.netease.caipiao.stub.server.Sports.Match;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Two items, the opening odds and the odds now (kick-off for a match begun), each with the counts
 * of host win, draw, host loss (handicap: host covers, push, not; totals: over, push, under) among
 * all ended football matches of the season at those odds (all) and those of the match's league
 * (current).
 */
class SameOdds {

    static Object answer(String route, Req r) {
        if (!"tongpei".equals(route)) return null;
        Match m = Sports.match(r.get("matchId"));
        int company = r.getInt("companyId", 0) - 1;
        int type = r.getInt("type", 0);
        if (m == null || m.basketball || company < 0 || company >= Arena.COMPANIES.length || type < 0 || type > 2) {
            return Arena.code(-1, "无数据", null);
        }
        long open = m.kickOff - Arena.ODDS_OPEN;
        long now = Math.min(GameClock.now(), m.kickOff);
        if (now < open) return Arena.code(-1, "尚未开盘", null);
        List<Object> items = new ArrayList<Object>();
        List<Match> played = Arena.played(false, null);
        for (int stage = 0; stage < 2; stage++) {
            String[] odds = Arena.prices(m, company, type, stage == 0 ? open : now);
            int[] all = new int[3], league = new int[3];
            for (Match p : played) {
                if (p.id.equals(m.id)) continue;
                long at = stage == 0 ? p.kickOff - Arena.ODDS_OPEN : p.kickOff;
                if (!Arrays.equals(odds, Arena.prices(p, company, type, at))) continue;
                int end = ending(p, type, odds[1]);
                all[end]++;
                if (p.league.equals(m.league)) league[end]++;
            }
            Map<String, Object> item = Arena.company(company);
            item.put("odds", odds);
            item.put("all", counts(all));
            item.put("current", counts(league));
            items.add(item);
        }
        return Arena.code(100, "", items);
    }

    /** 0 host win (covers, over), 1 draw (push), 2 host loss (not covered, under). */
    static int ending(Match p, int type, String line) {
        double d = type == 0 ? p.homeScore() - p.awayScore()
                : type == 1 ? p.homeScore() - p.awayScore() - Double.parseDouble(line)
                : p.homeScore() + p.awayScore() - Double.parseDouble(line);
        return d > 0 ? 0 : d == 0 ? 1 : 2;
    }

    static String[] counts(int[] c) {
        return new String[]{String.valueOf(c[0]), String.valueOf(c[1]), String.valueOf(c[2])};
    }
}
