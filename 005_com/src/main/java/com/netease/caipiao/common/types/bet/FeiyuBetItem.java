/*
 * Models a feiyu bet on eight numbers, where the rule code selects a play and parseRuleCode
 * translates it into betWay 0 (normal) or 50 (dantuo) plus a subgame. init then shapes the groups:
 * REN rules use one group with a minimum of subgame + 1, QIAN rules use one to three ordered
 * positions, and dantuo uses a dan group and a tuo group with maximums. fromStakeNumber parses
 * saved text into balls, getStakeNumber writes it back, and getBetCount counts tickets. For QIAN
 * rules, genCount fills the shared combinations list with ordered tuples of distinct numbers,
 * which genBalls then splits into single-ticket items and clears, so genCount must run before
 * genBalls.
 */
package com.netease.caipiao.common.types.bet;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FeiyuBetItem extends BetItem {
    /**
     * Rule codes index ruleChoices. Codes 0 to 5 are normal plays, and 6 and 7 are the dantuo
     * forms of REN2 and REN3.
     */
    public static final int FEIYU_RULE_REN1 = 0;
    public static final int FEIYU_RULE_REN2 = 1;
    public static final int FEIYU_RULE_REN3 = 2;
    public static final int FEIYU_RULE_QIAN1 = 3;
    public static final int FEIYU_RULE_QIAN2 = 4;
    public static final int FEIYU_RULE_QIAN3 = 5;
    public static final int FEIYU_RULE_REN2_DANTUO = 6;
    public static final int FEIYU_RULE_REN3_DANTUO = 7;

    /**
     * Ordered tuples of group picks with no repeated number, built by genCount and consumed by
     * genBalls, which clears the list after splitting.
     */
    ArrayList<ArrayList<Integer>> combinations = new ArrayList<ArrayList<Integer>>();

    protected FeiyuBetItem() {
        super("feiyu");
        // Both constructors read rule names through AppState's application context, so that
        // context must be available before an item is built; init then applies the inherited rule
        // code.
        ruleChoices = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.feiyu_rules);
        ruleChoicesEn = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.feiyu_rules_en);
        init(ruleCode);
    }
    protected FeiyuBetItem(String ruleCode) {
        super(ruleCode);
        ruleChoices = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.feiyu_rules);
        ruleChoicesEn = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.feiyu_rules_en);
        init(this.ruleCode);
    }

    @Override
	public boolean supportMissNumber() {
		return true;
	}
    public void changeRuleCode(int ruleCode){
        // Only the field changes here; groups and counts stay as the last init left them until
        // init runs again.
        this.ruleCode = ruleCode;
    }

    @Override
    public void randomBet(Long seed, int[] context) {

        // QIAN plays get exactly one number per position, taken from pickRandomNumbers over the
        // eight numbers. Other plays use the superclass, with the context argument dropped.
        if (betWay == 0 && (subgame == 3 || subgame == 4 || subgame == 5)) {
            ArrayList<Integer> numbers = StringUtils.pickRandomNumbers(seed, 8, groupCount);
            for (int i = 0; i < groupCount; i++) {
                ArrayList<Integer> bs = balls.get(i);
                bs.clear();
                bs.add(numbers.get(i));
            }
        } else {
            super.randomBet(seed, null);
        }
    }

    @Override
    public void parseRuleCode(int code){
        // Codes 0 to 5 map straight to subgame under betWay 0. Codes 6 and 7 become betWay 50 with
        // subgame 1 or 2, the subgames of REN2 and REN3.
        if( code <= 5 ){
            betWay = 0;
        } else {
            betWay = 50;
        }
        if( code == 6){
            subgame = 1;
        } else if( code == 7){
            subgame = 2;
        } else {
            subgame = code;
        }
    }

    @Override
    public void init(int code) {
        parseRuleCode(code);
        // The count lists are rebuilt from scratch, and maximumCounts is filled only for the
        // dantuo layout.
        totalBallCounts.clear();
        minimumCounts.clear();
        maximumCounts.clear();

        if( betWay == 0) {
            switch (subgame) {
                case 0:
                case 1:
                case 2:
                    groupCount = 1;
                    // REN1 to REN3 need 1, 2 or 3 numbers from one group of eight.
                    minimumCounts.add(subgame + 1);
                    totalBallCounts.add(8);
                    break;
                case 3:
                    groupCount = 1;
                    totalBallCounts.add(8);
                    minimumCounts.add(1);
                    break;
                case 4:
                    groupCount = 2;
                    for (int i = 0; i < groupCount; i++) {
                        totalBallCounts.add(8);
                        minimumCounts.add(1);
                    }
                    break;
                case 5:
                    groupCount = 3;
                    for (int i = 0; i < groupCount; i++) {
                        totalBallCounts.add(8);
                        minimumCounts.add(1);
                    }
                    break;
            }
        } else { // 胆拖投注 2组
            groupCount = 2;

            totalBallCounts.add(8);
            minimumCounts.add(1);
            // The dan group is capped one below the play size, at 1 for REN2 and 2 for REN3, while
            // the tuo group allows up to seven.
            if(code == 6)     // 胆2 1+7
                maximumCounts.add(1);
            else if(code == 7) // 胆3
                maximumCounts.add(2);
            else
                maximumCounts.add(subgame + 1);

            totalBallCounts.add(8);
            minimumCounts.add(1);
            maximumCounts.add(7);
        }

        // Existing pick lists are kept when there are already enough, so switching rules can leave
        // earlier picks and extra groups in place.
        if(balls.size()<groupCount) {
            balls.clear();
            for (int i = 0; i < groupCount; i++) {
                balls.add(new ArrayList<Integer>());
            }
        }
    }

    private void parseBalls(int index, String str){
        // Numbers are space-separated and 1-based and are stored 0-based, so '3 5' becomes [2, 4].
        // An empty string leaves the group unchanged, and a non-numeric token throws, which
        // fromStakeNumber turns into false.
        if (StringUtils.isEmpty(str) == false) {
            String[] ss = str.split(" ");
            ArrayList<Integer> bs = new ArrayList<Integer>();
            for (int j = 0; j < ss.length; j++) {
                bs.add(Integer.parseInt(ss[j]) - 1);
            }
            this.setChosenBalls(bs, index);
        }
    }

    @Override
    public boolean fromStakeNumber(StakeNumber sn) {
        if (sn != null) {
            String extra = sn.getExtra();
            String betway = sn.getBetway();

            // SINGLE and MULTIPLE map extra to a normal rule, and any other extra is rejected.
            // Groups are separated by '|'; for example, '1 2|3' fills position one with [0, 1] and
            // position two with [2].
            if( "SINGLE".equals(betway) || "MULTIPLE".equals(betway) ){
                betWay = 0;

                if ("REN2".equals(extra)) {
                    ruleCode = FEIYU_RULE_REN2;
                    subgame = 1;
                } else if ("REN3".equals(extra)) {
                    ruleCode = FEIYU_RULE_REN3;
                    subgame = 2;
                } else if ("REN1".equals(extra)) {
                    ruleCode = FEIYU_RULE_REN1;
                    subgame = 0;
                } else if ("QIAN1".equals(extra)) {
                    ruleCode = FEIYU_RULE_QIAN1;
                    subgame = 3;
                }else if ("QIAN2".equals(extra)) {
                    ruleCode = FEIYU_RULE_QIAN2;
                    subgame = 4;
                } else if ("QIAN3".equals(extra)) {
                    ruleCode = FEIYU_RULE_QIAN3;
                    subgame = 5;
                } else {
                    return false;
                }

                switchRule(ruleCode);
                try {
                    String[] strs = sn.getNumber().trim().split("\\|");
                    for(int i = 0; i<strs.length; i++) {
                        parseBalls(i, strs[i]);
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            } else if ("DANTUO".equals(betway) ) {
                // DANTUO accepts only REN2 and REN3. The text drops its first character, read as
                // '(', and splits on ')', so '(1)2 3' gives dan '1' and tuo '2 3'.
                betWay = 50;

                if( "REN2".equals(extra) ){
                    ruleCode = FEIYU_RULE_REN2_DANTUO;
                } else if( "REN3".equals(extra) ) {
                    ruleCode = FEIYU_RULE_REN3_DANTUO;
                } else {
                    return false;
                }

                switchRule(ruleCode);
                try {
                    String[] strs = sn.getNumber().trim().substring(1).split("\\)");
                    for (int i = 0; i < strs.length; i++) {
                        parseBalls(i, strs[i]);
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        }


        // A null stake number or an unknown betway yields false.
        return false;
    }

    @Override
    public String getStakeNumber(boolean showRuleCode, String extra) {
        StringBuffer sb = new StringBuffer();

        // Dantuo text wraps the dan group in parentheses, the shape fromStakeNumber reads. A
        // selection worth a single ticket is instead written as one plain space-separated list.
        if( betWay == 50 ) {
            if( getBetCount() == 1 ){
                sb.append(getChosenString(0, " "));
                sb.append(" ");
                sb.append(getChosenString(1, " "));
            } else {
                sb.append("(");
                sb.append(getChosenString(0, " "));
                sb.append(")");
                sb.append(getChosenString(1, " "));
            }
        } else {
            // Normal plays join each group's chosen string with '|'.
            for( int i=0; i<groupCount; i++){
                sb.append(getChosenString(i, " "));
                if( i != groupCount - 1 ){
                    sb.append("|");
                }
            }
        }

        // The rule name from ruleChoices is appended in brackets on request; extra is not used.
        if( showRuleCode ){
            sb.append("[" + ruleChoices[ruleCode] + "]");
        }

        return sb.toString();
    }


    /**
     * 飞鱼规则
     */
    public List<CharSequence[]> generateFeiyuRuleChoices() {
        // The normal and dantuo name arrays come in the same order as the two category labels from
        // generateFeiyuRuleChoicesCategory.
        List<CharSequence[]> choices = new ArrayList<CharSequence[]>();
        choices.add(AppState.getInstance().getAppContext().getResources().getTextArray(R.array.feiyu_rules_normal));
        choices.add(AppState.getInstance().getAppContext().getResources().getTextArray(R.array.feiyu_rules_dantuo));
        return choices;
    }

    /**
     * 飞鱼规则分类
     */
    public String[] generateFeiyuRuleChoicesCategory() {
        String[] choices = new String[] { "普通投注", "胆拖投注" };
        return choices;
    }

    /**
     * 胆拖文字提示
     */
    public CharSequence[] generateFeiyuHintText() {
        // One hint per group. The dan hint is filled only for dantuo rules, so index 0 stays null
        // for normal ones. The tuo hint is built from that group's minimum and maximum counts, for
        // example '至少选1个,最多7个' for the dantuo tuo group, wrapped in HTML font markup. Null is
        // returned when groupCount is zero.
        CharSequence[] choices = new CharSequence[groupCount];
        for (int i = 0; i < groupCount; i++) {
            if(i == 0) {
                if (ruleCode >= FEIYU_RULE_REN2_DANTUO){
                    choices[i] = "我认为必出的号码" + "   <font color='#808080'><small>至少选择"
                            + String.valueOf(minimumCounts.get(i)) + "个,最多" + String.valueOf(maximumCounts.get(i)) + "个</small></font>";
                }
            } else if(i == 1){
                choices[i] = "我认为可能出的号码" + " <font color='#808080'><small>至少选"
                        + String.valueOf(minimumCounts.get(i)) + "个,最多" + String.valueOf(maximumCounts.get(i)) + "个</small></font>";
            }

        }
        return groupCount > 0 ? choices : null;
    }

    @Override
    public CharSequence getRuleDesc() {
        // Dantuo codes reuse the base name from ruleChoices with '胆拖' appended.
        StringBuilder sb = new StringBuilder(ruleChoices[ruleCode]);

        if (ruleCode >= FEIYU_RULE_REN2_DANTUO) {
            sb.append("胆拖");
        }
        return sb.toString();
    }

    @Override
    public CharSequence getRuleDescInOrder(){
        return getRuleDesc();
    }

    @Override
    public long getBetCount() {
        // QIAN plays count ordered tuples of distinct numbers through genCount, which also
        // refreshes combinations for genBalls.
        if( ruleCode == FEIYU_RULE_QIAN1 || ruleCode == FEIYU_RULE_QIAN2 || ruleCode == FEIYU_RULE_QIAN3 ){
            return genCount();
        } else if( ruleCode >= FEIYU_RULE_REN2_DANTUO){   // 胆拖

            // danSize is the play size: 2 for code 6 and 3 for code 7. When both groups are within
            // range, too few numbers give 0, exactly danSize give 1, and otherwise the tuo group
            // fills the remaining places. For example, REN3 with one dan and four tuo yields
            // StringUtils.combination(2, 4).
            int danSize = ruleCode - FEIYU_RULE_REN2_DANTUO + 2;

            if( balls.get(0).size() < minimumCounts.get(0) || balls.get(0).size() > maximumCounts.get(0) ){
                return 0;
            } else if( balls.get(1).size() < minimumCounts.get(1) || balls.get(1).size() > maximumCounts.get(1) ){
                return 0;
            } else if( balls.get(0).size() + balls.get(1).size() < danSize ) {
                return 0;
            } else if(  balls.get(0).size() + balls.get(1).size() == danSize ) {
                return 1;
            } else {
                return  StringUtils.combination(danSize - balls.get(0).size(),
                        balls.get(1).size()) * 1L;
            }
        } else {
            return super.getBetCount();
        }
    }

    @Override
    public ArrayList<BetItem> genBalls() {
        // count is the full product of group sizes. When genCount dropped no tuples it equals
        // combinations.size(), and the superclass split is used.
        if( ruleCode == FEIYU_RULE_QIAN1 || ruleCode == FEIYU_RULE_QIAN2 || ruleCode == FEIYU_RULE_QIAN3 ){
            int count = 1;
            for( int i=0; i<groupCount; i++) {
                count *= balls.get(i).size();
            }
            if ( count == combinations.size() ){
                return super.genBalls();
            } else {
                ArrayList<BetItem> results = new ArrayList<BetItem>();

                // Otherwise this item is reused for the first tuple and a clone carries each
                // further one, every item holding one number per position. The list is then
                // cleared, so a second call without genCount finds it empty and returns no items.
                if( combinations.size() >= 1 ){
                    ArrayList<ArrayList<Integer>> bss = new ArrayList<ArrayList<Integer>>();

                    for (int j = 0; j < groupCount; j++) {
                        ArrayList<Integer> bs = new ArrayList<Integer>();
                        bs.add(combinations.get(0).get(j));
                        bss.add(bs);
                    }

                    setBalls(bss);
                    results.add(this);
                }

                for (int i=1; i<combinations.size(); i++){

                    ArrayList<ArrayList<Integer>> bss = new ArrayList<ArrayList<Integer>>();

                    for (int j = 0; j < groupCount; j++) {
                        ArrayList<Integer> bs = new ArrayList<Integer>();
                        bs.add(combinations.get(i).get(j));
                        bss.add(bs);
                    }

                    BetItem item = clone();
                    item.setBalls(bss);
                    results.add(item);
                }

                combinations.clear();

                return results;
            }
        } else {
            return super.genBalls();
        }
    }

    public int genCount(){
        // Tuples grow one group at a time. currentLen fixes how many tuples existed when a group
        // started, so tuples added during that group are not extended by it again. A tuple of
        // length i takes the number in place, while a longer one, already extended by an earlier
        // pick of this group, is copied with position i replaced. A tuple that already holds the
        // number is skipped.
        combinations.clear();

        int currentLen = 0;
        for( int i=0; i<groupCount; i++ ){
            for( int j=0; j<balls.get(i).size(); j++ ){
                // Only while no tuples exist does each pick start its own one-element tuple.
                if( currentLen == 0 ){
                    ArrayList<Integer> bs = new ArrayList<Integer>();
                    bs.add( balls.get(i).get(j));
                    combinations.add(bs);
                }

                for( int k=0; k < currentLen; k++){
                    ArrayList<Integer> bs = combinations.get(k);
                    if( bs.size() < i ){
                        continue;
                    }

                    if( bs.contains(balls.get(i).get(j)) ){
                        continue;
                    } else if( bs.size() == i ){
                        bs.add( balls.get(i).get(j));
                    } else {
                        ArrayList<Integer> nbs = new ArrayList<Integer>(bs);
                        nbs.set( i, balls.get(i).get(j));
                        combinations.add(nbs);
                    }
                }

                if( j == balls.get(i).size()-1) {
                    currentLen = combinations.size();
                }
            }
        }

        // Tuples left short because every pick for some position repeated a number are dropped.
        // For example, positions holding {1, 2} and {1} leave only (2, 1), so the count is 1.
        for( int i=0; i<combinations.size(); i++ ){
            ArrayList<Integer> bs = combinations.get(i);
            if( bs.size() < groupCount ){
                combinations.remove(bs);
                i--;
            }
        }

        return combinations.size();
    }

    public static String xingtai(int[] balls) {
        StringBuilder builder = new StringBuilder();
        int smallcount = 0;
        int largecount = 0;
        int jcount = 0;
        int ocount = 0;

        // Values above 4 count as large, the rest small; jcount counts odd values, ocount even.
        // [1,5,6] gives "&nbsp;&nbsp;2:1&nbsp;&nbsp;&nbsp;&nbsp;2:1", an empty array only the
        // spaces.
        for (int i = 0; i < balls.length; i++) {
            if (balls[i] % 2 == 0) {
                ocount++;
            } else {
                jcount++;
            }
            if (balls[i] > 4) {
                largecount++;
            } else {
                smallcount++;
            }
        }
        builder.append("&nbsp;&nbsp;");
        if (largecount > 0 || smallcount > 0) {
            builder.append(largecount + ":" + smallcount);
        }

        builder.append("&nbsp;&nbsp;&nbsp;&nbsp;");

        if (jcount > 0 || ocount > 0) {
            builder.append(jcount + ":" + ocount);
        }

        return builder.toString();
    }

    @Override
    public String getNumberByIndex(int index, int area){
        // Shows a 0-based index as its 1-based number, the inverse of the shift in parseBalls;
        // area is not used.
        return String.valueOf(index + 1);
    }

    public static int switchRuleToNormal(int code){
        // Codes 0 to 5 pass through and others drop by five, so 6 and 7 become REN2 and REN3.
        if( code < 0 || code > FEIYU_RULE_QIAN3)
            return code-5;
        else
            return code;
    }

    @Override
    protected int getDefaultInterval() {
        return 360;
    }

    @Override
    public String betHint() {
		// The distinct-number hint matches genCount, which discards QIAN tuples with a repeated
		// number.
		if (ruleCode>=FEIYU_RULE_QIAN1 && ruleCode<=FEIYU_RULE_QIAN3)
			return "每位至少选1个不同号码";
		else
			return super.betHint();
	}
}
