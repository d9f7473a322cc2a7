/*
 * Models a ticket for a card-pattern game with twelve rule codes. init uses the current code to
 * set how many selection groups exist and how many picks each allows. The other methods read that
 * same ruleCode and the balls lists to count bets, render display or server text, parse a server
 * stake back and split pattern bets. Group 0 always holds the chosen indices; rules 1–5 add a
 * one-slot group 1 that genBalls turns into a separate BAOXUAN bet. getBetCount reads
 * minimumCounts and balls for every group below groupCount, so init must have sized both for the
 * current rule.
 */
package com.netease.caipiao.common.types.bet;

import android.content.Context;

import com.jalvatia.glsurfaceView.klpk.CardPatternTable;
import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class KLPKBetItem extends BetItem {

    /**
     * Codes 0–5 label the first page built by generateKlpk3RuleChoices and 6–11 the second, and
     * ruleChoicesEn is indexed by code, so these values must stay in this order.
     */
    public static final int KLPK3_RULE_BAOXUAN = 0;
    public static final int KLPK3_RULE_DUIZI = 1;
    public static final int KLPK3_RULE_BAOZI = 2;
    public static final int KLPK3_RULE_TONGHUA = 3;
    public static final int KLPK3_RULE_SHUNZI = 4;
    public static final int KLPK3_RULE_TONGHUASHUN = 5;
    /**
     * init derives the REN minimum from the offset ruleCode + 1 - KLPK3_RULE_REN1: REN3 (8) gives
     * 8 + 1 - 6 = 3, so the six REN codes must stay consecutive.
     */
    public static final int KLPK3_RULE_REN1 = 6;
    public static final int KLPK3_RULE_REN2 = 7;
    public static final int KLPK3_RULE_REN3 = 8;
    public static final int KLPK3_RULE_REN4 = 9;
    public static final int KLPK3_RULE_REN5 = 10;
    public static final int KLPK3_RULE_REN6 = 11;

    /**
     * Indexed by group-0 codes 0–4 under BAOXUAN, in the same order genBaoxuanMap uses: DUIZI 0,
     * BAOZI 1, TONGHUA 2, SHUNZI 3, TONGHUASHUN 4.
     */
    public static final String[] BAO_XUAN = new String[] { "对子包选", "豹子包选", "同花包选", "顺子包选", "同花顺包选" };

    /**
     * Four entries, matching the four slots init gives group 0 under TONGHUA; TONG_HUA_SHUN has
     * the same length for TONGHUASHUN.
     */
    public static final String[] TONG_HUA = new String[] { "黑桃", "红桃", "梅花", "方块" };

    public static final String[] TONG_HUA_SHUN = new String[] { "黑桃顺子", "红桃顺子", "梅花顺子", "方块顺子" };

    /**
     * Thirteen ranks, one per slot of the 13-slot group under DUIZI, BAOZI and the REN rules;
     * SHUNZI reads three consecutive entries and wraps past K back to A.
     */
    public static final String[] NORMAL = new String[] { "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K" };

    public static final String[] BAO_XUAN_DES = new String[] { "对子", "豹子", "同花", "顺子", "同花顺" };
    CharSequence[] ruleNames = {
            "包选",
            "猜对子",
            "猜豹子",
            "猜同花",
            "猜顺子",
            "猜同花顺",
            "任选一",
            "任选二",
            "任选三",
            "任选四",
            "任选五",
            "任选六" };

    CharSequence[] ruleTypeNames = {
            "单式",
            "胆拖" };

    Context context;
    
    /**
     * Loads the localized and English rule label arrays from resources; ruleChoicesEn later
     * supplies the bracketed rule tag in getStakeNumbertoServer. Neither constructor calls init,
     * so the count lists are filled only when init runs.
     */
    public KLPKBetItem(String gameEn) {
        super(gameEn);
        context = AppState.getInstance().getAppContext();
        ruleChoices = context.getResources().getTextArray(R.array.klpk_rules);
        ruleChoicesEn = context.getResources().getTextArray(R.array.klpk_rules_en);
        ruleDescChoices = ruleNames;
    }

    public KLPKBetItem() {
        super("klpk");
        context = AppState.getInstance().getAppContext();
        ruleChoices = context.getResources().getTextArray(R.array.klpk_rules);
        ruleChoicesEn = context.getResources().getTextArray(R.array.klpk_rules_en);
        ruleDescChoices = ruleNames;
    }

    @Override
    public boolean supportMissNumber() {
        return false;
    }

    
    @Override
    public void init(int ruleCode) {
        // The count lists are cleared and refilled so that index i describes group i; a code
        // outside 0–11 matches no case and leaves them empty with groupCount 1.
        totalBallCounts.clear();
        minimumCounts.clear();
        maximumCounts.clear();
        groupCount = 1;
        switch (ruleCode) {
        case KLPK3_RULE_BAOXUAN:
            totalBallCounts.add(5);
            minimumCounts.add(1);
            maximumCounts.add(5);
            break;
        // DUIZI and BAOZI pick from 13 ranks in group 0 and add a one-slot group 1, the marker
        // that addBaoxuanItems later turns into a BAOXUAN bet.
        case KLPK3_RULE_DUIZI:
        case KLPK3_RULE_BAOZI:
            totalBallCounts.add(13);
            minimumCounts.add(1);
            maximumCounts.add(13);
            
            totalBallCounts.add(1);
            minimumCounts.add(1);
            maximumCounts.add(1);
            groupCount = 2;
            break;
        case KLPK3_RULE_TONGHUA:
        case KLPK3_RULE_TONGHUASHUN:
            groupCount = 2;
            totalBallCounts.add(4);
            minimumCounts.add(1);
            maximumCounts.add(4);
            totalBallCounts.add(1);
            minimumCounts.add(1);
            maximumCounts.add(1);
            break;
        // Twelve slots rather than 13: each code starts a three-card run in getStakeNumber, and
        // code 11 already wraps to Q, K, A.
        case KLPK3_RULE_SHUNZI:
            totalBallCounts.add(12);
            minimumCounts.add(1);
            maximumCounts.add(12);
            totalBallCounts.add(1);
            minimumCounts.add(1);
            maximumCounts.add(1);
            groupCount = 2;
            break;
        case KLPK3_RULE_REN1:
        case KLPK3_RULE_REN2:
        case KLPK3_RULE_REN3:
        case KLPK3_RULE_REN4:
        case KLPK3_RULE_REN5:
        case KLPK3_RULE_REN6:
            totalBallCounts.add(13);
            minimumCounts.add(ruleCode + 1 - KLPK3_RULE_REN1);
            maximumCounts.add(13);
            break;
        }
        // Lists are rebuilt only when there are fewer than groupCount; otherwise the existing
        // lists and their picks are kept, including any beyond groupCount, which getBetCount does
        // not read.
        if (balls.size() < groupCount) {
            balls.clear();
            for (int i = 0; i < groupCount; i++) {
                balls.add(new ArrayList<Integer>());
            }
        }
    }

    public String[] generateKlpk3RuleChoicesCategory() {
        return new String[] { "", "" };
    }

    /**
     * Builds two pages of six HTML-formatted labels, each a rule name from ruleChoices plus a
     * prize read from DynamicBonus. The local list shadows the ruleChoices field, which is why the
     * labels read this.ruleChoices.
     */
    public List<CharSequence[]> generateKlpk3RuleChoices() {
        List<CharSequence[]> ruleChoices = new ArrayList<CharSequence[]>();
        String[] choices = new String[6];
        float[] prizes = new float[12];
        // Rules 0–5 show the largest bonus over their groupSizes[i] levels, so BAOXUAN scans j 0–4
        // and the others j 0–1. Starting from 0 means a rule whose bonuses are all non-positive
        // shows 0.
        for (int i = 0; i < 6; i++) {
            prizes[i] = 0;
            for (int j = 0; j < groupSizes[i]; j++) {
                float p = DynamicBonus.getInstance().getBonus(gameEn, i, j);
                if (prizes[i] < p) {
                    prizes[i] = p;
                }
            }
        }
        for (int i = 0; i < choices.length; i++) {
            choices[i] =
                    "<font color='#8dc0c8'><big>" + this.ruleChoices[i] + "</big></font>"
                            + "<br><font color='#8dc0c8'><small>最高奖</small></font><font color='#deb324'><small>" + StringUtils.formatFloat(prizes[i])
                            + "元</small></font>";
        }
        ruleChoices.add(choices);
        // REN rules 6–11 each scan six bonus levels, j 0–5, keep the maximum, and are labelled
        // with a different caption than page one.
        for (int i = 6; i < 12; i++) {
            prizes[i] = 0;
            for (int j = 0; j < 6; j++) {
                prizes[i] = Math.max(prizes[i], DynamicBonus.getInstance().getBonus(gameEn, i, j));
            }
        }
        choices = new String[6];
        for (int i = 0; i < choices.length; i++) {
            // Second-page labels are offset by six: choices.length + i maps i = 0 to rule 6 and i
            // = 5 to rule 11.
            choices[i] =
                    "<font color='#8dc0c8'><big>" + this.ruleChoices[choices.length + i] + "</big></font>"
                            + "<br><font color='#8dc0c8'><small>奖金</small></font><font color='#deb324'><small>" + StringUtils.formatFloat(prizes[i + choices.length])
                            + "元</small></font>";
        }
        ruleChoices.add(choices);
        return ruleChoices;
    }

    @Override
    public long getBetCount() {
        // Sums StringUtils.combination(minimum, picks) over every group that meets its minimum; a
        // group below its minimum adds nothing. Under REN2 with three ranks picked the term is
        // combination(2, 3); under DUIZI a set group-1 marker adds its own term, combination(1,
        // 1).
        long result = 0;
        for (int i = 0; i < groupCount; i++) {
            int referenceCount = minimumCounts.get(i);
            if (balls.get(i).size() >= referenceCount) {
                result += StringUtils.combination(referenceCount, balls.get(i).size());
            }
        }
        return result;
    }

    @Override
    public String getStakeNumber(boolean query, String split) {
        // A query request gets the server format. Otherwise the display text is built from group 0
        // only, with each item followed by two spaces and each code used as an index into the
        // table for the current rule.
        if (query) {
            return getStakeNumbertoServer();
        }
        StringBuffer stakenumber = new StringBuffer();
        switch (ruleCode) {
        case KLPK3_RULE_BAOXUAN:
            for (Integer code : balls.get(0)) {
                stakenumber.append(BAO_XUAN[code]);
                stakenumber.append("  ");
            }
            break;
        // DUIZI repeats the rank twice and BAOZI three times, so code 4 shows 55 and 555.
        case KLPK3_RULE_DUIZI:
            for (Integer code : balls.get(0)) {
                stakenumber.append(NORMAL[code]);
                stakenumber.append(NORMAL[code]);
                stakenumber.append("  ");
            }
            break;
        case KLPK3_RULE_BAOZI:
            for (Integer code : balls.get(0)) {
                stakenumber.append(NORMAL[code]);
                stakenumber.append(NORMAL[code]);
                stakenumber.append(NORMAL[code]);
                stakenumber.append("  ");
            }
            break;
        case KLPK3_RULE_TONGHUA:
            for (Integer code : balls.get(0)) {
                stakenumber.append(TONG_HUA[code]);
                stakenumber.append("  ");
            }
            break;
        case KLPK3_RULE_SHUNZI:
            // Each code gives three ranks starting at NORMAL[code], wrapped modulo 13: code 0
            // gives A23 and code 11 gives QKA.
            for (Integer code : balls.get(0)) {
                for (int i = 0; i < 3; i++) {
                    stakenumber.append(NORMAL[(code + i) % NORMAL.length]);
                }
                stakenumber.append("  ");
            }
            break;
        case KLPK3_RULE_TONGHUASHUN:
            for (Integer code : balls.get(0)) {
                stakenumber.append(TONG_HUA_SHUN[code]);
                stakenumber.append("  ");
            }
            break;
        case KLPK3_RULE_REN1:
        case KLPK3_RULE_REN2:
        case KLPK3_RULE_REN3:
        case KLPK3_RULE_REN4:
        case KLPK3_RULE_REN5:
        case KLPK3_RULE_REN6:
            for (Integer code : balls.get(0)) {
                stakenumber.append(NORMAL[code]);
                stakenumber.append("  ");
            }
            break;
        }
        return stakenumber.toString();
    }

    /**
     * Only group 0 is sent. BAOXUAN indices go through CardPatternTable.cardName, each followed by
     * a space, while other rules use the space-joined chosen string. The English name for ruleCode
     * is appended in brackets, so ruleCode must lie within ruleChoicesEn.
     */
    public String getStakeNumbertoServer() {
        StringBuffer sb = new StringBuffer();
        if (ruleCode == KLPK3_RULE_BAOXUAN) {
            for (Integer code : getChosenBalls(0)) {
                sb.append(CardPatternTable.cardName(code) + " ");
            }
        } else {
            sb.append(getChosenString(0, " "));
        }
        sb.append("[").append(ruleChoicesEn[ruleCode]).append("]");
        return sb.toString();
    }

    @Override
    public boolean fromStakeNumber(StakeNumber stakenumber) {
        if ("DANTUO".equals(stakenumber.getBetway())) {
            return false;
        }
        try {
            boolean isPattern = false, reval = true;
            // BX maps each space-separated server number, minus one, through
            // CardPatternTable.cardIndex and returns at once, skipping the shared pattern branch
            // below.
            if ("BX".equals(stakenumber.getExtra())) {
                ruleCode = KLPK3_RULE_BAOXUAN;
                switchRule(ruleCode);
                String[] balls = stakenumber.getNumber().split(" ");
                for (int i = 0; i < balls.length; i++) {
                    getChosenBalls(0).add(CardPatternTable.cardIndex(Integer.parseInt(balls[i]) - 1));
                }
                return true;
            } else if ("DUIZI_DX".equals(stakenumber.getExtra())) {
                ruleCode = KLPK3_RULE_DUIZI;
                isPattern = true;
            } else if ("BAOZI_DX".equals(stakenumber.getExtra())) {
                ruleCode = KLPK3_RULE_BAOZI;
                isPattern = true;
            } else if ("TONGHUA_DX".equals(stakenumber.getExtra())) {
                ruleCode = KLPK3_RULE_TONGHUA;
                isPattern = true;
            } else if ("TONGHUASHUN_DX".equals(stakenumber.getExtra())) {
                ruleCode = KLPK3_RULE_TONGHUASHUN;
                isPattern = true;
            } else if ("SHUNZI_DX".equals(stakenumber.getExtra())) {
                ruleCode = KLPK3_RULE_SHUNZI;
                isPattern = true;
            } else if ("REN1".equals(stakenumber.getExtra())) {
                ruleCode = KLPK3_RULE_REN1;
                isPattern = true;
            } else if ("REN2".equals(stakenumber.getExtra())) {
                ruleCode = KLPK3_RULE_REN2;
                isPattern = true;
            } else if ("REN3".equals(stakenumber.getExtra())) {
                ruleCode = KLPK3_RULE_REN3;
                isPattern = true;
            } else if ("REN4".equals(stakenumber.getExtra())) {
                ruleCode = KLPK3_RULE_REN4;
                isPattern = true;
            } else if ("REN5".equals(stakenumber.getExtra())) {
                ruleCode = KLPK3_RULE_REN5;
                isPattern = true;
            } else if ("REN6".equals(stakenumber.getExtra())) {
                ruleCode = KLPK3_RULE_REN6;
                isPattern = true;
            } else {
                reval = false;
            }
            // Server numbers are one-based and local indices zero-based, so REN2 with number "1
            // 13" yields indices 0 and 12, shown as A and K. A parse failure lands in the catch
            // and returns false, but picks added before the failing token stay in group 0.
            if (isPattern) {
                reval = true;
                switchRule(ruleCode);
                String[] balls = stakenumber.getNumber().split(" ");
                for (int i = 0; i < balls.length; i++) {
                    getChosenBalls(0).add(Integer.parseInt(balls[i]) - 1);
                }
            }
            return reval;
        } catch (Exception ex) {
        }
        return false;
    }

    @Override
    public CharSequence getRuleDescInOrder() {
        CharSequence ruleDesc = null;
        switch (ruleCode) {
        case KLPK3_RULE_DUIZI:
            ruleDesc = "对子单选";
            break;
        case KLPK3_RULE_BAOZI:
            ruleDesc = "豹子单选";
            break;
        case KLPK3_RULE_TONGHUA:
            ruleDesc = "同花单选";
            break;
        case KLPK3_RULE_SHUNZI:
            ruleDesc = "顺子单选";
            break;
        case KLPK3_RULE_TONGHUASHUN:
            ruleDesc = "同花顺单选";
            break;
        default:
            ruleDesc = super.getRuleDescInOrder();
        }
        return ruleDesc;
    }

    /**
     * Number of bonus levels per rule code 0–5, read only by generateKlpk3RuleChoices when it
     * looks for the highest prize.
     */
    int[] groupSizes = { 5, 2, 2, 2, 2, 2 };

    @Override
    public ArrayList<BetItem> genBalls() {
        ArrayList<BetItem> result = new ArrayList<BetItem>();
        switch (ruleCode) {
        case KLPK3_RULE_BAOXUAN:
            result.add(this);
            break;
        case KLPK3_RULE_DUIZI:
        case KLPK3_RULE_BAOZI:
        case KLPK3_RULE_TONGHUA:
        case KLPK3_RULE_SHUNZI:
        case KLPK3_RULE_TONGHUASHUN:
            addBaoxuanItems(result, genBaoxuanMap(ruleCode));
            break;
        case KLPK3_RULE_REN1:
        case KLPK3_RULE_REN2:
        case KLPK3_RULE_REN3:
        case KLPK3_RULE_REN4:
        case KLPK3_RULE_REN5:
        case KLPK3_RULE_REN6:
            result.add(this);
            break;
        }
        return result;
    }

    /**
     * Maps a pattern rule to its group-0 code under BAOXUAN, in the order of BAO_XUAN; DUIZI and
     * any unlisted code give 0.
     */
    public static int genBaoxuanMap(int rule) {
        int map = 0;
        switch (rule) {
        case KLPK3_RULE_BAOZI:
            map = 1;
            break;
        case KLPK3_RULE_TONGHUA:
            map = 2;
            break;
        case KLPK3_RULE_SHUNZI:
            map = 3;
            break;
        case KLPK3_RULE_TONGHUASHUN:
            map = 4;
            break;
        }
        return map;
    }

    /**
     * Group 1 is the one-slot marker. With both picks and the marker, a clone becomes a BAOXUAN
     * bet holding only bxCode, and this item keeps its picks but loses the marker, giving two
     * items. Picks alone give this item; a marker alone converts this item in place to BAOXUAN;
     * with neither, nothing is added. Example: DUIZI with picks {0, 4} and the marker gives a
     * BAOXUAN item [0] plus a DUIZI item [0, 4].
     */
    private void addBaoxuanItems(ArrayList<BetItem> result, int bxCode) {
        if (getBalls().get(0).size() > 0) {
            if (getBalls().get(1).size() > 0) {
                BetItem another = clone();
                another.getBalls().get(1).clear();
                another.setRuleCode(KLPK3_RULE_BAOXUAN);
                another.getBalls().get(0).clear();
                another.getBalls().get(0).add(bxCode);
                result.add(another);
            }
            getBalls().get(1).clear();
            result.add(this);
        } else {
            if (getBalls().get(1).size() > 0) {
                getBalls().get(1).clear();
                setRuleCode(KLPK3_RULE_BAOXUAN);
                getBalls().get(0).add(bxCode);
                result.add(this);
            }
        }
    }

    @Override
    public void randomBet(Long randomSeed, int[] randomObj) {
        // Only group 0 is replaced, with a new list taken from the table CardPatternTable fills
        // for the current rule; other groups keep their picks.
        int[][] cardPattern = new int[2][13];
        CardPatternTable.fillTable(ruleCode, cardPattern);
        ArrayList<Integer> ams = new ArrayList<Integer>();
        // row 1 holds the item count at index 6 and the items from index 7 on
        for (int i = 0; i < cardPattern[1][6]; i++) {
            ams.add(cardPattern[1][i + 7]);
        }
        balls.set(0, ams);
    }

    @Override
    public String getNumberByIndex(int index, int groupIndex) {
        // Display numbers are one-based and zero-padded to two digits: index 0 gives "01" and
        // index 9 gives "10".
        String r = "" + (index + 1);
        if (index + 1 < 10)
            r = "0" + r;
        return r;
    }

    @Override
    protected int getDefaultInterval() {
        return 10 * 60;
    }

}
