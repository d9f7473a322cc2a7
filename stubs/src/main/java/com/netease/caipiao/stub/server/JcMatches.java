// Stand-in for the maker's lottery server: the football and basketball bet lists with their odds (also the
// single-match and 14-match football lists, and the champion games' teams), computed from the matches of Sports (a goal model seeded by the match id).
package com.netease.caipiao.stub.server;

import com.netease.caipiao.stub.server.LotteryServer.Req;
import com.netease.caipiao.stub.server.Sports.Match;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Football odds come from two Poisson goal rates (home, away) drawn from the match's seed: each
 * outcome's odds are 0.9 over its chance, in the app's option order. Basketball odds come from a
 * normal margin and total around lines drawn from the same seed. Sales stop 10 minutes before
 * kick-off.
 */
class JcMatches {

    static final long STOP_BEFORE = 10 * 60000L;
    /** Correct-score options in the app's order: 13 home wins, 5 draws, 13 away wins (others last in each). */
    static final int[][] SCORES = {{1, 0}, {2, 0}, {2, 1}, {3, 0}, {3, 1}, {3, 2}, {4, 0}, {4, 1}, {4, 2}, {5, 0}, {5, 1}, {5, 2}, null,
            {0, 0}, {1, 1}, {2, 2}, {3, 3}, null,
            {0, 1}, {0, 2}, {1, 2}, {0, 3}, {1, 3}, {2, 3}, {0, 4}, {1, 4}, {2, 4}, {0, 5}, {1, 5}, {2, 5}, null};

    /** The single-match games (北京单场): its plays 胜平负, 比分, 总进球, 半全场, 上下单双, each a game of one period a day. */
    static final String[] DC_GAMES = {"football_dcspf", "football_dcbf", "football_dczjq", "football_dcbqcspf", "football_dcsxds"};

    /** The single-match games' correct-score options in the app's order (BJDCBetItem.score): 9 home wins, 4 draws, 9 away wins, others last in each. */
    static final int[][] DC_SCORES = {{1, 0}, {2, 0}, {2, 1}, {3, 0}, {3, 1}, {3, 2}, {4, 0}, {4, 1}, {4, 2}, null,
            {0, 0}, {1, 1}, {2, 2}, {3, 3}, null,
            {0, 1}, {0, 2}, {1, 2}, {0, 3}, {1, 3}, {2, 3}, {0, 4}, {1, 4}, {2, 4}, null};

