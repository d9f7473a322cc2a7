/*
 * Models a bet on the 80-ball kl8 game with ten rules, where ruleCode + 1 numbers make up one
 * stake and init sets how many balls may be picked for each rule. A frisbee flag, honoured only
 * for ruleCode 0 to 6, raises the unit price from 2 to 4, appends a suffix to the rule label and
 * switches the stake tag from SINGLE to SPECIAL. With expandRules set, getStakeNumber lists every
 * combination of the chosen balls as a separate stake. fromStakeNumber reads the rule from the
 * stake's extra field, maps the SPECIAL betway onto the flag and leaves the number parsing to
 * BetItem.
 */
package com.netease.caipiao.common.types.bet;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.util.CombinationIterator;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class KL8BetItem extends BetItem implements Cloneable {
    public static final int KL8_RULE_REN1 = 0;

    public static final int KL8_RULE_REN2 = 1;

    public static final int KL8_RULE_REN3 = 2;

    public static final int KL8_RULE_REN4 = 3;

    public static final int KL8_RULE_REN5 = 4;

    public static final int KL8_RULE_REN6 = 5;

    public static final int KL8_RULE_REN7 = 6;

    public static final int KL8_RULE_REN8 = 7;

    public static final int KL8_RULE_REN9 = 8;

    public static final int KL8_RULE_REN10 = 9;

    /**
     * Read through isFrisbeeMode, which applies the rule range check.
     */
    private boolean frisbeeMode = false;
    
    public boolean isFrisbeeMode(){
    	// For rules REN8 to REN10 (codes 7 to 9) this reports false even when the flag is set, so
    	// price, label and stake tag stay normal.
    	if(ruleCode < 0 || ruleCode > 6)
    		return false;
    	return frisbeeMode;
    }

    public void setFrisbeeMode(boolean frisbeeMode){
    	this.frisbeeMode = frisbeeMode;
    }
    
    @Override
	public BetItem clone() {
    	// Copies the flag onto the cloned item.
    	KL8BetItem item = (KL8BetItem) super.clone();
    	item.setFrisbeeMode(this.frisbeeMode);
    	return item;
	}

	public KL8BetItem() {
        super("kl8");
        ruleChoices = AppState.getInstance().getAppContext().getResources()
                .getTextArray(R.array.kl8_rules);
        ruleChoicesEn = AppState.getInstance().getAppContext().getResources()
                .getTextArray(R.array.kl8_rules_en);
        ruleDescChoices = ruleChoices;
        // Sets up limits for the ruleCode held by BetItem at construction time.
        init(ruleCode);
    }

    public KL8BetItem(String betCode) {
        super(betCode);
        ruleChoices = AppState.getInstance().getAppContext().getResources()
                .getTextArray(R.array.kl8_rules);
        ruleChoicesEn = AppState.getInstance().getAppContext().getResources()
                .getTextArray(R.array.kl8_rules_en);
        ruleDescChoices = ruleChoices;
        init(ruleCode);
    }
    
    @Override
	public int unitPrice() {
    	// Price per stake: 4 in frisbee mode, 2 otherwise.
    	return isFrisbeeMode() ? 4 : 2;
	}

	@Override
    public CharSequence getRuleDescInOrder() {
    	CharSequence ruleDesc = super.getRuleDescInOrder();
    	if(isFrisbeeMode())
    		return ruleDesc + "-飞盘";
        return ruleDesc;
    }

    @Override
    public void init(int ruleCode) {
        groupCount = 1;
        totalBallCounts.clear();
        minimumCounts.clear();
        maximumCounts.clear();
        totalBallCounts.add(80);
        // The minimum pick equals the stake size, e.g. KL8_RULE_REN5 (4) needs 5 numbers.
        minimumCounts.add(ruleCode + 1);

        // Maximum picks: REN10 13; REN4, REN8 and REN9 12; REN3 15; REN2 32; REN1 80; REN5 to
        // REN7, and any other code, 11.
        if (ruleCode == KL8_RULE_REN10) {
            maximumCounts.add(13);
        } else if (ruleCode != KL8_RULE_REN9 && ruleCode != KL8_RULE_REN8
                && ruleCode != KL8_RULE_REN4) {
            if (ruleCode == KL8_RULE_REN3) {
                maximumCounts.add(15);
            } else if (ruleCode == KL8_RULE_REN2) {
                maximumCounts.add(32);
            } else if (ruleCode == KL8_RULE_REN1) {
                maximumCounts.add(80);    
            } else {
                maximumCounts.add(11);
            }
        } else {
            maximumCounts.add(12);
        }

        // As in other bet types, the lists are only rebuilt when there are fewer than groupCount.
        if (balls.size() < groupCount) {
            balls.clear();
            for (int i = 0; i < groupCount; i++) {
                balls.add(new ArrayList<Integer>());
            }
        }
    }

    @Override
    public int getMaxRandomChoices(int randomLevel) {
        // Random picks are capped at 40 under REN1 only.
        return ruleCode == 0 ? 40 : super.getMaxRandomChoices(randomLevel);
    }

    @Override
    public boolean fromStakeNumber(StakeNumber stakeNumber) {
        if (stakeNumber == null)
            return false;
        try{
        String betExtra = stakeNumber.getExtra();
        if (StringUtils.isEmpty(betExtra))
            return false;
        
        // The extra field holds the 1-based rule, e.g. "3" gives rule 2 (REN3); non-numeric text
        // throws and is caught, returning false. Codes above REN10 are still switched to before
        // false is returned.
        int rule = Integer.parseInt(betExtra) - 1;
        switchRule(rule);

        if (rule <= KL8_RULE_REN10) {
        	String way = stakeNumber.getBetway();
        	// SPECIAL is rewritten to SINGLE so BetItem parses it, then restored afterwards, so
        	// the caller's StakeNumber keeps its betway; the flag is only ever set here, never
        	// cleared.
        	if("SPECIAL".equals(way)){
        		frisbeeMode = true;
        		stakeNumber.setBetway("SINGLE");
        	}
        	
            boolean ret = super.fromStakeNumber(stakeNumber);
            stakeNumber.setBetway(way);
            return ret;
        } else {
            return false;
        }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String getStakeNumber(boolean expandRules, String numberSeparator) {
        StringBuffer buff = new StringBuffer();
        if (expandRules) {
            // minimumCounts[0] is the stake size, and CombinationIterator yields index arrays into
            // the chosen balls; e.g. REN2 with 3 chosen balls gives 3 stakes. If fewer balls are
            // chosen than the stake size, the result is empty.
            int ballCount = getChosenBallCount(0);
            int rule = minimumCounts.get(0);
            int maxBall = totalBallCounts.get(0);
            if (rule <= ballCount) {
                Iterator itr = new CombinationIterator(rule,
                        ballCount).iterator();
                while (itr.hasNext()) {
                    int[] group = (int[]) itr.next();
                    for (int j = 0; j < rule; j++) {
                        buff.append(getNumberByIndex(balls.get(0).get(group[j]),
                                maxBall));
                        if (j != rule - 1)
                            buff.append(" ");
                    }
                    
                    // Each stake is its space-separated numbers, then the #SPECIAL# or #SINGLE#
                    // tag, then ruleCode + 1, with numberSeparator placed only between stakes.
                    if(isFrisbeeMode()){
                    	buff.append("#SPECIAL#");
                    } else {
                    	buff.append("#SINGLE#");
                    }
                    
                    buff.append(ruleCode + 1);
                    if (itr.hasNext())
                        buff.append(numberSeparator);
                }
            }
            return buff.toString();
        } else {
            // Without expansion the compact form comes from BetItem.
            return super.getStakeNumber(false, numberSeparator);
        }
    }

    @Override
    protected int getDefaultInterval() {
        return 300;
    }

}
