package com.netease.caipiao.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvatia.glsurfaceView.klpk.CardPatternTable;
import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BetConfirmActivity;
import com.netease.caipiao.common.activities.CouponActivity;
import com.netease.caipiao.common.activities.CouponBuyActivity;
import com.netease.caipiao.common.activities.CouponValidateActivity;
import com.netease.caipiao.common.activities.CreditsHomeActivity;
import com.netease.caipiao.common.activities.GroupBuyActivity;
import com.netease.caipiao.common.activities.GroupBuyDetailActivity;
import com.netease.caipiao.common.activities.HelpActivity;
import com.netease.caipiao.common.activities.LoginActivity;
import com.netease.caipiao.common.activities.LuckyBuyAwardShareActivity;
import com.netease.caipiao.common.activities.MainActivity;
import com.netease.caipiao.common.activities.NewUserAideActivity;
import com.netease.caipiao.common.activities.NewsActivity;
import com.netease.caipiao.common.activities.ShareActivity;
import com.netease.caipiao.common.activities.ShareOrderDetailActivity;
import com.netease.caipiao.common.bonus.calc.SscBonusCalculator;
import com.netease.caipiao.common.bonus.calc.SmartFollowCalculator;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.info.HotColdKeys;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.types.bet.BJDCBetItem;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetItemFactory;
import com.netease.caipiao.common.types.bet.JCZQBetItem;
import com.netease.caipiao.common.types.bet.KLPKBetItem;
import com.netease.caipiao.common.types.bet.PrizeOptimizationBetItem;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.jjc.activities.MatchBetActivity;
import com.netease.caipiao.jjc.types.Clearance;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.luckybuy.LuckyBuyActivity;
import com.netease.caipiao.szc.activities.BettingActivity;
import com.netease.caipiao.szc.activities.TrendChartsNewActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shared helpers of the betting, order and award screens: period names, miss-data keys, random
 * bets, the saved-bets cache, game codes sent with a payment, number formatting, the prize of
 * optimized and guess-one sports bets, and opening the betting screens and app links.
 */
public class AwardDisplayUtil {

    /** Scheme of the app's own links, e.g. ntescaipiao://hall. */
    public static final String APP_SCHEME = "ntescaipiao";

    private static final String RED = "#c4110c";
    private static final String BLUE = "#1b6ed6";

    /** Bets saved on leaving the confirm screen, per game; a later visit of the game takes them up. */
    private static final HashMap<String, ArrayList<BetItem>> cachedBets = new HashMap<String, ArrayList<BetItem>>();

    // ---- periods ---------------------------------------------------------------------------

    /** The name of the game's current period (北京单场's plays: the game's, football_dcspf); null when there is none. */
    public static String getPeriodName(String gameEn) {
        return StringUtils.getCurrentPeriod(LotteryType.isZQDC(gameEn) ? LotteryType.LOTTERY_TYPE_DCSPF : gameEn);
    }

    /** The period a screen switches to after its period expired: the game's current one. */
    public static String getSavedPeriod(String gameEn) {
        return getPeriodName(gameEn);
    }

    /** After a payment the game's saved bets are dropped. */
    public static void removeSavedPeriod(String gameEn) {
        removeCachedBetItems(gameEn);
    }

    /** The period now on sale; empty when sales are closing. */
    public static String getSellingPeriod(String gameEn) {
        return getPeriodName(gameEn);
    }

    /** Periods per day of the game (78 when the game summary does not say). */
    public static int getMaxPeriods(String gameEn) {
        return StringUtils.toInt(PeriodInfo.getLastPeriodPerDay(gameEn), 78);
    }

    public static int getMaxPeriods(BetItem item) {
        return getMaxPeriods(item.getGameEn());
    }

    /** Low-frequency number games, whose draw time is shown with its weekday. */
    public static boolean isNumberLottery(String gameEn) {
        return LotteryType.isDapancai(gameEn);
    }

    // ---- miss-number keys ------------------------------------------------------------------

    /**
     * Key of the item's miss table in HotColdKeys.dataCache: "<rule>_general", where rule is the
     * English name of the item's rule (the parent element MissNumberXmlParser saw); a direct or
     * group rule ("qian2_zhi", "qian2_zu") keeps its table in the element zhixuan or zuxuan of its
     * rule ("qian2_zhixuan"). A sports item has no miss table; its key is its clearance string (see
     * buildMatchCodeString).
     */
    public static String getRuleKey(BetItem item) {
        if (item instanceof SportsBetItem) {
            return buildMatchCodeString((SportsBetItem) item);
        }
        String rule = ruleName(item);
        return rule.endsWith("_zhi") || rule.endsWith("_zu") ? rule + "xuan" : rule + "_general";
    }

    /** Key of the hot/cold table of the item's rule. */
    public static String getRuleTitle(BetItem item) {
        return HotColdKeys.buildHotColdKey(getRuleKey(item));
    }

    /** Key of the largest-miss table of the item's rule. */
    public static String getRuleHint(BetItem item) {
        return HotColdKeys.buildMaxKey(getRuleKey(item));
    }

