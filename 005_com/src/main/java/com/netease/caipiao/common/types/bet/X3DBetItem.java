/*
 * Models a three-digit lottery bet under four rules, each drawing from ten digits: direct pick
 * with one group per position, group-three single with a pair digit and a single digit,
 * group-three multiple, and group-six. init maps ruleCode to betWay through parseRuleCode and sets
 * group counts and minimums in BetItem's lists. getStakeNumber then switches on betWay and
 * ruleCode, either printing the groups as chosen or expanding them into single bets tagged with a
 * resource label. fromStakeNumber reverses this for a StakeNumber's bet way. xingtai labels a
 * digit triple by how many of its digits repeat.
 */
package com.netease.caipiao.common.types.bet;

import android.content.Context;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.util.CombinationIterator;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class X3DBetItem extends BetItem {

    /**
     * Rule codes index ruleDescriptions, the x3d_rules_to_server array and the branches of init,
     * so their order is fixed.
     */
    public static final int X3D_RULE_ZHIXUAN = 0;
    public static final int X3D_RULE_ZUSAN_SINGLE = 1;
    public static final int X3D_RULE_ZUSAN_FU = 2;
    public static final int X3D_RULE_ZULIU = 3;
    
    private Context context;
    CharSequence[] ruleNames = { "3D直选", "3D组三单式", "3D组三复式", "3D组六" };
    CharSequence[] ruleDescriptions = { "直选复式", "组三单式", "组三复式", "组六复式" };

    public X3DBetItem() {
        super("x3d");
        context = AppState.getInstance().getAppContext();

    	ruleChoices = context.getResources().getTextArray(R.array.x3d_rules);
    	ruleChoicesEn = context.getResources().getTextArray(R.array.x3d_rules_en);
    	ruleDescChoices = ruleNames;
        init(ruleCode);
    }
    
    public X3DBetItem(String giftID) {
        super(giftID);
        context = AppState.getInstance().getAppContext();

    	ruleChoices = context.getResources().getTextArray(R.array.x3d_rules);
    	ruleChoicesEn = context.getResources().getTextArray(R.array.x3d_rules_en);
    	ruleDescChoices = ruleNames;
        init(ruleCode);
    }
    
    @Override
    public void parseRuleCode(int ruleCode){
    	// betWay 1 is never produced; any other ruleCode leaves betWay unchanged.
    	if (ruleCode == X3D_RULE_ZHIXUAN) {
    		betWay = 0;
    	}else if(X3D_RULE_ZUSAN_SINGLE==ruleCode){
    		betWay = 2;
    	}else if(X3D_RULE_ZUSAN_FU==ruleCode){
    		betWay = 3;
    	}else if(X3D_RULE_ZULIU==ruleCode){
    		betWay = 4;
    	}
    }

    @Override
    public void init(int ruleCode) {
    	// parseRuleCode runs first because getStakeNumber tests betWay, not ruleCode, for the
    	// group-three single form.
    	parseRuleCode(ruleCode);
        totalBallCounts.clear();
        minimumCounts.clear();
        // Direct pick: three position groups of 10 digits, each needing at least one pick.
        if (ruleCode == X3D_RULE_ZHIXUAN) {
            groupCount = 3;
            for (int i = 0; i < groupCount; i++) {
                totalBallCounts.add(Integer.valueOf(10));
                minimumCounts.add(Integer.valueOf(1));
            }
        } else if (ruleCode == X3D_RULE_ZUSAN_FU) {
            groupCount = 1;
            minimumCounts.add(Integer.valueOf(2));
            totalBallCounts.add(Integer.valueOf(10));
        } else if (ruleCode == X3D_RULE_ZUSAN_SINGLE) {
            groupCount = 2;
            minimumCounts.add(Integer.valueOf(1));
            minimumCounts.add(Integer.valueOf(1));
            totalBallCounts.add(Integer.valueOf(10));
            totalBallCounts.add(Integer.valueOf(10));
        } else if (ruleCode == X3D_RULE_ZULIU) {
            groupCount = 1;
            minimumCounts.add(Integer.valueOf(3));
            totalBallCounts.add(Integer.valueOf(10));
        }

        // Existing lists survive when the new rule needs no more groups, so old picks can remain
        // in lists beyond groupCount.
        if (balls.size() < groupCount) {
            balls.clear();
            for (int i = 0; i < groupCount; i++) {
                balls.add(new ArrayList<Integer>());
            }
        }
    }

    @Override
    public String getStakeNumber(boolean mark, String seperator) {
    	//originBetways记录下原来的投注方式
    	CharSequence[] originBetways = context.getResources().getTextArray(R.array.x3d_rules_to_server);
        StringBuffer buf = new StringBuffer();
        String result = "";
        // Group-three single repeats the pair digit, so pair 5 and single 3 give "553", with the
        // rule tag appended only when mark is set.
        if (betWay == 2) {
        	buf.append(getChosenString(0, ""));
        	buf.append(getChosenString(0, ""));
        	buf.append(getChosenString(1, ""));
        	if(mark)
        		buf.append("[" + originBetways[ruleCode] + "]");
        	
        	result = buf.toString();
        } else {
        	//录串需要单注
        	if (mark) {
        		// Expands the direct-pick groups into their full product of single bets; picks
        		// {1,2},{3},{4} give 134 and 234, each followed by its tag.
        		if(ruleCode == X3D_RULE_ZHIXUAN) {
	        		for (int i = 0; i < balls.get(0).size(); i++) {
		        		for (int j = 0; j < balls.get(1).size(); j++) {
		        			for (int k = 0; k < balls.get(2).size(); k++) {
		        				int firstBall = balls.get(0).get(i);
		        				int secondBall = balls.get(1).get(j);
		        				int thirdBall = balls.get(2).get(k);
		        				
		        				buf.append(firstBall);
		        				buf.append(secondBall);
		        				buf.append(thirdBall);
		        				
		                        buf.append("[" + originBetways[ruleCode] + "]");
		        				
		        				if (i != balls.get(0).size() - 1 || j != balls.get(1).size() - 1 || k != balls.get(2).size() - 1)//不是最后一注，则加入分隔符
		                            buf.append(seperator);
		                        
		        			}
		        		}
		        	}
        		} else if (ruleCode == X3D_RULE_ZUSAN_FU || ruleCode == X3D_RULE_ZULIU) {
        			// CombinationIterator yields index arrays of this size into group 0's picks.
        			int betCombinationNumber;
        			if (ruleCode == X3D_RULE_ZUSAN_FU)
        				betCombinationNumber = 2;
        			else 
        				betCombinationNumber = 3;
        			
        			int availableChosenCount = getChosenBallCount(0);
        			//选中个数足够时才能组成投注
        			if (betCombinationNumber <= availableChosenCount) {//可以投注
        				Iterator comIt = new CombinationIterator(betCombinationNumber, availableChosenCount).iterator();
        				while (comIt.hasNext()) {
        					int[] betBalls = (int[]) comIt.next();
        					// Each pair of digits a and b yields two bets, aab and abb, joined by
        					// ","; the tag is written after the first here and after the second by
        					// the shared append below.
        					if (ruleCode == X3D_RULE_ZUSAN_FU) {
        						int firstBall = balls.get(0).get(betBalls[0]);
        						int secondBall = balls.get(0).get(betBalls[1]);
        						
        						buf.append(firstBall);
                				buf.append(firstBall);
                				buf.append(secondBall);
                				
                                buf.append("[" + originBetways[ruleCode] + "],");
                                
                                buf.append(firstBall);
                				buf.append(secondBall);
                				buf.append(secondBall);
                                
        					} else{//X3D_RULE_ZULIU
        						// Group-six writes the three chosen digits in the order given by
        						// the index array.
        						for (int i = 0; i < betBalls.length; i++) {
        							buf.append(balls.get(0).get(betBalls[i]));
        						}
        					}
        					buf.append("[" + originBetways[ruleCode] + "]");
        					
        					if (comIt.hasNext()) {
        						buf.append(seperator);
        					}
        				}
        			}
        		}
        	} else {
        		// Unmarked output concatenates each group's digits and separates groups by one
        		// space, for example "12 3 4" for direct picks {1,2},{3},{4}.
        		for (int i = 0; i < groupCount; i++) {
        			buf.append(getChosenString(i, ""));
        			if (i != groupCount - 1)
                        buf.append(" ");
        		}
        	}
        	result = buf.toString();
        }
        
        return result;
    }

    @Override
    public boolean fromStakeNumber(StakeNumber stakeNumber) {
        try {
            if (stakeNumber == null) {
                return false;
            }
            String betWay = stakeNumber.getBetway();
            if (StringUtils.isEmpty(betWay)) {
                return false;
            }

            // Direct pick expects one digit per space-separated part, and each part replaces the
            // pick in the group of the same index.
            if ("ZHIXUAN".equals(betWay)) {
                this.betWay = 0;
                ruleCode = X3D_RULE_ZHIXUAN;
                switchRule(ruleCode);
                String[] parts = stakeNumber.getNumber().split(" ");
                for (int i = 0; i < parts.length; i++) {
                    ArrayList<Integer> tempGroup = getChosenBalls(i);
                    int num = Integer.parseInt(parts[i]);
                    tempGroup.clear();
                    tempGroup.add(num);
                }
                return true;
            } else if ("ZUSAN".equals(betWay)) {
            	this.betWay = 2;
                ruleCode = X3D_RULE_ZUSAN_SINGLE;
                // switchRule runs before the groups are filled, so the balls list already matches
                // the new rule's group layout.
                switchRule(ruleCode);
                String[] parts = stakeNumber.getNumber().split(" ");
                int first = Integer.parseInt(parts[0]);
                int second = Integer.parseInt(parts[1]);

                ArrayList<Integer> balls1 = new ArrayList<Integer>();
                ArrayList<Integer> balls2 = new ArrayList<Integer>();
                // The repeated digit becomes the pair in group 0 and the other digit becomes the
                // single in group 1: "5 5 3", "3 5 5" and "5 3 5" all give pair 5 and single 3.
                if (first == second) {
                    balls1.add(Integer.valueOf(first));
                    balls2.add(Integer.valueOf(Integer.parseInt(parts[2])));
                } else {
                    String third = parts[2];
                    if (Integer.parseInt(third) == second) {
                        balls1.add(Integer.valueOf(second));
                        balls2.add(Integer.valueOf(first));
                    } else {
                        balls1.add(Integer.valueOf(first));
                        balls2.add(Integer.valueOf(second));
                    }
                }
                setChosenBalls(balls1, 0);
                setChosenBalls(balls2, 1);
                return true;
            } else if ("ZULIU".equals(betWay)) {
            	this.betWay = 4;
                ruleCode = X3D_RULE_ZULIU;
                switchRule(ruleCode);
                String[] parts = stakeNumber.getNumber().split(" ");
                ArrayList<Integer> balls1 = new ArrayList<Integer>();
                for (int i = 0; i < parts.length; i++) {
                    balls1.add(Integer.parseInt(parts[i]));
                }
                setChosenBalls(balls1, 0);
                return true;
            }

        } catch (Exception e) {
            // Non-numeric digits or too few parts raise an exception here and make the parse fail
            // as false.
            return false;
        }

        return false;

    }

    @Override
    public CharSequence getRuleDescInOrder() {
        return ruleDescriptions[ruleCode];
    }
    
    /**
     * Returns an empty string unless exactly three digits are given.
     */
    public static String xingtai(int[] ds){
		if (ds==null||ds.length!=3) {
			return "";
		}
		
		// The counter adds one when the first digit equals the second (or, failing that, the
		// third), and one more when the second equals the third, so it only reaches 0, 1 or 2.
		int yeci=0;
		for(int i=0;i<3;i++){
			String digit=ds[i]+"";
			if(i==0){
				if(digit.equals((ds[i+1])+"")){
					yeci++;
				}else if(digit.equals((ds[i+2])+"")){
					yeci++;
				}
			}else if(i==1){
				if(digit.equals((ds[i+1])+"")){
					yeci++;
				}
			}
		}
		// Traces: {3,5,7} gives 0 (组六), {3,5,3} gives 1 (组三), {3,3,3} gives 2 (豹子).
		if (yeci==0) {
			// "&nbsp;" is an HTML non-breaking space, so the result is meant for markup.
			return "&nbsp;"+"组六";
		}else if (yeci==1) {
			return "&nbsp;"+"组三";
		}else if(yeci==2){
			return "&nbsp;"+"豹子";
		}
		return "";
	}
    
    @Override
    public boolean supportMissNumber() {
    	return true;
    }
}
