// Stand-in for the maker's lottery server: football and basketball matches, their live scores
// (following the clock), favourite matches and live-push settings.
package com.netease.caipiao.stub.server;

import com.netease.caipiao.stub.server.LotteryServer.Req;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Each day has MATCHES_A_DAY football and basketball matches with ids yyMMddNN (basketball
 * 9yyMMddNN), teams and goals drawn from a generator seeded by the id. A match is not open before
 * its kick-off, live for 115 minutes after it, then ended; the score counts the goals up to the
 * minute played.
 */
class Sports {

    static final int MATCHES_A_DAY = 8;
    static final String[] LEAGUES = {"英超", "西甲", "意甲", "德甲", "中超"};
    static final String[][] TEAMS = {
            {"阿森纳", "切尔西", "利物浦", "热刺", "埃弗顿", "曼城"},
            {"皇马", "巴萨", "马竞", "塞维利亚", "瓦伦西亚", "比利亚雷亚尔"},
            {"尤文图斯", "国米", "AC米兰", "罗马", "那不勒斯", "拉齐奥"},
            {"拜仁", "多特蒙德", "勒沃库森", "沙尔克04", "门兴", "沃尔夫斯堡"},
            {"恒大", "国安", "申花", "鲁能", "上港", "苏宁"}};
    static final String[] NBA = {"湖人", "勇士", "马刺", "火箭", "骑士", "雷霆", "快船", "凯尔特人"};

    static class Match {
        String id;
        boolean basketball;
        String league;
        String leagueId;
        String home;
        String away;
        String homeId;
        String awayId;
        long kickOff;
        int[] homeGoals;
        int[] awayGoals;
        String day;
        int order;

        int minute() {
            long elapsed = (GameClock.now() - kickOff) / 60000L;
            if (elapsed < 0) return -1;
            if (elapsed <= 45) return (int) elapsed;
            if (elapsed <= 60) return 45;
            return (int) Math.min(90, elapsed - 15);
        }

        /** 0 not open, 1 live, 2 ended. */
        int status() {
            long elapsed = (GameClock.now() - kickOff) / 60000L;
            return elapsed < 0 ? 0 : elapsed < 115 ? 1 : 2;
        }

        int score(int[] goals, int upTo) {
            int n = 0;
            for (int g : goals) if (g <= upTo) n++;
            return n;
        }

        int homeScore() {
            return status() == 0 ? 0 : status() == 2 ? score(homeGoals, 999) : score(homeGoals, minute());
        }

        int awayScore() {
            return status() == 0 ? 0 : status() == 2 ? score(awayGoals, 999) : score(awayGoals, minute());
        }

        String statusDesc() {
            int s = status();
            return s == 0 ? "未开赛" : s == 2 ? "完场" : minute() == 45 && GameClock.now() - kickOff > 45 * 60000L
                    && GameClock.now() - kickOff <= 60 * 60000L ? "中场" : minute() + "'";
        }

        /** The status as the basketball answers give it: 1 not started, 2 live, 4 ended. */
        String basketballStatus() {
            return String.valueOf(new int[]{1, 2, 4}[status()]);
        }

