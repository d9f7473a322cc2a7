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
            String code = JjcDetails.orderCode(m); // shown as 周X00N
            a.put("matchNumCn", "周" + "一二三四五六日".charAt(code.charAt(8) - '1') + code.substring(9));
            if (basketball) {
                // the basketball reader takes hostScore/guestScore, in points (two a scoring minute, as the live scores)
                home *= 2;
                away *= 2;
                a.put("hostScore", home);
                a.put("guestScore", away);
                Map<String, Object> j = JcMatches.basketball(m);
                double line = Double.parseDouble((String) j.get("concedeBall")), total = Double.parseDouble((String) j.get("tp"));
                int side = home > away ? 0 : 1, band = Math.min(6, (Math.abs(home - away) - 1) / 5 + 1);
                a.put("lottResCnSf", home > away ? "主胜" : "主负");
                a.put("spSf", pick(j, "spSf", side));
                a.put("lottResCnRfsf", home + line > away ? "让分主胜" : "让分主负");
                a.put("spRfsf", pick(j, "spRfsf", home + line > away ? 0 : 1));
                a.put("lottResCnDxf", home + away > total ? "大分" : "小分");
                a.put("spDxf", pick(j, "spDxfc", home + away > total ? 0 : 1));
                a.put("lottResCnSfc", JCBASKETBALL_SFC[side * 6 + band - 1]);
                a.put("spSfc", pick(j, "spSfc", side * 6 + band - 1));
            } else {
                Map<String, Object> j = JcMatches.football(m);
                int halfHome = m.score(m.homeGoals, 45), halfAway = m.score(m.awayGoals, 45);
                int full = Integer.signum(home - away), half = Integer.signum(halfHome - halfAway);
                int handicap = Integer.signum(home + Integer.parseInt((String) j.get("concedeBall")) - away);
                String[] names = {"负", "平", "胜"};
                a.put("halfHostScore", halfHome);
                a.put("halfGuestScore", halfAway);
                a.put("lottResCnSpf", names[full + 1]);
                a.put("spSpf", pick(j, "spSpf", 1 - full));
                a.put("lottResCnRqspf", "让球" + names[handicap + 1]);
                a.put("spRqspf", pick(j, "spRqspf", 1 - handicap));
                a.put("lottResCnZjq", (home + away >= 7 ? "7+" : String.valueOf(home + away)) + "球");
                a.put("spZjq", pick(j, "spZjq", Math.min(7, home + away)));
                a.put("lottResCnBf", home + ":" + away);
                a.put("spBf", JjcDetails.bfOdds(j, home, away));
                a.put("lottResCnBqc", names[half + 1] + names[full + 1]);
                a.put("spBqc", pick(j, "spBcspf", (1 - half) * 3 + 1 - full));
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

    /** The basketball point-margin options in the app's order (home wins 1-5 .. 26+, then the away side's). */
    static final String[] JCBASKETBALL_SFC = {"主胜1-5", "主胜6-10", "主胜11-15", "主胜16-20", "主胜21-25", "主胜26+",
            "客胜1-5", "客胜6-10", "客胜11-15", "客胜16-20", "客胜21-25", "客胜26+"};

    /** The odds at index of a bet list's space-separated odds. */
    static String pick(Map<String, Object> j, String key, int index) {
        return ((String) j.get(key)).split(" ")[index];
    }
}