    /** Key of the last-miss table of the item's rule. */
    public static String getRuleDesc(BetItem item) {
        return HotColdKeys.buildLastKey(getRuleKey(item));
    }

    public static String getY11RuleKey(String gameEn, int ruleCode) {
        return getRuleKey(BetItemFactory.getInstance().create(gameEn, ruleCode));
    }

    public static String getY11MaxRuleKey(String gameEn, int ruleCode) {
        return HotColdKeys.buildMaxKey(getY11RuleKey(gameEn, ruleCode));
    }

    public static String getY11HotColdRuleKey(String gameEn, int ruleCode) {
        return HotColdKeys.buildHotColdKey(getY11RuleKey(gameEn, ruleCode));
    }

    private static String ruleName(BetItem item) {
        if (item == null) {
            return "";
        }
        CharSequence[] names = item.getRuleChoicesEn();
        int code = item.getRuleCode();
        if (names != null && code >= 0 && code < names.length) {
            return names[code].toString();
        }
        return String.valueOf(code);
    }

    // ---- random bets and the saved-bets cache ---------------------------------------------

    /**
     * count random bets of the game under ruleCode; -100 (the bet lists' random button) takes the
     * rule the user plays now (BetSetting). An unknown game gives an empty list.
     */
    public static ArrayList<BetItem> createRandomBets(int count, String gameEn, int ruleCode) {
        ArrayList<BetItem> bets = new ArrayList<BetItem>();
        for (int i = 0; i < count; i++) {
            BetItem item = ruleCode == -100 ? BetItemFactory.getInstance().create(gameEn)
                    : BetItemFactory.getInstance().create(gameEn, ruleCode);
            if (item == null) {
                break;
            }
            item.randomBet(null);
            item.isRandom = true;
            bets.add(item);
        }
        return bets;
    }

    /** Bets written as stake numbers, one a ";", groups split by ":" and numbers by " ". */
    public static List<BetItem> parseBetItems(String gameEn, String bets) {
        List<BetItem> items = new ArrayList<BetItem>();
        if (StringUtils.isEmpty(bets)) {
            return items;
        }
        for (String number : bets.split(";")) {
            BetItem item = BetItemFactory.getInstance().create(gameEn);
            if (item == null) {
                break;
            }
            StakeNumber stakeNumber = new StakeNumber();
            stakeNumber.setNumber(number.trim());
            stakeNumber.setBetway(LotteryType.BET_WAY_MULTIPLE);
            if (item.fromStakeNumber(stakeNumber) && item.getBetCount() > 0) {
                items.add(item);
            }
        }
        return items;
    }

    @SuppressWarnings("unchecked")
    public static void cacheBetItems(String gameEn, ArrayList items) {
        synchronized (cachedBets) {
            cachedBets.put(gameEn, new ArrayList<BetItem>(items));
        }
    }

    /** The saved bets of the game, or null when none are saved. */
    public static ArrayList<BetItem> getCachedBetItems(String gameEn) {
        synchronized (cachedBets) {
            ArrayList<BetItem> items = cachedBets.get(gameEn);
            return items == null || items.isEmpty() ? null : items;
        }
    }

    public static void removeCachedBetItems(String gameEn) {
        synchronized (cachedBets) {
            cachedBets.remove(gameEn);
        }
    }

    /** Asks on leaving the confirm screen whether its bets are kept for the next visit. */
    public static void showBetCacheDialog(Activity activity, String gameEn, ArrayList<BetItem> betItems) {
        CharSequence[] tags = activity.getResources().getTextArray(R.array.event_tag_bets_confirmed);
        new AlertBuilder(activity).setTitle(R.string.exit_hint).setIcon(R.drawable.alert_dialog_icon)
                .setMessage(R.string.confirm_save_hint)
                .setPositiveButton(R.string.ok, new SaveBetsListener(gameEn, betItems,
                        AppState.getInstance().getDataHelper(), tags, activity))
                .setNegativeButton(R.string.exit_without_saved, new ConfirmBetListener(
                        AppState.getInstance().getDataHelper(), tags, gameEn, activity))
                .setNeutralButton(R.string.cancel, null).create().show();
    }

    // ---- bonus -----------------------------------------------------------------------------

    /** {lowest, highest} bonus of one bet item of a fast game; {0, 0} for other games. */
    public static float[] calculateBonus(BetItem item) {
        List<BetItem> items = new ArrayList<BetItem>();
        items.add(item);
        float[] range;
        if ("jxssc".equals(item.getGameEn()) && item.getRuleCode() == 12) {
            range = SscBonusCalculator.computeJxsscBonus(SscBonusCalculator.computeRenTwoStats(items), 12);
        } else {
            range = SmartFollowCalculator.getBonusRange(items, item.getGameEn());
        }
        return new float[] {Math.min(range[0], range[1]), Math.max(range[0], range[1])};
    }

    // ---- game codes sent with an order -----------------------------------------------------

