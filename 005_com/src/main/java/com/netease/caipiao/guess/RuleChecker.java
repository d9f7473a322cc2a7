/*
 * Accepts a quick-bet rule code only when it appears in a string array resource at one of the
 * allowed positions; a null activity or an empty code is rejected.
 */
package com.netease.caipiao.guess;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.caipiao.R;

public class RuleChecker {

    public static boolean isY11Rule(String ruleCode, Activity activity){
        if(activity == null || TextUtils.isEmpty(ruleCode))  return false;

        CharSequence[] rules = activity.getResources().getTextArray(R.array.y11_rules_en);

        // -100 marks a code that was not found and falls to the default branch, so unknown codes
        // return false.
        int index = -100;
        for(int i = 0; i < rules.length; i++){
            if(rules[i].equals(ruleCode)){
                index = i;
                break;
            }
        }

        // Positions 0 to 6 of the array are accepted; a code found further on returns false.
        switch(index){
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
            return true;
        default:
            return false;
        }
    }

    public static boolean isK3Rule(String ruleCode, Activity activity){
        if(activity == null || TextUtils.isEmpty(ruleCode))  return false;

        CharSequence[] rules = activity.getResources().getTextArray(R.array.k3_rules_en);

        int index = -100;
        for(int i = 0; i < rules.length; i++){
            if(rules[i].equals(ruleCode)){
                index = i;
                break;
            }
        }

        // Only the first entry of the array is accepted.
        switch(index){
        case 0:
            return true;
        default:
            return false;
        }
    }

    public static boolean isKlpkRule(String ruleCode, Activity activity){
        if(activity == null || TextUtils.isEmpty(ruleCode))  return false;

        CharSequence[] rules = activity.getResources().getTextArray(R.array.klpk_rules_en);

        int index = -100;
        for(int i = 0; i < rules.length; i++){
            if(rules[i].equals(ruleCode)){
                index = i;
                break;
            }
        }

        // Position 0 and positions 6 to 11 are accepted; for example, a code at position 3 returns
        // false.
        switch(index){
        case 0:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
            return true;
        default:
            return false;
        }
    }
}