    static Object answer(String route, Req r) {
        if ("queryJc_matchArrayAssemble".equals(route)) {
            boolean basket = "jclq".equals(r.get("gameEn"));
            List<Object> list = new ArrayList<Object>();
            for (Match m : Sports.matches(basket)) {
                if (GameClock.now() < m.kickOff - STOP_BEFORE) list.add(basket ? basketball(m) : football(m));
            }
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            out.put("result", "100");
            out.put("resultDesc", "");
            out.put("matchInfo", list);
            out.put("supportSingle", true);
            out.put("supportMix", true);
            return out;
        }
        if ("football_queryDc".equals(route)) {
            // the single-match games: the same football matches, each on sale in the five plays
            List<Object> list = new ArrayList<Object>();
            String period = dcPeriod();
            for (Match m : Sports.matches(false)) {
                if (GameClock.now() >= m.kickOff - STOP_BEFORE) continue;
                Map<String, Object> j = singleGames(m);
                // numbered in the period on sale: its day's matches, then the next day's
                j.put("matchOrder", String.valueOf((m.id.startsWith(period) ? 0 : Sports.MATCHES_A_DAY) + m.order));
                j.put("gameEn", String.join(",", DC_GAMES));
                list.add(j);
            }
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            out.put("result", "100");
            out.put("matchInfo", list);
            // the periods with results, for the results screen that the game's menu opens
            out.put("dcspfPeriods", JjcDetails.dcspfPeriods());
            return out;
        }
        if ("football_showDcsfgg".equals(route)) {
            // win/lose pass: each open football match with a half-goal line, so no draw
            List<Object> list = new ArrayList<Object>();
            for (Match m : Sports.matches(false)) {
                if (GameClock.now() >= m.kickOff - STOP_BEFORE) continue;
                double[] rate = rates(m);
                double[] wdl = result(scoreChances(rate[0], rate[1]), 0);
                boolean homeFavoured = rate[0] >= rate[1];
                double home = homeFavoured ? wdl[0] : wdl[0] + wdl[1];
                Map<String, Object> j = new LinkedHashMap<String, Object>();
                j.put("matchDay", m.day);
                j.put("matchOrder", String.valueOf(m.order));
                j.put("mid", m.id);
                j.put("deadlineTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(m.kickOff - STOP_BEFORE)));
                j.put("gameType", "足球");
                j.put("concedeBall", homeFavoured ? "-0.5" : "+0.5");
                j.put("handicapText", "球");
                j.put("league", m.league);
                j.put("teamA", m.home);
                j.put("teamAId", m.homeId);
                j.put("teamB", m.away);
                j.put("teamBId", m.awayId);
                j.put("sp3", odds(home));
                j.put("sp0", odds(1 - home));
                list.add(j);
            }
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            out.put("result", 100);
            out.put("period", new SimpleDateFormat("yyMMdd", Locale.US).format(new Date(GameClock.now())));
            out.put("matchInfo", list);
            return out;
        }
        if ("football_showSfc".equals(route)) return sfc(r);
        if ("queryJc_jcgj".equals(route)) return champion();
        return null;
    }

    /** The single-match game's period on sale (a day, yyMMdd): the day of the first football match on sale. */
    static String dcPeriod() {
        for (Match m : Sports.matches(false)) {
            if (GameClock.now() < m.kickOff - STOP_BEFORE) return m.id.substring(0, 6);
        }
        return null;
    }

    /** When a single-match period stops taking bets: before its day's last match. */
    static long dcStop(String period) {
        return Sports.match(period + String.format(Locale.US, "%02d", Sports.MATCHES_A_DAY)).kickOff - STOP_BEFORE;
    }

    /**
     * The champion games of period 201401 (see StartEndpoints.champion): every team of Sports, each
     * with a strength falling with its place in the list (the first is the hot team); a team's chance
     * of the title is its strength over the sum, its odds 0.9 over that. The finalists game (jcgyj)
     * pairs the six strongest: a pair's chance is the product of the two chances, normalised.
     */
    static Object champion() {
        List<String> teams = new ArrayList<String>();
        for (String[] league : Sports.TEAMS) {
            for (String t : league) teams.add(t);
        }
        Random r = new Random("champion".hashCode());
        double[] strength = new double[teams.size()];
        double sum = 0;
        for (int i = 0; i < strength.length; i++) sum += strength[i] = teams.size() - i + r.nextDouble() * 0.9;
        List<Object> single = new ArrayList<Object>();
        for (int i = 0; i < strength.length; i++) {
            single.add(team(i + 1, teams.get(i), odds(strength[i] / sum)));
        }
        List<Object> pairs = new ArrayList<Object>();
        double pairSum = 0;
        for (int a = 0; a < 6; a++) {
            for (int b = a + 1; b < 6; b++) pairSum += strength[a] * strength[b];
        }
        for (int a = 0; a < 6; a++) {
            for (int b = a + 1; b < 6; b++) {
                pairs.add(team(pairs.size() + 1, teams.get(a) + "+" + teams.get(b), odds(strength[a] * strength[b] / pairSum)));
            }
        }
        List<Object> data = new ArrayList<Object>();
        for (String game : new String[]{"jcgj", "jcgyj"}) {
            Map<String, Object> w = new LinkedHashMap<String, Object>();
            w.put("gameEn", game);
            w.put("period", "201401");
            w.put("matchInfo", "jcgj".equals(game) ? single : pairs);
            data.add(w);
        }
        return Endpoints.json(100, "", data);
    }

    static Map<String, Object> team(int rank, String name, String odds) {
        Map<String, Object> t = new LinkedHashMap<String, Object>();
        t.put("rank", rank);
        t.put("teamName", name);
        t.put("teamCode", String.format(Locale.US, "%02d", rank));
        t.put("saleStatus", "0");
        t.put("sp", Float.parseFloat(odds));
        t.put("logoA", "");
        return t;
    }

    /**
     * The 14-match game (sfc, and rx9 on the same list): a period (YYww) is a week's first 14
     * football matches, as its draw counts them; the one on sale is the first whose first match has
     * not stopped. An asked period lists its own matches.
     */
    static Xml sfc(Req r) {
        String period = r.get("period", sfcPeriod());
        List<Match> list = OrderDetails.weekMatches(period);
        if (list == null) return Xml.result(-1, "期次不存在");
        Xml x = Xml.result(1, "").el("period", period).open("leagues");
        for (int i = 0; i < list.size(); i++) {
            Match m = list.get(i);
            double[] rate = rates(m);
            double[] wdl = result(scoreChances(rate[0], rate[1]), 0);
            x.open("league").els("matchOrder", i + 1, "mid", m.id, "leagueName", m.league, "teamA", m.home,
                    "teamAId", m.homeId, "teamB", m.away, "teamBId", m.awayId, "startTime", m.time(), "midStatus", "0",
                    "sRate", odds(wdl[0]), "pRate", odds(wdl[1]), "fRate", odds(wdl[2])).close();
        }
        return x;
    }

    /** The 14-match period on sale: this week's, or next week's once its first match has stopped. */
    static String sfcPeriod() {
        Calendar week = Calendar.getInstance(Locale.US);
        week.setTimeInMillis(GameClock.now());
        String period = new SimpleDateFormat("YYww", Locale.US).format(week.getTime());
        if (sfcStop(period) <= GameClock.now()) {
            week.add(Calendar.WEEK_OF_YEAR, 1);
            period = new SimpleDateFormat("YYww", Locale.US).format(week.getTime());
        }
        return period;
    }

    /** When a 14-match period stops taking bets: before its first match. */
    static long sfcStop(String period) {
        return OrderDetails.weekMatches(period).get(0).kickOff - STOP_BEFORE;
    }

    static double[] rates(Match m) {
        Random r = new Random(("rate" + m.id).hashCode());
        return new double[]{0.8 + 1.2 * r.nextDouble(), 0.5 + r.nextDouble()};
    }

    static double poisson(double rate, int k) {
        double p = Math.exp(-rate);
        for (int i = 1; i <= k; i++) p *= rate / i;
        return p;
    }

    static String odds(double chance) {
        return String.format(Locale.US, "%.2f", Math.max(1.01, Math.min(999, 0.9 / Math.max(chance, 1e-6))));
    }

    static String join(List<String> odds) {
        StringBuilder sb = new StringBuilder();
        for (String o : odds) sb.append(sb.length() == 0 ? "" : " ").append(o);
        return sb.toString();
    }

    /** Chances of home win, draw, away win with the home side given a handicap of concede goals. */
    static double[] result(double[][] p, int concede) {
        double[] wdl = new double[3];
        for (int h = 0; h < p.length; h++) {
            for (int a = 0; a < p.length; a++) {
                int d = h + concede - a;
                wdl[d > 0 ? 0 : d == 0 ? 1 : 2] += p[h][a];
            }
        }
        return wdl;
    }

    static double[][] scoreChances(double home, double away) {
        double[][] p = new double[11][11];
        for (int h = 0; h <= 10; h++) {
            for (int a = 0; a <= 10; a++) p[h][a] = poisson(home, h) * poisson(away, a);
        }
        return p;
    }

    static Map<String, Object> common(Match m, String gameEn) {
        Map<String, Object> j = new LinkedHashMap<String, Object>();
        String fmt = "yyyy-MM-dd HH:mm:ss";
        j.put("mid", m.id);
        j.put("gameEn", gameEn);
        j.put("matchCode", JjcDetails.orderCode(m));
        j.put("matchOrder", JjcDetails.matchOrder(m));
        j.put("matchDay", m.day);
        j.put("period", m.day.replace("-", ""));
        j.put("matchTime", m.time());
        j.put("deadlineTime", new SimpleDateFormat(fmt, Locale.US).format(new Date(m.kickOff - STOP_BEFORE)));
        j.put("league", m.league);
        j.put("teamA", m.home);
        j.put("teamB", m.away);
        j.put("teamAId", m.homeId);
        j.put("teamBId", m.awayId);
        j.put("midStatus", "0");
        j.put("ifBetStop", "false");
        return j;
    }

    /** Half of the matches (seeded by the id) are also on single-match sale: their codes end in _s. */
    static boolean singleSale(Match m) {
        return new Random(m.id.hashCode() * 0x9E3779B97F4A7C15L + 1).nextInt(2) == 0; // scrambled: neighbouring ids would draw alike
    }

    /** The odds of each option of a correct-score table: an "other" option (null) takes what the listed scores of its outcome leave. */
    static List<String> scoreOdds(int[][] table, double[][] p) {
        List<String> bf = new ArrayList<String>();
        double[] wdl = result(p, 0);
        double listed = 0;
        int outcome = 0;
        for (int[] s : table) {
            if (s == null) {
                bf.add(odds(wdl[outcome++] - listed));
                listed = 0;
            } else {
                listed += p[s[0]][s[1]];
                bf.add(odds(p[s[0]][s[1]]));
            }
        }
        return bf;
    }

    /**
     * A football match as the single-match games (北京单场) sell it: 胜平负 at the handicap odds (spDc),
     * 比分 in the game's own options (spBf), 上下单双 (spSxds: 3 goals or more or fewer, then an odd or
     * even total), 总进球 and 半全场 as the bet list's.
     */
    static Map<String, Object> singleGames(Match m) {
        Map<String, Object> j = football(m);
        double[] rate = rates(m);
        j.put("spDc", j.get("spRqspf"));
        j.put("spBf", join(scoreOdds(DC_SCORES, scoreChances(rate[0], rate[1]))));
        double[] sxds = new double[4]; // 上单 上双 下单 下双, as the app's options
        for (int g = 0; g <= 20; g++) sxds[(g >= 3 ? 0 : 2) + (g % 2 == 1 ? 0 : 1)] += poisson(rate[0] + rate[1], g);
        List<String> odds = new ArrayList<String>();
        for (double c : sxds) odds.add(odds(c));
        j.put("spSxds", join(odds));
        return j;
    }

    static Map<String, Object> football(Match m) {
        double[] rate = rates(m);
        double[][] p = scoreChances(rate[0], rate[1]);
        Map<String, Object> j = common(m, "jczq_spf_p,jczq_rqspf_p,jczq_bf_p,jczq_zjq_p,jczq_bcspf_p,jczq_mix_p"
                + (singleSale(m) ? ",jczq_spf_s,jczq_rqspf_s,jczq_zjq_s,jczq_bcspf_s" : ""));
        int concede = rate[0] >= rate[1] ? -1 : 1;
        List<String> spf = new ArrayList<String>(), rq = new ArrayList<String>();
        for (double c : result(p, 0)) spf.add(odds(c));
        for (double c : result(p, concede)) rq.add(odds(c));
        j.put("concedeBall", String.valueOf(concede));
        j.put("spSpf", join(spf));
        j.put("spRqspf", join(rq));
        // the result cells show the single-match odds: the same fair odds here
        j.put("singleSpSpf", join(spf));
        j.put("singleSpRqspf", join(rq));
        j.put("odds3", spf.get(0));
        j.put("odds1", spf.get(1));
        j.put("odds0", spf.get(2));
        j.put("spBf", join(scoreOdds(SCORES, p)));
        List<String> zjq = new ArrayList<String>();
        double total = 0;
        for (int g = 0; g <= 6; g++) {
            double c = poisson(rate[0] + rate[1], g);
            total += c;
            zjq.add(odds(c));
        }
        zjq.add(odds(1 - total));
        j.put("spZjq", join(zjq));
        // half time / full time: each half scores half the rate, the halves independent
        double[][] half = scoreChances(rate[0] / 2, rate[1] / 2);
        double[] bq = new double[9];
        for (int h1 = 0; h1 <= 10; h1++) {
            for (int a1 = 0; a1 <= 10; a1++) {
                int first = h1 > a1 ? 0 : h1 == a1 ? 1 : 2;
                for (int h2 = 0; h2 <= 10 - h1; h2++) {
                    for (int a2 = 0; a2 <= 10 - a1; a2++) {
                        int d = h1 + h2 - a1 - a2;
                        bq[first * 3 + (d > 0 ? 0 : d == 0 ? 1 : 2)] += half[h1][a1] * half[h2][a2];
                    }
                }
            }
        }
        List<String> bcspf = new ArrayList<String>();
        for (double c : bq) bcspf.add(odds(c));
        j.put("spBcspf", join(bcspf));
        return j;
    }

    static double normalBelow(double x) {
        // logistic approximation of the normal distribution
        return 1 / (1 + Math.exp(-1.702 * x));
    }

    static Map<String, Object> basketball(Match m) {
        Random r = new Random(("line" + m.id).hashCode() * 0x9E3779B97F4A7C15L); // scrambled as Sports.match: neighbouring ids would draw alike
        double margin = -8 + 16 * r.nextDouble();
        double total = 190 + 30 * r.nextDouble();
        double sd = 12;
        Map<String, Object> j = common(m, "jclq_sf,jclq_rfsf_p,jclq_sfc_p,jclq_dxfc_p,jclq_mix_p"
                + (singleSale(m) ? ",jclq_sf_s,jclq_rfsf_s,jclq_dxfc_s" : ""));
        double homeWins = normalBelow(margin / sd);
        j.put("spSf", odds(homeWins) + " " + odds(1 - homeWins));
        double line = -Math.round(margin) + 0.5;
        double coverWins = normalBelow((margin + line) / sd);
        j.put("spRfsf", odds(coverWins) + " " + odds(1 - coverWins));
        j.put("concedeBall", String.valueOf(line));
        double totalLine = Math.round(total) + 0.5;
        double over = normalBelow((total - totalLine) / 15);
        j.put("spDxfc", odds(over) + " " + odds(1 - over));
        j.put("tp", String.valueOf(totalLine));
        List<String> sfc = new ArrayList<String>();
        for (int side = 0; side < 2; side++) {
            for (int bin = 0; bin < 6; bin++) {
                double lo = bin * 5 + 0.5, hi = bin == 5 ? 999 : bin * 5 + 5.5;
                double mu = side == 0 ? margin : -margin;
                sfc.add(odds(normalBelow((hi - mu) / sd) - normalBelow((lo - mu) / sd)));
            }
        }
        j.put("spSfc", join(sfc));
        // the single-match cells show the single-match odds: the same fair odds here
        j.put("singleSpSf", j.get("spSf"));
        j.put("singleSpRfsf", j.get("spRfsf"));
        j.put("singleSpDxfc", j.get("spDxfc"));
        return j;
    }
}