    private static final String[] JCZQ_PASS = {"jczq_spf_p", "jczq_rqspf_p", "jczq_bf_p", "jczq_zjq_p",
            "jczq_bcspf_p", "jczq_mix_p", "jczq_exy_p", "jczq_singlemixed_s"};
    private static final String[] JCZQ_SINGLE = {"jczq_spf_s", "jczq_rqspf_s", "jczq_bf_p", "jczq_zjq_s",
            "jczq_bcspf_s"};
    private static final String[] JCLQ = {"jclq_sf", "jclq_rfsf", "jclq_sfc", "jclq_dxfc", "jclq_mix"};

    /** The play code of the item: for jczq/jclq and 北京单场 the rule's code, for other games the game itself. */
    public static String getGameCode(BetItem item) {
        return playCode(item, item instanceof SportsBetItem
                && ((SportsBetItem) item).getSubRuleCode() == SportsBetItem.SUB_RULE_CODE_SINGLE);
    }

    public static String getPayGameEn(BetItem item) {
        return getGameCode(item);
    }

    /** Like getGameCode, but a sports bet with only single-match clearances checked is a single bet. */
    public static String getSingleAwareCode(BetItem item) {
        boolean single = false;
        if (item instanceof SportsBetItem) {
            SportsBetItem sports = (SportsBetItem) item;
            single = sports.getSubRuleCode() == SportsBetItem.SUB_RULE_CODE_SINGLE;
            if (!single) {
                boolean anyChecked = false;
                boolean allSingle = true;
                for (Clearance clearance : sports.getAllClearances()) {
                    if (clearance.isChecked()) {
                        anyChecked = true;
                        allSingle &= clearance.getMatch() == 1;
                    }
                }
                single = anyChecked && allSingle;
            }
        }
        return playCode(item, single);
    }

    public static String getShowGameEn(BetItem item) {
        return getSingleAwareCode(item);
    }

    private static String playCode(BetItem item, boolean single) {
        String gameEn = item.getGameEn();
        int ruleCode = item.getRuleCode();
        if ("jczq".equals(gameEn)) {
            if (ruleCode == SportsBetItem.MATCH_GUESS_ONE_P) {
                return LotteryType.LOTTERY_TYPE_JCZQ_GUESS_ONE;
            }
            if (single && ruleCode >= 0 && ruleCode < JCZQ_SINGLE.length) {
                return JCZQ_SINGLE[ruleCode];
            }
            if (ruleCode >= 0 && ruleCode < JCZQ_PASS.length) {
                return JCZQ_PASS[ruleCode];
            }
        } else if ("jclq".equals(gameEn)) {
            if (ruleCode == SportsBetItem.MATCH_LQ_SINGLE_MIX) {
                return LotteryType.LOTTERY_TYPE_JCBASKETBALL_SINGLE_MIX;
            }
            int index = ruleCode - 10;
            if (index >= 0 && index < JCLQ.length) {
                return JCLQ[index] + (single ? "_s" : index == 0 ? "" : "_p"); // the pass game of 胜负 is jclq_sf (LotteryType)
            }
        } else if (BJDCBetItem.isDCZQ(gameEn)) {
            return MatchBetActivity.codeForRuleCode(ruleCode); // each 北京单场 play is its own game (footballDcCodes, LotteryType)
        }
        return gameEn;
    }

