package com.netease.caipiao.common.util;

import com.netease.caipiao.common.types.bet.BJDCBetItem;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.jjc.types.Clearance;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Prize range of one sports bet item at single stake (2 yuan a bet), and the clearance tables of
 * the pass plays: an M串N clearance is made of every k串1 over its M matches for k from
 * minHitCounts up to its top size, so joinCounts[M - 2][i] = the sum of C(M, k) over that range.
 */
public class AwardCalculator {

    /** Rows start at two matches; each row lists the joins offered for that match count. */
    public static final int[][] joinCounts = {
            { 1, 3 },
            { 1, 3, 4, 7 },
            { 1, 4, 5, 6, 11, 15 },
            { 1, 5, 6, 10, 16, 20, 26, 31 },
            { 1, 6, 7, 15, 20, 22, 35, 42, 50, 57, 63 },
            { 1, 7, 8, 21, 35, 120 },
            { 1, 8, 9, 28, 56, 70, 247 } };

    /** Fewest hit matches that win anything, at the same position as in joinCounts. */
    public static final int[][] minHitCounts = {
            { 2, 1 },
            { 3, 2, 2, 1 },
            { 4, 3, 3, 2, 2, 1 },
            { 5, 4, 4, 2, 3, 2, 2, 1 },
            { 6, 5, 5, 2, 3, 4, 2, 3, 2, 2, 1 },
            { 7, 6, 6, 5, 4, 2 },
            { 8, 7, 7, 6, 5, 4, 2 } };

    /** Largest k串1 inside the clearance, at the same position as in joinCounts. */
    private static final int[][] maxSubMatches = {
            { 2, 2 },
            { 3, 2, 3, 3 },
            { 4, 3, 4, 2, 4, 4 },
            { 5, 4, 5, 2, 5, 3, 5, 5 },
            { 6, 5, 6, 2, 3, 6, 3, 6, 4, 6, 6 },
            { 7, 6, 7, 5, 4, 7 },
            { 8, 7, 8, 6, 5, 4, 8 } };

    private static final float BET_PRICE = 2f;

    private float maxAward;
    private float minAward;

    public float getMaxAward() {
        return maxAward;
    }

    public float getMinAward() {
        return minAward;
    }

    public void calculate(SportsBetItem item) {
        calculateWithOdds(item, null);
    }

