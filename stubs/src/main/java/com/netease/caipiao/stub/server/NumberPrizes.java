// Stand-in for the maker's lottery server (part of it): what a number game's stake wins against its period's draw,
// by the rule that the game's betting screen states, with the prizes that the stand-in answers for its levels.
package com.netease.caipiao.stub.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The prize of one multiple of a stake, in yuan (飞鱼's to half a yuan), as the app sends it (BetItem.getStakeNumber: the play in "[..]" or
 * "#SINGLE#n", dan numbers in "(..)"); each unit of a compound or dan-tuo stake wins on its own. Fixed prizes are the
 * app's own tables (getSingleBonus and awardLevelDetails answer the same); pool levels (ssq, dlt, qlc, qxc) and the
 * 3D/排列 games take the period's award levels, the 14-match games (a match's picks "310", its results "3 1 0 ..")
 * their period's sfc/rx9 levels.
 */
class NumberPrizes {

    static final float[] K3_SUM = {240, 80, 40, 25, 16, 12, 10, 9, 9, 10, 12, 16, 25, 40, 80, 240};
    static final float[] K3_SAME3 = {240, 40}, K3_DIFF3 = {40, 10}, K3_SAME2 = {80, 15}, K3_DIFF2 = {8};
    /** 快乐彩 (12选5): the plays of 11选5. */
    static final float[] KLC = {7, 25, 115, 930, 155, 44, 16, 14, 155, 77, 1550, 255};
    static final String[] Y11_PLAYS = {"任选二", "任选三", "任选四", "任选五", "任选六", "任选七", "任选八", "前一直选",
            "前二直选", "前二组选", "前三直选", "前三组选"};
    /** 快乐扑克: the pattern picks (对子, 豹子, 同花, 顺子, 同花顺: single, 包选), 任选一..六. */
    static final String[] KLPK_PLAYS = {"duizi", "baozi", "tonghua", "shunzi", "tonghuashun"};
    static final int[][] KLPK_PATTERN = {{88, 7}, {6400, 500}, {90, 22}, {400, 33}, {2150, 535}};
    static final int[] KLPK_REN = {5, 33, 116, 46, 22, 12};
    /** 快2: both numbers drawn, one of them. */
    static final int[] K2 = {75, 4};
    /** 快乐十分 任选二..五. */
    static final int[] KL10 = {8, 24, 80, 320};
    /** 快乐8 任选一..十, by hits from all down; from 任选七 on the last pays a stake that hits none. */
    static final int[][] KL8 = {{4}, {16}, {30, 4}, {40, 10, 2}, {250, 40, 4}, {600, 50, 8, 4}, {8000, 160, 25, 4, 2},
            {20000, 700, 40, 10, 4, 2}, {50000, 5000, 400, 40, 6, 2}, {5000000, 10}};

    /**
     * 时时彩, 江西时时彩 by play: 一星, 二星 直选 and 组选, 三星 直选, 组三, 组六, 四星 (all four, the last three),
     * 五星 直选, 五星通选 (all five, the first or last three, the first or last two), 大小单双, 任选一, 任选二.
     */
    static final String[] SSC_PLAYS = {"star1", "star2_fu", "star2_zuxuan", "star3_fu", "star3_zusan", "star3_zuliu",
            "star4_fu", "star5_fu", "star5_tongxuan", "dxds", "ren1", "ren2"};
    static final int[][] SSC = {{10}, {100}, {50}, {1000}, {320}, {160}, {}, {100000}, {20000, 200, 20}, {4}, {}, {}};
    static final int[][] JXSSC = {{11}, {116}, {58}, {1160}, {385}, {190}, {10000, 88}, {116000}, {20000, 200, 30}, {4}, {11}, {116}};

    /** 飞鱼, 海南飞鱼 by play: 任选一..三, 直选一..三; 任选一 pays half a yuan. */
    static final String[] FEIYU_PLAYS = {"任选一", "任选二", "任选三", "直选一", "直选二", "直选三"};
    static final double[] FEIYU = {3.5, 12, 75, 10, 75, 450};

