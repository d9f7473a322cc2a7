/*
 * Builds multi-period follow betting plans from a list of bet items. The prize range comes from
 * the caller or from getBonusRange, which dispatches on game type. The cost of one multiple comes
 * from sumBetCounts at two per bet. buildFollowPlan walks the periods with a running total paid,
 * asks calcTimesByRate or calcTimes for each period's multiple and turns it into an item through
 * createPlanItem; buildFixedPlan does the same at one multiple. recalcPlanItems replays a stored
 * plan through createPlanItem, and canFollowNext and isBelowMinimum test a range against the
 * one-multiple cost; all state lives in locals and arguments.
 */
package com.netease.caipiao.common.bonus.calc;

import com.netease.caipiao.types.FollowPeriod;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.szc.types.SmartFollowPlan;
import com.netease.caipiao.szc.types.SmartFollowPlanItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SmartFollowCalculator {

    /**
     * 计算盈利追号计划
     *
     * @param startPlan 起始具体的计划
     * @param betItems  用户的订单项
     * @param gameType  游戏类型 ssc,syxw,klsf...
     * @param fpt       详情的追号期次列表
     * @param range     奖金范围 [最大奖金, 最小奖金]，为空或长度不为2时重新计算
     * @return 详情的智能追号投注计划
     */
    public static List<SmartFollowPlanItem> buildFollowPlan(SmartFollowPlan startPlan, List<BetItem> betItems,
                                                            String gameType, FollowPeriod fpt, float[] range) {
        List<SmartFollowPlanItem> followPlan = new ArrayList<>();
        // Missing periods, plan or bet items give an empty plan.
        if (fpt == null || fpt.getPeriods() == null || startPlan == null || betItems == null || betItems.size() <= 0) {
            return followPlan;
        }
        if (range == null || range.length != 2) {
            range = getBonusRange(betItems, gameType);
        }
        // perPay is the cost of one multiple of the whole order, cast from the long total.
        int perPay = (int) sumBetCounts(betItems);
        int paid = 0;
        int planCount;
        // The plan runs for the shorter of the requested period count and the periods available.
        if (startPlan.getPeriodCount() < fpt.getPeriods().length) {
            planCount = startPlan.getPeriodCount();
        } else {
            planCount = fpt.getPeriods().length;
        }
        for (int i = 0; i < planCount; i++) {
            SmartFollowPlanItem item = null;
            // 奖金率恰好等于目标时，生成当前期后停止
            boolean stop = false;
            if (startPlan.getType() == 0) {
                // The target is passed as targetRate + 1, so a target of 0.5 asks winnings to
                // reach 1.5 times all money paid; -1 (unreachable) ends the plan with the items so
                // far, and -2 (reachable only exactly) builds this period at one multiple and
                // stops.
                int times = calcTimesByRate(range, paid, perPay, startPlan.getTargetRate() + 1, startPlan.getStartTimes());
                if (times == -1) {
                    return followPlan;
                }
                if (times == -2) {
                    stop = true;
                    times = 1;
                } else if (times <= 0) {
                    times = startPlan.getStartTimes();
                }
                item = createPlanItem(range, paid, perPay, times, fpt.getPeriods()[i]);
                // paid grows after the item is built, so each item's profit is measured against
                // earlier periods only.
                paid += perPay * times;
            }
            // 前 secondPeriod 期使用第一目标盈利率，之后使用第二目标盈利率
            else if (startPlan.getType() == 1) {
                // Periods before secondPeriod use targetRate, later ones secondTargetRate.
                if (i < startPlan.getSecondPeriod()) {
                    int times = calcTimesByRate(range, paid, perPay, startPlan.getTargetRate() + 1,
                            startPlan.getStartTimes());
                    if (times == -1) {
                        return followPlan;
                    }
                    if (times == -2) {
                        stop = true;
                        times = 1;
                    } else if (times <= 0) {
                        times = startPlan.getStartTimes();
                    }
                    item = createPlanItem(range, paid, perPay, times, fpt.getPeriods()[i]);
                    paid += perPay * times;
                } else {
                    int times = calcTimesByRate(range, paid, perPay, startPlan.getSecondTargetRate() + 1,
                            startPlan.getStartTimes());
                    if (times == -1) {
                        // When the second target is unreachable, one more item for this period is
                        // appended with pay and profits computed at one multiple and only times
                        // overwritten with 100000, then the plan ends.
                        item = createPlanItem(range, paid, perPay, 1, fpt.getPeriods()[i]);
                        item.setTimes(100000);
                        followPlan.add(item);
                        return followPlan;
                    }
                    if (times == -2) {
                        stop = true;
                        times = 1;
                    } else if (times <= 0) {
                        times = startPlan.getStartTimes();
                    }
                    item = createPlanItem(range, paid, perPay, times, fpt.getPeriods()[i]);
                    paid += perPay * times;
                }
            }
            // 按目标奖金计算倍数
            else if (startPlan.getType() == 2) {
                // calcTimes never returns -2, so this type has no stop case; -1 means the maximum
                // prize does not exceed one multiple's cost.
                int times = calcTimes(range, paid, perPay, startPlan.getTargetBonus(), startPlan.getStartTimes());
                if (times == -1) {
                    return followPlan;
                }
                if (times <= 0) {
                    times = startPlan.getStartTimes();
                }
                item = createPlanItem(range, paid, perPay, times, fpt.getPeriods()[i]);
                paid += perPay * times;
            }
            // Any other type leaves item null and nothing is added. On a stop in the second stage
            // the item gets times 100000; otherwise it is kept and, if the plan has more than one
            // period, a second item for the same period follows with one-multiple figures on the
            // updated paid and times 100000. Either way the plan ends.
            if (stop && item != null) {
                if (startPlan.getType() == 1 && i >= startPlan.getSecondPeriod()) {
                    item.setTimes(100000);
                    followPlan.add(item);
                } else {
                    followPlan.add(item);
                    if (planCount > 1) {
                        item = createPlanItem(range, paid, perPay, 1, fpt.getPeriods()[i]);
                        item.setTimes(100000);
                        followPlan.add(item);
                    }
                }
                break;
            }
            // The item that exceeds maxTimes or maxAmount is still added as the last entry before
            // the loop ends.
            if (item != null && (item.getTimes() > fpt.getMaxTimes() || item.getPay() > fpt.getMaxAmount())) {
                followPlan.add(item);
                break;
            } else {
                if (item != null)
                    followPlan.add(item);
            }
        }
        return followPlan;
    }

    /**
     * 固定金额追号计划
     *
     * @param startPlan 起始追号计划
     * @param betItems  用户的订单项
     * @param gameType  游戏类型 ssc...
     * @param fpt       追号期次列表
     * @param range     奖金范围 [最大奖金, 最小奖金]，为空或长度不为2时重新计算
     * @return List<SmartFollowPlanItem>
     */
    public static List<SmartFollowPlanItem> buildFixedPlan(SmartFollowPlan startPlan, List<BetItem> betItems,
                                                           String gameType, FollowPeriod fpt, float[] range) {
        List<SmartFollowPlanItem> followPlan = new ArrayList<>();
        if (fpt == null || fpt.getPeriods() == null || startPlan == null || betItems == null || betItems.size() <= 0) {
            return followPlan;
        }
        if (range == null || range.length != 2) {
            range = getBonusRange(betItems, gameType);
        }
        int perPay;
        int paid = 0;
        // Every period costs one multiple; paid accumulates, so later items show profit net of
        // earlier spending.
        for (int i = 0; i < startPlan.getPeriodCount() && i < fpt.getPeriods().length; i++) {
            perPay = (int) sumBetCounts(betItems);
            SmartFollowPlanItem item = createPlanItem(range, paid, perPay, 1, fpt.getPeriods()[i]);
            paid += perPay;
            followPlan.add(item);
        }
        return followPlan;
    }

    /**
     * 计算所有订单子项的总金额，一注两元
     *
     * @param betItems 订单子项列表
     * @return long 扣款总金额
     */
    public static long sumBetCounts(List<BetItem> betItems) {
        long sum = 0;
        for (int i = 0; i < betItems.size(); i++) {
            // 2L keeps the sum in long arithmetic; callers cast it back to int.
            sum += betItems.get(i).getBetCount() * 2L;
        }
        return sum;
    }

    /**
     * Dispatches on game type, passing the first item's rule code where needed; an unknown type or
     * an empty list returns [0, 0].
     */
    public static float[] getBonusRange(List<BetItem> betItems, String gameType) {
        float[] range = new float[2];
        if (betItems != null && betItems.size() > 0) {
            if (LotteryType.isKuai3(gameType)) {//快三
                range = BetBonusCalculator.getBonusRange(betItems, gameType);
            } else if ("ssc".equals(gameType) || "jxssc".equals(gameType)) {
                range = SscBonusCalculator.computeBonus(betItems, betItems.get(0).getRuleCode(), gameType);
            } else if (LotteryType.isY11(gameType)) {
                range = BonusRangeCalculator.getBonusRange(betItems, betItems.get(0).getRuleCode(), gameType);
            } else if ("kuai2".equals(gameType)) {
                range = Kuai2Bonus.computeKuai2Bonus(betItems, betItems.get(0).getRuleCode(), gameType);
            } else if (LotteryType.isKLPK(gameType)) {//扑克
                range = ThreeCardBonus.computeBonusRange(betItems, gameType);
            } else if (LotteryType.isFeiyu(gameType)) {//飞鱼
                range = TripleBetBonus.getBonusRange(betItems, gameType);
            } else if (LotteryType.isKLSF(gameType)) {//快乐十分
                range = ComboBonus.computeBonus(betItems, betItems.get(0).getRuleCode(), gameType);
            } else if (LotteryType.isKLC(gameType)) {//快乐彩
                range = BonusCalculator.calculateBonus(betItems, betItems.get(0).getRuleCode(), gameType);
            }
        }
        return range;
    }

    /**
     * 计算新的倍数  用奖金计算倍数
     *
     * @param range    奖金范围 [最大奖金, 最小奖金]
     * @param paid     之前已支付的总金额
     * @param perPay   单倍投注金额
     * @param target   目标奖金
     * @param defTimes 默认倍数
     * @return 计算出的倍数，不小于默认倍数；返回 -1 表示最大奖金不超过单倍投注金额
     */
    public static int calcTimes(float[] range, int paid, int perPay, int target, int defTimes) {
        // A null range returns defTimes unchanged.
        int calcTimes = defTimes;
        if (range != null) {
            // 最大奖金不超过单倍投注金额时无法盈利
            if (range[0] <= perPay) {
                return -1;
            } else {

                // Times are sized on the minimum prize when even it beats one multiple's cost,
                // else on the maximum, so that (prize - perPay) × times ≥ target + paid: target
                // 100, paid 20, range [50, 30], perPay 10 gives 120 / 20 = 6, and 20 × 6 - 20 =
                // 100.
                if (range[1] > perPay) {
                    calcTimes = new BigDecimal(target).add(new BigDecimal(paid)).divide(
                            new BigDecimal(range[1]).subtract(new BigDecimal(perPay)), 0, BigDecimal.ROUND_UP).intValue();
                } else {
                    calcTimes = new BigDecimal(target).add(new BigDecimal(paid)).divide(
                            new BigDecimal(range[0]).subtract(new BigDecimal(perPay)), 0, BigDecimal.ROUND_UP).intValue();
                }

                // The result is never below defTimes.
                if (calcTimes < defTimes) {
                    calcTimes = defTimes;
                }
            }
        }
        return calcTimes;
    }

    /**
     * 计算新的倍数  用奖金率计算倍数
     *
     * @param range    奖金范围 [最大奖金, 最小奖金]
     * @param paid     之前已支付的总金额
     * @param perPay   单倍投注金额
     * @param rate     目标奖金率
     * @param defTimes 默认倍数
     * @return 计算出的倍数，不小于默认倍数；返回 -1 表示最大奖金率低于目标，返回 -2 表示最大奖金率恰好等于目标
     */
    public static int calcTimesByRate(float[] range, int paid, int perPay, float rate, int defTimes) {
        int calcTimes = defTimes;
        if (range != null) {
            // Rates are prize over one multiple's cost; equality with rate is tested exactly on
            // floats.
            float maxRate = range[0] / perPay;
            float minRate = range[1] / perPay;
            if (maxRate < rate) { // 最大奖金率低于目标
                return -1;
            } else if (maxRate == rate) { // 最大奖金率恰好等于目标
                return -2;
            } else {
                // Solves minPrize × t ≥ rate × (paid + perPay × t) for t = rate × paid / (minPrize
                // - rate × perPay), rounded up: range [20, 10], perPay 4, paid 12, rate 1.5 gives
                // 18 / 4 = 4.5, so 5, and 50 / 32 ≈ 1.56. Nothing paid yet returns the default.
                if (minRate > rate) { // 最小奖金率也高于目标
                    if (paid == 0) {
                        return calcTimes;
                    }
                    BigDecimal bRate = new BigDecimal(rate);
                    BigDecimal bPaid = new BigDecimal(paid);
                    BigDecimal bPerPay = new BigDecimal(perPay);
                    // bMaxBonus is loaded from range[1], the minimum prize.
                    BigDecimal bMaxBonus = new BigDecimal(range[1]);
                    BigDecimal numerator = bRate.multiply(bPaid);  // rate * paid
                    BigDecimal subtraction = bRate.multiply(bPerPay); // rate * perPay
                    BigDecimal denominator = bMaxBonus.subtract(subtraction);  // range[1] - subtraction
                    // A zero denominator keeps defTimes.
                    if (denominator.floatValue() != 0)
                        calcTimes = numerator.divide(denominator, 0, BigDecimal.ROUND_UP).intValue();
                } else {  // 仅最大奖金率高于目标
                    // Only the maximum prize beats the target rate, so the same formula uses
                    // range[0], held in bMinBinus; with paid 0 the quotient is 0 and the floor
                    // below returns defTimes.
                    BigDecimal bRate = new BigDecimal(rate);
                    BigDecimal bPaid = new BigDecimal(paid);
                    BigDecimal bPerPay = new BigDecimal(perPay);
                    BigDecimal bMinBinus = new BigDecimal(range[0]);
                    BigDecimal numerator = bRate.multiply(bPaid);  // rate * paid
                    BigDecimal subtraction = bRate.multiply(bPerPay); // rate * perPay
                    BigDecimal denominator = bMinBinus.subtract(subtraction);  // range[0] - subtraction
                    if (denominator.floatValue() != 0)
                        calcTimes = numerator.divide(denominator, 0, BigDecimal.ROUND_UP).intValue();
                }
                return calcTimes >= defTimes ? calcTimes : defTimes;
            }
        }
        return calcTimes;
    }

    /**
     * 生成单期追号计划项，计算奖金、盈利及盈利率
     *
     * @param range  奖金范围 [最大奖金, 最小奖金]
     * @param paid   之前已支付的总金额
     * @param perPay 单子的支付金额
     * @param times  新的倍数
     * @param period 期次
     * @return 追号计划项
     */
    public static SmartFollowPlanItem createPlanItem(float[] range, int paid, int perPay, int times,
                                                     String period) {
        SmartFollowPlanItem item = new SmartFollowPlanItem();
        // A null range yields an empty item.
        if (range != null) {
            BigDecimal maxIncome = new BigDecimal(range[0]);
            BigDecimal minIncome = new BigDecimal(range[1]);
            // Profit is this period's winnings minus its cost, less everything paid earlier:
            // (prize - perPay) × times - paid.
            BigDecimal maxProfit = maxIncome.subtract(new BigDecimal(perPay)).multiply(
                    new BigDecimal(times)).subtract(new BigDecimal(paid));
            BigDecimal minProfit = minIncome.subtract(new BigDecimal(perPay)).multiply(
                    new BigDecimal(times)).subtract(new BigDecimal(paid));
            item.setPeriod(period);
            item.setMaxPerIncome(range[0]);
            item.setMinPerIncome(range[1]);
            item.setPerPay(perPay);
            item.setMaxProfit(maxProfit);
            item.setMinProfit(minProfit);
            int pay = perPay * times;
            item.setPay(pay);
            item.setPaid(paid);
            item.setTimes(times);
            // Percentages divide profit by all money spent including this period, truncated to
            // three decimals before ×100: range [20, 10], perPay 4, times 5, paid 12 give profits
            // 68 and 18 over 32, i.e. 212.5 and 56.2; with nothing spent they stay unset.
            if ((pay + paid) != 0) {
                item.setMinPrecent(minProfit.divide(new BigDecimal(pay + paid), 3, BigDecimal.ROUND_DOWN)
                        .multiply(new BigDecimal(100)).floatValue());
                item.setMaxPrecent(maxProfit.divide(new BigDecimal(pay + paid), 3, BigDecimal.ROUND_DOWN)
                        .multiply(new BigDecimal(100)).floatValue());
            }
        }
        return item;
    }


    /**
     * 利用之前的计划  重算追号
     *
     * @param planItems 重新计算之前的追号计划
     * @return List<SmartFollowPlanItem> 重新计算的追号计划
     */
    public static List<SmartFollowPlanItem> recalcPlanItems(List<SmartFollowPlanItem> planItems) {
        List<SmartFollowPlanItem> followPlan = new ArrayList<>();

        if (planItems == null || planItems.size() <= 0) {
            return followPlan;
        }
        int paid = 0;
        // Each item is rebuilt from its stored prizes, perPay, times and period, with paid running
        // over the rebuilt pays, so editing one item's times shifts the profits of every later
        // item.
        for (int i = 0; i < planItems.size(); i++) {
            float[] range = new float[2];
            range[0] = planItems.get(i).getMaxPerIncome();
            range[1] = planItems.get(i).getMinPerIncome();
            SmartFollowPlanItem item = createPlanItem(range, paid, planItems.get(i).getPerPay(),
                    planItems.get(i).getTimes(), planItems.get(i).getPeriod());
            paid += item.getPay();
            followPlan.add(item);
        }

        return followPlan;
    }


    public static boolean isBelowMinimum(List<BetItem> betItemList, float[] range) {
        // True when the int cost of one multiple is below range[0], the maximum prize; nulls give
        // false.
        if (betItemList != null && range != null && (int) sumBetCounts(betItemList) < range[0]) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否可以继续追号
     *
     * @param betItems  原方案数组
     * @param gameType  游戏类型
     * @param startPlan 追号计划
     * @param range     奖金范围 [最大奖金, 最小奖金]
     * @return 是否可以追号
     */
    public static boolean canFollowNext(List<BetItem> betItems, String gameType, SmartFollowPlan startPlan, float[] range) {
        if (betItems == null || startPlan == null || range == null) {
            return false;
        }
        if (range == null || range.length != 2) {
            range = getBonusRange(betItems, gameType);
        }
        int perPay = (int) sumBetCounts(betItems);
        // Holds for every type: one multiple must cost less than the maximum prize.
        if (perPay >= range[0]) { //不论哪一种追号类型，都不得低于奖金底线
            return false;
        }
        if (startPlan.getType() == 0 || startPlan.getType() == 1) {
            float rate = startPlan.getTargetRate() + 1;
            float bonusRate = range[0] / perPay;
            float insurance = range[1] / perPay;
            // Types 0 and 1 compare targetRate + 1 with the minimum prize rate when the minimum
            // prize beats the cost, otherwise with the maximum prize rate.
            if (range[1] > perPay) {
                if (rate > insurance) { // 目标奖金率高于最小奖金率
                    return false;
                }
            } else {
                if (rate > bonusRate) {
                    return false;
                }
            }
        } else if (startPlan.getType() == 2) {
            if (range[0] - perPay <= 0) {
                return false;
            }
        }
        // Types other than 0, 1 and 2 pass once the cost check holds.
        return true;
    }
}
