/*
 * Computes the [max, min] prize of one draw for a list of bet items. getBonusRange first turns the
 * play code into a pair of winning-bet counts. Codes 7–11, 19 and 20 build combination keys and
 * get their statistics from SscBonusCalculator. The remaining codes enumerate five-number draws
 * against every number set the bets cover. calcBonusAmounts then multiplies both counts by the
 * per-bet prize from DynamicBonus. The two collectCombinations overloads supply k-of-n subsets,
 * matchesPick decides whether a pick wins a given set, and every method is static with no shared
 * state.
 */
package com.netease.caipiao.common.bonus.calc;

import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.DynamicBonus;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 基于投注项数组的单期的奖金范围计算器
 */
public class BonusRangeCalculator {

    /** 根据订单投注子项，彩种，计算具体的奖金范围
     *
     * @param list 投注项列表
     * @param ruleCode 玩法编号
     * @param gameType 彩种
     * @return [maxBonus,minBonus]
     */
    public static float[]  getBonusRange(List<BetItem> list, int ruleCode, String gameType){
        // Stays [0, 0] for codes of 21 and above, which match no case below; calcBonusAmounts has
        // no branch for them either, so the result is [0, 0].
        int[] timesRange = new int[2];

        // Codes 7–11 and 19 or more go through combination keys; 0–6, 12–18 and negative codes
        // fall to the draw enumeration in countMinMaxWins.
        if (ruleCode >= 7 && (ruleCode <= 11 || ruleCode >= 19)) {
            switch (ruleCode) {
                case 7:
                case 8:
                case 10:
                    timesRange = countSingleRange(list);
                    break;
                case 11:
                case 20:
                    timesRange = countCombinations(list,3);
                    break;
                case 9:
                case 19:
                    timesRange = countCombinations(list, 2);
                    break;
                default:
                    break;
            }
        } else {
            // x is how many numbers one bet needs: codes 0–6 map to 2–8 and codes 12–18 to the
            // same 2–8, so 2 and 14 both give x = 4, matching calcBonusAmounts, which prices 14
            // with the prize at index 2.
            int x;
            if (ruleCode < 7) {
                x = ruleCode + 2;
            } else {
                x = ruleCode - 10;
            }
            timesRange = countMinMaxWins(list, x);
        }
        // timesRange is [max winning bets, min winning bets]; calcBonusAmounts turns it into
        // money.
        return calcBonusAmounts(gameType, timesRange, ruleCode);
    }

    /**
     * 基于单式的投注项，计算各自注中奖的最小值最大值
     * @param list 投注项列表
     * @return [最大中奖注数, 最小中奖注数]
     */
    private static int[] countSingleRange(List<BetItem> list) {
        // Both the expanded strings and the statistics over them come from SscBonusCalculator; a
        // null result falls back to one winning bet at both ends.
        List<String> combinationResults = SscBonusCalculator.expandGroupsToStrings(list);
        int[] wins = SscBonusCalculator.computeDuplicateStats(combinationResults);
        if (wins == null) {
            wins = new int[]{1, 1};
        }
        return wins;
    }