    /** The fixed levels of a game (name, prize), as awardLevelDetails lists them; null for the games Endpoints lists. */
    static Object[] levels(String game) {
        List<Object> t = new ArrayList<Object>();
        if (game.endsWith("d11") || "klc".equals(game)) {
            float[] bonus = "klc".equals(game) ? KLC : Endpoints.Y11_BONUS;
            for (int i = 0; i < Y11_PLAYS.length; i++) t.addAll(Arrays.asList(Y11_PLAYS[i], (int) bonus[i]));
        } else if (game.contains("kuai3")) {
            for (int s = 3; s <= 18; s++) t.addAll(Arrays.asList("和值" + s, (int) K3_SUM[s - 3]));
            t.addAll(Arrays.asList("三同号单选", (int) K3_SAME3[0], "三同号通选", (int) K3_SAME3[1], "三不同号", (int) K3_DIFF3[0],
                    "三连号通选", (int) K3_DIFF3[1], "二同号单选", (int) K3_SAME2[0], "二同号复选", (int) K3_SAME2[1], "二不同号", (int) K3_DIFF2[0]));
        } else if ("klpk".equals(game)) {
            String[] names = {"对子", "豹子", "同花", "顺子", "同花顺"};
            for (int i = 0; i < names.length; i++) t.addAll(Arrays.asList(names[i], KLPK_PATTERN[i][0], names[i] + "包选", KLPK_PATTERN[i][1]));
            for (int i = 0; i < KLPK_REN.length; i++) t.addAll(Arrays.asList("任选" + "一二三四五六".charAt(i), KLPK_REN[i]));
        } else if ("kuai2".equals(game)) {
            t.addAll(Arrays.asList("一等奖", K2[0], "二等奖", K2[1]));
        } else if (game.endsWith("feiyu")) {
            for (int i = 0; i < FEIYU_PLAYS.length; i++) t.addAll(Arrays.asList(FEIYU_PLAYS[i], FEIYU[i]));
        } else if ("kl10".equals(game)) {
            for (int i = 0; i < KL10.length; i++) t.addAll(Arrays.asList("任选" + "二三四五".charAt(i), KL10[i]));
        } else if ("ssc".equals(game) || "jxssc".equals(game)) {
            int[][] table = "ssc".equals(game) ? SSC : JXSSC;
            for (int i = 0; i < table.length; i++) {
                for (int j = 0; j < table[i].length; j++) t.addAll(Arrays.asList(SSC_PLAYS[i] + (j == 0 ? "" : "_" + (j + 1)), table[i][j]));
            }
        } else if ("kl8".equals(game)) {
            for (int k = 1; k <= KL8.length; k++) {
                for (int j = 0; j < KL8[k - 1].length; j++) {
                    boolean none = k >= 7 && j == KL8[k - 1].length - 1;
                    t.addAll(Arrays.asList("选" + k + "中" + (none ? 0 : k - j), KL8[k - 1][j]));
                }
            }
        } else {
            return null;
        }
        return t.toArray();
    }

    /** The prize of one multiple of a stake against its draw; a stake of another form than its game's wins nothing. */
    static double prize(String game, String period, String number, String draw) {
        try {
            return settle(game, period, number, draw);
        } catch (NumberFormatException e) {
            return 0;
        } catch (IndexOutOfBoundsException e) {
            return 0;
        }
    }

