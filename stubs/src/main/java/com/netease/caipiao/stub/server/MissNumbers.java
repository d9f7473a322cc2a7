// Stand-in for the maker's lottery server: the miss-number (omission) tables of the bet screens,
// counted from the stand-in's own draws.
package com.netease.caipiao.stub.server;

import com.netease.caipiao.stub.server.GameClock.Period;
import com.netease.caipiao.stub.server.LotteryServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * For each rule of the game, as the app names its rules: <rule><general> the periods since each
 * number last came, <ruleHotCold> how often it came in the window, <ruleMax> its longest miss in
 * the window, <ruleLast> the miss before its last coming. Rows are split by '|', numbers by ','.
 * Games: the 11-of-5 games, ssq and dlt. The 11-of-5 miss screen and the bet screen's tips also
 * get each combination of numbers with its misses (getRankListForApiByRule, getClientBetMiBao).
 */
class MissNumbers {

    static final int WINDOW = 100;
    static final String[] Y11_RULES = {"ren2", "ren3", "ren4", "ren5", "ren6", "ren7", "ren8", "qian1", "qian2_zhi",
            "qian2_zu", "qian3_zhi", "qian3_zu"};

    static Object answer(String route, Req r) {
        if ("missNumber_trend".equals(route)) return trend(r);
        if ("getClientBetMiBao".equals(route)) return miBao(r);
        if ("getRankListForApiByRule".equals(route)) return rankList(r);
        if (!"missNumber".equals(route)) return null;
        String game = r.get("gameEn");
        boolean y11 = game.endsWith("d11");
        if (!y11 && !"ssq".equals(game) && !"dlt".equals(game)) return Xml.result(-1, "该彩种无遗漏数据");
        List<Period> drawn = GameClock.drawn(game, WINDOW);
        if (drawn.isEmpty()) return Xml.result(-1, "暂无开奖");
        Xml x = Xml.ok().open("missNumber", "gameEn", game, "period", drawn.get(0).name, "maxPeriod", drawn.get(0).name);
        for (String rule : y11 ? Y11_RULES : new String[]{"normal", "dantuo"}) {
            List<int[][]> sets = new ArrayList<int[][]>();
            for (Period p : drawn) sets.add(rows(game, rule, p.awardNo()));
            int[][] size = sets.get(0);
            int[][][] t = new int[4][size.length][];
            for (int row = 0; row < size.length; row++) {
                int max = y11 ? 11 : row == 0 ? ("ssq".equals(game) ? 33 : 35) : "ssq".equals(game) ? 16 : 12;
                for (int k = 0; k < 4; k++) t[k][row] = new int[max];
                for (int n = 1; n <= max; n++) {
                    int miss = -1, last = -1, run = 0, longest = 0, count = 0;
                    for (int i = 0; i < sets.size(); i++) {
                        if (contains(sets.get(i)[row], n)) {
                            count++;
                            if (miss < 0) miss = i;
                            else if (last < 0) last = i - miss - 1;
                            longest = Math.max(longest, run);
                            run = 0;
                        } else {
                            run++;
                        }
                    }
                    longest = Math.max(longest, run);
                    t[0][row][n - 1] = miss < 0 ? sets.size() : miss;
                    t[1][row][n - 1] = count;
                    t[2][row][n - 1] = longest;
                    t[3][row][n - 1] = Math.max(0, last);
                }
            }
            String[] names = {rule, rule + "HotCold", rule + "Max", rule + "Last"};
            for (int k = 0; k < 4; k++) x.open(names[k]).el("general", text(t[k])).close();
        }
        return x;
    }

    static final int TREND_PERIODS = 50;