    /**
     * odds holds one value per chosen match, in the order of getChosenMatches: above 0 the match
     * is decided and pays that odds, 0 the match is decided and lost, -1 (or a missing entry) the
     * match is open and is estimated from its chosen options.
     */
    public void calculateWithOdds(SportsBetItem item, List<Float> odds) {
        maxAward = 0;
        minAward = 0;
        List<MatchInfo> all = item.getChosenMatches();
        List<MatchInfo> matches = new ArrayList<MatchInfo>();
        List<Float> fixed = new ArrayList<Float>();
        for (int i = 0; i < all.size(); i++) {
            MatchInfo m = all.get(i);
            if (item.getChosen(m).size() > 0) {
                matches.add(m);
                fixed.add(odds != null && i < odds.size() && odds.get(i) != null ? odds.get(i) : -1f);
            }
        }
        int n = matches.size();
        List<Integer> sizes = new ArrayList<Integer>();
        for (Clearance c : item.getAllSplitClearances()) {
            if (c.isChecked() && c.getMatch() <= n) {
                sizes.add(c.getMatch());
            }
        }
        if (n == 0 || sizes.isEmpty()) {
            return;
        }

        boolean[] dan = new boolean[n];
        double[] high = new double[n];
        double[] low = new double[n];
        boolean[] open = new boolean[n];
        for (int i = 0; i < n; i++) {
            MatchInfo m = matches.get(i);
            dan[i] = item.isDan(m);
            float f = fixed.get(i);
            if (f < 0) {
                open[i] = true;
                high[i] = maxOdds(item, m);
                low[i] = minOdds(item, m);
            } else {
                high[i] = f;
                low[i] = f;
            }
        }

        maxAward = (float) prize(sizes, dan, high);

        // The smallest paying outcome: decided hits and every dan hit, then open matches are
        // added cheapest first until something pays. Prizes only grow with more hits, so the
        // first paying set is the minimum.
        double[] hits = new double[n];
        List<Integer> candidates = new ArrayList<Integer>();
        for (int i = 0; i < n; i++) {
            if (!open[i]) {
                hits[i] = low[i];
            } else if (low[i] > 0) {
                if (dan[i]) {
                    hits[i] = low[i];
                } else {
                    candidates.add(i);
                }
            }
        }
        Integer[] order = candidates.toArray(new Integer[candidates.size()]);
        final double[] lowOdds = low;
        Arrays.sort(order, new java.util.Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Double.compare(lowOdds[a], lowOdds[b]);
            }
        });
        double min = prize(sizes, dan, hits);
        for (int k = 0; min <= 0 && k < order.length; k++) {
            hits[order[k]] = low[order[k]];
            min = prize(sizes, dan, hits);
        }
        minAward = (float) min;
    }

    /**
     * Sum over the clearances of every combination that holds all dans: 2 yuan times the product
     * of the odds of its matches, a 0 odds being a lost match.
     */
    private static double prize(List<Integer> sizes, boolean[] dan, double[] odds) {
        double danProduct = 1;
        int danCount = 0;
        List<Double> others = new ArrayList<Double>();
        for (int i = 0; i < odds.length; i++) {
            if (dan[i]) {
                danProduct *= odds[i];
                danCount++;
            } else {
                others.add(odds[i]);
            }
        }
        // e[j] = sum of the products of every j of the non-dan odds.
        double[] e = new double[others.size() + 1];
        e[0] = 1;
        for (double v : others) {
            for (int j = others.size(); j >= 1; j--) {
                e[j] += e[j - 1] * v;
            }
        }
        double total = 0;
        for (int size : sizes) {
            int rest = size - danCount;
            // As in getBetCount, a clearance counts only when it needs more than the dans.
            if (rest > 0 && rest < e.length) {
                total += BET_PRICE * danProduct * e[rest];
            }
        }
        return total;
    }

    private static boolean isMixed(SportsBetItem item) {
        int rule = item.getRuleCode();
        if ("jclq".equals(item.getGameEn())) {
            return rule == SportsBetItem.MATCH_LQ_MIX || rule == SportsBetItem.MATCH_LQ_SINGLE_MIX;
        }
        return "jczq".equals(item.getGameEn())
                && (rule == SportsBetItem.MATCH_MIX_P || rule == SportsBetItem.MATCH_SINGLE_MIX);
    }

    /** Options of one play exclude each other; in mixed play several may hit on one result. */
    private static double maxOdds(SportsBetItem item, MatchInfo m) {
        if (isMixed(item)) {
            return "jclq".equals(item.getGameEn()) ? FootballBetUtils.maxHandicapOdds(m, item)
                    : FootballBetUtils.maxOdds(m, item);
        }
        double max = 0;
        for (Integer option : item.getChosen(m)) {
            max = Math.max(max, odds(item, m, option));
        }
        return max;
    }

    private static double minOdds(SportsBetItem item, MatchInfo m) {
        double min = Float.MAX_VALUE;
        if (isMixed(item)) {
            min = "jclq".equals(item.getGameEn()) ? FootballBetUtils.minHandicapOdds(m, item)
                    : FootballBetUtils.minOdds(m, item);
        } else {
            for (Integer option : item.getChosen(m)) {
                double v = odds(item, m, option);
                if (v > 0 && v < min) {
                    min = v;
                }
            }
        }
        return min == Float.MAX_VALUE ? 0 : min;
    }

    private static double odds(SportsBetItem item, MatchInfo m, int option) {
        try {
            if (BJDCBetItem.isDCZQ(item.getGameEn())) {
                // the single-match games' odds, in option order: each play's, as its cells show them
                int rule = item.getRuleCode();
                List<String> odds = rule == 27 ? m.getSpScore() : rule == 26 ? m.getSpZjq() : rule == 28 ? m.getSpBCSPF()
                        : rule == 29 ? m.getSpSxds() : m.getSpOthers();
                return StringUtils.toDouble(odds.get(option));
            }
            return StringUtils.toDouble(m.getOddsNoMatterWhat(item.getGameEn(), item.getRuleCode(), option));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static int indexOfJoin(int match, int join) {
        if (match < 2 || match - 2 >= joinCounts.length) {
            return -1;
        }
        int[] joins = joinCounts[match - 2];
        for (int i = 0; i < joins.length; i++) {
            if (joins[i] == join) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The unchecked M串N clearances (N above 1) offered for match count M: the Beijing single
     * games take those that hold the M串1, the others those that need two hits or more.
     */
    public static List<Clearance> buildCompositeClearances(SportsBetItem item, int match) {
        List<Clearance> list = new ArrayList<Clearance>();
        if (match < 2 || match - 2 >= joinCounts.length) {
            return list;
        }
        String gameEn = item.getGameEn();
        boolean singleGames = gameEn != null && gameEn.startsWith("football_dc");
        int[] joins = joinCounts[match - 2];
        for (int i = 0; i < joins.length; i++) {
            if (joins[i] == 1) {
                continue;
            }
            boolean offered = singleGames ? maxSubMatches[match - 2][i] == match : minHitCounts[match - 2][i] >= 2;
            if (offered) {
                Clearance c = new Clearance();
                c.setMatch(match);
                c.setJoin(joins[i]);
                c.setChecked(false);
                list.add(c);
            }
        }
        return list;
    }

    /**
     * The checked k串1 clearances that make up the given one; a k串1 gives itself and an unknown
     * clearance gives none.
     */
    public static List<Clearance> splitClearance(Clearance clearance, String gameEn, SportsBetItem item) {
        List<Clearance> list = new ArrayList<Clearance>();
        if (clearance.getJoin() == 1) {
            Clearance c = new Clearance();
            c.setMatch(clearance.getMatch());
            c.setJoin(1);
            c.setChecked(true);
            list.add(c);
            return list;
        }
        int index = indexOfJoin(clearance.getMatch(), clearance.getJoin());
        if (index < 0) {
            return list;
        }
        int from = minHitCounts[clearance.getMatch() - 2][index];
        int to = maxSubMatches[clearance.getMatch() - 2][index];
        for (int k = from; k <= to; k++) {
            Clearance c = new Clearance();
            c.setMatch(k);
            c.setJoin(1);
            c.setChecked(true);
            list.add(c);
        }
        return list;
    }
}