    static double settle(String game, String period, String number, String draw) {
        int bracket = number.indexOf('[');
        String play = bracket < 0 ? "" : number.substring(bracket + 1, number.indexOf(']', bracket));
        String body = bracket < 0 ? number.trim() : number.substring(0, bracket).trim();
        List<String> drawn = nums(draw.split(":")[0]);
        if (OrderDetails.need(game) != null) return lotto(game, period, body, draw);
        if (GameClock.isWeekly14(game)) { // sfc: 14 right 一等奖, 13 二等奖; rx9: the 9 picked right 一等奖
            long[] lines = OrderDetails.lines14(game, number, draw), bonus = OrderDetails.levelBonus14(game, period);
            return lines[0] * bonus[1] + ("football_9".equals(game) ? 0 : lines[1] * bonus[2]);
        }
        if ("qlc".equals(game)) return qlc(period, body, draw);
        if (game.endsWith("d11")) return y11(Endpoints.Y11_BONUS, body, play, drawn);
        if ("klc".equals(game)) return y11(KLC, body, play, drawn);
        if (game.contains("kuai3")) return k3(body, play, drawn);
        if ("klpk".equals(game)) return klpk(body, play, drawn);
        if (game.endsWith("feiyu")) return feiyu(body, play, drawn);
        if ("kuai2".equals(game)) {
            long won = 0;
            for (List<String> unit : units(body, 2)) {
                int hits = hits(unit, drawn);
                won += hits == 2 ? K2[0] : hits == 1 ? K2[1] : 0;
            }
            return won;
        }
        if ("kl10".equals(game)) {
            int k = "二三四五".indexOf(play.replace("任选", "")) + 2;
            long won = 0;
            for (List<String> unit : units(body, k)) won += hits(unit, drawn) == k ? KL10[k - 2] : 0;
            return won;
        }
        if ("kl8".equals(game) && body.contains("#")) {
            String[] parts = body.split("#");
            int k = Integer.parseInt(parts[parts.length - 1].trim());
            int hits = hits(nums(parts[0]), drawn);
            int[] table = KL8[k - 1];
            if (k >= 7 && hits == 0) return table[table.length - 1];
            int level = k - hits;
            return level >= 0 && level < table.length - (k >= 7 ? 1 : 0) ? table[level] : 0;
        }
        if ("ssc".equals(game) || "jxssc".equals(game)) return ssc("ssc".equals(game) ? SSC : JXSSC, body, drawn);
        if ("x3d".equals(game) || "pl3".equals(game)) return x3d(game, period, body, play, draw);
        if ("pl5".equals(game) || "qxc".equals(game)) return digits(game, period, body, drawn);
        return 0;
    }

    // ---- the pool games ----

    /** ssq, dlt: each zone plain or "(dan)tuo"; the units' red and blue hits give their levels. */
    static long lotto(String game, String period, String body, String draw) {
        int[] need = OrderDetails.need(game);
        String[] zones = body.split(":");
        String[] drawn = draw.split(":");
        if (zones.length < 2) return 0;
        long[] red = ways(zones[0], drawn[0], need[0]);
        long[] blue = ways(zones[1], drawn[1], need[1]);
        long[] bonus = OrderDetails.levelBonus(game, period);
        long won = 0;
        for (int r = 0; r <= need[0]; r++) {
            for (int b = 0; b <= need[1]; b++) won += red[r] * blue[b] * bonus[OrderDetails.level(game, r, b)];
        }
        return won;
    }

    /** ways[h]: the units of a zone ("(dan)tuo" or plain) of need numbers that hit h of the drawn. */
    static long[] ways(String zone, String drawn, int need) {
        List<String>[] dt = danTuo(zone);
        List<String> draw = nums(drawn);
        int dan = dt[0].size(), danHits = hits(dt[0], draw), tuo = dt[1].size(), tuoHits = hits(dt[1], draw);
        long[] ways = new long[need + 1];
        for (int h = 0; h <= need; h++) {
            ways[h] = OrderDetails.choose(tuoHits, h - danHits) * OrderDetails.choose(tuo - tuoHits, need - dan - (h - danHits));
        }
        return ways;
    }

    /** 七乐彩: 7 of the basic numbers, the special one: 一等奖 7, 二 6+special, 三 6, 四 5+special, 五 5, 六 4+special, 七 4. */
    static long qlc(String period, String body, String draw) {
        List<String>[] dt = danTuo(body);
        String[] d = draw.split(":");
        List<String> basic = nums(d[0]);
        List<String> special = d.length > 1 ? nums(d[1]) : new ArrayList<String>();
        int k = 7 - dt[0].size();
        int danHits = hits(dt[0], basic), danSpecial = hits(dt[0], special) - hits(dt[0], intersect(special, basic));
        int tuoHits = hits(dt[1], basic), tuoSpecial = hits(dt[1], special) - hits(dt[1], intersect(special, basic));
        int tuoMiss = dt[1].size() - tuoHits - tuoSpecial;
        long[] bonus = OrderDetails.levelBonus("qlc", period);
        long won = 0;
        for (int a = 0; a <= k; a++) {
            for (int b = 0; b <= tuoSpecial && a + b <= k; b++) {
                long count = OrderDetails.choose(tuoHits, a) * OrderDetails.choose(tuoSpecial, b) * OrderDetails.choose(tuoMiss, k - a - b);
                int hits = danHits + a;
                boolean sp = danSpecial + b > 0;
                int level = hits == 7 ? 1 : hits == 6 ? (sp ? 2 : 3) : hits == 5 ? (sp ? 4 : 5) : hits == 4 ? (sp ? 6 : 7) : 0;
                won += count * bonus[level];
            }
        }
        return won;
    }