    /**
     * The trend charts and recent draws (JSON): the last periods, newest first, each with its
     * numbers and, for the 11-of-5 games, ssq and dlt, each number's miss as of that period.
     */
    static Object trend(Req r) {
        String game = r.get("gameEn");
        if (!GameClock.isKnown(game)) return Endpoints.json(-1, "该彩种无走势数据", null);
        List<Period> drawn = GameClock.drawn(game, TREND_PERIODS + WINDOW);
        String[] names;
        String[] rules;
        if (game.endsWith("d11")) {
            names = new String[]{"renxuan_general", "qian1_danshi", "qian2_zuxuan", "qian3_zuxuan", "qian2_zhixuan", "qian3_zhixuan"};
            rules = new String[]{"ren2", "qian1_zu", "qian2_zu", "qian3_zu", "qian2_zhi", "qian3_zhi"};
        } else if ("ssq".equals(game) || "dlt".equals(game)) {
            names = new String[]{"general"};
            rules = new String[]{"normal"};
        } else {
            names = rules = new String[0];
        }
        // misses[k][i]: table k as of drawn period i, counted from the oldest period up
        int[][][] misses = new int[names.length][drawn.size()][];
        for (int k = 0; k < names.length; k++) {
            int[] since = null;
            for (int i = drawn.size() - 1; i >= 0; i--) {
                int[][] rows = rows(game, rules[k], drawn.get(i).awardNo());
                int width = game.endsWith("d11") ? 11 : "ssq".equals(game) ? 33 : 35;
                int total = 0;
                for (int row = 0; row < rows.length; row++) total += game.endsWith("d11") || row == 0 ? width : "ssq".equals(game) ? 16 : 12;
                if (since == null) since = new int[total];
                int at = 0;
                for (int row = 0; row < rows.length; row++) {
                    int max = game.endsWith("d11") || row == 0 ? width : "ssq".equals(game) ? 16 : 12;
                    for (int n = 1; n <= max; n++, at++) since[at] = contains(rows[row], n) ? 0 : since[at] + 1;
                }
                misses[k][i] = since.clone();
            }
        }
        List<Object> data = new ArrayList<Object>();
        Period closed = GameClock.closed(game);
        if (closed != null) { // closed, its draw not in yet: no numbers
            java.util.Map<String, Object> g = new java.util.LinkedHashMap<String, Object>();
            g.put("period", closed.name);
            g.put("winnerNumber", new int[0]);
            data.add(g);
        }
        for (int i = 0; i < Math.min(TREND_PERIODS, drawn.size()); i++) {
            java.util.Map<String, Object> g = new java.util.LinkedHashMap<String, Object>();
            g.put("period", drawn.get(i).name);
            String[] parts = drawn.get(i).awardNo().trim().split("[: ]+");
            int[] numbers = new int[parts.length];
            for (int j = 0; j < parts.length; j++) numbers[j] = Integer.parseInt(parts[j]);
            g.put("winnerNumber", numbers);
            if (names.length > 0) {
                java.util.Map<String, Object> miss = new java.util.LinkedHashMap<String, Object>();
                for (int k = 0; k < names.length; k++) miss.put(names[k], misses[k][i]);
                g.put("missNumber", miss);
            }
            data.add(g);
        }
        return Endpoints.json(100, "", data);
    }

    /** The ball counts of each 11-of-5 rule's pages (Y11_RULES order), as the miss screen asks for them. */
    static final int[][] BALL_COUNTS = {{2, 3, 4}, {3, 4, 5}, {4, 5, 6, 7}, {5}, {6}, {7}, {8}, {1}, {2},
            {2, 3, 4, 5, 6, 7, 8}, {3}, {3}};

    /** The bet screen's tips: each rule's combinations of its own size that have been missing longest. */
    static Object miBao(Req r) {
        String game = r.get("gameEn");
        if (!game.endsWith("d11")) return Endpoints.json(-1, "该彩种无遗漏数据", null);
        List<int[]> draws = draws(game);
        java.util.Map<String, Object> m = Endpoints.json(100, "", null);
        m.put("gameEn", game);
        m.put("period", GameClock.drawn(game, 1).get(0).name);
        for (int i = 0; i < Y11_RULES.length; i++) {
            List<java.util.Map<String, Object>> all = combinationMisses(Y11_RULES[i], BALL_COUNTS[i][0], draws);
            java.util.Collections.sort(all, new java.util.Comparator<java.util.Map<String, Object>>() {
                public int compare(java.util.Map<String, Object> a, java.util.Map<String, Object> b) {
                    return (Integer) b.get("curMiss") - (Integer) a.get("curMiss");
                }
            });
            m.put(Y11_RULES[i], all.subList(0, Math.min(10, all.size())));
        }
        return m;
    }

    /** The miss screen's combinations of one rule (rule, as Y11_RULES names it), one set a ball count. */
    static Object rankList(Req r) {
        String game = r.get("gameEn");
        int rule = Arrays.asList(Y11_RULES).indexOf(r.get("rule"));
        if (!game.endsWith("d11") || rule < 0) return Endpoints.json(-1, "该玩法无遗漏数据", null);
        List<int[]> draws = draws(game);
        List<Object> sets = new ArrayList<Object>();
        for (int count : BALL_COUNTS[rule]) {
            java.util.Map<String, Object> set = new java.util.LinkedHashMap<String, Object>();
            set.put("numberCount", String.valueOf(count));
            set.put("missNumber", combinationMisses(Y11_RULES[rule], count, draws));
            sets.add(set);
        }
        java.util.Map<String, Object> m = Endpoints.json(100, "", null);
        m.put("gameEn", game);
        m.put("rule", Y11_RULES[rule]);
        m.put("period", GameClock.drawn(game, 1).get(0).name);
        m.put("missNumberSet", sets);
        return m;
    }

