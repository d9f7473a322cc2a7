/*
 * Top-level holder for a rule-based miss result: an int result, game and rule strings, a period
 * string and a list of CombineNumberByRuleArray groups, each holding CombineMissNumberType
 * entries. Nothing is validated, and unset fields stay null or 0.
 */
package com.netease.caipiao.szc.types;

import java.util.ArrayList;

public class CombineNumberByRuleType {
    int result;
    String gameEn;
    String rule;
    String period;
    /**
     * Nested three levels deep: this list, then each group's missNumber list, then each entry's
     * fields.
     */
    ArrayList<CombineNumberByRuleArray> missNumberSet;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getGameEn() {
        return gameEn;
    }

    public void setGameEn(String gameEn) {
        this.gameEn = gameEn;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public ArrayList<CombineNumberByRuleArray> getMissNumberSet() {
        return missNumberSet;
    }

    public void setMissNumberSet(ArrayList<CombineNumberByRuleArray> missNumberSet) {
        this.missNumberSet = missNumberSet;
    }
}