    static List<String> intersect(List<String> a, List<String> b) {
        List<String> both = new ArrayList<String>(a);
        both.retainAll(b);
        return both;
    }

    // ---- 11选5, 快乐彩 ----

    /**
     * 任选二..五: the picks all drawn; 任选六..八: the five drawn all among the picks; 前一: the first drawn; 前二/前三
     * 直选 (positions "|"-separated): the first two or three in order; 组选: in any order. A stake without its play
     * (a machine pick) plays 任选 of as many numbers.
     */
    static long y11(float[] bonus, String body, String play, List<String> drawn) {
        if (play.startsWith("前")) {
            int k = play.startsWith("前一") ? 1 : play.startsWith("前二") ? 2 : 3;
            List<String> front = drawn.subList(0, k);
            if (k == 1 || body.contains("|")) { // direct: each position holds its drawn number
                String[] positions = body.split("\\|");
                for (int i = 0; i < k; i++) {
                    if (i >= positions.length || !nums(positions[i]).contains(front.get(i))) return 0;
                }
                return (long) bonus[k == 1 ? 7 : k == 2 ? 8 : 10];
            }
            long won = 0;
            for (List<String> unit : units(body, k)) won += hits(unit, front) == k ? (long) bonus[k == 2 ? 9 : 11] : 0;
            return won;
        }
        int k = play.length() == 0 ? nums(body.replaceAll("[()]", " ")).size() : "二三四五六七八".indexOf(play.replace("任选", "")) + 2;
        if (k < 2 || k > 8) return 0;
        long won = 0;
        for (List<String> unit : units(body, k)) won += hits(unit, drawn) == Math.min(k, 5) ? (long) bonus[k - 2] : 0;
        return won;
    }

    // ---- 快3 ----

    /**
     * 和值: the draw's sum; 三同号单选: that triple, 通选: any; 二同号 (exactly two alike) 单选 "pairs#singles": the pair
     * and the single, 复选 "11*_22*": the pair; 三不同号: the three different numbers, 三连号通选: 123..456; 二不同号:
     * both numbers drawn.
     */
    static long k3(String body, String play, List<String> drawn) {
        int[] d = new int[3];
        for (int i = 0; i < 3; i++) d[i] = Integer.parseInt(drawn.get(i));
        Arrays.sort(d);
        boolean triple = d[0] == d[2];
        int pair = triple ? 0 : d[0] == d[1] ? d[0] : d[1] == d[2] ? d[1] : 0;
        int single = pair == 0 ? 0 : d[0] == d[1] ? d[2] : d[0];
        boolean distinct = d[0] != d[1] && d[1] != d[2];
        if ("和值".equals(play)) {
            long won = 0;
            for (String s : body.split("_")) won += Integer.parseInt(s.trim()) == d[0] + d[1] + d[2] ? (long) K3_SUM[d[0] + d[1] + d[2] - 3] : 0;
            return won;
        }
        if ("三同号单选".equals(play)) return triple && nums(body).get(0).equals(String.valueOf(d[0])) ? (long) K3_SAME3[0] : 0;
        if ("三同号通选".equals(play)) return triple ? (long) K3_SAME3[1] : 0;
        if ("三连号通选".equals(play)) return distinct && d[2] == d[0] + 2 ? (long) K3_DIFF3[1] : 0;
        if ("二同号复选".equals(play)) return pair > 0 && body.contains("" + pair + pair + "*") ? (long) K3_SAME2[1] : 0;
        if ("二同号单选".equals(play)) {
            String[] parts = body.split("#");
            return pair > 0 && nums(parts[0]).contains("" + pair + pair) && nums(parts[1]).contains(String.valueOf(single)) ? (long) K3_SAME2[0] : 0;
        }
        List<String> set = new ArrayList<String>();
        for (int v : d) if (!set.contains(String.valueOf(v))) set.add(String.valueOf(v));
        int k = "三不同号".equals(play) ? 3 : "二不同号".equals(play) ? 2 : 0;
        long won = 0;
        for (List<String> unit : k == 0 ? new ArrayList<List<String>>() : units(body, k)) {
            if (k == 3 && distinct && hits(unit, set) == 3) won += (long) K3_DIFF3[0];
            if (k == 2 && hits(unit, set) == 2) won += (long) K3_DIFF2[0];
        }
        return won;
    }

