/*
 * Builds a bet on a set of chosen matches, where each match carries a list of chosen option
 * indexes under one of the five real rule codes in RULE_CODES_IN_BET. A rule code can arrive
 * either as a real code or as a position in that array. findSelectIndexInBetSeq, parseRealRuleCode
 * and getRuleCode convert between the two forms. getStakeNumber turns the indexes into option
 * strings through a table chosen by rule, and maxClearance caps the pass count by rule.
 */
package com.netease.caipiao.common.types.bet;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;

public class BJDCBetItem extends SportsBetItem {

    /**
     * Order matters: position 0 to 4 stands for the code in that slot. getStakeNumber reads
     * spfCodes, score, JCZQBetItem.ZJQ, JCZQBetItem.BCSPF and sxds for 24, 27, 26, 28 and 29 in
     * turn.
     */
    public final static int[] RULE_CODES_IN_BET = { 24, 27, 26, 28, 29 };

    private String[] spfCodes = { "3", "1", "0" };
    
    public String[] sxds = { "11", "10", "01", "00" };

    // home and away goals; "90", "99" and "09" stand for the other wins, draws and losses

    public String[] score = { "10", "20", "21", "30", "31", "32", "40", "41", "42", "90", "00", "11", "22", "33", "99", "01", "02", "12", "03",
            "13", "23", "04", "14", "24", "09" };

    /**
     * The same resource labels serve as both choices and descriptions. Setting 24 here replaces
     * the code that super read from BetSetting.
     */
    protected BJDCBetItem() {
        super("football_dcspf");
        ruleChoices = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.bjdc_rule);
        ruleDescChoices = ruleChoices;
        ruleCode = 24;
    }

    protected BJDCBetItem(String gameEn) {
        super(gameEn);
        ruleChoices = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.bjdc_rule);
        ruleDescChoices = ruleChoices;
        ruleCode = 24;
    }

    @Override
    public CharSequence getRuleDesc() {
        return ruleChoices == null ? "" : getRuleDescText();
    }

    @Override
    public CharSequence getRuleDescInOrder() {
        return getRuleDescText();
    }

    private CharSequence getRuleDescText() {
        // The rule code is first turned into a label position, e.g. 26 gives 2; a position past
        // the label array yields an empty description.
        int index = findSelectIndexInBetSeq(ruleCode);
        return (ruleChoices == null || index >= ruleChoices.length) ? "" : ruleChoices[index];
    }


    // Maps a real rule code to its position in RULE_CODES_IN_BET; smaller values are already positions
    public static int findSelectIndexInBetSeq(int ruleCode) {
        // Example: 28 is found at position 3, while codes 0 to 4 skip the search and come back
        // unchanged.
        if (ruleCode >= RULE_CODES_IN_BET.length) {
            int index = -1;
            for (int i : RULE_CODES_IN_BET) {
                index++;
                if (i == ruleCode) {
                    return index;
                }
            }
            return index > RULE_CODES_IN_BET.length ? 0 : index;
        }
        return ruleCode;
    }

    @Override
    public void init(int ruleCode) {

    }

    @Override
    public int maxClearance() {
        // Rule 27 allows at most 3 matches, 26, 28 and 29 at most 6, and any other code 15, each
        // capped by chosenCount().
        if (ruleCode == 27)
            return Math.min(3, this.chosenCount());
        else if (ruleCode == 26 || ruleCode == 28 || ruleCode == 29) {
            return Math.min(6, this.chosenCount());
        }
        return Math.min(15, this.chosenCount());
    }
    
    @Override
    public void parseRuleCode(int ruleCode) {
        return;
    }


    @Override
    public String getStakeNumber(boolean isDaho, String separator) {
        // Writes one token per chosen match as order:options:flag, with the options joined by
        // dots. For example, match 5 with choices 0 and 2 under rule 24 gives 5:3.0:0. isDaho and
        // separator are not used.
        StringBuilder plainLotNumber = new StringBuilder();
        ArrayList<MatchInfo> chosenMatches = chosenMatches();
        int matches = chosenMatches.size();
        for (int i = 0; i < matches; i++) {
            MatchInfo matchInfo = chosenMatches.get(i);
            ArrayList<Integer> chosen = this.getChosen(matchInfo);
            plainLotNumber.append(matchInfo.getMatchOrder() + ":");
            int chosenSize = chosen.size();
            int j = -1;
            for (int chosenCode : chosen) {
                j++;
                if (ruleCode == 24) {
                    plainLotNumber.append(spfCodes[chosenCode]);
                } else if (ruleCode == 27) {
                    plainLotNumber.append(score[chosenCode]);
                } else if (ruleCode == 26) {
                    plainLotNumber.append(JCZQBetItem.ZJQ[chosenCode]);
                } else if (ruleCode == 28) {
                    plainLotNumber.append(JCZQBetItem.BCSPF[chosenCode]);
                } else if (ruleCode == 29) {
                    plainLotNumber.append(sxds[chosenCode]);
                }
                if (j != (chosenSize - 1)) {
                    plainLotNumber.append(".");
                }
            }

            plainLotNumber.append(":");
            plainLotNumber.append(isDan(matchInfo) ? "1" : "0");

            plainLotNumber.append(" ");
        }
        // trim removes the space after the last token; with no chosen matches the result is empty.
        return plainLotNumber.toString().trim();
    }


    public static int parseRealRuleCode(int ruleCode) {
        // Positions 1 to 4 map straight to real codes. Zero, negatives and larger values are
        // searched for among the real codes, and any value not found becomes 24. For example, 2
        // gives 26, 29 stays 29 and 99 gives 24.
        if (ruleCode <= 0 || ruleCode >= RULE_CODES_IN_BET.length) {
            for (int n : RULE_CODES_IN_BET) {
                if (n == ruleCode) {
                    return n;
                }
            }
            return RULE_CODES_IN_BET[0];
        }
        return RULE_CODES_IN_BET[ruleCode];
    }

    public static boolean isDCZQ(String game) {
        // football_dcsfgg is left out, so switchRule puts it through the general range check
        // instead of parseRealRuleCode.
        return game.startsWith("football_dc") && !game.equals("football_dcsfgg");
    }

    /**
     * Only real codes match, so a position such as 1 returns false.
     */
    public static boolean isDCZQ(int ruleCode) {
        for (int code : RULE_CODES_IN_BET) {
            if (code == ruleCode) {
                return true;
            }
        }
        return false;
    }
    
    // A position in RULE_CODES_IN_BET is turned into the real rule code
    @Override
    public int getRuleCode() {
        // The converted code is written back to the field, e.g. position 1 becomes 27, so later
        // reads in maxClearance and getStakeNumber see the real code.
        if (ruleCode < RULE_CODES_IN_BET.length) {
            ruleCode = RULE_CODES_IN_BET[ruleCode];
        }
        return super.getRuleCode();
    }
}
