// Stand-in for the maker's lottery server: the sports match details (vs, pair, single-match, ticket and prize-optimisation details).
package com.netease.caipiao.stub.server;

import com.netease.caipiao.stub.server.LotteryServer.Req;
import com.netease.caipiao.stub.server.ServerState.Order;
import com.netease.caipiao.stub.server.Sports.Match;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A sports order's stake number is "code:picks:dan" a match (picks split by "."), codes as the bet
 * list gives them (orderCode) or match ids (the arena's cards). Its tickets are its single stakes, one pick
 * a match of each way of its matches that its pass types take, 20 a page, and it settles by them (settle); a prize-optimised
 * order's are the lines its bet sent, each at the stakes the optimisation gave it (held). The single-match
 * results are the football matches of a day (period yyMMdd) with their scores and result odds.
 */
class JjcDetails {

    static final int TICKETS_A_PAGE = 20;

    static Object answer(String route, Req r) {
        if ("ticket_detail".equals(route)) return tickets(r);
        if ("bonusOpt_detail".equals(route)) return optimised(r);
        if ("football_showDcspf".equals(route)) return dcspf(r);
        return null;
    }

    /** The order the request names, when it is the signed-in user's. */
    static Order order(Req r) {
        Order o = LotteryServer.state.order(r.get("orderId"));
        return o == null || !o.user.equals(r.user()) ? null : o;
    }

    /** The match of an order code (orderCode's form, as the bet list gives it: yyyyMMdd, weekday, NNN). */
    static Match byCode(String code, boolean basketball) {
        return code.length() != 12 ? null : Sports.match((basketball ? "9" : "") + code.substring(2, 8) + code.substring(10));
    }

    /** A stake's match: a match id (yyMMddNN, as the live lists give it) or an order code of the bet list. */
    static Match stakeMatch(String code, boolean basketball) {
        Match m = Sports.match(code);
        return m != null ? m : byCode(code, basketball);
    }

    /** A stake's match in an order: 北京单场's plays name it by its number in the order's period (the day's matches 1-8, the next day's 9-16, as football_queryDc numbers them). */
    static Match stakeMatch(Order o, String code) {
        if (!single(o.gameEn)) return stakeMatch(code, o.gameEn.startsWith("jclq"));
        int n = Integer.parseInt(code) - 1;
        long day = Sports.match(o.period + "01").kickOff + n / Sports.MATCHES_A_DAY * 86400000L;
        return Sports.match(new SimpleDateFormat("yyMMdd", Locale.US).format(new Date(day)) + String.format(Locale.US, "%02d", n % Sports.MATCHES_A_DAY + 1));
    }

    /** Whether an order's stakes name their matches (竞彩足球, 竞彩篮球, 北京单场), so that it settles by them. */
    static boolean sports(String gameEn) {
        return gameEn.startsWith("jczq") || gameEn.startsWith("jclq") || single(gameEn);
    }

    /** Whether a game is one of 北京单场's plays. */
    static boolean single(String gameEn) {
        return java.util.Arrays.asList(JcMatches.DC_GAMES).contains(gameEn);
    }

    /** The match code that the app's order screens read: yyyyMMdd, the weekday (1 Monday .. 7 Sunday), the order (3 digits). */
    static String orderCode(Match m) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(m.kickOff);
        int weekday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        return m.day.replace("-", "") + weekday + String.format(Locale.US, "%03d", m.order);
    }

    /** The match order that the app shows and builds orderCode from: 周, the weekday, the order (3 digits). */
    static String matchOrder(Match m) {
        String code = orderCode(m);
        return "周" + "一二三四五六日".charAt(code.charAt(8) - '1') + code.substring(9);
    }

    /** A sports stake with its matches named by orderCode (other games' stakes as they are). */
    static String sharedStake(String gameEn, String number) {
        if (!gameEn.startsWith("jczq") && !gameEn.startsWith("jclq")) return number;
        StringBuilder sb = new StringBuilder();
        for (String part : number.trim().split(" +")) {
            int colon = part.indexOf(':');
            Match m = colon < 0 ? null : stakeMatch(part.substring(0, colon), gameEn.startsWith("jclq"));
            sb.append(sb.length() == 0 ? "" : " ").append(m == null ? part : orderCode(m) + part.substring(colon));
        }
        return sb.toString();
    }

    /** The multiple of a sports order (its detail's estimate is a multiple's) and its matches (one league element each, as the order parser reads them). */
    static void leagues(Xml x, Order o) {
        if (!sports(o.gameEn)) return;
        x.el("jcBetTimes", o.betTimes);
        boolean basketball = o.gameEn.startsWith("jclq");
        List<String> seen = new ArrayList<String>();
        for (String stake : o.stakeNumber.split(";")) {
            for (String part : stake.trim().split(" +")) {
                Match m = stakeMatch(o, part.split(":")[0]);
                if (m == null || seen.contains(m.id)) continue;
                seen.add(m.id);
                Map<String, Object> j = basketball ? JcMatches.basketball(m) : JcMatches.football(m);
                x.open("league").els("matchOrder", single(o.gameEn) ? part.split(":")[0] : matchOrder(m), "matchCode", orderCode(m), "matchDay", m.day,
                        "matchTime", m.time(), "mid", m.id, "leagueName", m.league,
                        "teamA", m.home, "teamB", m.away, "teamAId", m.homeId, "teamBId", m.awayId,
                        "concedeBall", j.get("concedeBall"), "midStatus", m.status());
                // each play's odds once, as the bet list gives them: the detail and the shared view estimate the prize from them
                java.util.Set<String> sent = new java.util.HashSet<String>();
                for (String[] play : PLAYS) {
                    if (j.containsKey(play[1]) && sent.add(play[1])) x.el(play[1], j.get(play[1]));
                }
                // a 胜平负 row reads its odds (spSpf's, as odds3/1/0) as sp3, sp1 and sp0
                if (o.gameEn.startsWith("jczq_spf")) x.els("sp3", j.get("odds3"), "sp1", j.get("odds1"), "sp0", j.get("odds0"));
                int home = (basketball ? 2 : 1) * m.homeScore(), away = (basketball ? 2 : 1) * m.awayScore(); // basketball in points, as the live scores
                if (m.status() == 2) x.els("scoreA", home, "scoreB", away, "scores", home + ":" + away);
                x.close();
            }
        }
    }

    /** The extra of each stake element of a stake: a sports bet's pass types (its gameExtra), else the stake's play. */
    static String[] passTypes(Order o, String stake) {
        return sports(o.gameEn) && o.gameExtra != null && o.gameExtra.length() > 0 ? o.gameExtra.split(",")
                : new String[]{OrderDetails.extra(o.gameEn, stake)};
    }

    /** The teams of a champion order (stakes "01*code", ","-separated), as the champion game lists them. */
    static void teams(Xml x, Order o) {
        String stakes = "," + o.stakeNumber.replace(';', ',') + ",";
        for (Object game : (List<?>) ((Map<?, ?>) JcMatches.champion()).get("data")) {
            if (!o.gameEn.equals(((Map<?, ?>) game).get("gameEn"))) continue;
            for (Object one : (List<?>) ((Map<?, ?>) game).get("matchInfo")) {
                Map<?, ?> t = (Map<?, ?>) one;
                if (!stakes.contains("*" + t.get("teamCode") + ",")) continue;
                x.open("team").els("teamCode", t.get("teamCode"), "teamName", t.get("teamName"), "sp", t.get("sp")).close();
            }
        }
    }

    /** Each play: a part of its games' names, the bet list's key of its odds, its options in their order. A game is of the first play its name holds. */
    static final String[][] PLAYS = {{"rqspf", "spRqspf", "3 1 0"}, {"dcspf", "spRqspf", "3 1 0"},
            {"cspf", "spBcspf", "33 31 30 13 11 10 03 01 00"}, {"spf", "spSpf", "3 1 0"},
            {"dcbf", "spBf", "10 20 21 30 31 32 40 41 42 90 00 11 22 33 99 01 02 12 03 13 23 04 14 24 09"},
            {"bf", "spBf", "10 20 21 30 31 32 40 41 42 50 51 52 90 00 11 22 33 99 01 02 12 03 13 23 04 14 24 05 15 25 09"},
            {"zjq", "spZjq", "0 1 2 3 4 5 6 7"}, {"sxds", "spSxds", "11 10 01 00"}, {"rfsf", "spRfsf", "3 0"},
            {"sfc", "spSfc", "31 32 33 34 35 36 01 02 03 04 05 06"}, {"dxfc", "spDxfc", "2 1"}, {"sf", "spSf", "3 0"}};

    /**
     * The game and option of a pick: a 混合过关 (or 二选一) pick names its play by its form, as the mix bet
     * items write it (the play's prefix, then its option: "10003" 让球胜, "1003" football 半全场 平胜 or
     * basketball 让分主负); other picks are of the order's game.
     */
    static String[] play(String gameEn, String pick) {
        if (!gameEn.contains("mix") && !gameEn.contains("exy")) return new String[]{gameEn, pick};
        boolean basketball = gameEn.startsWith("jclq");
        int n = pick.length();
        String play = (basketball ? ",sf,sfc,dxfc,rfsf" : ",spf,bf,zjq,bcspf,rqspf").split(",")[n];
        return new String[]{(basketball ? "jclq_" : "jczq_") + play, pick.substring(n - (n == 2 || n == 4 && !basketball ? 2 : 1))};
    }

    /** The options and odds of a pick's game, as its bet list gives them; null for a game not kept here. */
    static String[][] options(String game, Match m) {
        for (String[] play : PLAYS) {
            if (!game.contains(play[0])) continue;
            Map<String, Object> j = game.startsWith("jclq") ? JcMatches.basketball(m)
                    : game.startsWith("football_dc") ? JcMatches.singleGames(m) : JcMatches.football(m);
            return new String[][]{play[2].split(" "), ((String) j.get(play[1])).split(" ")};
        }
        return null;
    }

    /** The odds of a pick of the order's game ("" where the game's odds are not kept here). */
    static String odds(String gameEn, Match m, String pick) {
        String[] p = play(gameEn, pick);
        String[][] options = options(p[0], m);
        int index = options == null ? -1 : java.util.Arrays.asList(options[0]).indexOf(p[1]);
        return index < 0 ? "" : options[1][index];
    }

    /** The winning option of an ended match in a pick's game (see play), the handicap ones with their concede; null before the end. */
    static String result(String game, Match m) {
        if (m.status() != 2) return null;
        boolean basketball = game.startsWith("jclq");
        int home = (basketball ? 2 : 1) * m.homeScore(), away = (basketball ? 2 : 1) * m.awayScore(); // basketball in points
        Map<String, Object> j = basketball ? JcMatches.basketball(m) : JcMatches.football(m);
        double concede = Double.parseDouble((String) j.get("concedeBall"));
        if (basketball) {
            if (game.contains("sfc")) return (home > away ? "3" : "0") + Math.min(6, (Math.abs(home - away) - 1) / 5 + 1);
            if (game.contains("dxfc")) return home + away > Double.parseDouble((String) j.get("tp")) ? "2" : "1";
            return home - away + (game.contains("rfsf") ? concede : 0) > 0 ? "3" : "0";
        }
        String[] wdl = {"0", "1", "3"};
        int full = Integer.signum(home - away);
        if (game.contains("bcspf") || game.contains("bqcspf")) return wdl[Integer.signum(m.score(m.homeGoals, 45) - m.score(m.awayGoals, 45)) + 1] + wdl[full + 1];
        if (game.contains("bf")) {
            String score = home + "" + away;
            return java.util.Arrays.asList(options(game, m)[0]).contains(score) ? score : new String[]{"09", "99", "90"}[full + 1];
        }
        if (game.contains("zjq")) return String.valueOf(Math.min(7, home + away));
        if (game.contains("sxds")) return (home + away >= 3 ? "1" : "0") + (home + away) % 2;
        return wdl[(int) Math.signum(home - away + (game.contains("rqspf") || game.contains("dcspf") ? concede : 0)) + 1];
    }

    /** Every line of single stakes: one pick of each match, as [match index, pick] pairs. */
    static List<String[][]> lines(String stakeNumber) {
        List<String[][]> lines = new ArrayList<String[][]>();
        lines.add(new String[0][]);
        for (String part : stakeNumber.trim().split(" +")) {
            String[] f = part.split(":");
            List<String[][]> next = new ArrayList<String[][]>();
            for (String[][] line : lines) {
                for (String pick : f[1].split("\\.")) {
                    String[][] longer = java.util.Arrays.copyOf(line, line.length + 1);
                    longer[line.length] = new String[]{f[0], pick};
                    next.add(longer);
                }
            }
            lines = next;
        }
        return lines;
    }

    /**
     * An order's single stakes: of each stake, for each pass type m_n (none sent: all its matches at
     * once), each way of m of its matches (for n above 1, of each count that the pass counts: the
     * most matches a way whose ways make n), one pick a match.
     */
    static List<String[][]> lines(Order o) {
        List<String[][]> all = new ArrayList<String[][]>();
        for (String stake : o.stakeNumber.split(";")) {
            List<String> parts = java.util.Arrays.asList(stake.trim().split(" +"));
            for (String pass : passTypes(o, stake)) {
                String[] mn = pass.matches("\\d+_\\d+") ? pass.split("_") : new String[]{"" + parts.size(), "1"};
                int m = Math.min(parts.size(), Integer.parseInt(mn[0])), n = Integer.parseInt(mn[1]), from = m, to = m;
                counts:
                for (int s = m; s >= 2 && n > 1; s--) {
                    long ways = 0;
                    for (int e = s; e <= m; e++) {
                        if ((ways += OrderDetails.choose(m, e)) != n) continue;
                        from = s;
                        to = e;
                        break counts;
                    }
                }
                for (int size = from; size <= to; size++) ways(parts, size, 0, "", all);
            }
        }
        return all;
    }

    /** Adds the lines of each way of size of the parts from index on, after the picked ones. */
    static void ways(List<String> parts, int size, int index, String picked, List<String[][]> all) {
        if (size == 0) all.addAll(lines(picked));
        for (int i = index; size > 0 && i <= parts.size() - size; i++) ways(parts, size - 1, i + 1, picked + " " + parts.get(i), all);
    }

    /** Whether a line won: each of its matches ended as picked; null while one is not over. */
    static Boolean won(Order o, String[][] line) {
        boolean won = true;
        for (String[] pick : line) {
            Match m = stakeMatch(o, pick[0]);
            String[] play = play(o.gameEn, pick[1]);
            String result = m == null ? null : result(play[0], m);
            if (result == null) return null;
            won &= play[1].equals(result);
        }
        return won;
    }

    /** A line as the optimised lines name it: "code:pick" a match, " "-separated. */
    static String key(String[][] line) {
        StringBuilder key = new StringBuilder();
        for (String[] pick : line) key.append(key.length() == 0 ? "" : " ").append(pick[0]).append(':').append(pick[1]);
        return key.toString();
    }

    /**
     * The single stakes an order holds, each with its multiple: a prize-optimised order's lines as its
     * bet sent them, each at its stakes times the order's multiple; else lines(o) at the order's multiple.
     */
    static Map<String[][], Integer> held(Order o) {
        Map<String[][], Integer> held = new LinkedHashMap<String[][], Integer>();
        if (o.optimised == null) {
            for (String[][] line : lines(o)) held.put(line, o.betTimes);
            return held;
        }
        for (String one : o.optimised.split(";")) {
            String[] line = one.trim().split("\\*(?=\\d+$)");
            held.put(lines(line[0]).get(0), Integer.parseInt(line[1]) * o.betTimes);
        }
        return held;
    }

    /**
     * A sports order settled by its matches, paid or not: {prizeStatus, prize}: 0 while a line waits
     * for a match, else 2 when a line won, its odds' product × 2 × its multiple each (as the confirm
     * and 奖金优化 screens estimate it), 1 when none did.
     */
    static double[] settle(Order o) {
        double prize = 0;
        boolean any = false;
        for (Map.Entry<String[][], Integer> line : held(o).entrySet()) {
            Boolean won = won(o, line.getKey());
            if (won == null) return new double[]{0, 0};
            if (won) prize += prize(o, line.getKey()) * line.getValue();
            any |= won;
        }
        return new double[]{any ? 2 : 1, prize};
    }

    /** A line's prize a unit (2 yuan times the product of its odds); 0 where an odds is unknown. */
    static double prize(Order order, String[][] line) {
        double prize = 2;
        for (String[] pick : line) {
            String o = odds(order.gameEn, stakeMatch(order, pick[0]), pick[1]);
            prize *= o.length() == 0 ? 0 : Double.parseDouble(o);
        }
        return prize;
    }

    static Object tickets(Req r) {
        Order o = order(r);
        if (o == null) return Endpoints.json(-1, "订单不存在", null);
        List<Map.Entry<String[][], Integer>> lines = new ArrayList<Map.Entry<String[][], Integer>>(held(o).entrySet());
        int pages = Math.max(1, (lines.size() + TICKETS_A_PAGE - 1) / TICKETS_A_PAGE);
        int page = Math.min(pages - 1, Math.max(0, r.getInt("pageNumber", 0)));
        List<Object> combination = new ArrayList<Object>();
        for (int i = page * TICKETS_A_PAGE; i < lines.size() && i < (page + 1) * TICKETS_A_PAGE; i++) {
            List<Object> matches = new ArrayList<Object>();
            String[][] line = lines.get(i).getKey();
            for (String[] pick : line) {
                Match m = stakeMatch(o, pick[0]);
                Map<String, Object> t = new LinkedHashMap<String, Object>();
                t.put("matchOrder", single(o.gameEn) ? pick[0] : matchOrder(m));
                t.put("stakeNumber", pick[1]);
                t.put("odds", odds(o.gameEn, m, pick[1]));
                matches.add(t);
            }
            Boolean won = won(o, line);
            Map<String, Object> ticket = new LinkedHashMap<String, Object>();
            // only a paid order is printed; a printed ticket is judged once all its matches ended
            ticket.put("ticketStatusNew", o.status == 1 ? 1 : 0);
            ticket.put("count", 1);
            ticket.put("times", lines.get(i).getValue());
            ticket.put("rewardStatus", o.status != 1 || won == null ? 0 : won ? 2 : 1);
            ticket.put("prize", won != null && won ? String.format(Locale.US, "%.2f", prize(o, line) * lines.get(i).getValue()) : "");
            ticket.put("match", matches);
            combination.add(ticket);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("combination", combination);
        data.put("pageNumber", page);
        data.put("pageCount", pages);
        data.put("gameEn", o.gameEn);
        return Endpoints.json(100, "", data);
    }

    /**
     * The lines of an order's scheme with the stakes each holds (held, at a multiple of 1, as the
     * 奖金优化 page counted them): the lines with stakes first, then the rest (0).
     */
    static Object optimised(Req r) {
        Order o = order(r);
        if (o == null) return Endpoints.json(-1, "订单不存在", null);
        Map<String, Integer> stakes = new LinkedHashMap<String, Integer>();
        for (Map.Entry<String[][], Integer> line : held(o).entrySet()) stakes.put(key(line.getKey()), line.getValue() / o.betTimes);
        List<Object> data = new ArrayList<Object>();
        for (boolean withStakes : new boolean[]{true, false}) {
            for (String[][] one : lines(o)) {
                Integer times = stakes.get(key(one));
                if ((times != null) != withStakes) continue;
                List<Object> matches = new ArrayList<Object>();
                for (String[] pick : one) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put("hostTeam", stakeMatch(o, pick[0]).home);
                    m.put("stakeNumber", pick[1]);
                    matches.add(m);
                }
                Map<String, Object> line = new LinkedHashMap<String, Object>();
                line.put("match", matches);
                line.put("times", withStakes ? times : 0);
                data.add(line);
            }
        }
        return Endpoints.json(100, "", data);
    }

    /** The single-match game's periods with results: the last three days that have an ended match, newest first. */
    static List<String> dcspfPeriods() {
        List<String> periods = new ArrayList<String>();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(GameClock.now());
        for (int d = 0; d < 3; d++, day.add(Calendar.DAY_OF_YEAR, -1)) {
            String period = new SimpleDateFormat("yyMMdd", Locale.US).format(day.getTime());
            if (Sports.match(period + "01").status() == 2) periods.add(period);
        }
        return periods;
    }

    /** The football matches of a period (a day, yyMMdd); an ended one with its scores and the result of each play with its odds. */
    static Object dcspf(Req r) {
        String period = r.get("period", new SimpleDateFormat("yyMMdd", Locale.US).format(new Date(GameClock.now())));
        Xml x = Xml.ok().el("period", period).open("leagues");
        for (int i = 1; i <= Sports.MATCHES_A_DAY; i++) {
            Match m = Sports.match(period + String.format(Locale.US, "%02d", i));
            if (m == null) break;
            if (m.status() != 2 && !"2".equals(r.get("ifShowStop")) && GameClock.now() >= m.kickOff - JcMatches.STOP_BEFORE) continue;
            Map<String, Object> j = JcMatches.football(m);
            x.open("league").els("matchDay", m.day, "matchOrder", m.order, "matchCode", m.order, "mid", m.id,
                    "leagueName", m.league, "teamA", m.home, "teamAId", m.homeId, "teamB", m.away, "teamBId", m.awayId,
                    "matchTime", m.time(), "concedeBall", j.get("concedeBall"));
            if (m.status() == 2) {
                int home = m.homeScore(), away = m.awayScore();
                int halfHome = m.score(m.homeGoals, 45), halfAway = m.score(m.awayGoals, 45);
                int handicap = Integer.signum(home + Integer.parseInt((String) j.get("concedeBall")) - away);
                int goals = Math.min(7, home + away);
                int half = Integer.signum(halfHome - halfAway), full = Integer.signum(home - away);
                String[] names = {"负", "平", "胜"};
                // each play's result with its odds in the bet list
                String[] sp = new String[JcMatches.DC_GAMES.length];
                for (int p = 0; p < sp.length; p++) sp[p] = odds(JcMatches.DC_GAMES[p], m, result(JcMatches.DC_GAMES[p], m));
                x.els("scoreA", home, "scoreB", away, "scores", home + ":" + away, "halfScores", halfHome + ":" + halfAway,
                        "spfResult", names[handicap + 1], "spfResultSp", sp[0],
                        "bfResultSp", sp[1], "zjqResult", goals == 7 ? "7+" : String.valueOf(goals),
                        "zjqResultSp", sp[2], "bqcResult", names[half + 1] + names[full + 1], "bqcResultSp", sp[3],
                        "sxdsResult", (home + away >= 3 ? "上" : "下") + ((home + away) % 2 == 1 ? "单" : "双"), "sxdsResultSp", sp[4]);
            }
            x.close();
        }
        return x;
    }

    /** The correct-score odds of a final score (its outcome's "other" option where not listed). */
    static String bfOdds(Map<String, Object> j, int home, int away) {
        String[] bf = ((String) j.get("spBf")).split(" ");
        int outcome = Integer.signum(home - away);
        int start = outcome > 0 ? 0 : outcome == 0 ? 13 : 18;
        int end = outcome > 0 ? 12 : outcome == 0 ? 17 : 30;
        for (int i = start; i < end; i++) {
            if (JcMatches.SCORES[i][0] == home && JcMatches.SCORES[i][1] == away) return bf[i];
        }
        return bf[end];
    }
}