    // ---- 快乐扑克 ----

    /**
     * The three cards (1..52: suits of 13 in the order 黑桃 红桃 梅花 方块, rank (n - 1) % 13, A first): 对子, 豹子 the
     * rank picked (01 = A); 同花 the suit's three cards; 顺子 three ranks in a row from the start picked (12 = QKA),
     * any suits; 同花顺 the suit's run; 包选 (01..05: 对子 豹子 同花 顺子 同花顺) any of the pattern. 任选一, 二: the ranks
     * picked all drawn; 任选三..六: the ranks drawn all among the picks.
     */
    static long klpk(String body, String play, List<String> drawn) {
        int[] rank = new int[3], suit = new int[3];
        for (int i = 0; i < 3; i++) {
            int n = Integer.parseInt(drawn.get(i)) - 1;
            suit[i] = n / 13;
            rank[i] = n % 13;
        }
        int[] r = rank.clone();
        Arrays.sort(r);
        boolean triple = r[0] == r[2];
        int pairRank = triple ? -1 : r[0] == r[1] ? r[0] : r[1] == r[2] ? r[1] : -1;
        boolean flush = suit[0] == suit[1] && suit[1] == suit[2];
        int run = r[1] == r[0] + 1 && r[2] == r[1] + 1 ? r[0] : r[0] == 0 && r[1] == 11 && r[2] == 12 ? 11 : -1;
        // each pattern's pick that the draw wins (its rank, suit or start), -1 when it is not drawn
        int[] drawnPick = {pairRank, triple ? r[0] : -1, flush ? suit[0] : -1, run, flush && run >= 0 ? suit[0] : -1};
        long won = 0;
        if (play.startsWith("rx")) {
            int k = Integer.parseInt(play.substring(2));
            List<String> ranks = new ArrayList<String>();
            for (int v : r) if (!ranks.contains(String.format(Locale.US, "%02d", v + 1))) ranks.add(String.format(Locale.US, "%02d", v + 1));
            for (List<String> unit : units(body, k)) {
                if (k <= 2 ? hits(unit, ranks) == k : hits(unit, ranks) == ranks.size()) won += KLPK_REN[k - 1];
            }
            return won;
        }
        int pattern = Arrays.asList(KLPK_PLAYS).indexOf(play);
        for (String pick : nums(body)) {
            int p = Integer.parseInt(pick) - 1;
            if ("baoxuan".equals(play)) {
                if (p >= 0 && p < drawnPick.length && drawnPick[p] >= 0) won += KLPK_PATTERN[p][1];
            } else if (pattern >= 0 && drawnPick[pattern] == p) {
                won += KLPK_PATTERN[pattern][0];
            }
        }
        return won;
    }

    // ---- 飞鱼 ----

    /**
     * The eight numbers, three drawn in order (numbers read as values, "03" or "3"): 任选一 each pick drawn; 任选二,
     * 三 (dan in "(..)") each unit of two or three all drawn; 直选一..三 (positions "|"-separated) the first one to
     * three drawn, each in its position.
     */
    static double feiyu(String body, String play, List<String> drawn) {
        int p = Arrays.asList(FEIYU_PLAYS).indexOf(play);
        if (p < 0) return 0;
        List<String> d = new ArrayList<String>();
        for (String x : drawn) d.add(String.valueOf(Integer.parseInt(x)));
        String mine = body.replaceAll("\\b0+(\\d)", "$1");
        if (p >= 3) {
            String[] positions = mine.split("\\|");
            for (int i = 0; i <= p - 3; i++) {
                if (i >= positions.length || !nums(positions[i]).contains(d.get(i))) return 0;
            }
            return FEIYU[p];
        }
        double won = 0;
        for (List<String> unit : units(mine, p + 1)) won += hits(unit, d) == p + 1 ? FEIYU[p] : 0;
        return won;
    }

