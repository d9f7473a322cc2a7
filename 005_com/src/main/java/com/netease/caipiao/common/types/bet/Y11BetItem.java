/*
 * Represents one bet on an eleven-number draw. Each group's balls are held as zero-based indexes,
 * one group per selection area. A single integer rule code is split by parseRuleCode into betWay
 * (0 for normal, 50 for dantuo) and subgame, and init turns these into per-group limits and ball
 * lists. getBetCount counts stakes from the current selection. For the QIAN2 and QIAN3 rules it
 * calls genCount, which fills the shared combinations list that genBalls later reads and clears,
 * so genBalls depends on a prior bet count. getStakeNumber and fromStakeNumber convert between the
 * selection and the stake text format.
 */
package com.netease.caipiao.common.types.bet;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class Y11BetItem extends BetItem {
    /**
     * Codes 0 to 11 are normal rules; for REN rules the code is the pick count minus two, and
     * init, betHint and parseRuleCode compute limits from that arithmetic, so the values must not
     * be reordered.
     */
    public final static int Y11_RULE_REN2 = 0;
    public final static int Y11_RULE_REN3 = 1;
    public final static int Y11_RULE_REN4 = 2;
    public final static int Y11_RULE_REN5 = 3;
    public final static int Y11_RULE_REN6 = 4;
    public final static int Y11_RULE_REN7 = 5;
    public final static int Y11_RULE_REN8 = 6;
    public final static int Y11_RULE_QIAN1 = 7;
    public final static int Y11_RULE_QIAN2 = 8;
    public final static int Y11_RULE_QIAN2_ZUXUAN = 9;
    public final static int Y11_RULE_QIAN3 = 10;
    public final static int Y11_RULE_QIAN3_ZUXUAN = 11;
    
    /**
     * Dantuo codes 12 to 18 mirror REN2 to REN8 shifted by 12, which parseRuleCode and
     * switchRuleToNormal rely on when subtracting Y11_RULE_REN2_DANTUO.
     */
    public final static int Y11_RULE_REN2_DANTUO = 12;
    public final static int Y11_RULE_REN3_DANTUO = 13;
    public final static int Y11_RULE_REN4_DANTUO = 14;
    public final static int Y11_RULE_REN5_DANTUO = 15;
    public final static int Y11_RULE_REN6_DANTUO = 16;
    public final static int Y11_RULE_REN7_DANTUO = 17;
    public final static int Y11_RULE_REN8_DANTUO = 18;
    public final static int Y11_RULE_QIAN2_ZUXUAN_DANTUO = 19;
    public final static int Y11_RULE_QIAN3_ZUXUAN_DANTUO = 20;
    
    /**
     * Each entry holds one ball per position in position order, with no number repeated; genCount
     * rebuilds it and genBalls consumes and clears it.
     */
    ArrayList<ArrayList<Integer>> combinations = new ArrayList<ArrayList<Integer>>(); 
    
    /**
     * Passes the default lottery type to the superclass, loads both rule-name arrays, then sets up
     * groups for whatever ruleCode currently holds.
     */
    public Y11BetItem() {
        super("d11");
        ruleChoices = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.y11_rules);
        ruleChoicesEn = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.y11_rules_en);
        init(ruleCode);
    }
    
    /**
     * init runs first with the current ruleCode so groups and limits exist before the stored rule
     * for this lottery type is read from BetSetting and applied through switchRule.
     */
    public Y11BetItem(String lt) {
        super(lt);
        ruleChoices = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.y11_rules);
        ruleChoicesEn = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.y11_rules_en);
        init(ruleCode);
        ruleCode = BetSetting.getInstance().getRuleCode(lt);
        this.switchRule(ruleCode);
    }

    /**
     * Only the field changes; betWay, subgame, limits and ball groups stay as they were until the
     * rule is initialised again.
     */
    public void changeRuleCode(int ruleCode) {
        this.ruleCode = ruleCode;
    }

    @Override
    public boolean supportMissNumber() {
        return true;
    }

    /**
     * For the positional QIAN1/2/3 rules, one value from the drawn list is placed in each group,
     * replacing that group's contents. Every other rule, including dantuo, goes to the superclass,
     * and the index argument is not passed on.
     */
    @Override
    public void randomBet(Long seed, int[] index) {
        if (betWay == 0) {
            if (subgame == Y11_RULE_QIAN1 || subgame == Y11_RULE_QIAN2 || subgame == Y11_RULE_QIAN3) {
            	ArrayList<Integer> numlist = StringUtils.randomNumbers(seed, 11, groupCount);
            	
            	for (int i = 0; i < groupCount; ++i) {
            		ArrayList<Integer> chosenBalls = balls.get(i);
            		chosenBalls.clear();
            		chosenBalls.add(numlist.get(i));
            	}
                return;
            }
        }
        
        super.randomBet(seed, null);
    }
    
    // Bet way 0 is normal betting, 50 is dantuo betting
    @Override
    public void parseRuleCode(int ruleCode) {
        // The two QIAN dantuo codes are tested before the generic range check because otherwise 19
        // would give 19 - 12 = 7, which is QIAN1. Example: 15 gives betWay 50 and subgame 3
        // (REN5), while 19 gives subgame 9.
        if (ruleCode <= Y11_RULE_QIAN3_ZUXUAN)
            betWay = 0;
        else
            betWay = 50;
        
        if (ruleCode == Y11_RULE_QIAN2_ZUXUAN_DANTUO) {
            subgame = Y11_RULE_QIAN2_ZUXUAN;
        } else if (ruleCode == Y11_RULE_QIAN3_ZUXUAN_DANTUO) {
            subgame = Y11_RULE_QIAN3_ZUXUAN;
        } else if (ruleCode >= Y11_RULE_REN2_DANTUO) {
            subgame = ruleCode - Y11_RULE_REN2_DANTUO;
        } else {
            subgame = ruleCode;
        }
    }
    
    @Override
    public void init(int ruleCode) {
        parseRuleCode(ruleCode);
        totalBallCounts.clear();
        minimumCounts.clear();
        maximumCounts.clear();
        
        // Normal REN rules need subgame + 2 balls in one group. For example, REN5 has subgame 3
        // and needs at least 5 of 11. Normal rules add no maximum counts.
        if (betWay == 0) {
            switch (subgame) {
            case Y11_RULE_REN2:
            case Y11_RULE_REN3:
            case Y11_RULE_REN4:
            case Y11_RULE_REN5:
            case Y11_RULE_REN6:
            case Y11_RULE_REN7:
            case Y11_RULE_REN8:                
                groupCount = 1;
                minimumCounts.add(subgame + 2);
                totalBallCounts.add(11);
                break;
            case Y11_RULE_QIAN1:
                groupCount = 1;
                totalBallCounts.add(11);
                minimumCounts.add(1);
                break;
            case Y11_RULE_QIAN2:
                groupCount = 2;
                for (int i = 0; i < groupCount; ++i) {
                    totalBallCounts.add(11);
                    minimumCounts.add(1);
                }
                break;
            case Y11_RULE_QIAN3:
                groupCount = 3;
                for (int i = 0; i < groupCount; ++i) {
                    totalBallCounts.add(11);
                    minimumCounts.add(1);
                }
                break;
                
            case Y11_RULE_QIAN2_ZUXUAN:
                groupCount = 1;
                totalBallCounts.add(11);
                minimumCounts.add(2);
                break;
            case Y11_RULE_QIAN3_ZUXUAN:
                groupCount = 1;
                totalBallCounts.add(11);
                minimumCounts.add(3);
                break;
            }
        } else {
            // Dantuo uses two groups, the banker (dan) group and the drag (tuo) group. The dan
            // maximum is one below the pick count, e.g. REN5 with subgame 3 allows 4, or 1 and 2
            // for the QIAN2 and QIAN3 variants. The tuo group allows 1 to 10.
            groupCount = 2;
            totalBallCounts.add(11);
            minimumCounts.add(1);
            
            if (subgame == Y11_RULE_QIAN2_ZUXUAN) {
                maximumCounts.add(1);
            } else if (subgame == Y11_RULE_QIAN3_ZUXUAN) {
                maximumCounts.add(2);
            } else {
                maximumCounts.add(subgame + 1);
            }
            totalBallCounts.add(11);
            minimumCounts.add(1);
            maximumCounts.add(10);
        }
        
        // Lists are rebuilt only when there are too few groups. Switching from a three-group rule
        // to a one-group rule keeps the extra lists and their selections.
        if (balls.size() < groupCount) {
            balls.clear();
            for (int i = 0; i < groupCount; ++i) {
                balls.add(new ArrayList<Integer>());
            }
        }
    }
    
    @Override
    public String getStakeNumber(boolean addition, String suffix) {
        StringBuffer sb = new StringBuffer();
        
        // Normal bets join groups with "|" and balls with spaces. Dantuo bets use "dan tuo" when
        // there is exactly one stake and "(dan)tuo" otherwise, the form fromStakeNumber parses.
        if (betWay != 50) {
            for (int i = 0; i < groupCount; ++i) {
                sb.append(getChosenString(i, " "));
                if (i != groupCount - 1)
                    sb.append("|");
            }
        } else {
            if (getBetCount() == 1) {
                sb.append(getChosenString(0, " "));
                sb.append(" ");
                sb.append(getChosenString(1, " "));
            } else {
                sb.append("(");
                sb.append(getChosenString(0, " "));
                sb.append(")");
                sb.append(getChosenString(1, " "));
            }
        }
        
        // When requested, a fixed bracketed label is appended for the two-position and
        // three-position families; otherwise the rule name is taken from ruleChoices at ruleCode.
        if (addition) {
            if (this.subgame == Y11_RULE_QIAN2_ZUXUAN || this.subgame == Y11_RULE_QIAN2 || this.subgame == Y11_RULE_QIAN2_ZUXUAN_DANTUO) {
                sb.append("[前二]");
            } else if (this.subgame == Y11_RULE_QIAN3_ZUXUAN || this.subgame == Y11_RULE_QIAN3 || this.subgame == Y11_RULE_QIAN3_ZUXUAN_DANTUO) {
                sb.append("[前三]");
            } else {
                sb.append("[" + ruleChoices[ruleCode] + "]");
            }
        }
        
        return sb.toString();
    }

    /**
     * Each space-separated token is parsed and reduced by one, so "01 05" becomes indexes 0 and 4.
     * An empty string leaves the group unchanged, and a non-numeric token throws, which
     * fromStakeNumber catches.
     */
    private void parseChosenBalls(int groupIndex, String balls) {
        if (!StringUtils.isEmpty(balls)) {
            String[] b = balls.split(" ");
            ArrayList<Integer> chosenBalls = new ArrayList<Integer>();
            for(int j = 0; j < b.length; ++j) {
                chosenBalls.add(Integer.parseInt(b[j]) - 1);
            }
            setChosenBalls(chosenBalls, groupIndex);
        }
    }

    @Override
    public boolean fromStakeNumber(StakeNumber stakeNumber) {
        boolean result = false;
        if (stakeNumber != null) {
            String extra = stakeNumber.getExtra();
            String betWay = stakeNumber.getBetway();
            if ("SINGLE".equals(betWay)|| "MULTIPLE".equals(betWay)) {
                this.betWay = 0;
                
                if ("REN2".equals(extra)) {
                    ruleCode = Y11_RULE_REN2;
                    subgame = Y11_RULE_REN2;
                } else if ("REN3".equals(extra)) {
                    ruleCode = Y11_RULE_REN3;
                    subgame = Y11_RULE_REN3;
                } else if ("REN4".equals(extra)) {
                    ruleCode = Y11_RULE_REN4;
                    subgame = Y11_RULE_REN4;
                } else if ("REN5".equals(extra)) {
                    ruleCode = Y11_RULE_REN5;
                    subgame = Y11_RULE_REN5;
                } else if ("REN6".equals(extra)) {
                    ruleCode = Y11_RULE_REN6;
                    subgame = Y11_RULE_REN6;
                } else if ("REN7".equals(extra)) {
                    ruleCode = Y11_RULE_REN7;
                    subgame = Y11_RULE_REN7;
                } else if ("REN8".equals(extra)) {
                    ruleCode = Y11_RULE_REN8;
                    subgame = Y11_RULE_REN8;
                } else if ("QIAN1_ZHIXUAN".equals(extra)) {
                    ruleCode = Y11_RULE_QIAN1;
                    subgame = Y11_RULE_QIAN1;
                } else if ("QIAN2_ZHIXUAN".equals(extra)) {
                    ruleCode = Y11_RULE_QIAN2;
                    subgame = Y11_RULE_QIAN2;
                } else if ("QIAN3_ZHIXUAN".equals(extra)) {
                    ruleCode = Y11_RULE_QIAN3;
                    subgame = Y11_RULE_QIAN3;
                } else if ("QIAN2_ZUXUAN".equals(extra)) {
                    ruleCode = Y11_RULE_QIAN2_ZUXUAN;
                    subgame = Y11_RULE_QIAN2_ZUXUAN;
                } else if ("QIAN3_ZUXUAN".equals(extra)) {
                    ruleCode = Y11_RULE_QIAN3_ZUXUAN;
                    subgame = Y11_RULE_QIAN3_ZUXUAN;
                } else {
                    return result;
                }

                this.switchRule(ruleCode);
                try {
                    // Groups are separated by "|", so "01 02|03" fills positions 0 and 1. The
                    // method reports true only when every group parsed without an exception.
                    String[] bbWithPlus = stakeNumber.getNumber().trim().split("\\|");
                    for (int i = 0; i < bbWithPlus.length; ++i) {
                        parseChosenBalls(i, bbWithPlus[i]);
                    }
                    result = true;
                } catch (Exception e) {
                }
            } else if ("DANTUO".equals(betWay)) {
                // Only the rule code is chosen here; subgame is not set directly in this branch.
                this.betWay = 50;
                
                if ("REN2".equals(extra)) {
                    ruleCode = Y11_RULE_REN2_DANTUO;
                } else if ("REN3".equals(extra)) {
                    ruleCode = Y11_RULE_REN3_DANTUO;
                } else if ("REN4".equals(extra)) {
                    ruleCode = Y11_RULE_REN4_DANTUO;
                } else if ("REN5".equals(extra)) {
                    ruleCode = Y11_RULE_REN5_DANTUO;
                } else if ("REN6".equals(extra)) {
                    ruleCode = Y11_RULE_REN6_DANTUO;
                } else if ("REN7".equals(extra)) {
                    ruleCode = Y11_RULE_REN7_DANTUO;
                } else if ("REN8".equals(extra)) {
                    ruleCode = Y11_RULE_REN8_DANTUO;
                } else if ("QIAN2_ZUXUAN".equals(extra)) {
                    ruleCode = Y11_RULE_QIAN2_ZUXUAN_DANTUO;
                } else if ("QIAN3_ZUXUAN".equals(extra)) {
                    ruleCode = Y11_RULE_QIAN3_ZUXUAN_DANTUO;
                } else {
                    return result;
                }
                
                this.switchRule(ruleCode);
                
                try {
                    // substring(1) drops the leading "(" and the split on ")" separates dan from
                    // tuo, so "(01)02 03" gives "01" and "02 03".
                    String[] bbWithPlus = stakeNumber.getNumber().trim().substring(1).split("\\)");
                    for (int i = 0; i < bbWithPlus.length; ++i) {
                        parseChosenBalls(i, bbWithPlus[i]);
                    }
                    result = true;
                } catch (Exception e) {
                }
            }
        }
        return result;
    }
    
    /**
     * Returns the normal list first and the dantuo list second, matching the order of the category
     * names in generateY11RuleChoicesCategory.
     */
    public List<CharSequence[]> generateY11RuleChoices() {
        List<CharSequence[]> choices = new ArrayList<CharSequence[]>();
        choices.add(AppState.getInstance().getAppContext().getResources().getTextArray(R.array.y11_rules_normal));
        choices.add(AppState.getInstance().getAppContext().getResources().getTextArray(R.array.y11_rules_dantuo));
        return choices;
    }
    
    public String[] generateY11RuleChoicesCategory () {
        return new String [] {"普通投注", "胆拖投注"};
    }
    
    /**
     * Builds an HTML hint for each group. The dan hint asks for exactly one ball for REN2 and
     * QIAN2 dantuo, and for other dantuo codes it shows the min and max from init. Returns null
     * when there are no groups.
     */
    public CharSequence[] generateY11HintText() {
        CharSequence[] hints = new CharSequence[groupCount];
        for (int i = 0; i < groupCount; ++i) {
            if (i == 0) {
                if (ruleCode == Y11_RULE_REN2_DANTUO || ruleCode == Y11_RULE_QIAN2_ZUXUAN_DANTUO) {
                    hints[i] = "我认为必出的号码 <font color='#808080'><small>请选择1个</small></font>";
                } else if (ruleCode > Y11_RULE_REN2_DANTUO){
                    hints[i] = "我认为必出的号码" + "   <font color='#808080'><small>至少选择" + String.valueOf(minimumCounts.get(i)) + "个,"
                                    + "最多" + String.valueOf(maximumCounts.get(i)) + "个</small></font>";
                }
            } else if (i == 1) {
                hints[i] = "我认为可能出的号码 <font color='#808080'><small>至少选"  + String.valueOf(minimumCounts.get(i))
                                + "个," + "最多" + String.valueOf(maximumCounts.get(i)) + "个</small></font>";
            }
        }
        return groupCount > 0 ? hints : null;
    }
    
    @Override
    public CharSequence getRuleDesc() {
        // Codes from 12 upward reuse their entry in ruleChoices and append the dantuo suffix text.
        StringBuilder sb = new StringBuilder(ruleChoices[ruleCode]);
        if (ruleCode >= Y11_RULE_REN2_DANTUO)
            sb.append("胆拖");
        return sb.toString();
    }

    @Override
    public CharSequence getRuleDescInOrder() {
        CharSequence ruleDesc = null;
        
        // Three codes get a fixed label; every other code falls back to getRuleDesc.
        switch (ruleCode) {
        case Y11_RULE_QIAN2_ZUXUAN_DANTUO:
            ruleDesc = "前二胆拖";
            break;
        case Y11_RULE_QIAN3_ZUXUAN_DANTUO:
            ruleDesc = "前三胆拖";
            break;
        case Y11_RULE_QIAN1:
            ruleDesc = "前一直选";
            break;
        default:
            ruleDesc = getRuleDesc();
        }
        
        return ruleDesc;
    }    
    
    @Override
    public long getBetCount() {
        // Positional QIAN2/QIAN3 counts come from genCount, which also fills combinations as a
        // side effect. Other normal rules use the superclass count.
        if (ruleCode == Y11_RULE_QIAN2 || ruleCode == Y11_RULE_QIAN3)
            return genCount();
        else if (ruleCode < Y11_RULE_REN2_DANTUO)
            return super.getBetCount();
        else if (ruleCode == Y11_RULE_QIAN2_ZUXUAN_DANTUO) {
            // Exactly one dan is required, and each tuo ball forms one stake with it. For example,
            // dan {3} with tuo {1,5,7} gives 3.
            if (getChosenBallCount(0) != 1)
                return 0;
            if (getChosenBallCount(1) >= 1)
                return getChosenBallCount(1);
            return 0;
        }
        else if (ruleCode == Y11_RULE_QIAN3_ZUXUAN_DANTUO) {
            // Needs at least one dan, at least one tuo and three balls in total. It passes 3 minus
            // the dan count and the tuo count to StringUtils.combination.
            if (getChosenBallCount(0) != 0 && getChosenBallCount(1) != 0 && getChosenBallCount(0) + getChosenBallCount(1) >= 3)
                return StringUtils.combination(3 - getChosenBallCount(0), getChosenBallCount(1));
            return 0;
        }
        else {
            // dan here is the pick count, e.g. code 15 gives 15 - 12 + 2 = 5. With 2 dan and 3 tuo
            // the total equals 5, so there is 1 stake. With 2 dan and 5 tuo it returns
            // combination(3, 5). Any count outside the init limits, or a total below the pick
            // count, gives 0.
            int dan = ruleCode - Y11_RULE_REN2_DANTUO + 2;
            if (balls.get(0).size() >= minimumCounts.get(0) && balls.get(0).size() <= maximumCounts.get(0) && balls.get(1).size() >= minimumCounts.get(1) && balls.get(1).size() <= maximumCounts.get(1)) {
                if (balls.get(0).size() + balls.get(1).size() >= dan) {
                    if (balls.get(0).size() + balls.get(1).size() == dan)
                        return 1;
                    return StringUtils.combination(dan - balls.get(0).size(), balls.get(1).size());
                }
            }
            return 0;
        }
    }

    @Override
    public ArrayList<BetItem> genBalls() {
        // Splitting happens only for the positional rules. If the product of group sizes equals
        // the combination count, no repeated numbers were removed, so the superclass handles it.
        if (ruleCode != Y11_RULE_QIAN2 && ruleCode != Y11_RULE_QIAN3)
            return super.genBalls();
        ArrayList<BetItem> result = null;
        
        // Example: positions {1,2} and {2,3} give a product of 4, but genCount keeps 3
        // combinations because 2-2 repeats a number. The item is then split into 3 single-ball
        // items.
        int size = 1;
        for (int i = 0; i < groupCount; ++i) {
            size *= balls.get(i).size();
        }
        if (size == combinations.size()) {
            return super.genBalls();
        }
        
        result = new ArrayList<BetItem>();
        
        // The first combination is written into this item itself, and the rest go into clones. If
        // combinations is empty because no count was taken for the current balls, an empty list
        // results.
        if (combinations.size() >= 1) {
            ArrayList<ArrayList<Integer>> oriBalls = new ArrayList<ArrayList<Integer>>();
            for (int j = 0; j < groupCount; ++j) {
                ArrayList<Integer> t = new ArrayList<Integer>();
                t.add(combinations.get(0).get(j));
                oriBalls.add(t);
            }
            this.setBalls(oriBalls);
            result.add(this);
        }
        
        for (int i = 1; i < combinations.size(); ++i) {
            ArrayList<ArrayList<Integer>> oriBalls = new ArrayList<ArrayList<Integer>>();
            for (int j = 0; j < groupCount; ++j) {
                ArrayList<Integer> t = new ArrayList<Integer>();
                t.add(combinations.get(i).get(j));
                oriBalls.add(t);
            }
            
            BetItem betItem = this.clone();
            betItem.setBalls(oriBalls);
            result.add(betItem);
        }
        
        // Cleared so a later call cannot reuse combinations from a different selection.
        combinations.clear();
        
        return result;
    }
    
    // Builds every combination that takes one ball per position with no number repeated
    public int genCount() {
        // Builds combinations one position at a time. Group 0 seeds one-element lists, and count
        // is updated only after a group's last ball, so combinations added during group i are not
        // extended again within that group.
        combinations.clear();
        
        int count = 0;
        for (int i = 0; i < groupCount; ++i) { 
            for (int j = 0; j < balls.get(i).size(); ++j) {
                if (count == 0) {
                    ArrayList<Integer> t = new ArrayList<Integer>();
                    t.add(balls.get(i).get(j));
                    combinations.add(t);
                }
                // A combination exactly i long takes the ball in place. A longer one, already
                // extended by an earlier ball of this group, is copied with position i replaced.
                // Balls already present are skipped. Trace with {0,1} and {1,2}: [0],[1] become
                // [0,1],[1,2],[0,2].
                for (int combIndex = 0; combIndex < count; ++combIndex) {
                    ArrayList<Integer> comb = combinations.get(combIndex);
                    int index = i;
                    if (comb.size() >= index) {
                        if (!comb.contains(balls.get(i).get(j))) {
                            if (comb.size() == index) {
                                comb.add(balls.get(i).get(j));
                            } else {
                                ArrayList<Integer> temp = new ArrayList<Integer>(comb);
                                temp.set(index, balls.get(i).get(j));
                                combinations.add(temp);
                            }
                        }
                    }
                }
                
                if (j == balls.get(i).size() - 1)
                    count = combinations.size();
            }
        }
        
        // Drops combinations that never received a ball for some position, e.g. [1] when the next
        // group holds only 1. The --i compensates for the shift after removal.
        for (int i = 0; i < combinations.size(); ++i) {
            ArrayList<Integer> combination = combinations.get(i);
            if (combination.size() < groupCount) {
                combinations.remove(combination);
                --i;
            }
        }
        
        return combinations.size();
    }
    
    public static String xingtai(int[] result) {
        StringBuilder sb = new StringBuilder();
        int daxiao_big = 0, daxiao_small = 0;
        int dansuang_odd = 0, dansuang_even = 0;
        // Each number counts as even or odd and as big (above 5) or small. For example,
        // 1,4,7,10,11 yields "3:2" and "3:2". For an empty array only the spacing is returned.
        for (int i = 0; i < result.length; ++i) {
            if (result[i] % 2 == 0)
                ++dansuang_even;
            else
                ++dansuang_odd;
            
            if (result[i] > 5)
                ++daxiao_big;
            else
                ++daxiao_small;
        }
        
        sb.append("&nbsp;&nbsp;");
        if (daxiao_big > 0 || daxiao_small > 0)
            sb.append(daxiao_big + ":" + daxiao_small);
        sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
        if (dansuang_odd > 0 || dansuang_even > 0)
            sb.append(dansuang_odd + ":" + dansuang_even);
        
        return sb.toString();
    }

    /**
     * Codes 0 to 11 pass through unchanged, REN dantuo drops by 12 (16 becomes 4), and the two
     * QIAN dantuo codes map to 9 and 11. Any other value becomes -1.
     */
    public static int switchRuleToNormal(int ruleCode) {
        if (ruleCode < Y11_RULE_REN2 || ruleCode > Y11_RULE_QIAN3_ZUXUAN) {
            if (ruleCode >= Y11_RULE_REN2_DANTUO && ruleCode <= Y11_RULE_REN8_DANTUO)
                ruleCode -= Y11_RULE_REN2_DANTUO;
            else if (ruleCode == Y11_RULE_QIAN2_ZUXUAN_DANTUO)
                ruleCode = Y11_RULE_QIAN2_ZUXUAN;
            else if (ruleCode == Y11_RULE_QIAN3_ZUXUAN_DANTUO)
                ruleCode = Y11_RULE_QIAN3_ZUXUAN;
            else
                ruleCode = -1;
        }
        return ruleCode;
    }
    
    @Override
    protected int getDefaultInterval() {
        return 600;
    }
    
    @Override
    public String betHint() {
        String hint;
        
        // Normal REN hints use ruleCode + 2, e.g. code 3 asks for at least 5.
        if (ruleCode <= Y11_RULE_REN8) {
            hint = "请至少选" + (ruleCode + 2) + "个号码"; 
        } else if (ruleCode == Y11_RULE_QIAN1) {
            hint = "请至少选1个号码";
        } else if (ruleCode == Y11_RULE_QIAN2 || ruleCode == Y11_RULE_QIAN3) {
            hint = "每位至少选1个不同号码";
        } else if (ruleCode == Y11_RULE_QIAN2_ZUXUAN) {
            hint = "请至少选2个号码";
        } else if (ruleCode == Y11_RULE_QIAN3_ZUXUAN) {
            hint = "请至少选3个号码";
        } else {
            // Dantuo hints check dan first, then tuo. When both are present, REN codes use
            // ruleCode - 10, which equals the pick count (15 gives 5). If leftover groups make
            // balls.size() other than 2, the superclass hint is used.
            if (balls.size() == 2) {
                int danCount = balls.get(0).size(), tuoCount = balls.get(1).size();
                if (danCount == 0 && tuoCount == 0) {
                    hint = "请至少选1个胆码";
                } else if (danCount == 0 && tuoCount > 0) {
                    hint = "请至少选1个胆码";
                } else if (danCount > 0 && tuoCount == 0) {
                    hint = "请至少选1个拖码";
                } else {
                    if (ruleCode <= Y11_RULE_REN8_DANTUO)
                        hint = ruleChoices[ruleCode] + "胆码加拖码至少要选" + (ruleCode - 10) + "个";
                    else if (ruleCode == Y11_RULE_QIAN3_ZUXUAN_DANTUO)
                        hint = ruleChoices[ruleCode] + "胆码加拖码至少要选3个";
                    else
                        hint = super.betHint();
                }
            } else {
                hint = super.betHint();
            }
        }
        
        return hint;
    }
}