    /** The numbers of the last WINDOW draws, newest first, in draw order. */
    static List<int[]> draws(String game) {
        List<int[]> list = new ArrayList<int[]>();
        for (Period p : GameClock.drawn(game, WINDOW)) list.add(numbers(p.awardNo()));
        return list;
    }

    /**
     * Every combination of count numbers (positions "01|02" for the direct rules) with its current,
     * average and longest miss over the draws, how often it came (percent) and its misses between
     * comings, oldest first, ending with the current one ("3:0:5").
     */
    static List<java.util.Map<String, Object>> combinationMisses(String rule, int count, List<int[]> draws) {
        boolean direct = rule.endsWith("_zhi");
        List<int[]> combos = new ArrayList<int[]>();
        combine(new int[count], 0, 1, direct, combos);
        List<java.util.Map<String, Object>> out = new ArrayList<java.util.Map<String, Object>>();
        for (int[] c : combos) {
            List<Integer> runs = new ArrayList<Integer>();
            int run = 0, hits = 0, longest = 0;
            for (int i = draws.size() - 1; i >= 0; i--) {
                if (wins(rule, c, draws.get(i))) {
                    runs.add(run);
                    hits++;
                    run = 0;
                } else {
                    longest = Math.max(longest, ++run);
                }
            }
            runs.add(run);
            StringBuilder number = new StringBuilder(), trend = new StringBuilder();
            for (int n : c) number.append(number.length() == 0 ? "" : direct ? "|" : " ").append(String.format(java.util.Locale.US, "%02d", n));
            for (int k = Math.max(0, runs.size() - 10); k < runs.size(); k++) trend.append(trend.length() == 0 ? "" : ":").append(runs.get(k));
            java.util.Map<String, Object> m = new java.util.LinkedHashMap<String, Object>();
            m.put("number", number.toString());
            m.put("curMiss", run);
            m.put("avgMiss", draws.size() / Math.max(1, hits));
            m.put("maxMiss", longest);
            m.put("showUpRate", hits * 100 / Math.max(1, draws.size()));
            m.put("missTrend", trend.toString());
            out.add(m);
        }
        return out;
    }

    /** Fills c from position at with numbers from 1 to 11: ascending sets, or distinct numbers in any order (direct). */
    private static void combine(int[] c, int at, int from, boolean direct, List<int[]> out) {
        if (at == c.length) {
            out.add(c.clone());
            return;
        }
        for (int n = direct ? 1 : from; n <= 11; n++) {
            boolean used = false;
            for (int k = 0; k < at; k++) used |= c[k] == n;
            if (used) continue;
            c[at] = n;
            combine(c, at + 1, n + 1, direct, out);
        }
    }

    /** Whether a combination of the rule wins on a draw (its five numbers in draw order). */
    static boolean wins(String rule, int[] c, int[] draw) {
        if (rule.startsWith("ren")) {
            int need = rule.charAt(3) - '0', hits = 0;
            for (int n : c) if (contains(draw, n)) hits++;
            return need <= 5 ? hits >= need : hits == 5;
        }
        int first = rule.startsWith("qian1") ? 1 : rule.startsWith("qian2") ? 2 : 3;
        for (int i = 0; i < first; i++) {
            if (rule.endsWith("_zhi") || first == 1 ? c[i] != draw[i] : !contains(c, draw[i])) return false;
        }
        return true;
    }

    static boolean contains(int[] set, int n) {
        for (int v : set) if (v == n) return true;
        return false;
    }

    /** The numbers of a draw that a rule counts, one row per position or zone. */
    static int[][] rows(String game, String rule, String awardNo) {
        String[] zones = awardNo.split(":");
        if (!game.endsWith("d11")) return new int[][]{numbers(zones[0]), numbers(zones[1])};
        int[] all = numbers(zones[0]);
        if (rule.startsWith("ren")) return new int[][]{all};
        int first = rule.startsWith("qian1") ? 1 : rule.startsWith("qian2") ? 2 : 3;
        if (rule.endsWith("_zu")) return new int[][]{Arrays.copyOf(all, first)};
        int[][] rows = new int[first][];
        for (int i = 0; i < first; i++) rows[i] = new int[]{all[i]};
        return rows;
    }

    static int[] numbers(String zone) {
        String[] parts = zone.trim().split(" ");
        int[] out = new int[parts.length];
        for (int i = 0; i < parts.length; i++) out[i] = Integer.parseInt(parts[i]);
        return out;
    }

    static String text(int[][] rows) {
        StringBuilder sb = new StringBuilder();
        for (int[] row : rows) {
            if (sb.length() > 0) sb.append('|');
            for (int i = 0; i < row.length; i++) sb.append(i == 0 ? "" : ",").append(row[i]);
        }
        return sb.toString();
    }
}
