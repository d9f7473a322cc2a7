// Stand-in for the maker's lottery server: the sports results (award_jcAwardInfoAssemble), computed
// from the stand-in's matches of the day asked for.
package com.netease.caipiao.stub.server;

import com.netease.caipiao.stub.server.LotteryServer.Req;
import com.netease.caipiao.stub.server.Sports.Match;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class JcAwards {

    static Object answer(String route, Req r) {
        if ("award_jcAwardInfoAssemble".equals(route)) return assemble(r);
        return null;
    }

    /** The ended matches of selectedDate (yyyy-MM-dd; yesterday when none) with their results. */
    static Object assemble(Req r) {
        boolean basketball = "jclq".equals(r.get("gameEn"));
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String day = r.get("selectedDate", dayFormat.format(new Date(GameClock.now() - 24 * 3600 * 1000L)));
        List<Object> list = new ArrayList<Object>();
        for (Match m : Sports.matches(basketball)) {
            if (m.status() != 2 || !day.equals(dayFormat.format(new Date(m.kickOff)))) continue;
            int home = m.homeScore();
            int away = m.awayScore();
            Map<String, Object> a = new LinkedHashMap<String, Object>();
            a.put("mid", m.id);
            a.put("matchCode", String.valueOf(m.order));
            a.put("startTime", m.time());
            a.put("league", m.league);
            a.put("hostName", m.home);
            a.put("guestName", m.away);
            a.put("finalHostScore", home);
            a.put("finalGuestScore", away);
            a.put("matchDay", day);
            if (basketball) {
                a.put("lottResCnSf", home > away ? "主胜" : "主负");
            } else {
                a.put("halfHostScore", m.score(m.homeGoals, 45));
                a.put("halfGuestScore", m.score(m.awayGoals, 45));
                a.put("lottResCnSpf", home > away ? "胜" : home == away ? "平" : "负");
                a.put("lottResCnZjq", String.valueOf(home + away));
                a.put("lottResCnBf", home + ":" + away);
            }
            list.add(a);
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("result", "100");
        m.put("selectedDate", day);
        m.put("awardMatchCount", list.size());
        m.put("awardMatchList", list);
        return m;
    }
}