    /** The checked clearances of the item as "m_n", joined by ",". */
    public static String buildMatchCodeString(SportsBetItem item) {
        StringBuilder sb = new StringBuilder();
        for (Clearance clearance : item.getAllClearances()) {
            if (clearance.isChecked()) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(clearance.getMatch()).append("_").append(clearance.getJoin());
            }
        }
        return sb.toString();
    }

    // ---- prize optimization ----------------------------------------------------------------

    /**
     * One line per single bet the item makes: every checked m-match clearance, every m of the
     * chosen matches and every combination of their chosen options. The prize of a line is 2 times
     * the odds of its options; its count starts at 0.
     */
    public static List<PrizeOptimizationBetItem> buildPrizeOptimizations(SportsBetItem item) {
        List<PrizeOptimizationBetItem> lines = new ArrayList<PrizeOptimizationBetItem>();
        List<MatchInfo> matches = item.getChosenMatches();
        for (Clearance clearance : item.getAllClearances()) {
            if (!clearance.isChecked() || clearance.getMatch() > matches.size()) {
                continue;
            }
            int m = clearance.getMatch();
            int[] pick = new int[m];
            for (int i = 0; i < m; i++) {
                pick[i] = i;
            }
            while (pick != null) {
                addLines(item, matches, pick, 0, new ArrayList<Integer>(), lines);
                pick = nextSubset(pick, matches.size());
            }
        }
        return lines;
    }

    private static void addLines(SportsBetItem item, List<MatchInfo> matches, int[] pick, int depth,
            List<Integer> schemes, List<PrizeOptimizationBetItem> lines) {
        if (depth == pick.length) {
            List<Integer> matchIndexes = new ArrayList<Integer>();
            double prize = 2;
            for (int i = 0; i < pick.length; i++) {
                matchIndexes.add(pick[i]);
                prize *= StringUtils.toDouble(matches.get(pick[i]).getOddsNoMatterWhat(item.getGameEn(),
                        item.getRuleCode(), schemes.get(i)));
            }
            lines.add(new PrizeOptimizationBetItem(matchIndexes, new ArrayList<Integer>(schemes), prize));
            return;
        }
        for (Integer option : item.getChosen(matches.get(pick[depth]))) {
            schemes.add(option);
            addLines(item, matches, pick, depth + 1, schemes, lines);
            schemes.remove(schemes.size() - 1);
        }
    }

    private static int[] nextSubset(int[] pick, int n) {
        int m = pick.length;
        int i = m - 1;
        while (i >= 0 && pick[i] == n - m + i) {
            i--;
        }
        if (i < 0) {
            return null;
        }
        pick[i]++;
        for (int j = i + 1; j < m; j++) {
            pick[j] = pick[j - 1] + 1;
        }
        return pick;
    }

    /**
     * Shares total bets among the lines, as PrizeOptimizationActivity asks: 0 average (counts in
     * inverse proportion to the prize, so any hit returns about the same), 1 minimize risk (each
     * line, highest prize first, gets the bets that win back the whole stake; the rest goes to the
     * line most likely to win, the lowest prize), 2 maximize prize (one bet a line, the rest to the line with the highest prize).
     */
    public static void optimizeCounts(List<PrizeOptimizationBetItem> lines, int total, int algorithm) {
        if (lines == null || lines.isEmpty()) {
            return;
        }
        for (PrizeOptimizationBetItem line : lines) {
            line.setCount(0);
        }
        int left = total;
        if (algorithm == 1) {
            // Each line needs total * 2 / prize bets to pay back the whole stake; the cheapest
            // lines are served first, the rest of the budget goes to the likeliest line.
            List<PrizeOptimizationBetItem> byPrize = new ArrayList<PrizeOptimizationBetItem>(lines);
            Collections.sort(byPrize, new PrizeComparator());
            for (PrizeOptimizationBetItem line : byPrize) {
                int need = Math.max(1, (int) Math.ceil(total * 2.0 / line.getPrize()));
                int give = Math.min(need, left);
                line.increment(give);
                left -= give;
            }
            if (left > 0) {
                byPrize.get(byPrize.size() - 1).increment(left);
            }
            return;
        }
        if (algorithm == 2) {
            PrizeOptimizationBetItem best = lines.get(0);
            for (PrizeOptimizationBetItem line : lines) {
                if (left > 0) {
                    line.increment();
                    left--;
                }
                if (line.getPrize() > best.getPrize()) {
                    best = line;
                }
            }
            best.increment(left);
            return;
        }
        // Average: counts proportional to 1 / prize, then one bet at a time to the line whose
        // return is lowest.
        double sum = 0;
        for (PrizeOptimizationBetItem line : lines) {
            sum += 1 / line.getPrize();
        }
        for (PrizeOptimizationBetItem line : lines) {
            int give = Math.min(left, (int) Math.floor(total / line.getPrize() / sum));
            line.increment(give);
            left -= give;
        }
        while (left > 0) {
            PrizeOptimizationBetItem lowest = lines.get(0);
            for (PrizeOptimizationBetItem line : lines) {
                if (line.getTotalPrize() < lowest.getTotalPrize()) {
                    lowest = line;
                }
            }
            lowest.increment();
            left--;
        }
    }

    private static final class PrizeComparator implements java.util.Comparator<PrizeOptimizationBetItem> {
        @Override
        public int compare(PrizeOptimizationBetItem a, PrizeOptimizationBetItem b) {
            return Double.compare(b.getPrize(), a.getPrize());
        }
    }

    /** Bets over all lines. */
    public static long sumCounts(List<PrizeOptimizationBetItem> lines) {
        long sum = 0;
        for (PrizeOptimizationBetItem line : lines) {
            sum += line.getCount();
        }
        return sum;
    }

    /**
     * The lines with bets as stake numbers "matchCode:content matchCode:content*count", joined by
     * ",". The order detail screens read the same "matchCode:content" pairs back.
     */
    public static String buildOptimizedBetString(SportsBetItem item, List<PrizeOptimizationBetItem> lines) {
        StringBuilder sb = new StringBuilder();
        List<MatchInfo> matches = item.getChosenMatches();
        for (PrizeOptimizationBetItem line : lines) {
            if (line.getCount() <= 0) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(",");
            }
            for (int i = 0; i < line.getMatchIndexList().size(); i++) {
                if (i > 0) {
                    sb.append(" ");
                }
                MatchInfo match = matches.get(line.getMatchIndexList().get(i));
                sb.append(match.generateMatchCode()).append(":")
                        .append(item.mapIndexToContent(line.getBettingSchemeList().get(i)));
            }
            sb.append("*").append(line.getCount());
        }
        return sb.toString();
    }

    /**
     * Highest prize the lines can pay together: a match ends with one outcome, so for every
     * outcome of every match the lines that outcome can win are summed, and the best is kept.
     */
    public static double calculateTotalPrize(SportsBetItem item, List<PrizeOptimizationBetItem> lines) {
        HashMap<Integer, Integer> outcome = new HashMap<Integer, Integer>();
        return bestTotal(item.getChosenMatches().size(), 0, outcome, lines);
    }

    public static double calcOptimizedTopPrize(SportsBetItem item, List<PrizeOptimizationBetItem> lines) {
        return calculateTotalPrize(item, lines);
    }

    private static double bestTotal(int matchCount, int index, HashMap<Integer, Integer> outcome,
            List<PrizeOptimizationBetItem> lines) {
        if (index == matchCount) {
            double total = 0;
            for (PrizeOptimizationBetItem line : lines) {
                boolean hit = true;
                for (int i = 0; i < line.getMatchIndexList().size() && hit; i++) {
                    Integer o = outcome.get(line.getMatchIndexList().get(i));
                    hit = o != null && o.equals(line.getBettingSchemeList().get(i));
                }
                if (hit) {
                    total += line.getTotalPrize();
                }
            }
            return total;
        }
        ArrayList<Integer> options = new ArrayList<Integer>();
        for (PrizeOptimizationBetItem line : lines) {
            for (int i = 0; i < line.getMatchIndexList().size(); i++) {
                if (line.getMatchIndexList().get(i) == index && !options.contains(line.getBettingSchemeList().get(i))) {
                    options.add(line.getBettingSchemeList().get(i));
                }
            }
        }
        if (options.isEmpty()) {
            return bestTotal(matchCount, index + 1, outcome, lines);
        }
        double best = 0;
        for (Integer option : options) {
            outcome.put(index, option);
            best = Math.max(best, bestTotal(matchCount, index + 1, outcome, lines));
        }
        outcome.remove(index);
        return best;
    }

    // ---- guess-one (jczq_cyc_p) ------------------------------------------------------------

    /** MIX codes of the paired match's outcomes 0 (home not losing with handicap) to 3. */
    private static final String[] PAIRED_CODES = {"10003", "0", "3", "10000"};

    /**
     * Every chosen option of a chosen match makes two 2-match bets with its paired match: one on
     * outcome 0 (or 2 without a positive handicap) with partitions[paired.key()] bets, one on the
     * other outcome with the rest of times. range gets {lowest, highest} prize.
     */
    public static void calculatePrizeRange(float[] range, SportsBetItem item, List<MatchInfo> pairedMatches,
            Map<String, Integer> partitions, int times) {
        float min = Float.MAX_VALUE;
        float max = 0;
        List<MatchInfo[]> pairs = pairs(item, pairedMatches);
        for (MatchInfo[] pair : pairs) {
            float best = 0;
            for (Integer option : item.getChosen(pair[0])) {
                for (int k = 0; k < 2; k++) {
                    float prize = guessOnePrize(pair[0], pair[1], option, k, partitions, times);
                    min = Math.min(min, prize);
                    best = Math.max(best, prize);
                }
            }
            max += best;
        }
        range[0] = pairs.isEmpty() ? 0 : min;
        range[1] = max;
    }

    public static void calcTwoInOnePrize(float[] range, JCZQBetItem item, List<MatchInfo> pairedMatches,
            Map<String, Integer> partitions, int times) {
        calculatePrizeRange(range, item, pairedMatches, partitions, times);
    }

    private static List<MatchInfo[]> pairs(SportsBetItem item, List<MatchInfo> pairedMatches) {
        List<MatchInfo[]> pairs = new ArrayList<MatchInfo[]>();
        int j = 0;
        for (MatchInfo match : item.getChosenMatches()) {
            if (item.getChosen(match).size() > 0 && j < pairedMatches.size()) {
                pairs.add(new MatchInfo[] {match, pairedMatches.get(j++)});
            }
        }
        return pairs;
    }

    private static int pairedOutcome(MatchInfo paired, int k) {
        return paired.getConcede() > 0 ? k : k + 2;
    }

    private static int pairedStake(MatchInfo paired, int k, Map<String, Integer> partitions, int times) {
        Integer first = partitions.get(paired.key());
        int stake = first == null ? 0 : first;
        return k == 0 ? stake : times - stake;
    }

    private static String pairedOdds(MatchInfo paired, int outcome) {
        ArrayList<String> sp = outcome == 0 || outcome == 3 ? paired.getSpRQSPF() : paired.getSpSPF();
        int index = outcome == 0 || outcome == 2 ? 0 : 2;
        return sp.size() >= 3 ? sp.get(index) : "0";
    }

    private static float guessOnePrize(MatchInfo chosen, MatchInfo paired, int option, int k,
            Map<String, Integer> partitions, int times) {
        float sp = StringUtils.toFloat(chosen.getSpSPF().get(option));
        float odds = StringUtils.toFloat(pairedOdds(paired, pairedOutcome(paired, k)));
        return StringUtils.round(sp * odds * 2) * pairedStake(paired, k, partitions, times);
    }

    /** The chosen matches with their options and the paired match: "code:options|pairedCode", by " ". */
    public static String buildPdStakeNumber(JCZQBetItem item, List<MatchInfo> pairedMatches) {
        StringBuilder sb = new StringBuilder();
        for (MatchInfo[] pair : pairs(item, pairedMatches)) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(pair[0].generateMatchCode()).append(":");
            List<Integer> options = item.getChosen(pair[0]);
            for (int i = 0; i < options.size(); i++) {
                if (i > 0) {
                    sb.append(".");
                }
                sb.append(JCZQBetItem.SPF[options.get(i)]);
            }
            sb.append("|").append(pair[1].generateMatchCode());
        }
        return sb.toString();
    }

    public static String buildJczqSpCode(JCZQBetItem item, List<MatchInfo> pairedMatches) {
        return buildPdStakeNumber(item, pairedMatches);
    }

    /** The 2-match tickets of a guess-one bet, "code:mix code:mix*stake", joined by ",". */
    public static String buildGuessOneStakeNumber(JCZQBetItem item, List<MatchInfo> pairedMatches,
            Map<String, Integer> partitions, int times) {
        StringBuilder sb = new StringBuilder();
        for (MatchInfo[] pair : pairs(item, pairedMatches)) {
            for (Integer option : item.getChosen(pair[0])) {
                for (int k = 0; k < 2; k++) {
                    int stake = pairedStake(pair[1], k, partitions, times);
                    if (stake <= 0) {
                        continue;
                    }
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(pair[0].generateMatchCode()).append(":").append(JCZQBetItem.SPF[option]).append(" ")
                            .append(pair[1].generateMatchCode()).append(":")
                            .append(PAIRED_CODES[pairedOutcome(pair[1], k)]).append("*").append(stake);
                }
            }
        }
        return sb.toString();
    }

    public static String buildJczqTicketCode(JCZQBetItem item, List<MatchInfo> pairedMatches,
            Map<String, Integer> partitions, int times) {
        return buildGuessOneStakeNumber(item, pairedMatches, partitions, times);
    }

    // ---- number formatting (HTML) ----------------------------------------------------------

    /** Award number groups split by split: the first red, the others blue, joined by " | ". */
    public static String formatAwardNumber(String awardNumber, String split) {
        if (StringUtils.isEmpty(awardNumber)) {
            return "";
        }
        String[] groups = awardNumber.split(split);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < groups.length; i++) {
            if (i > 0) {
                sb.append(" | ");
            }
            sb.append(font(i == 0 ? RED : BLUE, groups[i].trim()));
        }
        return sb.toString();
    }

    public static String formatSplitWithColon(String awardNumber, String split) {
        return formatAwardNumber(awardNumber, split);
    }

    public static String formatTwoPartColored(String number, String split) {
        return formatAwardNumber(number, split);
    }

    /** A ssq award number with its lucky blue ball, when there is one, after it. */
    public static String formatSsqAwardNumber(String awardNumber, String luckyBlue, String split) {
        String text = formatAwardNumber(awardNumber, split);
        if (!StringUtils.isEmpty(luckyBlue)) {
            text += " " + font(BLUE, "(" + luckyBlue + ")");
        }
        return text;
    }

    public static String formatSsqResult(String awardNumber, String luckyBlue, String split) {
        return formatSsqAwardNumber(awardNumber, luckyBlue, split);
    }

    /** Drawn numbers joined by " ", two-digit where the game's balls run past 9. */
    public static String formatAwardNumber(int[] numbers, String luckyBlue, String gameEn) {
        boolean twoDigits = "ssq".equals(gameEn) || "dlt".equals(gameEn) || "qlc".equals(gameEn)
                || "kl8".equals(gameEn) || LotteryType.isY11(gameEn) || LotteryType.isKLSF(gameEn)
                || LotteryType.isKLC(gameEn);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; numbers != null && i < numbers.length; i++) {
            if (i > 0) {
                sb.append(" ");
            }
            sb.append(twoDigits ? String.format(Locale.US, "%02d", numbers[i]) : String.valueOf(numbers[i]));
        }
        if (!StringUtils.isEmpty(luckyBlue)) {
            sb.append(" ").append(luckyBlue);
        }
        return sb.toString();
    }

    /**
     * A stake number's groups (split by ":", numbers by " " or ",") joined by " | "; numbers that are
     * in the same group of awardNumber are red.
     */
    public static String formatStakeNumber(Context context, String gameEn, StakeNumber stakeNumber, String awardNumber) {
        if (stakeNumber == null || StringUtils.isEmpty(stakeNumber.getNumber())) {
            return "";
        }
        String[] groups = stakeNumber.getNumber().split(":");
        String[] awardGroups = StringUtils.isEmpty(awardNumber) ? new String[0] : awardNumber.split(":");
        StringBuilder sb = new StringBuilder();
        for (int g = 0; g < groups.length; g++) {
            if (g > 0) {
                sb.append(" | ");
            }
            List<String> drawn = new ArrayList<String>();
            if (g < awardGroups.length) {
                for (String n : awardGroups[g].trim().split("[ ,]+")) {
                    drawn.add(n);
                }
            }
            String[] numbers = groups[g].trim().split("[ ,]+");
            for (int i = 0; i < numbers.length; i++) {
                if (i > 0) {
                    sb.append(" ");
                }
                sb.append(drawn.contains(numbers[i]) ? font(RED, numbers[i]) : numbers[i]);
            }
        }
        return sb.toString();
    }

    /** klpk's drawn codes ("20 39 47") as the cards they stand for, suit and rank ("红桃7 梅花K 方块8"). */
    private static String formatKlpkCards(String awardNumber) {
        if (StringUtils.isEmpty(awardNumber)) {
            return awardNumber;
        }
        StringBuilder sb = new StringBuilder();
        for (String code : awardNumber.trim().split(" +")) {
            int[] card = CardPatternTable.toCards(new int[] {Integer.parseInt(code)})[0];
            sb.append(sb.length() > 0 ? " " : "").append(KLPKBetItem.TONG_HUA[card[0]]).append(KLPKBetItem.NORMAL[card[1]]);
        }
        return sb.toString();
    }

    private static String font(String color, String text) {
        return "<font color='" + color + "'>" + text + "</font>";
    }

    // ---- award views -----------------------------------------------------------------------

    public static void showPeriodAward(Context context, View view, String gameEn, PeriodInfo period,
            boolean highlight, boolean showTime, boolean showName) {
        showPeriodAward(context, view, gameEn, period, highlight, showTime, showName, 0, highlight);
    }

    /**
     * Fills a row of the award list from a period: game name (where the row has one), period, draw
     * time (showTime; else the time view is left to the caller) and numbers.
     */
    public static void showPeriodAward(Context context, View view, String gameEn, PeriodInfo period,
            boolean highlight, boolean showTime, boolean showName, int listStyle, boolean latest) {
        setText(view, R.id.game_name, LotteryType.getGameStrByGameEn(context, gameEn));
        if (period == null) {
            setText(view, R.id.award_number, "");
            return;
        }
        setText(view, R.id.period, context.getString(R.string.the) + period.getPeroidName()
                + context.getString(R.string.period));
        if (showTime) {
            setText(view, R.id.time, period.getAwardTime());
        }
        String number = "ssq".equals(gameEn)
                ? formatSsqAwardNumber(period.getAwardNo(), period.getLuckyBlue(), ":")
                : formatAwardNumber(LotteryType.isKLPK(gameEn) ? formatKlpkCards(period.getAwardNo()) : period.getAwardNo(), ":");
        if (StringUtils.isEmpty(period.getAwardNo()) && !StringUtils.isEmpty(period.getExtra())) {
            // a 3D period not drawn yet: its test number
            number = context.getString(R.string.shijihao) + " " + period.getExtra();
        }
        setHtml(view, R.id.award_number, number);
    }

    public static void fillAwardInfo(Context context, View view, String gameEn, PeriodInfo period,
            boolean highlight, boolean showTime, boolean showName, boolean a, boolean b, boolean c) {
        showPeriodAward(context, view, gameEn, period, highlight, showTime, showName);
    }

    /** A game on standby: its name and the current period, no numbers. */
    public static void showGameAward(Context context, View view, String gameEn, LotteryGame game) {
        setText(view, R.id.game_name, LotteryType.getGameStrByGameEn(context, gameEn));
        setText(view, R.id.period, game.getCurPeriodName());
        setText(view, R.id.award_number, game.getGameHallDesc());
    }

    /** A sports game's latest match: teams and score. */
    public static void showJcAwardItem(Context context, View view, String gameEn, String period, MatchInfo match,
            int listStyle, boolean highlight) {
        setText(view, R.id.game_name, LotteryType.getGameStrByGameEn(context, gameEn));
        setText(view, R.id.period, period);
        if (match != null) {
            setText(view, R.id.award_number, match.getHomeTeam() + " " + FootballBetUtils.formatScore(match)
                    + " " + match.getRoadTeam());
        } else {
            setText(view, R.id.award_number, "");
        }
    }

    private static void setText(View root, int id, CharSequence text) {
        View v = root.findViewById(id);
        if (v instanceof TextView) {
            v.setVisibility(text == null ? View.GONE : View.VISIBLE);
            ((TextView) v).setText(text);
        }
    }

    private static void setHtml(View root, int id, String html) {
        setText(root, id, Html.fromHtml(html));
    }

    // ---- opening screens -------------------------------------------------------------------

    /** Opens the betting screen of the game at its current period (sports: the match list). */
    public static void startBetting(Context context, String gameEn) {
        Intent intent = new Intent(context, LotteryGame.isSportsGame(gameEn) ? MatchBetActivity.class
                : BettingActivity.class);
        intent.putExtra("gameEn", gameEn);
        intent.putExtra("period", getPeriodName(gameEn));
        start(context, intent);
    }

    /** Opens the match list of the sports game with the play playCode preset. */
    public static void startMatchBet(Context context, String gameEn, String playCode) {
        Intent intent = new Intent(context, MatchBetActivity.class);
        intent.putExtra("gameEn", gameEn);
        intent.putExtra("gameEn1", playCode);
        intent.putExtra("period", getPeriodName(gameEn));
        start(context, intent);
    }

    public static void openBetPage(Context context, String gameEn, String playCode) {
        startMatchBet(context, gameEn, playCode);
    }

    public static void openGamePage(Context context, String gameEn) {
        startBetting(context, gameEn);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Asks for a nickname (2 to 15 characters) and saves it; group buys need one. */
    public static void showFillNicknameDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView status = new TextView(activity);
        status.setText("请设置昵称:");
        EditText input = new EditText(activity);
        ProgressBar progress = new ProgressBar(activity);
        progress.setVisibility(View.GONE);
        Button ok = new Button(activity);
        ok.setText(R.string.ok);
        ok.setOnClickListener(new NickNameSubmitListener(input, status, activity, progress, dialog));
        layout.addView(status);
        layout.addView(input);
        layout.addView(progress);
        layout.addView(ok);
        dialog.setContentView(layout);
        dialog.show();
    }

    /** A payment the server refused for want of a nickname: asks for one. */
    public static void handlePayRejected(Activity activity) {
        showFillNicknameDialog(activity);
    }

    // ---- links -----------------------------------------------------------------------------

    public static boolean isAppScheme(String scheme) {
        return APP_SCHEME.equalsIgnoreCase(scheme);
    }

    /** Opens the link through the UI bus. */
    public static boolean openUri(Context context, Uri uri) {
        return uri != null && AppState.getInstance().getUiBus().openUri(uri, null);
    }

    /** Opens the link; one the UI bus does not take goes to MainActivity when toMain is set. */
    public static boolean openUri(String uri, Context context, boolean toMain) {
        if (StringUtils.isEmpty(uri)) {
            return false;
        }
        boolean opened = openUri(context, Uri.parse(uri));
        if (!opened && toMain) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setData(Uri.parse(uri));
            start(context, intent);
            opened = true;
        }
        return opened;
    }

    public static boolean handleUri(String uri, Context context, boolean toMain) {
        return openUri(uri, context, toMain);
    }

    /**
     * Opens the screen of an app link the router passes on (ntescaipiao://host?params); the query
     * parameters go along as string extras. Hosts without a screen here are ignored.
     */
    public static void openScheme(String uriString) {
        Context context = AppState.getInstance().getAppContext();
        Uri uri = Uri.parse(uriString);
        String host = uri.getHost();
        if (context == null || host == null) {
            return;
        }
        HashMap<String, String> params = StringUtils.parseUriParams(uri);
        Intent intent = null;
        if ("open".equals(host)) {
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("startBy", "open");
            intent.putExtra("b", params.get("b"));
            intent.putExtra("g", params.get("g"));
            intent.putExtra("p", params.get("p"));
            intent.putExtra("r", params.get("r"));
            intent.putExtra("t", StringUtils.toInt(params.get("t"), 1));
            intent.putExtra("a", StringUtils.toInt(params.get("a"), 1));
            intent.putExtra("s", StringUtils.toInt(params.get("s"), 0));
        } else if ("feedback".equals(host)) {
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("startBy", "feedback");
        } else if ("bet".equals(host)) {
            String gameEn = params.get("gameEn");
            if (!StringUtils.isEmpty(gameEn)) {
                intent = new Intent(context, LotteryGame.isSportsGame(gameEn) ? MatchBetActivity.class
                        : BettingActivity.class);
                intent.putExtra("period", getPeriodName(gameEn));
            }
        } else if ("groupBuy".equals(host)) {
            intent = new Intent(context, GroupBuyDetailActivity.class);
        } else if ("groupHall".equals(host)) {
            intent = new Intent(context, GroupBuyActivity.class);
        } else if ("couponExchange".equals(host)) {
            intent = new Intent(context, CouponValidateActivity.class);
        } else if ("couponBuy".equals(host)) {
            intent = new Intent(context, CouponBuyActivity.class);
        } else if ("couponList".equals(host)) {
            intent = new Intent(context, CouponActivity.class);
        } else if ("luckyTab".equals(host)) {
            intent = new Intent(context, LuckyBuyActivity.class);
        } else if ("login".equals(host)) {
            intent = new Intent(context, LoginActivity.class);
        } else if ("creditWebView".equals(host)) {
            intent = new Intent(context, CreditsHomeActivity.class);
        } else if ("help".equals(host)) {
            intent = new Intent(context, HelpActivity.class);
        } else if ("lotterynews".equals(host)) {
            intent = new Intent(context, NewsActivity.class);
        } else if ("share".equals(host)) {
            intent = new Intent(context, ShareActivity.class);
        } else if ("userAide".equals(host)) {
            intent = new Intent(context, NewUserAideActivity.class);
        } else if ("shareOrderDetail".equals(host)) {
            intent = new Intent(context, ShareOrderDetailActivity.class);
        } else if ("trend".equals(host)) {
            intent = new Intent(context, TrendChartsNewActivity.class);
        } else if ("hyg_awardAnimation".equals(host)) {
            intent = new Intent(context, LuckyBuyAwardShareActivity.class);
        } else if ("awardDetail".equals(host) || "myOrders".equals(host) || "hall".equals(host)
                || "discover".equals(host) || "arena".equals(host) || "hyg_hall".equals(host)) {
            intent = new Intent(context, MainActivity.class); // a tab's host: MainActivity opens it from the data
            intent.setData(uri);
        }
        if (intent == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!intent.hasExtra(entry.getKey())) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
