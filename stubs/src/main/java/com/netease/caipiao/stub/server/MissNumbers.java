// Stand-in for the maker's lottery server: the miss-number (omission) tables of the bet screens,
// counted from the stand-in's own draws.
package com.netease.caipiao.stub.server;

import com.netease.caipiao.stub.server.GameClock.Period;
import com.netease.caipiao.stub.server.LotteryServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * For each rule of the game, as the app names its rules: <rule><general> (a direct or group rule
 * of 11-of-5: <qian2><zhixuan>, <qian2><zuxuan>) the periods since each
 * number last came, <ruleHotCold> how often it came in the window, <ruleMax> its longest miss in
 * the window, <ruleLast> the miss before its last coming. Rows are split by '|', numbers by ','.
 * Games: the 11-of-5 games, ssq, dlt, x3d, kuai3 and klpk (see tables). The 11-of-5 miss screen and the bet screen's tips also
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
        String[] tables = tables(game);
        if (tables == null) return Xml.result(-1, "该彩种无遗漏数据");
        // a high-frequency game's window is its day of periods, the maxPeriods of its summary, which the 11-of-5 miss screen shows
        List<Period> drawn = GameClock.drawn(game, GameClock.isHigh(game) ? GameClock.PERIODS_A_DAY : WINDOW);
        if (drawn.isEmpty()) return Xml.result(-1, "暂无开奖");
        // maxPeriod: the window the counts cover, which the app shows as its hot-cold window
        Xml x = Xml.ok().open("missNumber", "gameEn", game, "period", drawn.get(0).name, "maxPeriod", String.valueOf(drawn.size()));
        for (String table : tables) {
            List<boolean[][]> sets = new ArrayList<boolean[][]>();
            for (Period p : drawn) sets.add(came(game, table, p.awardNo()));
            boolean[][] size = sets.get(0);
            int[][][] t = new int[4][size.length][];
            for (int row = 0; row < size.length; row++) {
                int max = size[row].length;
                for (int k = 0; k < 4; k++) t[k][row] = new int[max];
                for (int n = 0; n < max; n++) {
                    int miss = -1, last = -1, run = 0, longest = 0, count = 0;
                    for (int i = 0; i < sets.size(); i++) {
                        if (sets.get(i)[row][n]) {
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
                    t[0][row][n] = miss < 0 ? sets.size() : miss;
                    t[1][row][n] = count;
                    t[2][row][n] = longest;
                    t[3][row][n] = Math.max(0, last);
                }
            }
            int cut = table.lastIndexOf('_');
            String rule = table.substring(0, cut), element = table.substring(cut + 1);
            String[] names = {rule, rule + "HotCold", rule + "Max", rule + "Last"};
            for (int k = 0; k < 4; k++) x.open(names[k]).el(element, text(t[k])).close();
        }
        return x;
    }

    /**
     * The tables of a game as the app looks them up ("rule_element": the element inside the rule's
     * element), or null for a game with none.
     */
    static String[] tables(String game) {
        List<String> t = new ArrayList<String>();
        if (game.endsWith("d11")) {
            // a direct or group rule's table is the element zhixuan or zuxuan of its rule (qian2_zhi: <qian2><zhixuan>)
            for (String rule : Y11_RULES) t.add(rule.endsWith("_zhi") || rule.endsWith("_zu") ? rule + "xuan" : rule + "_general");
        } else if ("ssq".equals(game) || "dlt".equals(game)) {
            t.addAll(Arrays.asList("normal_general", "dantuo_general"));
        } else if ("x3d".equals(game)) {
            t.addAll(Arrays.asList("zhixuan_general", "zusan_general", "zuliu_general"));
        } else if (game.contains("kuai3")) {
            t.addAll(Arrays.asList("sum_general", "same3_general", "same3_tong", "same2_danxuan", "same2_fuxuan",
                    "diff3_general", "diff3_lian", "diff2_general"));
        } else if ("klpk".equals(game)) {
            t.add("baoxuan_general");
            for (String rule : new String[]{"duizi", "baozi", "tonghua", "shunzi", "tonghuashun"}) {
                t.addAll(Arrays.asList(rule + "_general", rule + "baoxuan_general"));
            }
            t.add("renxuan_general");
        } else {
            return null;
        }
        return t.toArray(new String[0]);
    }

    /**
     * Which of a table's numbers came in a draw, one row per position or kind: x3d's digits (by
     * position for zhixuan); kuai3's sums 3-18, triples and any triple, pairs with their single and
     * any pair, numbers of three different and three in a row, numbers beside another; klpk's card
     * patterns (pair, triple, flush, straight, straight flush: one a draw) by rank, suit or straight
     * with the pattern itself, and the ranks drawn.
     */
    static boolean[][] came(String game, String table, String awardNo) {
        String rule = table.substring(0, table.lastIndexOf('_'));
        if (game.endsWith("d11") || "ssq".equals(game) || "dlt".equals(game)) {
            int[][] rows = rows(game, table, awardNo);
            boolean[][] out = new boolean[rows.length][];
            for (int row = 0; row < rows.length; row++) {
                out[row] = new boolean[game.endsWith("d11") ? 11 : row == 0 ? ("ssq".equals(game) ? 33 : 35) : "ssq".equals(game) ? 16 : 12];
                for (int n : rows[row]) out[row][n - 1] = true;
            }
            return out;
        }
        int[] d = numbers(awardNo);
        if ("x3d".equals(game)) {
            boolean[][] out = new boolean["zhixuan".equals(rule) ? 3 : 1][10];
            for (int i = 0; i < 3; i++) out["zhixuan".equals(rule) ? i : 0][d[i]] = true;
            return out;
        }
        if (game.contains("kuai3")) {
            Arrays.sort(d);
            boolean triple = d[0] == d[2], pair = !triple && (d[0] == d[1] || d[1] == d[2]);
            int twice = d[1], once = d[0] == d[1] ? d[2] : d[0];
            if ("sum_general".equals(table)) return one(16, d[0] + d[1] + d[2] - 3, true);
            if ("same3_general".equals(table)) return one(6, d[0] - 1, triple);
            if ("same3_tong".equals(table)) return one(1, 0, triple);
            if ("same2_danxuan".equals(table)) return new boolean[][]{one(6, twice - 1, pair)[0], one(6, once - 1, pair)[0]};
            if ("same2_fuxuan".equals(table)) return one(6, twice - 1, pair);
            if ("diff3_lian".equals(table)) return one(1, 0, d[1] == d[0] + 1 && d[2] == d[1] + 1);
            boolean[][] out = new boolean[1][6];
            for (int n : d) out[0][n - 1] = "diff3".equals(rule) ? !triple && !pair : !triple;
            return out;
        }
        int[] rank = new int[3], suit = new int[3];
        for (int i = 0; i < 3; i++) {
            rank[i] = (d[i] - 1) % 13;
            suit[i] = (d[i] - 1) / 13;
        }
        int[] r = rank.clone();
        Arrays.sort(r);
        int straight = r[1] == r[0] + 1 && r[2] == r[1] + 1 ? r[0] : r[0] == 0 && r[1] == 11 && r[2] == 12 ? 11 : -1;
        boolean flush = suit[0] == suit[1] && suit[1] == suit[2];
        // the pattern as BAO_XUAN_DES orders them: 0 pair, 1 triple, 2 flush, 3 straight, 4 straight flush, -1 none
        int pattern = r[0] == r[2] ? 1 : flush ? (straight >= 0 ? 4 : 2) : straight >= 0 ? 3 : r[0] == r[1] || r[1] == r[2] ? 0 : -1;
        if ("baoxuan".equals(rule)) return one(5, Math.max(pattern, 0), pattern >= 0);
        if ("renxuan".equals(rule)) {
            boolean[][] out = new boolean[1][13];
            for (int v : rank) out[0][v] = true;
            return out;
        }
        String[] kinds = {"duizi", "baozi", "tonghua", "shunzi", "tonghuashun"};
        int kind = Arrays.asList(kinds).indexOf(rule.replace("baoxuan", ""));
        if (rule.endsWith("baoxuan")) return one(1, 0, pattern == kind);
        int at = kind == 2 || kind == 4 ? suit[0] : kind == 3 ? straight : r[1];
        return one(kind == 2 || kind == 4 ? 4 : kind == 3 ? 12 : 13, Math.max(at, 0), pattern == kind);
    }

    /** A row of size numbers where only number at came, if it came at all. */
    private static boolean[][] one(int size, int at, boolean came) {
        boolean[][] out = new boolean[1][size];
        out[0][at] = came;
        return out;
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
        List<int[]> draws = draws(game, WINDOW);
        java.util.Map<String, Object> m = Endpoints.json(100, "", null);
        m.put("gameEn", game);
        m.put("period", GameClock.drawn(game, 1).get(0).name);
        for (int i = 0; i < Y11_RULES.length; i++) {
            List<java.util.Map<String, Object>> all = combinationMisses(game, Y11_RULES[i], BALL_COUNTS[i][0], draws);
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
        List<int[]> draws = draws(game, WINDOW);
        List<Object> sets = new ArrayList<Object>();
        for (int count : BALL_COUNTS[rule]) {
            java.util.Map<String, Object> set = new java.util.LinkedHashMap<String, Object>();
            set.put("numberCount", String.valueOf(count));
            set.put("missNumber", combinationMisses(game, Y11_RULES[rule], count, draws));
            sets.add(set);
        }
        java.util.Map<String, Object> m = Endpoints.json(100, "", null);
        m.put("gameEn", game);
        m.put("rule", Y11_RULES[rule]);
        m.put("period", GameClock.drawn(game, 1).get(0).name);
        m.put("missNumberSet", sets);
        return m;
    }

    /** The draws read last (of the game and newest period readAt, readCount asked for), kept until a new draw comes. */
    private static List<int[]> read = new ArrayList<int[]>();
    private static String readAt = "";
    private static int readCount;

    /** The numbers of the last count draws, newest first, in draw order. */
    static synchronized List<int[]> draws(String game, int count) {
        String at = game + GameClock.drawn(game, 1).get(0).name;
        if (!at.equals(readAt) || readCount < count) {
            read = new ArrayList<int[]>();
            for (Period p : GameClock.drawn(game, count)) read.add(numbers(p.awardNo()));
            readAt = at;
            readCount = count;
        }
        return read.subList(0, Math.min(count, read.size()));
    }

    /**
     * Every combination of count numbers (positions "01|02" for the direct rules) with its current
     * miss, its average and longest miss over the draws (at least the current one), how often it
     * came (percent) and its last ten misses, oldest first, ending with the current one ("3:0:...:5",
     * the ten points of the miss screen's chart), read further back than the draws when needed.
     */
    static List<java.util.Map<String, Object>> combinationMisses(String game, String rule, int count, List<int[]> draws) {
        boolean direct = rule.endsWith("_zhi");
        List<int[]> combos = new ArrayList<int[]>(), history = draws;
        combine(new int[count], 0, 1, direct, combos);
        List<java.util.Map<String, Object>> out = new ArrayList<java.util.Map<String, Object>>();
        for (int[] c : combos) {
            int run = 0, hits = 0, longest = 0;
            for (int i = draws.size() - 1; i >= 0; i--) {
                if (wins(rule, c, draws.get(i))) {
                    hits++;
                    run = 0;
                } else {
                    longest = Math.max(longest, ++run);
                }
            }
            List<Integer> runs = new ArrayList<Integer>();
            for (int i = 0, gap = 0; runs.size() < 10; i++) {
                if (i == history.size() && (history = draws(game, i * 4)).size() == i) break; // no draws further back
                if (wins(rule, c, history.get(i))) {
                    runs.add(0, gap);
                    gap = 0;
                } else {
                    gap++;
                }
            }
            int current = runs.isEmpty() ? history.size() : runs.get(runs.size() - 1);
            StringBuilder number = new StringBuilder(), trend = new StringBuilder();
            for (int n : c) number.append(number.length() == 0 ? "" : direct ? "|" : " ").append(String.format(java.util.Locale.US, "%02d", n));
            for (int miss : runs) trend.append(trend.length() == 0 ? "" : ":").append(miss);
            java.util.Map<String, Object> m = new java.util.LinkedHashMap<String, Object>();
            m.put("number", number.toString());
            m.put("curMiss", current);
            m.put("avgMiss", draws.size() / Math.max(1, hits));
            m.put("maxMiss", Math.max(longest, current));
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

    /** The numbers of a draw that a rule (or its table) counts, one row per position or zone. */
    static int[][] rows(String game, String rule, String awardNo) {
        String[] zones = awardNo.split(":");
        if (!game.endsWith("d11")) return new int[][]{numbers(zones[0]), numbers(zones[1])};
        int[] all = numbers(zones[0]);
        if (rule.startsWith("ren")) return new int[][]{all};
        int first = rule.startsWith("qian1") ? 1 : rule.startsWith("qian2") ? 2 : 3;
        if (rule.contains("_zu")) return new int[][]{Arrays.copyOf(all, first)};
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
