/*
 * Works out a two-number estimate of how many of a set of bet items' number combinations a single
 * chosen set can hit, and turns it into bonus amounts. calculateBonus maps the rule code to one of
 * three counting paths. The duplicate-statistics work for two of those paths is delegated to
 * SscBonusCalculator. applyDirectBonus then multiplies both counts by one odds value that
 * DynamicBonus supplies for the game and rule. collectCombinations expands number groups into
 * explicit combinations, and matchesHit decides whether a combination counts as hit by a candidate
 * set.
 */
package com.netease.caipiao.common.bonus.calc;

import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.DynamicBonus;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BonusCalculator {

    /**
     * Codes 0-6 and 12-18 both map to picks of 2 to 8 numbers, so ruleCode 3 and ruleCode 15 both
     * give count 5. Codes 7, 8 and 10 go to computeHitRange, codes 9 and 19 use pairs, and codes
     * 11 and 20 use triples. Any other code, such as 21, leaves hitCounts at {0,0}, which yields a
     * {0,0} result.
     */
    public static float[] calculateBonus(List<BetItem> betItems, int ruleCode, String gameCode) {
        int[] hitCounts = new int[2];
        if(ruleCode <= 6 || (ruleCode >= 12 && ruleCode <= 18)) {
            hitCounts = computeHitCounts(betItems, ruleCode <= 6 ? ruleCode + 2 : ruleCode - 12 + 2);
        }else if(ruleCode == 7 || ruleCode == 8 || ruleCode == 10){
            hitCounts = computeHitRange(betItems);
        }else if (ruleCode == 9 || ruleCode == 19) {
            hitCounts = computeCombinationRange(betItems, 2);
        }else if(ruleCode == 11 || ruleCode == 20){
            hitCounts = computeCombinationRange(betItems, 3);
        }
        return applyDirectBonus(gameCode, hitCounts, ruleCode);
    }


    private static int[] computeHitRange(List<BetItem> betItems) {
        int[] hitRange = SscBonusCalculator.computeDuplicateStats(SscBonusCalculator.expandGroupsToStrings(betItems));
        // A null result from the statistics call falls back to one hit in each slot.
        if(hitRange == null) hitRange = new int[]{1,1};
        return hitRange;
    }

    private static int[] computeCombinationRange(List<BetItem> betItems, int count) {
        List<String> combineArray = new ArrayList<String>();
        // Only items whose own rule code is 9, 11, 19 or 20 add strings; items with any other code
        // contribute nothing.
        for (int i = 0; i < betItems.size(); i++) {
            List<String> itemArray = new ArrayList<String>();
            BetItem betItem = betItems.get(i);
            if(betItem.getRuleCode() == 9){
                for(int j = 0;j< betItem.getGroupCount();j++){
                    String[] groupNums = betItem.getChosenNumbers(j);
                    // A group with fewer than two numbers cannot form a pair and is skipped.
                    if(groupNums == null || groupNums.length < 2) continue;
                    for (int a = 0; a < groupNums.length; a++) {
                        for (int b = a + 1; b < groupNums.length; b++) {
                            if (a != b) {
                                // Pairs keep the group's order of numbers and are not sorted,
                                // unlike the dan-tuo strings built below.
                                itemArray.add(StringUtils.parseNumber(groupNums[a]) + "," + StringUtils.parseNumber(groupNums[b]));
                            }
                        }
                    }
                }
            }else if(betItem.getRuleCode() == 11){
                for(int j = 0;j< betItem.getGroupCount();j++){
                    String[] groupNums = betItem.getChosenNumbers(j);
                    // Groups with fewer than three numbers are skipped because they cannot form a
                    // triple.
                    if(groupNums == null || groupNums.length < 3)   continue;
                    for(int a= 0;a< groupNums.length;a++){
                        for(int b = a+1; b < groupNums.length; b++){
                            for(int c = b+1; c < groupNums.length; c++){
                                if(a != b && b!= c){
                                    itemArray.add(StringUtils.parseNumber(groupNums[a]) + "," + StringUtils.parseNumber(groupNums[b]) + ","+ StringUtils.parseNumber(groupNums[c]));
                                }

                            }
                        }
                    }
                }
            }else if(betItem.getRuleCode() == 19 || betItem.getRuleCode() == 20){
                List<Integer> danArray = new ArrayList<Integer>();
                for(int j = 0;j< betItem.getGroupCount();j++){
                    String[] groupNums = betItem.getChosenNumbers(j);
                    if(groupNums == null || groupNums.length <=0) continue;
                    // Group 0 holds the fixed numbers. They are parsed to integers once and joined
                    // to every combination drawn from the later groups.
                    if(j == 0){
                        for(String num:groupNums){
                            danArray.add(Integer.valueOf(StringUtils.parseNumber(num)));
                        }
                    }else{

                        // The number taken from each later group is count minus the size of group
                        // 0, and only 1 or 2 is handled. For example, with count 3, group 0 {5}
                        // and a later group {1,7,9}, two are taken, giving "1,5,7", "1,5,9" and
                        // "5,7,9".
                        if(count - betItem.getChosenNumbers(0).length == 1){
                            List<List<String>> combineList = new ArrayList<List<String>>();
                            List<String> retList = new ArrayList<String>();
                            collectCombinations(groupNums,0,groupNums.length, 1, retList, combineList);

                            for(List<String> tuoList:combineList){
                                List<Integer> tempList = new ArrayList<Integer>();
                                tempList.addAll(danArray);
                                for(String num: tuoList){
                                    tempList.add(Integer.valueOf(StringUtils.parseNumber(num)));
                                }
                                // Sorting numerically makes the same set produce the same string
                                // whatever group it came from, so the duplicate statistics can
                                // match it.
                                Collections.sort(tempList);
                                if(tempList.size() > 0){
                                    String value = "";
                                    for(int r = 0; r < tempList.size();r++){
                                        value += tempList.get(r);
                                        if(r != tempList.size() - 1){
                                            value += ",";
                                        }
                                    }
                                    itemArray.add(value);
                                }
                            }

                        }else if(count - betItem.getChosenNumbers(0).length == 2){
                            List<List<String>> combineList = new ArrayList<List<String>>();
                            List<String> retList = new ArrayList<String>();
                            collectCombinations(groupNums,0,groupNums.length, 2, retList, combineList);
                            for(List<String> tuoList:combineList){
                                List<Integer> tempList = new ArrayList<Integer>();
                                tempList.addAll(danArray);
                                for(String num: tuoList){
                                    tempList.add(Integer.valueOf(StringUtils.parseNumber(num)));
                                }
                                Collections.sort(tempList);
                                if(tempList.size() > 0){
                                    String value = "";
                                    for(int r = 0; r < tempList.size();r++){
                                        value += tempList.get(r);
                                        if(r != tempList.size() - 1){
                                            value += ",";
                                        }
                                    }
                                    itemArray.add(value);
                                }
                            }
                        }
                    }
                }
            }
            combineArray.addAll(itemArray);
        }
        // The combined strings from every item are compared as one list, so identical combinations
        // from different items are counted together.
        int[] hitRange = SscBonusCalculator.computeDuplicateStats(combineArray);
        if(hitRange == null) hitRange = new int[]{1,1};
        return hitRange;
    }



    /**
     * Returns {most, fewest} matching combinations for picks of count numbers. It builds every
     * combination for every item and collects the distinct numbers seen. It then scores subsets of
     * those numbers with matchesHit, keeping the largest score and the smallest nonzero score.
     */
    private static int[] computeHitCounts(List<BetItem> betItems, int count) {
        int[] hitRange = {1,1};
        List<List<String>> combineArray = new ArrayList<List<String>>();
        List<String> numArray = new ArrayList<String>();
        for (int i = 0; i < betItems.size(); i++) {
            BetItem betItem = betItems.get(i);
            List<List<String>> itemArray = new ArrayList<List<String>>();
            if(betItem.getRuleCode() <= 6){
                for (int j = 0; j < betItem.getGroupCount(); j++) {
                    String[] groupBet = betItem.getChosenNumbers(j);
                    if (groupBet == null || groupBet.length <= 0)
                        continue;
                    for(String num:groupBet){
                        // Distinctness is by raw string, with no parsing, so two spellings of one
                        // number count as two numbers.
                        if(!numArray.contains(num)){
                            numArray.add(num);
                        }
                    }
                    List<List<String>> combineList = new ArrayList<List<String>>();
                    List<String> retList = new ArrayList<String>();
                    // Each group yields every count-sized subset, so a group {1,2,3} with count 2
                    // yields [1,2], [1,3] and [2,3].
                    collectCombinations(groupBet,0,groupBet.length, count, retList, combineList);
                    itemArray.addAll(combineList);
                }
                combineArray.addAll(itemArray);
            }else{
                for(int j = 0;j< betItem.getGroupCount();j++){
                    List<String> tuoArray = new ArrayList<String>();
                    String[] groupBet = betItem.getChosenNumbers(j);
                    if(groupBet == null || groupBet.length <=0) continue;
                    for(String num:groupBet){
                        if(!numArray.contains(num)){
                            numArray.add(num);
                        }
                    }
                    // The first non-empty group is the fixed part. itemArray only ever holds this
                    // one list, so later groups are combined with it alone.
                    if(j == 0){
                        for(String num:groupBet){
                            tuoArray.add(num);
                        }
                        itemArray.add(tuoArray);
                    }else{
                        for(List<String> tempList:itemArray){
                            List<List<String>> combineList = new ArrayList<List<String>>();
                            List<String> retList = new ArrayList<String>();
                            // Each later group supplies count minus the fixed size. Every
                            // combination gets the fixed numbers appended after the drawn ones.
                            collectCombinations(groupBet,0,groupBet.length, count - tempList.size(), retList, combineList);
                            for(List<String> sublist:combineList){
                                sublist.addAll(tempList);
                                combineArray.add(sublist);
                            }
                        }
                    }
                }
            }

        }

        // With five or fewer distinct numbers, the maximum is simply the total number of
        // combinations and no subsets are scored.
        if(numArray.size() <= 5){
            hitRange[0] = combineArray.size();
        }else{
            List<List<String>> hit5List = new ArrayList<List<String>>();
            List<String> retList = new ArrayList<String>();
            // Every 5-subset of the distinct numbers is scored. Because hitRange[0] starts at 1,
            // the maximum stays at least 1 even if no subset matches.
            collectCombinations(numArray,0,numArray.size(), 5, retList, hit5List);
            for(List<String> hitArray:hit5List){
                int index = 0;
                for(List<String> resultNum:combineArray){
                    if(matchesHit(hitArray,resultNum,count)){
                        index++;
                    }
                }
                if(hitRange[0] < index){
                    hitRange[0] = index;
                }
            }
        }

        if(count < 5){
            List<List<String>> hit5List = new ArrayList<List<String>>();
            List<String> retList = new ArrayList<String>();
            // Sets the size of the subsets tried for the minimum. With count 2 and 10 distinct
            // numbers, 3 > 1, so k = 5 - 1 = 4; with 8 numbers, 3 > 3 fails, so k = count = 2.
            int k = 5-count > 11 - numArray.size() ?5-(11 - numArray.size()) : count;
            collectCombinations(numArray,0,numArray.size(), k, retList, hit5List);
            boolean found = false;
            for(int i = 0; i< hit5List.size();i++){
                List<String> hit5 = hit5List.get(i);
                int index = 0;
                for(List<String> resultNum:combineArray){
                    if(matchesHit(hit5,resultNum,count)){
                        index++;
                    }
                }
                // Subsets that match nothing are ignored, so the minimum is the smallest nonzero
                // score. If every score is zero, it stays at its starting value of 1.
                if(!found || hitRange[1] > index){
                    if(index != 0) {
                        hitRange[1] = index;
                        found = true;
                    }
                }
            }
        }else{
            List<List<String>> hit5List = new ArrayList<List<String>>();
            List<String> retList = new ArrayList<String>();
            // With fewer than five distinct numbers there are no 5-subsets, so the minimum keeps
            // its starting value of 1.
            collectCombinations(numArray,0,numArray.size(), 5, retList, hit5List);
            boolean found = false;
            for(int i = 0; i< hit5List.size();i++){
                List<String> hit5 = hit5List.get(i);
                int index = 0;
                for(List<String> resultNum:combineArray){
                    if(matchesHit(hit5,resultNum,count)){
                        index++;
                    }
                }
                if(!found || hitRange[1] > index){
                    if(index != 0) {
                        hitRange[1] = index;
                        found = true;
                    }
                }
            }

        }
        return hitRange;
    }


    // 注意：赔率要根据玩法来，ruleCode是定位赔率的, hit是命中的个数
    private static float[] applyDirectBonus(String gameCode, int[] hit, int ruleCode) {
        // Codes 12-18 reuse odds slots 0-6, code 19 reuses slot 9 and code 20 reuses slot 11. For
        // example, ruleCode 14 with hits {3,1} gives {3*bonus[2], 1*bonus[2]}.
        float[] bonus = DynamicBonus.getInstance().getDirectBonus(gameCode);
        float[] result = {0f, 0f};
        // Both slots are scaled by the same odds value, so their ratio is the ratio of the hit
        // counts. Codes outside 0-20 return {0,0}.
        if (ruleCode >= 0 && ruleCode <= 11) {
            result[0] = hit[0] * bonus[ruleCode];
            result[1] = hit[1] * bonus[ruleCode];
        } else if (ruleCode >= 12 && ruleCode <= 18) {
            result[0] = hit[0] * bonus[ruleCode - 12];
            result[1] = hit[1] * bonus[ruleCode - 12];
        } else if(ruleCode == 19){
            result[0] = hit[0] * bonus[9];
            result[1] = hit[1] * bonus[9];
        } else if(ruleCode == 20){
            result[0] = hit[0] * bonus[11];
            result[1] = hit[1] * bonus[11];
        }
        return result;
    }

    /**
     * Uses backtracking to append, in index order, a copy of every count-sized subset of the first
     * arrLen elements to retLists. For ["1","2","3"] with count 2 this gives [1,2], [1,3], [2,3].
     * The caller passes an empty retList, and retList is empty again when the call returns. A
     * count larger than arrLen adds nothing, and count 0 adds one empty list.
     */
    public static void collectCombinations(String[] arrSour, int index, int arrLen, int count, List<String> retList, List<List<String>> retLists) {
        if (count <= arrLen) {
            if (retList.size() == count) {
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < retList.size(); i++) {
                    list.add(retList.get(i));
                }
                retLists.add(list);
            } else {
                for (int i = index; i < arrLen; i++) {
                    retList.add(arrSour[i]);
                    collectCombinations(arrSour, i+1, arrLen, count, retList, retLists);
                    // Removal is by value, so it takes out the first equal string. Equal strings
                    // are interchangeable, so retList's contents are restored either way.
                    retList.remove(arrSour[i]);
                }
            }
        }
    }

    /**
     * Does the same backtracking as the array overload, over the first arrLen elements of a list.
     */
    public static void collectCombinations(List<String> arrSour, int index, int arrLen, int count, List<String> retList, List<List<String>> retLists) {
        if (count <= arrLen) {
            if (retList.size() == count) {
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < retList.size(); i++) {
                    list.add(retList.get(i));
                }
                retLists.add(list);
            } else {
                for (int i = index; i < arrLen; i++) {
                    retList.add(arrSour.get(i));
                    collectCombinations(arrSour, i+1, arrLen, count, retList, retLists);
                    retList.remove(arrSour.get(i));
                }
            }
        }
    }

    /**
     * Returns false if either list is null. For count above 5, the candidate set must lie entirely
     * inside the combination. Otherwise the combination must lie inside the candidate set. For
     * example, with count 2, candidate {1,2,3,4,5} matches {2,5}. With count 6, candidate
     * {1,2,3,4,5} matches {1,2,3,4,5,6}.
     */
    public static boolean matchesHit(List<String> sourList, List<String> desList, int count) {
        if (sourList == null || desList == null) return false;
        if(count > 5){
            for(String s:sourList){
                if(!desList.contains(s)){
                    return false;
                }
            }
            return true;
        }else{
            for(String s:desList){
                if(!sourList.contains(s)){
                    return false;
                }
            }
            return true;
        }
    }

}