        String time() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(kickOff));
        }
    }

    static Match match(String id) {
        boolean basket = id.length() == 9 && id.startsWith("9");
        String key = basket ? id.substring(1) : id;
        if (key.length() != 8) return null;
        Calendar day = Calendar.getInstance();
        try {
            day.setTime(new SimpleDateFormat("yyMMdd", Locale.US).parse(key.substring(0, 6)));
        } catch (java.text.ParseException e) {
            return null;
        }
        int index = Integer.parseInt(key.substring(6));
        if (index < 1 || index > MATCHES_A_DAY) return null;
        Random r = new Random(id.hashCode() * 0x9E3779B97F4A7C15L); // scrambled: neighbouring ids would start alike
        Match m = new Match();
        m.id = id;
        m.basketball = basket;
        m.order = index;
        m.day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
        m.kickOff = day.getTimeInMillis() + (11 * 60 + (index - 1) * 100) * 60000L;
        if (basket) {
            m.league = "NBA";
            m.leagueId = "99";
            int a = r.nextInt(NBA.length), b = (a + 1 + r.nextInt(NBA.length - 1)) % NBA.length;
            m.home = NBA[a];
            m.away = NBA[b];
            m.homeId = "9" + a;
            m.awayId = "9" + b;
            m.homeGoals = points(r);
            m.awayGoals = points(r);
        } else {
            int l = r.nextInt(LEAGUES.length);
            m.league = LEAGUES[l];
            m.leagueId = String.valueOf(l + 1);
            int a = r.nextInt(6), b = (a + 1 + r.nextInt(5)) % 6;
            m.home = TEAMS[l][a];
            m.away = TEAMS[l][b];
            m.homeId = (l + 1) + "0" + a;
            m.awayId = (l + 1) + "0" + b;
            m.homeGoals = goals(r);
            m.awayGoals = goals(r);
        }
        return m;
    }

    private static int[] goals(Random r) {
        int[] g = new int[r.nextInt(4)];
        for (int i = 0; i < g.length; i++) g[i] = 1 + r.nextInt(90);
        return g;
    }

    /** Basketball: each scoring minute is two points, so the score is twice the count. */
    private static int[] points(Random r) {
        int[] g = new int[40 + r.nextInt(15)];
        for (int i = 0; i < g.length; i++) g[i] = 1 + r.nextInt(90);
        return g;
    }

    /** Matches of yesterday, today and tomorrow. */
    static List<Match> matches(boolean basketball) {
        List<Match> list = new ArrayList<Match>();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(GameClock.now());
        day.add(Calendar.DAY_OF_YEAR, -1);
        for (int d = 0; d < 3; d++) {
            String prefix = (basketball ? "9" : "") + new SimpleDateFormat("yyMMdd", Locale.US).format(day.getTime());
            for (int i = 1; i <= MATCHES_A_DAY; i++) {
                list.add(match(prefix + String.format(Locale.US, "%02d", i)));
            }
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        return list;
    }

    static Map<String, Object> footballJson(Match m, Set<String> favs) {
        Map<String, Object> j = new LinkedHashMap<String, Object>();
        j.put("matchId", m.id);
        j.put("leagueId", m.leagueId);
        j.put("leagueName", m.league);
        j.put("matchDay", m.day);
        j.put("matchTime", m.time());
        j.put("matchStatus", String.valueOf(m.status()));
        j.put("statusDesc", m.statusDesc());
        j.put("eventTime", m.status() == 1 ? String.valueOf(m.minute()) : "");
        j.put("matchCode", String.valueOf(m.order));
        j.put("matchOrder", String.valueOf(m.order));
        j.put("teamA", m.home);
        j.put("teamB", m.away);
        j.put("teamAId", m.homeId);
        j.put("teamBId", m.awayId);
        j.put("teamAGoal", String.valueOf(m.homeScore()));
        j.put("teamBGoal", String.valueOf(m.awayScore()));
        j.put("teamAHalfGoal", String.valueOf(m.status() == 0 ? 0 : m.score(m.homeGoals, Math.min(45, m.status() == 2 ? 45 : m.minute()))));
        j.put("teamBHalfGoal", String.valueOf(m.status() == 0 ? 0 : m.score(m.awayGoals, Math.min(45, m.status() == 2 ? 45 : m.minute()))));
        j.put("fav", favs != null && favs.contains(m.id));
        // live scores are kept for every match; -1: no extra time, no penalties
        j.put("supportLive", true);
        j.put("extraStatus", -1);
        j.put("pointGoalStatus", -1);
        return j;
    }

    static Map<String, Object> basketballJson(Match m, Set<String> favs) {
        Map<String, Object> j = new LinkedHashMap<String, Object>();
        j.put("matchId", m.id);
        j.put("leagueId", m.leagueId);
        j.put("leagueName", m.league);
        j.put("matchDay", m.day);
        j.put("matchTime", m.time());
        j.put("matchStatus", m.basketballStatus());
        j.put("statusDesc", m.statusDesc());
        j.put("statusDescNew", m.statusDesc());
        j.put("matchCode", String.valueOf(m.order));
        j.put("matchOrder", String.valueOf(m.order));
        j.put("hostTeamId", m.homeId);
        j.put("hostName", m.home);
        j.put("hostGoal", String.valueOf(2 * m.homeScore()));
        j.put("visitTeamId", m.awayId);
        j.put("visitName", m.away);
        j.put("visitGoal", String.valueOf(2 * m.awayScore()));
        j.put("fav", favs != null && favs.contains(m.id));
        return j;
    }

    static String device(Req r) {
        return r.get("accountId", r.get("deviceId"));
    }

    /** The live list of football or basketball matches, grouped by day under dayKey. */
    static Object liveByDay(boolean basket, String dayKey, Req r) {
        Map<String, List<Object>> byDay = new LinkedHashMap<String, List<Object>>();
        Set<String> favs = LotteryServer.state.favourites((basket ? "lq:" : "zq:") + r.get("deviceId"));
        for (Match m : matches(basket)) {
            if (!byDay.containsKey(m.day)) byDay.put(m.day, new ArrayList<Object>());
            byDay.get(m.day).add(basket ? basketballJson(m, favs) : footballJson(m, favs));
        }
        List<Object> data = new ArrayList<Object>();
        for (Map.Entry<String, List<Object>> e : byDay.entrySet()) {
            Map<String, Object> group = new LinkedHashMap<String, Object>();
            group.put(dayKey, e.getKey());
            group.put("matchInfo", e.getValue());
            data.add(group);
        }
        return Endpoints.json(100, "", data);
    }

    static Object answer(String route, Req r) {
        if ("jjc_live".equals(route)) return liveByDay(false, "period", r);
        if ("live_jczq".equals(route) || "live_dcspf".equals(route) || "live_sfc".equals(route)) {
            Xml x = Xml.ok();
            for (Match m : matches(false)) {
                Map<String, Object> j = footballJson(m, null);
                x.open("league").els("leagueName", m.league, "leagueId", m.leagueId, "matchDay", m.day,
                        "matchTime", m.time(), "matchId", m.id, "teamAId", m.homeId, "teamBId", m.awayId,
                        "teamA", m.home, "teamB", m.away, "temAGoal", m.homeScore(), "teamBGoal", m.awayScore(),
                        "teamAHalfGoal", j.get("teamAHalfGoal"), "teamBHalfGoal", j.get("teamBHalfGoal"),
                        "extraStatus", j.get("extraStatus"), "pointGoalStatus", j.get("pointGoalStatus"),
                        "statusDesc", m.statusDesc(), "matchStatus", m.status(), "matchCode", m.order,
                        "matchOrder", m.order).close();
            }
            return x;
        }
        if ("live_jclq".equals(route)) return liveByDay(true, "matchDay", r);
        if ("biFen_info_queryMatchLiveByIds".equals(route) || "jclq_biFen_info_queryMatchLiveByIds".equals(route)) {
            boolean basket = route.startsWith("jclq");
            List<Object> data = new ArrayList<Object>();
            for (String id : r.get("matchIds").split(",")) {
                Match m = match(id.trim());
                if (m != null && m.basketball == basket) {
                    data.add(basket ? basketballJson(m, null) : footballJson(m, null));
                }
            }
            return Endpoints.json(100, "", data);
        }
        if ("biFen_info_queryUserAttentionMatches".equals(route) || "jclq_biFen_info_queryUserAttentionMatches".equals(route)) {
            Set<String> favs = LotteryServer.state.favourites((route.startsWith("jclq") ? "lq:" : "zq:") + r.get("deviceId"));
            Map<String, Object> m = Endpoints.json(100, "", null);
            m.put("matchId", new ArrayList<String>(favs));
            return m;
        }
        if ("biFen_info_updateUserAttentionMatches_New".equals(route) || "jclq_biFen_info_updateUserAttentionMatches".equals(route)) {
            Set<String> favs = LotteryServer.state.favourites((route.startsWith("jclq") ? "lq:" : "zq:") + r.get("deviceId"));
            try {
                String text = r.get("changeMatchIds");
                if (text.startsWith("%")) text = URLDecoder.decode(text, "UTF-8");
                List<?> changes = LotteryServer.mapper.readValue(text, List.class);
                synchronized (LotteryServer.state) {
                    for (Object o : changes) {
                        Map<?, ?> c = (Map<?, ?>) o;
                        String id = String.valueOf(c.get("matchid"));
                        if ("0".equals(String.valueOf(c.get("status")))) favs.remove(id);
                        else favs.add(id);
                    }
                }
            } catch (Exception e) {
                return Endpoints.json(-1, "参数错误", null);
            }
            return Endpoints.json(100, "", null);
        }
        if ("biFen_info_getLiveMessageSettingNew".equals(route)) {
            String[] t = LotteryServer.state.pushTime(r.get("deviceId"));
            Map<String, Object> m = Endpoints.json(100, "", null);
            m.put("manualStartTime", t[0]);
            m.put("manualEndTime", t[1]);
            m.put("manualTimeSwitch", "1".equals(t[2]));
            m.put("allTimeSwitch", !"1".equals(t[2]));
            return m;
        }
        if ("biFen_info_modifyLiveMessageSettingNew".equals(route)) {
            LotteryServer.state.setPushTime(r.get("deviceId"), new String[]{r.get("manualStartTime", "08:00"),
                    r.get("manualEndTime", "23:00"), "true".equals(r.get("manualTimeSwitch")) ? "1" : "0"});
            return Endpoints.json(100, "", null);
        }
        return null;
    }
}