    // ---- 时时彩 ----

    /**
     * "positions#STAR_n#way" (positions of five, "_" or "-" for one not played, a position's digits side by side; the
     * 组 plays list their digits): 直选 (ZUHE, MULTIPLE) the last n digits as drawn; 组选 the last two in any order;
     * 组三 (ZUSAN "_ _ a a b", ZUSAN_FU the digits) the last three with two alike; 组六 (ZULIU_FU) three different; 通选;
     * 大小单双 of the tens and units (ssc: a code each, 2 大 1 小 5 单 4 双; jxssc: one code for both); 任选 one or two
     * positions as drawn.
     */
    static long ssc(int[][] table, String body, List<String> drawn) {
        String[] parts = body.split("#");
        String sub = parts[1], way = parts[2];
        String[] pos = parts[0].trim().split(" +");
        String d = "";
        for (String x : drawn) d += x;
        String last3 = sort(d.substring(2)), last2 = sort(d.substring(3));
        boolean three = last3.charAt(0) != last3.charAt(1) && last3.charAt(1) != last3.charAt(2);
        boolean zusan = !three && last3.charAt(0) != last3.charAt(2);
        List<String> picks = nums(parts[0].replace('_', ' '));
        if ("DAXIAO_DANSHUANG".equals(sub)) {
            int[] want = new int[2];
            if (pos.length == 1) { // jxssc: one code for both digits, as JXSSCBetItem.parseDxds reads it
                int[] mapping = {11, 10, 1, 0, 22, 23, 32, 33, 12, 13, 21, 31, 2, 3, 20, 30};
                int m = mapping[Integer.parseInt(pos[0])];
                want = new int[]{m / 10, m % 10};
            } else {
                for (int i = 0; i < 2; i++) want[i] = new int[]{-1, 1, 0, -1, 3, 2}[Integer.parseInt(pos[i])];
            }
            for (int i = 0; i < 2; i++) {
                int v = d.charAt(3 + i) - '0';
                boolean hit = want[i] == 0 ? v >= 5 : want[i] == 1 ? v < 5 : want[i] == 2 ? v % 2 == 1 : want[i] == 3 && v % 2 == 0;
                if (!hit) return 0;
            }
            return table[9][0];
        }
        if ("TONGXUAN".equals(way)) {
            String mine = parts[0].replaceAll("[^0-9]", "");
            int[] t = table[8];
            if (mine.equals(d)) return t[0];
            if (mine.startsWith(d.substring(0, 3)) || mine.endsWith(d.substring(2))) return t[1];
            return mine.startsWith(d.substring(0, 2)) || mine.endsWith(d.substring(3)) ? t[2] : 0;
        }
        if ("ZUXUAN".equals(way) || "ZUXUAN_FU".equals(way)) {
            return last2.charAt(0) != last2.charAt(1) && picks.contains(last2.substring(0, 1)) && picks.contains(last2.substring(1))
                    ? table[2][0] : 0;
        }
        if ("ZUSAN_FU".equals(way) || "ZUSAN".equals(way)) {
            boolean single = parts[0].contains("_");
            boolean hit = zusan && (single ? sort(parts[0].replaceAll("[^0-9]", "")).equals(last3)
                    : picks.contains(last3.substring(0, 1)) && picks.contains(last3.substring(2)));
            return hit ? table[4][0] : 0;
        }
        if ("ZULIU_FU".equals(way)) {
            return three && picks.contains(last3.substring(0, 1)) && picks.contains(last3.substring(1, 2))
                    && picks.contains(last3.substring(2)) ? table[5][0] : 0;
        }
        boolean[] hit = new boolean[5];
        int played = 0, hits = 0;
        for (int i = 0; i < 5 && i < pos.length; i++) {
            hit[i] = pos[i].indexOf(d.charAt(i)) >= 0;
            if (!pos[i].matches("[_-]")) {
                played++;
                if (hit[i]) hits++;
            }
        }
        if (sub.startsWith("REN")) {
            return "SSC_REN_1".equals(way) ? (long) hits * table[10][0] : (long) hits * (hits - 1) / 2 * table[11][0];
        }
        int star = sub.charAt(sub.length() - 1) - '0';
        int[] level = table[star == 1 ? 0 : star == 2 ? 1 : star == 3 ? 3 : star == 4 ? 6 : 7];
        long won = hits == played ? level[0] : 0;
        if (star == 4 && hit[2] && hit[3] && hit[4]) { // the last three as drawn, with each 千 digit that misses
            won += (pos[1].length() - (hit[1] ? 1 : 0)) * (long) level[1];
        }
        return won;
    }