    /**
     * 计算组选2 组选3的最大最小的中奖量 x取值2 3
     * @param list 投注项列表
     * @param x 组合的号码个数
     * @return [最大中奖注数, 最小中奖注数]
     */
    private static int[] countCombinations(List<BetItem> list, int x) {
        // Each item adds its own keys to comb, and the branch taken follows that item's rule code,
        // not the code passed in; items with any other code add nothing.
        List<String> comb = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            List<String> combList = new ArrayList<>();
            BetItem betItem = list.get(i);

            // Numbers pass through StringUtils.toInt before joining, so differently written forms
            // of the same value produce the same key.
            if (betItem.getRuleCode() == 9) {
                // Code 9: every group gives each pair of its numbers in the group's own order,
                // e.g. {01, 02, 03} gives "1,2", "1,3", "2,3".
                for(int k = 0; k < betItem.getGroupCount(); k++){
                    String[] nums = betItem.getChosenNumbers(k);
                    if(nums != null && nums.length >= 2){
                        for(int p = 0; p < nums.length; p++){
                            for(int q = p + 1; q < nums.length; q++){
                                if(p != q){
                                    String opt = String.valueOf(StringUtils.toInt(nums[p])) + "," + String.valueOf(StringUtils.toInt(nums[q]));
                                    combList.add(opt);
                                }
                            }
                        }
                    }
                }
            } else if (betItem.getRuleCode() == 11) {
                // Code 11: every triple of one group, keyed the same way as the pairs.
                for(int k = 0; k < betItem.getGroupCount(); k++){
                    String[] nums = betItem.getChosenNumbers(k);
                    if(nums != null && nums.length >= 3){
                        for(int p = 0; p < nums.length; p++){
                            for(int q = p + 1; q < nums.length; q++){
                                for(int z = q + 1; z < nums.length; z++){
                                    if(p != q && q != z){
                                        String opt = String.valueOf(StringUtils.toInt(nums[p])) + "," + String.valueOf(StringUtils.toInt(nums[q])) + "," + String.valueOf(StringUtils.toInt(nums[z]));
                                        combList.add(opt);
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (betItem.getRuleCode() == 19 || betItem.getRuleCode() == 20) {
                // fus holds group 0's numbers, and each later group supplies the rest of every
                // key.
                ArrayList<Integer> fus = new ArrayList<Integer>();
                for(int l = 0; l < betItem.getGroupCount(); l++){
                    String[] nums = betItem.getChosenNumbers(l);
                    if(nums != null && nums.length > 0)
                    {
                        if(l == 0){
                            for(String t : nums){
                                fus.add(StringUtils.toInt(t));
                            }
                        }else{
                            // When group 0 is one number short of x, each single number of this
                            // group completes a key: x = 2, group 0 {03}, group {05, 07} gives
                            // "3,5" and "3,7".
                            if(x - betItem.getChosenNumbers(0).length == 1){
                                List<List<String>> allTanSort = new ArrayList<List<String>>();
                                List<String> oneTanSort = new ArrayList<String>();
                                collectCombinations(nums, 0, nums.length, 1, oneTanSort, allTanSort);

                                for(List<String> m : allTanSort){
                                    ArrayList<Integer> n = new ArrayList<Integer>();
                                    n.addAll(fus);
                                    for(String q:m){
                                        n.add(StringUtils.toInt(q));
                                    }
                                    // Sorting numerically makes the key independent of which group
                                    // a number came from.
                                    Collections.sort(n);
                                    if(n.size() > 0){
                                        String c = "";
                                        for(int i10 = 0; i10 < n.size(); i10 ++){
                                            c = c + n.get(i10);
                                            if(i10 != n.size() - 1){
                                                c = c + ",";
                                            }
                                        }
                                        combList.add(c);
                                    }
                                }
                            }else if(x-betItem.getChosenNumbers(0).length == 2){
                                List<List<String>> allTanSort = new ArrayList<List<String>>();
                                List<String> oneTanSort = new ArrayList<String>();
                                collectCombinations(nums, 0, nums.length, 2, oneTanSort, allTanSort);

                                for(List<String> m : allTanSort){
                                    ArrayList<Integer> n = new ArrayList<Integer>();
                                    n.addAll(fus);
                                    for(String q:m){
                                        n.add(StringUtils.toInt(q));
                                    }
                                    Collections.sort(n);
                                    if(n.size() > 0){
                                        String c = "";
                                        for(int i10 = 0; i10 < n.size(); i10 ++){
                                            c = c + n.get(i10);
                                            if(i10 != n.size() - 1){
                                                c = c + ",";
                                            }
                                        }
                                        combList.add(c);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            comb.addAll(combList);
        }

        // The statistics over all keys from all items come from SscBonusCalculator; null again
        // means [1, 1].
        int[] times = SscBonusCalculator.computeDuplicateStats(comb);

        if (times == null) times = new int[]{1,1};

        return times;
    }

    /**  任选玩法：统计开出五个号码时的最大、最小中奖注数
     * @param list 投注项列表
     * @param x 每注需要的号码个数
     * @return [最大中奖注数, 最小中奖注数]
     */
    private static int[] countMinMaxWins(List<BetItem> list, int x){
        // Both ends default to 1; result[0] drops below 1 only through the allComb.size() branch.
        int[] result = new int[]{1,1};
        // allComb gathers every x-number set the bets cover, and nums the distinct chosen numbers
        // compared as raw strings without toInt, the same way matchesPick compares.
        List<List<String>> allComb = new ArrayList<>();
        List<String> nums = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            BetItem betItem = list.get(i);
            List<List<String>> expandList = new ArrayList<List<String>>();
            // Plain items: every x-subset of each group is one bet.
            if(betItem.getRuleCode() < 7){
                for(int k = 0; k < betItem.getGroupCount(); k++){
                    String[] chosenNumbers = betItem.getChosenNumbers(k);
                    if(chosenNumbers != null && chosenNumbers.length > 0){

                        for (String c : chosenNumbers) {
                            if (!nums.contains(c))
                                nums.add(c);
                        }
                        List<List<String>> tanSort = new ArrayList<List<String>>();
                        List<String> one = new ArrayList<String>();
                        collectCombinations(chosenNumbers, 0, chosenNumbers.length, x, one, tanSort);
                        allComb.addAll(tanSort);
                    }
                }
            } else {
                // Other items: group 0 is kept whole in expandList and each later group fills the
                // remaining x minus its size, e.g. x = 4, group 0 {1,2}, group {3,4,5} give
                // {3,4,1,2}, {3,5,1,2}, {4,5,1,2}; a null or empty group 0 leaves expandList
                // empty, so later groups add nothing.
                for(int k = 0; k < betItem.getGroupCount(); k++){
                    List<String> cList = new ArrayList<String>();
                    String[] chosenNumbers = betItem.getChosenNumbers(k);
                    if(chosenNumbers != null && chosenNumbers.length > 0){

                        for (String c : chosenNumbers) {
                            if (!nums.contains(c))
                                nums.add(c);
                        }
                        if(k == 0){
                            for (String c : chosenNumbers) {
                                cList.add(c);
                            }
                            expandList.add(cList);
                        } else {
                            for(List<String> expand : expandList){
                                List<List<String>> tanSort = new ArrayList<List<String>>();
                                List<String> one = new ArrayList<String>();
                                collectCombinations(chosenNumbers, 0, chosenNumbers.length,x - expand.size(), one, tanSort);
                                for (List<String> one1 : tanSort) {
                                    // one1 is a fresh list from collectCombinations, so appending
                                    // expand alters no other set.
                                    one1.addAll(expand);
                                    allComb.add(one1);
                                }
                            }
                        }
                    }
                }
            }
        }

        // With five or fewer distinct numbers all can come up in one draw, so every collected set
        // counts toward the maximum.
        if (nums.size() <= 5) {
            result[0] = allComb.size();
        } else {
            // Otherwise each five-number subset of nums is tried as the draw and the best count
            // kept, never below the starting 1; e.g. one group of six numbers with x = 2 gives 15
            // pairs, each draw holds 10 of them, so the maximum is 10.
            List<List<String>> tanSort = new ArrayList<List<String>>();
            List<String> one = new ArrayList<String>();
            collectCombinations(nums, 0, nums.size(), 5, one, tanSort);
            for(List<String> myOne:tanSort){
                int optionMinTimes = 0;
                for(List<String> option:allComb){
                    optionMinTimes = matchesPick(myOne, option, x) ? optionMinTimes + 1 : optionMinTimes;
                }
                if(result[0] < optionMinTimes){
                    result[0] = optionMinTimes;
                }
            }
        }

        // For x below 5 the minimum is sought over subsets of size maxLen rather than full draws.
        if (x < 5) {
            List<List<String>> tanSort = new ArrayList<List<String>>();
            List<String> one = new ArrayList<String>();
            // maxLen exceeds x only when 5 - x is larger than 11 minus the distinct count: x = 2
            // with 9 numbers gives 3 > 2, so maxLen = 3; with 6 numbers 3 > 5 fails and maxLen =
            // 2.
            int maxLen = 5 - x > 11 - nums.size() ? 5 - (11 - nums.size()) : x;
            collectCombinations(nums, 0, nums.size(), maxLen, one, tanSort);
            boolean found = false;
            for(int d = 0; d < tanSort.size(); d ++){
                List<String> myOne = tanSort.get(d);
                int optionMinTimes = 0;
                for(List<String> option:allComb){
                    optionMinTimes = matchesPick(myOne, option, x) ? optionMinTimes + 1 : optionMinTimes;
                }
                // Zero counts are skipped, so this keeps the smallest nonzero count; found lets
                // the first nonzero count replace the default, and if all counts are zero
                // result[1] stays 1.
                if(!found || result[1] > optionMinTimes){
                    if (optionMinTimes != 0) {
                        result[1] = optionMinTimes;
                        found = true;
                    }
                }
            }
        } else {
            List<List<String>> tanSort = new ArrayList<List<String>>();
            List<String> one = new ArrayList<String>();
            // With x of 5 or more the minimum comes from full five-number draws; with fewer than
            // five distinct numbers no subset is produced and result[1] stays 1.
            collectCombinations(nums, 0, nums.size(), 5, one, tanSort);
            boolean found = false;
            for(int d = 0; d < tanSort.size(); d ++){
                List<String> myOne = tanSort.get(d);
                int optionMinTimes = 0;
                for(List<String> option:allComb){
                    optionMinTimes = matchesPick(myOne, option, x) ? optionMinTimes + 1 : optionMinTimes;
                }
                if(!found || result[1] > optionMinTimes){
                    if (optionMinTimes != 0) {
                        result[1] = optionMinTimes;
                        found = true;
                    }
                }
            }
        }
        return result;
    }

    // 数组型分解选项生成,从N个当中取K个的组合数
    public static void collectCombinations(String[] numbers, int start, int end, int resultLen, List<String> result, List<List<String>> fullResult){
        // Returns at once when the wanted size exceeds end; shorter remaining ranges in deeper
        // calls just run the loop without completing a selection.
        if(resultLen > end){
            return;
        }
        // A finished selection is copied because result is reused and trimmed as the recursion
        // unwinds; resultLen 0 yields exactly one empty list.
        if(result.size() == resultLen){
            List<String> myy = new ArrayList<String>();
            for(int m = 0; m < result.size(); m ++){
                myy.add(result.get(m));
            }
            fullResult.add(myy);
        }else{
            // Indices only increase, so output comes in index order: {a, b, c} with resultLen 2
            // gives [a,b], [a,c], [b,c].
            for(int i = start; i < end; i ++){
                result.add(numbers[i]);
                collectCombinations(numbers, i + 1, end, resultLen, result, fullResult);
                result.remove(numbers[i]);
            }
        }
    }

    // 列表型分解选项生成,从N个当中取K个的组合数
    public static void collectCombinations(List<String> numbers, int start, int end, int resultLen, List<String> result, List<List<String>> fullResult){
        // Same recursion as the array overload, reading from a list.
        if(resultLen > end){
            return;
        }
        if(result.size() == resultLen){
            List<String> myy = new ArrayList<String>();
            for(int m = 0; m < result.size(); m ++){
                myy.add(result.get(m));
            }
            fullResult.add(myy);
        }else{
            for(int i = start; i < end; i ++){
                result.add(numbers.get(i));
                collectCombinations(numbers, i + 1, end, resultLen, result, fullResult);
                result.remove(numbers.get(i));
            }
        }
    }

    // 判定组合选项是否符合规则：x 大于5时 myPick 须全部包含在 option 中，否则 option 须全部包含在 myPick 中
    public static boolean matchesPick(List<String> myPick, List<String> option, int x) {
        boolean match = false;
        if(myPick == null || option == null){
            return false;
        }
        else if (x > 5){
            for(String k : myPick){
                if(!option.contains(k)){
                    return false;
                }
            }
            return true;
        }
        else{
            // x of 5 or less: every number of the option must appear in the pick, e.g. option
            // {2,7} wins on pick {1,2,3,7,9}; comparison is by string equality.
            for(String opt:option){
                if(!myPick.contains(opt)){
                    return match;
                }
            }
            return true;
        }
    }

    /** 计算投注的奖金范围
     *
     * @param gameType 彩种
     * @param times [最大中奖注数, 最小中奖注数]
     * @param ruleCode 玩法编号
     * @return [maxBonus,minBonus]
     */
    private static float[] calcBonusAmounts(String gameType, int[] times, int ruleCode){
        // directBonus is the per-bet prize table for the game type, indexed by play code.
        float[] directBonus = DynamicBonus.getInstance().getDirectBonus(gameType);
        float[] result = new float[2];
        result[0] = 0;
        result[1] = 0;
        // Codes 12–18 reuse indexes 0–6, 19 uses 9 and 20 uses 11, the same pairs getBonusRange
        // maps to the same x; any other code leaves [0, 0]. E.g. times [10, 1] with prize 6 gives
        // [60, 6].
        if(ruleCode >= 0 && ruleCode <= 11){
            result[0] = times[0] * directBonus[ruleCode];
            result[1] = times[1] * directBonus[ruleCode];
        } else if(ruleCode >= 12 && ruleCode <= 18){
            result[0] = times[0] * directBonus[ruleCode - 12];
            result[1] = times[1] * directBonus[ruleCode - 12];
        } else if (ruleCode == 19){
            result[0] = times[0] * directBonus[9];
            result[1] = times[1] * directBonus[9];
        } else if (ruleCode == 20){
            result[0] = times[0] * directBonus[11];
            result[1] = times[1] * directBonus[11];
        }
        return result;
    }
}
