// Stand-in for the maker's lottery server: the sport-live plug-in's arena, recommend, match detail, odds, league and heroes services,
// and the UI bus's online router config.
package com.netease.caipiao.stub.server;

import com.netease.caipiao.stub.server.LotteryServer.Req;
import com.netease.caipiao.stub.server.ServerState.Order;
import com.netease.caipiao.stub.server.Sports.Match;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Everything comes from the matches of Sports and the odds model of JcMatches. The season is the
 * calendar year of the stand-in's clock: a round is a week of it, and a league's table counts its ended
 * matches since 1 January, a team's first of each round. A bookmaker's odds open three days before kick-off at rates a little off
 * the model's and move linearly to them by kick-off; each bookmaker keeps its own margin. Heroes are
 * the users of the orders the stand-in keeps for the game, ranked by their paid orders that won (an order wins when each
 * match of a line of it, "code:pick" with a match id or the bet list's code, ended as picked); an unpaid one counts for nothing.
 */
class Arena {

    /** The data bank's league ids (the app's league list) and the leagues of Sports they name. */
    static final String[] DATA_LEAGUES = {"8", "英超", "13", "意甲", "7", "西甲", "9", "德甲"};
    static final String[] COMPANIES = {"威廉希尔", "立博", "澳门", "Bet365"};
    static final double[] MARGINS = {0.92, 0.90, 0.89, 0.93};
    static final long DAY = 86400000L;
    static final long ODDS_OPEN = 3 * DAY;
    static final int DEFAULT_BET_TIMES = 5;
    /** The page of the halls' world-cup tabs (extraInfo), which this stand-in serves (route worldCup). */
    static final String WORLD_CUP_URL = "http://caipiao.portal.example/arena/worldCup.html";

    /** The app's bundled router config, which the online copy is built from. */
    static final String BUNDLED_UIBUS_CONFIG = "005_com/src/main/assets/uibusconfig.json";

    static Object answer(String route, Req r) {
        if ("uibusconfig.json".equals(route)) return uiBusConfig();
        if ("getArenaHallInfo_jczq".equals(route) || "getArenaHallInfo_jclq".equals(route)) {
            boolean basket = route.endsWith("jclq");
            List<Object> infos = new ArrayList<Object>();
            for (Match m : onSale(basket, 5)) infos.add(basket ? basketCard(m, true) : footballCard(m));
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            out.put("result", 100);
            out.put("index", new String[]{"matchInfos", "heroes"});
            out.put("matchInfos", infos);
            List<Map<String, Object>> heroes = heroes(basket ? "jclq" : "jczq");
            // the top five: the hall adds its row to the heroes ranking after the fifth
            out.put("heroes", heroes.subList(0, Math.min(5, heroes.size())));
            out.put("extraInfo", Collections.singletonMap("url", WORLD_CUP_URL));
            return out;
        }
        if ("worldCup".equals(route)) {
            StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>世界杯</title></head><body><h1>世界杯</h1><ul>");
            for (Match m : onSale(false, Sports.MATCHES_A_DAY)) {
                page.append("<li>").append(m.time()).append(' ').append(m.league).append(' ').append(m.home).append(" VS ").append(m.away).append("</li>");
            }
            return page.append("</ul></body></html>").toString();
        }
        if ("jjcNew_recommendMatch_jczq".equals(route)) {
            List<Object> cards = new ArrayList<Object>();
            for (Match m : onSale(false, 4)) cards.add(footballCard(m));
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            out.put("result", 100);
            out.put("clcMatchInfo", cards);
            out.put("dgMatchInfo", cards.subList(0, Math.min(3, cards.size())));
            return out;
        }
        if ("jjcNew_recommendMatch_jclq".equals(route)) {
            List<Object> handicap = new ArrayList<Object>(), plain = new ArrayList<Object>(), totals = new ArrayList<Object>();
            for (Match m : onSale(true, 4)) {
                handicap.add(basketCard(m, true));
                plain.add(basketCard(m, false));
                totals.add(basketTotals(m));
            }
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            out.put("result", 100);
            out.put("supportSingle", true);
            out.put("csfMatchInfo", handicap);
            out.put("cdxMatchInfo", totals);
            out.put("dcsfMatchInfo", plain);
            out.put("dcdxMatchInfo", totals);
            return out;
        }
        if ("biFen_matchDetail".equals(route) || "biFen_matchDetailOdds".equals(route)) {
            Match m = Sports.match(r.get("matchId"));
            if (m == null || m.basketball) return Endpoints.json(-1, "比赛不存在", null);
            Map<String, Object> data = matchInfo(m);
            String type = r.get("type");
            if ("10".equals(type)) events(m, data);
            else if ("11".equals(type)) analysis(m, data);
            else if ("12".equals(type)) grades(m, data);
            else if ("13".equals(type)) footballOdds(m, data);
            List<Object> list = new ArrayList<Object>();
            list.add(data);
            return Endpoints.json(100, "", list);
        }
        if ("matchOddsInfo".equals(route)) {
            List<Object> list = new ArrayList<Object>();
            for (Match m : onSale(false, Sports.MATCHES_A_DAY)) {
                Map<String, Object> j = new LinkedHashMap<String, Object>();
                j.put("matchId", m.id);
                j.put("matchCode", String.valueOf(m.order));
                j.put("matchTime", hhmm(m.kickOff));
                j.put("leagueName", m.league);
                j.put("hostId", m.homeId);
                j.put("hostName", m.home);
                j.put("visitId", m.awayId);
                j.put("visitName", m.away);
                footballOdds(m, j);
                list.add(j);
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("matchOddsInfo", list);
            return code(100, "", data);
        }
        if ("matchCompany".equals(route)) {
            List<Object> list = new ArrayList<Object>();
            for (int c = 0; c < COMPANIES.length; c++) list.add(company(c));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("companyInfo", list);
            return code(100, "", data);
        }
        if ("oddsDetail".equals(route) || "bas_oddsDetail".equals(route)) {
            Match m = Sports.match(r.get("matchId"));
            int company = r.getInt("companyId", 0) - 1;
            boolean basket = route.startsWith("bas_");
            if (m == null || m.basketball != basket || company < 0 || company >= COMPANIES.length) return code(-1, "无数据", null);
            return code(100, "", oddsHistory(m, company, r.getInt("type", 0), basket));
        }
        if ("jclq_live_matchDetail".equals(route)) {
            Match m = Sports.match(r.get("matchId"));
            if (m == null || !m.basketball) return code(-1, "比赛不存在", null);
            int type = r.getInt("type", 11);
            Map<String, Object> data = matchInfo(m);
            if (type == 11) quarters(m, data);
            else if (type == 2) basketRecords(m, data);
            else if (type == 13) data.putAll(nbaRanking(m));
            else if (type == 5) data.putAll(basketOdds(m));
            return code(100, "", data);
        }
        if ("league_matchRank".equals(route)) {
            String league = dataLeague(r.get("leagueId"));
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            out.put("result", 100);
            List<Object> groups = new ArrayList<Object>();
            if (league != null) {
                List<Object> teams = new ArrayList<Object>();
                for (int[] row : table(league, 0)) {
                    Map<String, Object> t = new LinkedHashMap<String, Object>();
                    t.put("cupIndex", "-1");
                    t.put("team", teamName(league, row[0]));
                    t.put("matchesPlayed", String.valueOf(row[1]));
                    t.put("wins", String.valueOf(row[2]));
                    t.put("draws", String.valueOf(row[3]));
                    t.put("losses", String.valueOf(row[4]));
                    t.put("points", String.valueOf(row[8]));
                    teams.add(t);
                }
                Map<String, Object> group = new LinkedHashMap<String, Object>();
                group.put("groupName", league);
                group.put("teamInfo", teams);
                groups.add(group);
            }
            out.put("standings", groups);
            out.put("cup", new ArrayList<Object>());
            out.put("topGoalsScorers", league == null ? new ArrayList<Object>() : scorers(league));
            return out;
        }
        if ("league_matchAgenda".equals(route)) {
            String league = dataLeague(r.get("leagueId"));
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(GameClock.now());
            int sum = (now.getActualMaximum(Calendar.DAY_OF_YEAR) - 1) / 7 + 1;
            int round = Math.max(1, Math.min(sum, r.getInt("roundId", (now.get(Calendar.DAY_OF_YEAR) - 1) / 7 + 1)));
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            out.put("result", 100);
            out.put("leagueId", number(r.get("leagueId")));
            out.put("leagueName", league);
            out.put("cupMatch", false);
            out.put("curRound", String.valueOf(round));
            out.put("sumRound", sum);
            List<Object> games = new ArrayList<Object>();
            Calendar day = yearStart();
            day.add(Calendar.DAY_OF_YEAR, (round - 1) * 7);
            for (int d = 0; d < 7 && league != null; d++, day.add(Calendar.DAY_OF_YEAR, 1)) {
                for (Match m : day(false, day)) {
                    if (!league.equals(m.league)) continue;
                    Map<String, Object> g = new LinkedHashMap<String, Object>();
                    g.put("matchId", m.id);
                    g.put("matchTime", new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(m.kickOff)));
                    g.put("hostId", m.homeId);
                    g.put("hostName", m.home);
                    g.put("visitId", m.awayId);
                    g.put("visitName", m.away);
                    g.put("score", m.status() == 0 ? "VS" : m.homeScore() + ":" + m.awayScore());
                    games.add(g);
                }
            }
            Map<String, Object> group = new LinkedHashMap<String, Object>();
            group.put("groupName", "");
            group.put("teamInfo", games);
            List<Object> data = new ArrayList<Object>();
            data.add(group);
            out.put("data", data);
            return out;
        }
        if ("getHeroesDetail".equals(route)) {
            List<Map<String, Object>> heroes = heroes(r.get("gameType", "jczq"));
            int size = 10;
            int page = Math.max(0, r.getInt("curPage", 0));
            Map<String, Object> out = Endpoints.json(100, "", null);
            out.put("curPage", String.valueOf(page));
            out.put("totalPage", String.valueOf(Math.max(1, (heroes.size() + size - 1) / size)));
            out.put("heroes", heroes.subList(Math.min(heroes.size(), page * size), Math.min(heroes.size(), page * size + size)));
            return out;
        }
        return null;
    }

    /**
     * The online router config: the routers of the bundled one (read from the app's assets, relative
     * to the working directory or -Duibus.config), published as the next version, since the UI bus
     * only takes a config newer than the one it holds.
     */
    static Object uiBusConfig() {
        try {
            Map<?, ?> bundled = LotteryServer.mapper.readValue(new java.io.File(System.getProperty("uibus.config", BUNDLED_UIBUS_CONFIG)), Map.class);
            Map<String, Object> online = new LinkedHashMap<String, Object>();
            online.put("ver", ((Number) bundled.get("ver")).intValue() + 1);
            online.put("routers", bundled.get("routers"));
            return online;
        } catch (java.io.IOException e) {
            return Xml.result(-1, "no config: " + e.getMessage());
        }
    }

    static Map<String, Object> code(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", String.valueOf(code));
        m.put("msg", msg);
        if (data != null) m.put("data", data);
        return m;
    }

    static String hhmm(long time) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(time));
    }

    /** The first count matches still on sale (yesterday's to tomorrow's). */
    static List<Match> onSale(boolean basket, int count) {
        List<Match> list = new ArrayList<Match>();
        for (Match m : Sports.matches(basket)) {
            if (list.size() < count && GameClock.now() < m.kickOff - JcMatches.STOP_BEFORE) list.add(m);
        }
        return list;
    }

    /** Home win, draw, away win chances of a football match at the model's rates. */
    static double[] chances(Match m) {
        double[] rate = JcMatches.rates(m);
        return JcMatches.result(JcMatches.scoreChances(rate[0], rate[1]), 0);
    }

    /** A football match card of the hall and the recommendations: win/draw/lose odds, no handicap. */
    static Map<String, Object> footballCard(Match m) {
        double[] wdl = chances(m);
        Map<String, Object> j = new LinkedHashMap<String, Object>();
        j.put("matchId", m.id);
        j.put("mid", m.id);
        j.put("matchCode", m.id);
        j.put("matchDay", m.day);
        j.put("leagueName", m.league);
        j.put("hostName", m.home);
        j.put("hostId", m.homeId);
        j.put("visitName", m.away);
        j.put("visitId", m.awayId);
        j.put("deadLine", hhmm(m.kickOff - JcMatches.STOP_BEFORE));
        j.put("concedeBall", "0");
        j.put("sp", new String[]{JcMatches.odds(wdl[0]), JcMatches.odds(wdl[1]), JcMatches.odds(wdl[2])});
        int win = (int) Math.round(wdl[0] * 100), draw = (int) Math.round(wdl[1] * 100);
        j.put("winRate", win);
        j.put("drawRate", draw);
        j.put("lostRate", 100 - win - draw);
        j.put("defualtBetTimes", DEFAULT_BET_TIMES);
        return j;
    }

    static Map<String, Object> basketCommon(Match m) {
        Map<String, Object> j = new LinkedHashMap<String, Object>();
        j.put("matchId", m.id);
        j.put("mid", m.id);
        j.put("matchCode", m.id);
        j.put("matchOrder", String.valueOf(m.order));
        j.put("matchDay", m.day);
        j.put("matchTime", m.time());
        j.put("leagueName", m.league);
        j.put("teamA", m.home);
        j.put("teamAId", m.homeId);
        j.put("teamB", m.away);
        j.put("teamBId", m.awayId);
        j.put("deadLine", hhmm(m.kickOff - JcMatches.STOP_BEFORE));
        j.put("defualtBetTimes", DEFAULT_BET_TIMES);
        return j;
    }

    /** A basketball card: the home side's win odds first, with the handicap line or without. */
    static Map<String, Object> basketCard(Match m, boolean handicap) {
        Map<String, Object> bet = JcMatches.basketball(m);
        Map<String, Object> j = basketCommon(m);
        String[] sp = String.valueOf(bet.get(handicap ? "spRfsf" : "spSf")).split(" ");
        j.put("concedeBall", handicap ? bet.get("concedeBall") : "");
        j.put("sp", sp);
        int win = (int) Math.round(0.9 / Double.parseDouble(sp[0]) * 100);
        j.put("winRate", win);
        j.put("lostRate", 100 - win);
        return j;
    }

    /** A basketball total-points card: over odds first, the line in tp. */
    static Map<String, Object> basketTotals(Match m) {
        Map<String, Object> bet = JcMatches.basketball(m);
        Map<String, Object> j = basketCommon(m);
        j.put("sp", String.valueOf(bet.get("spDxfc")).split(" "));
        j.put("tp", bet.get("tp"));
        return j;
    }

    // ---- match detail ----

    static Map<String, Object> matchInfo(Match m) {
        Map<String, Object> j = new LinkedHashMap<String, Object>();
        int home = m.basketball ? 2 * m.homeScore() : m.homeScore(), away = m.basketball ? 2 * m.awayScore() : m.awayScore();
        j.put("matchId", m.id);
        j.put("leagueName", m.league);
        j.put("hostName", m.home);
        j.put("visitName", m.away);
        j.put("teamAId", m.homeId);
        j.put("teamBId", m.awayId);
        j.put("matchStatus", m.basketball ? m.basketballStatus() : String.valueOf(m.status()));
        j.put("statusDesc", m.statusDesc());
        j.put("statusDescNew", m.statusDesc());
        j.put("hostGoal", String.valueOf(home));
        j.put("visitGoal", String.valueOf(away));
        j.put("matchTime", m.time());
        j.put("matchDay", m.day);
        j.put("beginTime", m.time());
        j.put("matchCode", String.valueOf(m.order));
        if (!m.basketball) {
            double[] wdl = chances(m);
            j.put("winRate", Math.round(wdl[0] * 100) + "%");
            j.put("drawRate", Math.round(wdl[1] * 100) + "%");
            j.put("loseRate", Math.round(wdl[2] * 100) + "%");
        }
        return j;
    }

    /** Goals up to the minute played, each a goal event (type 1) by a shirt number of the scoring side. */
    static void events(Match m, Map<String, Object> data) {
        int upTo = m.status() == 2 ? 999 : m.minute();
        data.put("hostTimelineEvents", goals(m, m.homeGoals, upTo, true));
        data.put("visitTimelineEvents", goals(m, m.awayGoals, upTo, false));
    }

    static List<Object> goals(Match m, int[] minutes, int upTo, boolean home) {
        int[] sorted = minutes.clone();
        java.util.Arrays.sort(sorted);
        List<Object> list = new ArrayList<Object>();
        Random shirt = new Random((m.id + home).hashCode());
        for (int minute : sorted) {
            if (m.status() == 0 || minute > upTo) continue;
            Map<String, Object> e = new LinkedHashMap<String, Object>();
            e.put("eventTime", String.valueOf(minute));
            e.put("eventType", "1");
            e.put("playerName", (2 + shirt.nextInt(20)) + "号");
            e.put("teamName", home ? m.home : m.away);
            e.put("ishost", home ? "1" : "0");
            list.add(e);
        }
        return list;
    }

    static Calendar yearStart() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(GameClock.now());
        c.set(Calendar.DAY_OF_YEAR, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    static List<Match> day(boolean basket, Calendar day) {
        List<Match> list = new ArrayList<Match>();
        String prefix = (basket ? "9" : "") + new SimpleDateFormat("yyMMdd", Locale.US).format(day.getTime());
        for (int i = 1; i <= Sports.MATCHES_A_DAY; i++) list.add(Sports.match(prefix + String.format(Locale.US, "%02d", i)));
        return list;
    }

    /** The season's ended matches of a league (all of basketball's), oldest first. */
    static List<Match> played(boolean basket, String league) {
        List<Match> list = new ArrayList<Match>();
        Calendar day = yearStart();
        while (day.getTimeInMillis() <= GameClock.now()) {
            for (Match m : day(basket, day)) {
                if (m.status() == 2 && (league == null || league.equals(m.league))) list.add(m);
            }
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        return list;
    }

    /**
     * The table of a football league: rows {team index, played, won, drawn, lost, for, against, difference, points}, best first;
     * side 0 all games, 1 home games, 2 away games. A team plays once a round (a week of the season): its first match of the round counts.
     */
    static List<int[]> table(String league, final int side) {
        final int[][] rows = new int[6][9];
        for (int i = 0; i < 6; i++) rows[i][0] = i;
        for (Match m : counted(league)) {
            int h = m.homeId.charAt(m.homeId.length() - 1) - '0', a = m.awayId.charAt(m.awayId.length() - 1) - '0';
            if (side != 2) count(rows[h], m.homeScore(), m.awayScore());
            if (side != 1) count(rows[a], m.awayScore(), m.homeScore());
        }
        List<int[]> list = new ArrayList<int[]>(java.util.Arrays.asList(rows));
        Collections.sort(list, new Comparator<int[]>() {
            public int compare(int[] x, int[] y) {
                return x[8] != y[8] ? y[8] - x[8] : x[7] != y[7] ? y[7] - x[7] : y[5] - x[5];
            }
        });
        return list;
    }

    /** The ended matches of a football league that its table counts: each team's first of a round. */
    static List<Match> counted(String league) {
        List<Match> list = new ArrayList<Match>();
        int[] round = new int[6];
        for (Match m : played(false, league)) {
            int h = m.homeId.charAt(m.homeId.length() - 1) - '0', a = m.awayId.charAt(m.awayId.length() - 1) - '0';
            int week = (int) ((m.kickOff - yearStart().getTimeInMillis()) / (7 * DAY)) + 1;
            if (round[h] == week || round[a] == week) continue;
            round[h] = round[a] = week;
            list.add(m);
        }
        return list;
    }

    /**
     * The league's ten top scorers over the matches its table counts: the scorers of the goal events
     * (a shirt number of a team), each with the matches the team played and the goals scored.
     */
    static List<Object> scorers(String league) {
        final Map<String, Integer> goals = new LinkedHashMap<String, Integer>();
        Map<String, Integer> games = new LinkedHashMap<String, Integer>();
        for (Match m : counted(league)) {
            for (boolean home : new boolean[]{true, false}) {
                String team = home ? m.home : m.away;
                games.put(team, games.containsKey(team) ? games.get(team) + 1 : 1);
                for (Object e : goals(m, home ? m.homeGoals : m.awayGoals, 999, home)) {
                    String key = team + "|" + ((Map<?, ?>) e).get("playerName");
                    goals.put(key, goals.containsKey(key) ? goals.get(key) + 1 : 1);
                }
            }
        }
        List<String> keys = new ArrayList<String>(goals.keySet());
        Collections.sort(keys, new Comparator<String>() {
            public int compare(String x, String y) {
                return goals.get(y) - goals.get(x);
            }
        });
        List<Object> list = new ArrayList<Object>();
        for (String key : keys.subList(0, Math.min(10, keys.size()))) {
            String team = key.substring(0, key.indexOf('|'));
            Map<String, Object> s = new LinkedHashMap<String, Object>();
            s.put("scorer", key.substring(key.indexOf('|') + 1));
            s.put("teamName", team);
            s.put("playingCount", String.valueOf(games.get(team)));
            s.put("goalsScored", String.valueOf(goals.get(key)));
            list.add(s);
        }
        return list;
    }

    static void count(int[] row, int scored, int conceded) {
        row[1]++;
        row[scored > conceded ? 2 : scored == conceded ? 3 : 4]++;
        row[5] += scored;
        row[6] += conceded;
        row[7] = row[5] - row[6];
        row[8] = 3 * row[2] + row[3];
    }

    static String teamName(String league, int index) {
        for (int l = 0; l < Sports.LEAGUES.length; l++) {
            if (Sports.LEAGUES[l].equals(league)) return Sports.TEAMS[l][index];
        }
        return "";
    }

    static String dataLeague(String id) {
        if (id.length() == 0) return DATA_LEAGUES[1];
        for (int i = 0; i + 1 < DATA_LEAGUES.length; i += 2) {
            if (DATA_LEAGUES[i].equals(id)) return DATA_LEAGUES[i + 1];
        }
        return null;
    }

    static int number(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The league tables (all, home, away) with this match's two teams in them. */
    static void grades(Match m, Map<String, Object> data) {
        String[] titles = {"总积分榜", "主场积分榜", "客场积分榜"};
        String[] keys = {"rankings", "hostRankings", "visitRankings"};
        for (int side = 0; side < 3; side++) {
            List<Object> rows = new ArrayList<Object>();
            int place = 0;
            for (int[] row : table(m.league, side)) {
                Map<String, Object> r = new LinkedHashMap<String, Object>();
                r.put("cupIndex", -1);
                r.put("ranking", ++place);
                String team = teamName(m.league, row[0]);
                r.put("teamName", team);
                String[] texts = new String[9];
                texts[0] = team;
                for (int i = 1; i < 9; i++) texts[i] = String.valueOf(row[i]);
                r.put("shownTexts", texts);
                rows.add(r);
            }
            Map<String, Object> rankings = new LinkedHashMap<String, Object>();
            rankings.put("title", m.league + titles[side]);
            rankings.put("rankings", rows);
            List<Object> one = new ArrayList<Object>();
            one.add(rankings);
            data.put(keys[side], one);
        }
        data.put("hostRankName", m.home);
        data.put("visitRankName", m.away);
    }

    static Map<String, Object> vs(Match m, boolean basket) {
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        int k = basket ? 2 : 1;
        v.put("leagueName", m.league);
        v.put("beginTime", m.day);
        v.put("hostName", m.home);
        v.put("visitName", m.away);
        v.put("score", k * m.homeScore() + ":" + k * m.awayScore());
        if (!basket) {
            v.put("halfScore", m.score(m.homeGoals, 45) + ":" + m.score(m.awayGoals, 45));
        }
        return v;
    }

    static boolean plays(Match m, String teamId) {
        return m.homeId.equals(teamId) || m.awayId.equals(teamId);
    }

    /** Head-to-head and recent ended matches (newest first, ten at most), and the next three of each side. */
    static Map<String, List<Object>> record(Match m) {
        List<Match> played = played(m.basketball, m.league);
        Collections.reverse(played);
        Map<String, List<Object>> out = new LinkedHashMap<String, List<Object>>();
        String[] keys = {"historyVS", "hostRecentMatch", "visitRecentMatch"};
        for (String key : keys) out.put(key, new ArrayList<Object>());
        for (Match p : played) {
            if (p.id.equals(m.id)) continue;
            boolean host = plays(p, m.homeId), visit = plays(p, m.awayId);
            if (host && visit && out.get(keys[0]).size() < 10) out.get(keys[0]).add(vs(p, m.basketball));
            if (host && out.get(keys[1]).size() < 10) out.get(keys[1]).add(vs(p, m.basketball));
            if (visit && out.get(keys[2]).size() < 10) out.get(keys[2]).add(vs(p, m.basketball));
        }
        List<Object> hostNext = new ArrayList<Object>(), visitNext = new ArrayList<Object>();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(m.kickOff);
        for (int d = 0; d < 30 && (hostNext.size() < 3 || visitNext.size() < 3); d++, day.add(Calendar.DAY_OF_YEAR, 1)) {
            for (Match f : day(m.basketball, day)) {
                if (f.kickOff <= m.kickOff || !m.league.equals(f.league)) continue;
                Map<String, Object> v = new LinkedHashMap<String, Object>();
                v.put("leagueName", f.league);
                v.put("beginTime", f.day);
                v.put("hostName", f.home);
                v.put("visitName", f.away);
                v.put("gap", (int) ((f.kickOff - m.kickOff) / DAY));
                if (plays(f, m.homeId) && hostNext.size() < 3) hostNext.add(v);
                if (plays(f, m.awayId) && visitNext.size() < 3) visitNext.add(v);
            }
        }
        out.put("hostFutureMatch", hostNext);
        out.put("visitFutureMatch", visitNext);
        return out;
    }

    static void analysis(Match m, Map<String, Object> data) {
        data.putAll(record(m));
    }

    /** The quarter scores so far (a quarter is a quarter of the 90 playing minutes) and the totals. */
    static void quarters(Match m, Map<String, Object> data) {
        int upTo = m.status() == 2 ? 999 : m.minute();
        String[] titles = {"1节", "2节", "3节", "4节", "总分"};
        String[] home = new String[5], away = new String[5];
        for (int q = 0; q < 4; q++) {
            boolean started = m.status() != 0 && upTo > q * 22.5;
            home[q] = started ? String.valueOf(2 * points(m.homeGoals, q, upTo)) : "-";
            away[q] = started ? String.valueOf(2 * points(m.awayGoals, q, upTo)) : "-";
        }
        home[4] = String.valueOf(2 * m.homeScore());
        away[4] = String.valueOf(2 * m.awayScore());
        data.put("scoreTitles", titles);
        data.put("hostScores", home);
        data.put("visitScores", away);
    }

    static int points(int[] minutes, int quarter, int upTo) {
        int n = 0;
        for (int g : minutes) if (g > quarter * 22.5 && g <= (quarter + 1) * 22.5 && g <= upTo) n++;
        return n;
    }

    static void basketRecords(Match m, Map<String, Object> data) {
        Map<String, List<Object>> record = record(m);
        data.putAll(record);
        data.put("historyVsDesc", "近" + record.get("historyVS").size() + "次交锋，" + m.home + wins(record.get("historyVS"), m.home) + "胜");
        data.put("hostRecentDesc", m.home + "近" + record.get("hostRecentMatch").size() + "场" + wins(record.get("hostRecentMatch"), m.home) + "胜");
        data.put("visitRecentDesc", m.away + "近" + record.get("visitRecentMatch").size() + "场" + wins(record.get("visitRecentMatch"), m.away) + "胜");
    }

    static int wins(List<Object> games, String team) {
        int n = 0;
        for (Object o : games) {
            Map<?, ?> g = (Map<?, ?>) o;
            String[] s = String.valueOf(g.get("score")).split(":");
            int h = Integer.parseInt(s[0]), a = Integer.parseInt(s[1]);
            if (team.equals(g.get("hostName")) ? h > a : a > h) n++;
        }
        return n;
    }

    /** The NBA table (all basketball of the season) with each side's place in it. */
    static Map<String, Object> nbaRanking(Match m) {
        // rows {team, won, lost, streak (won > 0, lost < 0)}
        final int[][] rows = new int[Sports.NBA.length][4];
        for (int i = 0; i < rows.length; i++) rows[i][0] = i;
        for (Match p : played(true, null)) {
            int h = Integer.parseInt(p.homeId.substring(1)), a = Integer.parseInt(p.awayId.substring(1));
            boolean homeWon = p.homeScore() > p.awayScore();
            int[] won = rows[homeWon ? h : a], lost = rows[homeWon ? a : h];
            won[1]++;
            lost[2]++;
            won[3] = Math.max(0, won[3]) + 1;
            lost[3] = Math.min(0, lost[3]) - 1;
        }
        List<int[]> table = new ArrayList<int[]>(java.util.Arrays.asList(rows));
        Collections.sort(table, new Comparator<int[]>() {
            public int compare(int[] x, int[] y) {
                return y[1] * (x[1] + x[2]) - x[1] * (y[1] + y[2]);
            }
        });
        List<Object> ranking = new ArrayList<Object>();
        int hostPlace = 0, visitPlace = 0;
        for (int i = 0; i < table.size(); i++) {
            int[] row = table.get(i);
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("ranking", String.valueOf(i + 1));
            d.put("teamName", Sports.NBA[row[0]]);
            d.put("win", String.valueOf(row[1]));
            d.put("lose", String.valueOf(row[2]));
            d.put("rate", row[1] + row[2] == 0 ? "0%" : (100 * row[1] / (row[1] + row[2])) + "%");
            d.put("stat", row[3] > 0 ? row[3] + "连胜" : -row[3] + "连败");
            ranking.add(d);
            if (("9" + row[0]).equals(m.homeId)) hostPlace = i + 1;
            if (("9" + row[0]).equals(m.awayId)) visitPlace = i + 1;
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("nba", "true");
        data.put("hostTeamInfo", teamInfo(ranking, m.home, hostPlace));
        data.put("visitTeamInfo", teamInfo(ranking, m.away, visitPlace));
        return data;
    }

    static Map<String, Object> teamInfo(List<Object> ranking, String team, int place) {
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("rankingDesc", team + " NBA第" + place);
        info.put("rankingIndex", place - 1);
        info.put("ranking", ranking);
        Map<String, Object> t = new LinkedHashMap<String, Object>();
        t.put("rankingInfo", info);
        t.put("playersInfo", new LinkedHashMap<String, Object>());
        return t;
    }

    // ---- bookmakers' odds ----

    /** The football goal rates a bookmaker prices at time t: the model's, off by a drift that fades by kick-off. */
    static double[] ratesAt(Match m, long t) {
        double[] rate = JcMatches.rates(m);
        Random drift = new Random(("drift" + m.id).hashCode());
        double left = Math.max(0, Math.min(1, (double) (m.kickOff - t) / ODDS_OPEN));
        return new double[]{rate[0] + (drift.nextDouble() - 0.5) * 0.4 * left, rate[1] + (drift.nextDouble() - 0.5) * 0.4 * left};
    }

    static String price(double margin, double chance, boolean net) {
        double odds = Math.max(1.01, Math.min(999, margin / Math.max(chance, 1e-6)));
        return String.format(Locale.US, "%.2f", net ? odds - 1 : odds);
    }

    /** Type 0 win/draw/lose, 1 Asian handicap (the home side gives line goals), 2 total goals over/under line. */
    static String[] prices(Match m, int company, int type, long t) {
        double[] rate = ratesAt(m, t);
        double[][] p = JcMatches.scoreChances(rate[0], rate[1]);
        double margin = MARGINS[company];
        if (type == 0) {
            double[] wdl = JcMatches.result(p, 0);
            return new String[]{price(margin, wdl[0], false), price(margin, wdl[1], false), price(margin, wdl[2], false)};
        }
        double[] model = JcMatches.rates(m);
        double line = type == 1 ? Math.floor(model[0] - model[1]) + 0.5 : Math.floor(model[0] + model[1]) + 0.5;
        double yes = 0;
        for (int h = 0; h < p.length; h++) {
            for (int a = 0; a < p.length; a++) {
                if (type == 1 ? h - a > line : h + a > line) yes += p[h][a];
            }
        }
        return new String[]{price(margin, yes, true), String.valueOf(line), price(margin, 1 - yes, true)};
    }

    static int[] floats(String[] now, String[] before) {
        int[] f = new int[3];
        for (int i = 0; i < 3; i++) {
            if (now[i].length() > 0 && before[i].length() > 0) f[i] = (int) Math.signum(Double.parseDouble(now[i]) - Double.parseDouble(before[i]));
        }
        return f;
    }

    static void footballOdds(Match m, Map<String, Object> data) {
        long open = m.kickOff - ODDS_OPEN, now = Math.min(GameClock.now(), m.kickOff);
        String[][] names = {{"HostOdds", "DrawOdds", "VisitOdds"}, {"HostLevel", "Concede", "VisitLevel"},
                {"BigLevel", "Handicap", "SmallLevel"}};
        String[] keys = {"ouOdds", "asiaOdds", "dxpOdds"};
        for (int type = 0; type < 3; type++) {
            List<Object> list = new ArrayList<Object>();
            for (int c = 0; c < COMPANIES.length && now >= open; c++) {
                String[] first = prices(m, c, type, open), cur = prices(m, c, type, now);
                Map<String, Object> o = new LinkedHashMap<String, Object>();
                o.put("companyId", String.valueOf(c + 1));
                o.put("companyCnName", COMPANIES[c]);
                for (int i = 0; i < 3; i++) {
                    o.put("first" + names[type][i], first[i]);
                    o.put("now" + names[type][i], cur[i]);
                }
                o.put("oddsFloat", floats(cur, first));
                list.add(o);
            }
            data.put(keys[type], list);
        }
    }

    /** A bookmaker's prices every twelve hours from the opening to now (or kick-off), newest first. */
    static Map<String, Object> oddsHistory(Match m, int company, int type, boolean basket) {
        long open = m.kickOff - ODDS_OPEN, end = Math.min(GameClock.now(), m.kickOff);
        List<Object> changes = new ArrayList<Object>();
        String[] before = null;
        for (long t = open; t <= end; t += DAY / 2) {
            String[] at = basket ? basketPrices(m, company, type, t) : prices(m, company, type, t);
            Map<String, Object> c = new LinkedHashMap<String, Object>();
            c.put("oddsFirst", at[0]);
            c.put("oddsSecond", at[1]);
            c.put("oddsThird", at[2]);
            c.put("updateTime", new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(t)));
            c.put("oddsFloat", before == null ? new int[3] : floats(at, before));
            changes.add(0, c);
            before = at;
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("companyCnName", COMPANIES[company]);
        data.put("oddsChange", changes);
        return data;
    }

    /**
     * A bookmaker's basketball prices at time t, in the history's columns: type 0 guest win, -, host
     * win; 1 the same against the bet list's handicap line; 2 over, the total line, under. The
     * margin and total it prices drift off the bet list's model and back by tip-off.
     */
    static String[] basketPrices(Match m, int company, int type, long t) {
        Map<String, Object> bet = JcMatches.basketball(m);
        Random r = new Random(("line" + m.id).hashCode());
        double margin = -8 + 16 * r.nextDouble();
        double total = 190 + 30 * r.nextDouble();
        Random drift = new Random(("drift" + m.id).hashCode());
        double left = Math.max(0, Math.min(1, (double) (m.kickOff - t) / ODDS_OPEN));
        margin += (drift.nextDouble() - 0.5) * 4 * left;
        total += (drift.nextDouble() - 0.5) * 6 * left;
        double k = MARGINS[company];
        if (type == 2) {
            String points = String.valueOf(bet.get("tp"));
            double over = JcMatches.normalBelow((total - Double.parseDouble(points)) / 15);
            return new String[]{price(k, over, false), points, price(k, 1 - over, false)};
        }
        String line = String.valueOf(bet.get("concedeBall"));
        double host = JcMatches.normalBelow((margin + (type == 1 ? Double.parseDouble(line) : 0)) / 12);
        return new String[]{price(k, 1 - host, false), type == 1 ? line : "", price(k, host, false)};
    }

    /** Basketball: win/lose, handicap and total odds of each bookmaker, opening and now. */
    static Map<String, Object> basketOdds(Match m) {
        long open = m.kickOff - ODDS_OPEN, now = Math.min(GameClock.now(), m.kickOff);
        String[][] names = {{"SFFOdds", null, "SFSOdds"}, {"RFSFFOdds", "Concede", "RFSFSOdds"},
                {"BigOdds", "PredicateScore", "SmallOdds"}};
        String[] keys = {"sfOdds", "rfsfOdds", "dxfOdds"};
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        for (int type = 0; type < 3; type++) {
            List<Object> list = new ArrayList<Object>();
            for (int c = 0; c < COMPANIES.length && now >= open; c++) {
                String[] first = basketPrices(m, c, type, open), cur = basketPrices(m, c, type, now);
                Map<String, Object> o = company(c);
                for (int i = 0; i < 3; i++) {
                    if (names[type][i] == null) continue;
                    o.put("first" + names[type][i], first[i]);
                    o.put("now" + names[type][i], cur[i]);
                }
                o.put("oddsFloat", floats(cur, first));
                list.add(o);
            }
            data.put(keys[type], list);
        }
        return data;
    }

    static Map<String, Object> company(int c, Object... pairs) {
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("companyId", String.valueOf(c + 1));
        o.put("companyCnName", COMPANIES[c]);
        for (int i = 0; i + 1 < pairs.length; i += 2) o.put(String.valueOf(pairs[i]), pairs[i + 1]);
        return o;
    }

    // ---- heroes ----

    /** Whether a paid order won: it settles by its matches as the order itself answers it (OrderDetails.result). */
    static boolean won(Order o) {
        return o.stakeNumber != null && o.stakeNumber.length() > 0 && OrderDetails.result(o)[0] == 2;
    }

    /** One row a user with orders of the game (gameEn starting with gameType), most won orders first. */
    static List<Map<String, Object>> heroes(String gameType) {
        Map<String, Map<String, Object>> byUser = new LinkedHashMap<String, Map<String, Object>>();
        for (Order o : LotteryServer.state.orders(null, null, Boolean.FALSE)) {
            if (o.user == null || o.gameEn == null || !o.gameEn.startsWith(gameType)) continue;
            Map<String, Object> h = byUser.get(o.user);
            if (h == null) {
                h = new LinkedHashMap<String, Object>();
                h.put("nickName", o.user);
                h.put("orderId", o.orderId);
                Match first = JjcDetails.stakeMatch(o.stakeNumber == null ? "" : o.stakeNumber.split(":")[0], gameType.equals("jclq"));
                if (first != null) {
                    h.put("deadLine", new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(first.kickOff - JcMatches.STOP_BEFORE)));
                }
                h.put("redTimes", 0);
                h.put("totalTimes", 0);
                h.put("prizeTimes", 0);
                h.put("followTimes", 0);
                byUser.put(o.user, h);
            }
            if (o.status != 1) continue; // an unpaid order counts for nothing: it never settles
            h.put("totalTimes", (Integer) h.get("totalTimes") + 1);
            if (won(o)) {
                h.put("redTimes", (Integer) h.get("redTimes") + 1);
                h.put("prizeTimes", (Integer) h.get("prizeTimes") + 1);
            }
            h.put("followTimes", (Integer) h.get("followTimes") + followers(o));
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(byUser.values());
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> x, Map<String, Object> y) {
                int red = (Integer) y.get("redTimes") - (Integer) x.get("redTimes");
                return red != 0 ? red : (Integer) y.get("totalTimes") - (Integer) x.get("totalTimes");
            }
        });
        for (Map<String, Object> h : list) {
            h.put("redTimes", String.valueOf(h.get("redTimes")));
            h.put("totalTimes", String.valueOf(h.get("totalTimes")));
            h.put("prizeTimes", String.valueOf(h.get("prizeTimes")));
            h.put("followTimes", String.valueOf(h.get("followTimes")));
        }
        return list;
    }

    /** The other users who placed and paid the same stakes of the same game after this order. */
    static int followers(Order o) {
        java.util.Set<String> users = new java.util.HashSet<String>();
        for (Order f : LotteryServer.state.orders(null, o.gameEn, Boolean.FALSE)) {
            if (f == o || f == o.plan) break; // newest first: the orders before it (or a period's plan) came after it
            if (f.status == 1 && f.user != null && !f.user.equals(o.user) && o.stakeNumber != null && o.stakeNumber.equals(f.stakeNumber)) users.add(f.user);
        }
        return users.size();
    }
}