    static String sort(String digits) {
        char[] c = digits.toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    // ---- 3D, 排列3, 排列5, 七星彩 ----

    /** 直选: the three digits in order; 组三: the same digits, two alike; 组六: the same three different digits, any order. */
    static long x3d(String game, String period, String body, String play, String draw) {
        String mine = body.replaceAll("[^0-9]", ""), drawn = draw.replaceAll("[^0-9]", "");
        if (mine.length() != 3) return 0;
        long[] bonus = OrderDetails.levelBonus(game, period);
        if (play.length() == 0 || "直选".equals(play)) return mine.equals(drawn) ? bonus[1] : 0;
        char[] a = mine.toCharArray(), b = drawn.toCharArray();
        Arrays.sort(a);
        Arrays.sort(b);
        if (!Arrays.equals(a, b)) return 0;
        boolean two = b[0] == b[1] || b[1] == b[2];
        boolean three = b[0] != b[1] && b[1] != b[2];
        return "组三".equals(play) && two && !(b[0] == b[2]) ? bonus[2] : "组六".equals(play) && three ? bonus[3] : 0;
    }

    /**
     * 排列5: each position's digit as drawn (positions space-separated, a position's digits side by side); 七星彩: the
     * longest run of positions as drawn, 7 一等奖 down to 2 六等奖.
     */
    static long digits(String game, String period, String body, List<String> drawn) {
        String[] positions = body.split(" +");
        int n = drawn.size();
        if (positions.length != n) return 0;
        long[] bonus = OrderDetails.levelBonus(game, period);
        long won = 0;
        for (int mask = 0; mask < 1 << n; mask++) { // the units whose matching positions are mask's
            long count = 1;
            int longest = 0, run = 0;
            for (int i = 0; i < n; i++) {
                boolean hit = positions[i].contains(drawn.get(i));
                boolean in = (mask >> i & 1) == 1;
                count *= in ? (hit ? 1 : 0) : positions[i].length() - (hit ? 1 : 0);
                run = in ? run + 1 : 0;
                longest = Math.max(longest, run);
            }
            int level = "pl5".equals(game) ? (longest == 5 ? 1 : 0) : longest >= 2 ? 8 - longest : 0;
            if (count > 0 && level > 0) won += count * bonus[level];
        }
        return won;
    }

    // ---- helpers ----

    static List<String> nums(String text) {
        List<String> list = new ArrayList<String>();
        for (String n : text.trim().split("[\\s,]+")) if (n.length() > 0) list.add(n);
        return list;
    }

    static int hits(List<String> numbers, List<String> drawn) {
        int n = 0;
        for (String x : numbers) if (drawn.contains(x)) n++;
        return n;
    }

    /** The dan (in "(..)") and tuo numbers of a stake; no dan for a plain one. */
    @SuppressWarnings("unchecked")
    static List<String>[] danTuo(String body) {
        int close = body.indexOf(')');
        if (!body.startsWith("(") || close < 0) return new List[]{new ArrayList<String>(), nums(body)};
        return new List[]{nums(body.substring(1, close)), nums(body.substring(close + 1))};
    }

    /** The units of k numbers of a stake: each set of k of its numbers that holds all its dan. */
    static List<List<String>> units(String body, int k) {
        List<String>[] dt = danTuo(body);
        List<List<String>> units = new ArrayList<List<String>>();
        pick(dt[1], 0, k - dt[0].size(), new ArrayList<String>(dt[0]), units);
        return units;
    }

    private static void pick(List<String> from, int start, int left, List<String> unit, List<List<String>> out) {
        if (left < 0) return;
        if (left == 0) {
            out.add(new ArrayList<String>(unit));
            return;
        }
        for (int i = start; i <= from.size() - left; i++) {
            unit.add(from.get(i));
            pick(from, i + 1, left - 1, unit, out);
            unit.remove(unit.size() - 1);
        }
    }
}
