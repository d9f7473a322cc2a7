/*
 * Holds one order's summary as set through its setters, turns its type, status, prize, refund and
 * bonus fields into one short Chinese status line for an order list, and opens the matching detail
 * screen. getStatusDescForListItem branches first on type and then on status. It shares its
 * prize-state text with resolvePrizeDesc, its 万 scaling with scaledBonusText, and its draw-day
 * text with computeOpenAwardDesc, which reads the current period from PeriodManager. gotoDetail
 * picks LotteryOrder, FollowOrder or GroupOrder by type, fills it from this summary, and passes it
 * as JSON in the Intent. statusTranslate is a static mapping from server status codes to local
 * payment result codes.
 */
package com.netease.caipiao.common.types.order;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.caipiao.common.activities.FollowActivity;
import com.netease.caipiao.common.activities.GroupOrderDetailActivity;
import com.netease.caipiao.common.activities.OrderDetailActivity;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 所有订单类型概要展示内容
 */
public class OrderSummary {

    /**
     * Selects the branch in getStatusDescForListItem and gotoDetail. Types 1 to 11 have branches;
     * any other type gives an empty status text and a toast instead of a detail screen.
     */
    private int type; // 订单类型
    private String orderId; // 订单编号
    private String requestId; // 订单号
    private String gameEn; // 英文彩种名
    /**
     * The meaning depends on type. For example, 6 reads 订单已取消 for types 2, 8 and 9, but leads to
     * prize text for type 1 and 中奖 text for types 3, 4 and 10.
     */
    private int status; // 订单状态
    /**
     * Compared with refundAmount to tell a partial refund from a full one for type 1 status 5 and
     * types 4/10 status 4.
     */
    private float amount; // 订单金额
    private String period; // 所买彩期
    private String createTime; // 下单时间
    private String updateTime; // 方案更新时间
    /**
     * A decimal string parsed with BigDecimal; any value above 10000 is shown in 万 by
     * scaledBonusText.
     */
    protected String bonus; // 奖金
    /**
     * In the list text, 0 waits for the draw, 1 means no win, 4 means the bonus is still being
     * computed, and 2 or 3 show the bonus. isAward counts 2, 3 and 4 as awarded.
     */
    protected int prizeStatus; // 开奖状态
    /**
     * Read only while prizeStatus is 0: 1 shows 未中奖, 0 shows the draw day, and 2 or 3 show the
     * predicted bonus.
     */
    protected int predictPrizeStatus; // 预计开奖状态
    protected String predictBonus; // 预计奖金
    /**
     * Parsed with StringUtils.parseFloat. Empty or within 1e-7 of zero is treated as no refund
     * amount.
     */
    private String refundAmount; // 退款金额
    private int refundType;// 退款类型, 1:用户撤单, 2:中奖停追, 3:系统撤单, 4:彩票中心退款 5.未满员撤单 6.满员退款
    /**
     * Starts as an empty list, so the getter returns null only after setStakeNumbers(null).
     */
    protected ArrayList<StakeNumber> stakeNumbers = new ArrayList<StakeNumber>();
    /**
     * When set, computeOpenAwardDesc returns this text as it is and skips the period lookup. It
     * has a setter but no getter.
     */
    private String openAwardTime; // 开奖时间描述

    protected String gameCn; // 中文彩种名
    protected String orderDesc; // 订单描述
    protected String orderTypeName; // 订单类型的中文名

    /**
     * 是否是子订单
     */
    private boolean subOrder;

    /**
     * 是否隐藏选号
     */
    private boolean hideSelected;

    /**
     * 跟单的方案id
     */
    private String followOrderId;

    /**
     * 为 1 时表示部分派奖中
     */
    private int ifPartDistribute;
    /**
     * 为 1 时表示正在派奖
     */
    private int sendingPrize;
    /**
     * 成功派奖的注数
     */
    private int sentCount;
    /**
     * 尚未派奖的注数
     */
    private int unsentCount;

    /**
     * 订单状态提示语
     */
    private String orderStatusAppendDesc = "";

    /**
     * Sent to the detail screens as the surportDelete extra; the caller's canDeleted flag is sent
     * separately as canDelete.
     */
    private boolean deletable;

    /**
     * Denominator of the guarantee share shown for types 3, 4 and 10. It has package access,
     * unlike the other fields.
     */
    int totalPieces;

    /**
     * Shown directly followed by "%" while a group order is still open.
     */
    private int percent;

    /**
     * Shown as guaranteePercent * 100 / totalPieces, truncated to int. For example, 5 of 50 pieces
     * gives 10, so the text ends with "(保10%)"; a result of 0 adds nothing.
     */
    private int guaranteePercent;

    /**
     * A value of 0 marks a follow that never ran. With type 7 status 3 it shows 订单关闭, and with
     * types 2/8/9 status 4 it shows 已退款.
     */
    private int followDone;

    /**
     * Jackson's JsonIgnore on this getter keeps stakeNumbers out of the JSON property handling.
     */
    @JsonIgnore
    public ArrayList<StakeNumber> getStakeNumbers() {
        return stakeNumbers;
    }

    public void setStakeNumbers(ArrayList<StakeNumber> stakeNumbers) {
        this.stakeNumbers = stakeNumbers;
    }

    public String getGameCn() {
        return gameCn;
    }

    public void setGameCn(String gameCn) {
        this.gameCn = gameCn;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGameEn() {
        return gameEn;
    }

    public void setGameEn(String gameEn) {
        this.gameEn = gameEn;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPrizeStatus() {
        return prizeStatus;
    }

    public void setPrizeStatus(int prizeStatus) {
        this.prizeStatus = prizeStatus;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getPredictPrizeStatus() {
        return predictPrizeStatus;
    }

    public void setPredictPrizeStatus(int predictPrizeStatus) {
        this.predictPrizeStatus = predictPrizeStatus;
    }

    public String getPredictBonus() {
        return predictBonus;
    }

    public void setPredictBonus(String predictBonus) {
        this.predictBonus = predictBonus;
    }

    public void setOpenAwardTime(String openAwardTime) {
        this.openAwardTime = openAwardTime;
    }

    public  int getSendingPrize() {
        return sendingPrize;
    }

    public void setSendingPrize(int sendingPrize) {
        this.sendingPrize = sendingPrize;
    }

    public int getSentCount() {
        return sentCount;
    }

    public void setSentCount(int sentCount) {
        this.sentCount = sentCount;
    }

    public int getUnsentCount() {
        return unsentCount;
    }

    public void setUnsentCount(int unsentCount) {
        this.unsentCount = unsentCount;
    }


    public int getRefundType() {
        return refundType;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    /**
     * Maps refundType 1 to 6 to text. 0 and any value outside 1 to 6 give an empty string.
     */
    public String getRefundTypeDesc() {
        String desc = "";
        switch (refundType) {
            case 0:
                desc ="";
                break;
            case 1:
                desc= "用户撤单";
                break;
            case 2:
                desc ="中奖停追";
                break;
            case 3:
                desc ="系统撤单";
                break;
            case 4:
                desc ="彩票中心退款";
                break;
            case 5:
                desc ="未满员撤单";
                break;
            case 6:
                desc ="满员退款";
                break;
        }
        return desc;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public int getIfPartDistribute() {
        return ifPartDistribute;
    }
    
    public void setIfPartDistribute(int ifPartDistribute) {
        this.ifPartDistribute = ifPartDistribute;
    }
    
    /**
     * Uses the get prefix rather than is, so the bean property name comes from getHideSelected.
     */
    public boolean getHideSelected() {
        return hideSelected;
    }

    public void setHideSelected(boolean hideSelected) {
        this.hideSelected = hideSelected;
    }

    public boolean isSubOrder() {
        return subOrder;
    }

    public void setSubOrder(boolean subOrder) {
        this.subOrder = subOrder;
    }

    public String getUpdateTime() {
        // Falls back to createTime when no update time was set, so the result is null only if both
        // are null.
        return updateTime == null ? getCreateTime() : updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getTotalPieces() {
        return totalPieces;
    }

    public void setTotalPieces(int totalPieces) {
        this.totalPieces = totalPieces;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getGuaranteePercent() {
        return guaranteePercent;
    }

    public void setGuaranteePercent(int guaranteePercent) {
        this.guaranteePercent = guaranteePercent;
    }

    public int getFollowDone() {
        return followDone;
    }

    public void setFollowDone(int followDone) {
        this.followDone = followDone;
    }

    /**
     * Returns a draw-day text or null. openAwardTime wins if it is set; sports games and orders
     * not in the current period get null. Otherwise the seconds left in the current period are
     * turned into 今天, 明天, 后天 or a month/day date. Every null result lets the callers fall back to
     * 等待开奖.
     */
    private String computeOpenAwardDesc() {
        String prizeDesc = null;
        // 竞技类彩种没有开奖时间信息
        if (this.openAwardTime != null) {
            prizeDesc = this.openAwardTime;
        } else if (LotteryGame.isSportsGame(gameEn)) {
            prizeDesc = null;
        } else {
            LotteryGame gameInfo = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);

            // The countdown belongs only to the current period, so an order for any other period
            // name gets no date text.
            if (gameInfo == null || gameInfo.getCurPeriod() == null
                    || !gameInfo.getCurPeriod().getPeroidName().equals(getPeriod())) {
                prizeDesc = null;
            } else {
                long left = gameInfo.getCurPeriod().getSecsRemaining();
                // A period with no seconds left has nothing to count down, so the result is null.
                if (left <= 0) {
                    prizeDesc = null;
                } else {
                    long nowTime = System.currentTimeMillis();
                    Date openAwardTime = new Date();
                    // This local Date shadows the field of the same name and holds the absolute
                    // draw time, now plus left seconds.
                    openAwardTime.setTime(1000 * left + nowTime);

                    Date curTime = new Date();
                    curTime.setTime(nowTime);
                    // Whole days left are counted first. The remaining seconds are then added to
                    // now; if that lands on another calendar date, one more day is counted.
                    // Example: at 22:00 with 10800 s left, interval is 0 and the end time is 01:00
                    // the next day, so interval becomes 1 and the text is 明天开奖. At 10:00 with
                    // 90000 s left, interval is 1 and the end time is 11:00 the same day, so the
                    // text is also 明天开奖.
                    long interval = left / 24 / 3600;
                    Date end = new Date();
                    end.setTime(1000 * (left % (24 * 3600)) + nowTime);
                    // Date's getYear, getMonth and getDate read the default time zone, so the day
                    // boundary is local midnight.
                    if (end.getYear() != curTime.getYear() || end.getMonth() != curTime.getMonth()
                            || end.getDate() != curTime.getDate()) {
                        interval++;
                    }

                    if (interval == 0) {
                        prizeDesc = "今天开奖";
                    } else if (interval == 1) {
                        prizeDesc = "明天开奖";
                    } else if (interval == 2) {
                        prizeDesc = "后天开奖";
                    } else {
                        // getMonth is zero-based, hence the +1. Draws three or more days away show
                        // their month and day instead of a relative word.
                        prizeDesc = (openAwardTime.getMonth() + 1) + "月" + openAwardTime.getDate() + "日开奖";
                    }
                }
            }
        }
        return prizeDesc;
    }

    /**
     * Returns bonus unchanged when it is empty, unparsable, or at most 10000. Otherwise it divides
     * by 10000, floors to two decimals and appends 万. Example: "123456" becomes 12.3456, then
     * "12.34万"; "10000" itself stays "10000".
     */
    private String scaledBonusText() {
        String szBonus = bonus;
        if (!StringUtils.isEmpty(szBonus)) {
            try {
                BigDecimal tmp = new BigDecimal(szBonus);
                if (tmp.floatValue() > 10000) {
                    szBonus = tmp.divide(new BigDecimal(10000)).setScale(2, RoundingMode.FLOOR).toString() + "万";
                }
            } catch (NumberFormatException ex) {
                // A parse failure is only logged, and the raw bonus string is returned.
                ex.printStackTrace();
            }
        }
        return szBonus;
    }

    /**
     * Gives the prize-state text shared by type 1 (status 6, or status 5 with a partial refund)
     * and types 4/10 (status 5, or status 4 with a partial refund). Both arguments arrive already
     * scaled by the caller: dPredictBonus is in 万 when above 10000, and szPredictBonus carries the
     * 万 suffix.
     */
    private String resolvePrizeDesc(BigDecimal dPredictBonus, String szPredictBonus) {
        String retDesc = "";
        // An active payout takes priority over prizeStatus. Any sentCount above 0 shows 已中奖;
        // otherwise the order is still shown as waiting.
        if (sendingPrize == 1) {
            if (sentCount > 0) {
                retDesc = "已中奖";
            } else {
                retDesc = "等待开奖";
            }
        } else {
            if (prizeStatus == 0) {
                if (predictPrizeStatus == 1) {
                    retDesc = "未中奖";
                } else if (predictPrizeStatus == 0) {
                    retDesc = "等待开奖"; // 等待开奖 可以显示开奖信息
                    // The draw-day text replaces 等待开奖 only when computeOpenAwardDesc returns a
                    // non-empty string.
                    String time = computeOpenAwardDesc();
                    retDesc = StringUtils.isEmpty(time) ? retDesc : time;
                } else if (predictPrizeStatus == 2 || predictPrizeStatus == 3) {
                    // dPredictBonus is null when predictBonus is empty or unparsable. Null, zero
                    // and negative values all show 奖金计算中. Scaling does not change the sign, so the
                    // check holds for amounts in 万 too.
                    if (dPredictBonus == null || dPredictBonus.floatValue() <= 0) {
                        retDesc = "奖金计算中";
                    } else if ((predictPrizeStatus == 2 || predictPrizeStatus == 3) && dPredictBonus != null
                            && dPredictBonus.floatValue() > 0) {
                        retDesc = "预计奖金" + szPredictBonus + "元";
                    } else {
                        retDesc = "等待开奖";
                    }
                } else {
                    retDesc = "等待开奖";
                }
            }
            else if (prizeStatus == 1) {
                retDesc = "未中奖";
            }
            else if (prizeStatus == 4) {
                retDesc = "奖金计算中";
            }
            else {
                // ifPartDistribute matters only for prizeStatus 2 or 3. Any other unhandled
                // prizeStatus, for example 5, falls through to the 中奖 text.
                if (ifPartDistribute == 1 && (prizeStatus == 2 || prizeStatus == 3)) {
                    retDesc = "派奖中";
                } else {
                    // This uses the same 万-scaled text as the list method.
                    retDesc = "中奖" + scaledBonusText() + "元";
                }
            }
        }
        return retDesc;
    }

    /**
     * Returns the list status text for this order. A type and status pair without a branch returns
     * "". The bonus strings are scaled up front so that every branch shows amounts the same way.
     */
    public String getStatusDescForListItem() {
        // 金额超过一万时以万为单位显示
        String szBonus = scaledBonusText(), szPredictBonus = predictBonus;
        String retDesc = "";

        // The predicted bonus is scaled in the same way as the bonus, keeping the scaled
        // BigDecimal for the sign test. Example: "25000" becomes 2.50 and "2.50万". A parse failure
        // leaves dPredictBonus null.
        BigDecimal dPredictBonus = null;
        if (!StringUtils.isEmpty(szPredictBonus)) {
            try {
                dPredictBonus = new BigDecimal(szPredictBonus);
                if (dPredictBonus.floatValue() > 10000) {
                    dPredictBonus = dPredictBonus.divide(new BigDecimal(10000));
                    dPredictBonus = dPredictBonus.setScale(2, RoundingMode.FLOOR);
                    szPredictBonus = dPredictBonus.toString() + "万";
                }
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        if (type == 1) {
            if (status == 0) {
                retDesc = "等待付款";
            } else if (status == 2 || status == 1) {
                retDesc = "付款成功";
            } else if (status == 4) {
                retDesc = "订单已取消";
            } else if (status == 5) {
                // An empty or near-zero refund amount shows 已退款 directly.
                if (StringUtils.isEmpty(getRefundAmount())
                        || Math.abs(StringUtils.parseFloat(getRefundAmount())) <= 1e-07F) {
                    retDesc = "已退款";
                } else {
                    float orignal = getAmount();
                    float refund = StringUtils.parseFloat(getRefundAmount());
                    // 部分退款时仍显示开奖状态
                    if (Math.abs(orignal - refund) > 1e-07F) {
                        retDesc = resolvePrizeDesc(dPredictBonus, szPredictBonus);
                    } else {
                        retDesc = "已退款";
                    }
                }
            } else if (status == 6) {
                retDesc = resolvePrizeDesc(dPredictBonus, szPredictBonus);
            }
        } else if (type == 5) {
            // Types 5 and 6 differ in which statuses count as placed: 1 or 2 for type 5, and 2 or
            // 3 for type 6.
            if (status == 0) {
                retDesc = "等待付款";
            } else if (status == 3) {
                retDesc = "投注失败";
            } else if (status == 4) {
                retDesc = "订单已取消";
            } else if (status == 1 || status == 2) {
                if (prizeStatus == 0) {
                    // computeOpenAwardDesc may return null, so the empty check falls back to 等待开奖.
                    retDesc = computeOpenAwardDesc();
                    retDesc = StringUtils.isEmpty(retDesc) ? "等待开奖" : retDesc;
                } else if (prizeStatus == 1) {
                    retDesc = "未中奖";
                } else if (prizeStatus == 4) {
                    retDesc = "奖金计算中";
                } else {
                    retDesc = "中奖" + szBonus + "元";
                }
            }
        } else if (type == 6) {
            if (status == 0) {
                retDesc = "等待付款";
            } else if (status == 1) {
                retDesc = "付款成功";
            } else if (status == 4) {
                retDesc = "订单已取消";
            } else if (status == 2 || status == 3) {
                if (prizeStatus == 0) {
                    retDesc = computeOpenAwardDesc();
                    retDesc = StringUtils.isEmpty(retDesc) ? "等待开奖" : retDesc;
                } else if (prizeStatus == 1) {
                    retDesc = "未中奖";
                } else if (prizeStatus == 4) {
                    retDesc = "奖金计算中";
                } else {
                    retDesc = "中奖" + szBonus + "元";
                }
            }
        } else if (type == 7) {
            if (status == 0) {
                retDesc = "等待付款";
            } else if (status == 1) {
                retDesc = "跟单进行中";
            } else if (status == 2 || status == 3) {

                // 含有过滤的跟单取消
                if (status == 3 && getFollowDone() == 0) {
                    retDesc = "订单关闭";
                } else if (prizeStatus == 0) {
                    retDesc = "等待开奖";
                } else {
                    float fBonus = 0.0f;
                    if (!StringUtils.isEmpty(bonus)) {
                        // The raw, unscaled bonus decides whether anything was won. A positive
                        // bonus shows 中奖 even when prizeStatus is 4.
                        fBonus = new BigDecimal(bonus).floatValue();
                    }
                    if (fBonus > 0) {
                        retDesc = "中奖" + szBonus + "元";
                    } else {
                        if (prizeStatus == 4) {
                            retDesc = "奖金计算中";
                        } else {
                            retDesc = "未中奖";
                        }
                    }
                }
            }
        } else if (type == 2 || type == 8 || type == 9) {
            // fBonus is parsed before the status checks, from the raw bonus string.
            float fBonus = 0.0f;
            if (!StringUtils.isEmpty(bonus)) {
                fBonus = new BigDecimal(bonus).floatValue();
            }
            if (status == 0) {
                retDesc = "等待付款";
            } else if (status == 6) {
                retDesc = "订单已取消";
            } else if (status == 1 || status == 2) {
                // In this branch type is 2, 8 or 9. Type 9 shows 进行中, and types 2 and 8 show
                // 追号进行中.
                if (type == 7)
                    retDesc = "跟单进行中";
                else if (type == 9)
                    retDesc = "进行中";
                else
                    retDesc = "追号进行中";
            } else if (status == 3 || status == 4) {
                // 如果是跟单的过滤撤单类型
                if (status == 4 && followDone == 0) {
                    retDesc = "已退款";
                } else if (prizeStatus == 0) {
                    retDesc = "等待开奖";
                } else {
                    if (fBonus > 0) {
                        retDesc = "中奖" + szBonus + "元";
                    } else {
                        if (prizeStatus == 4) {
                            retDesc = "奖金计算中";
                        } else {
                            retDesc = "未中奖";
                        }
                    }
                }
            }
        } else if (type == 3) {
            // For type 3, status 1 is the unpaid state, not 0 as in the other types.
            if (status == 1) {
                retDesc = "等待付款";
            } else if (status == 2) {
                // Example: guaranteePercent 5 and totalPieces 50 give 10, so with percent 80 the
                // text is "80%(保10%)".
                int copies = (int)(guaranteePercent * 100.0f / totalPieces);
                retDesc = "" + percent + "%";
                if (copies > 0)
                    retDesc += "(保" + copies + "%)";
            } else if (status == 4) {
                // Here an empty or zero refund shows 订单已取消, and any other refund amount shows 已退款.
                if (StringUtils.isEmpty(getRefundAmount())
                        || Math.abs(StringUtils.parseFloat(getRefundAmount())) < 1e-07F) {
                    retDesc = "订单已取消";
                } else {
                    retDesc = "已退款";
                }
            } else if (status == 3 || status == 8 || status == 9) {
                // Statuses 3, 8 and 9 repeat the resolvePrizeDesc logic, except when prizeStatus
                // is non-zero. In that case 2 or 3 show the bonus only when ifPartDistribute is 1,
                // and unhandled combinations leave the text empty.
                if (sendingPrize == 1) {
                    if (sentCount > 0) {
                        retDesc = "已中奖";
                    } else {
                        retDesc = "等待开奖";
                    }
                } else {
                    if (prizeStatus == 0) {
                        if (predictPrizeStatus == 1) {
                            retDesc = "未中奖";
                        } else if (predictPrizeStatus == 0) {
                            retDesc = "等待开奖"; // 等待开奖 可以显示开奖信息
                            String time = computeOpenAwardDesc();
                            retDesc = StringUtils.isEmpty(time) ? retDesc : time;
                        } else if (predictPrizeStatus == 2 || predictPrizeStatus == 3) {
                            if (dPredictBonus == null || dPredictBonus.floatValue() <= 0) {
                                retDesc = "奖金计算中";
                            } else if ((predictPrizeStatus == 2 || predictPrizeStatus == 3) && dPredictBonus != null
                                    && dPredictBonus.floatValue() > 0) {
                                retDesc = "预计奖金" + szPredictBonus + "元";
                            } else {
                                retDesc = "等待开奖";
                            }
                        } else {
                            retDesc = "等待开奖";
                        }
                    } else {
                        if (prizeStatus == 1) {
                            retDesc = "未中奖";
                        } else if (ifPartDistribute == 1 && (prizeStatus == 2 || prizeStatus == 3)) {
                            retDesc = "中奖" + szBonus + "元";
                        } else if (prizeStatus == 4) {
                            retDesc = "奖金计算中";
                        }
                    }
                }
            } else if (status == 10) {
                retDesc = "已退款";
            } else if (status == 7) {
                retDesc = "派奖处理中";
            } else if (status == 6) {
                retDesc = "中奖" + szBonus + "元";
            }
        } else if (type == 4 || type == 10) {
            if (status == 0) {
                retDesc = "等待付款";
            } else if (status == 1) {
                // Status 1 is the open group order for types 4 and 10, with the same progress and
                // guarantee text as type 3 status 2.
                int copies = (int) (guaranteePercent * 100.0f / totalPieces);
                retDesc = "" + percent + "%";
                if (copies > 0)
                    retDesc += "(保" + copies + "%)";
            } else if (status == 5) {
                retDesc = resolvePrizeDesc(dPredictBonus, szPredictBonus);
            } else if (status == 3) {
                retDesc = "订单已取消";
            } else if (status == 4) {
                // Same full or partial refund test as type 1 status 5: a refund equal to the
                // amount shows 已退款, and a partial one shows the prize state.
                if (StringUtils.isEmpty(getRefundAmount())
                        || Math.abs(StringUtils.parseFloat(getRefundAmount())) <= 1e-07F) {
                    retDesc = "已退款";
                } else {
                    float orignal = getAmount();
                    float refund = StringUtils.parseFloat(getRefundAmount());

                    if (Math.abs(orignal - refund) > 1e-07F) {
                        retDesc = resolvePrizeDesc(dPredictBonus, szPredictBonus);
                    } else {
                        retDesc = "已退款";
                    }
                }
            } else if (status == 7) {
                retDesc = "派奖处理中";
            } else if (status == 6) {
                retDesc = "中奖" + szBonus + "元";
            }
        }else if (type == 11) {
            // For type 11, status 1 already shows the bonus once prizeStatus is 2 or 3. Under
            // status 2, a prizeStatus other than 0 to 3, such as 4, leaves the text empty.
            if (status == 3) {
                retDesc = "已撤销";
            } else if (status == 1) {
                if(prizeStatus == 2 || prizeStatus == 3){
                    retDesc = "中奖" + szBonus + "元";
                }else{
                    retDesc = "抄单进行中" ;
                }
            } else if (status == 2) {
                if(prizeStatus == 0){
                    retDesc = "等待开奖" ;
                }else if(prizeStatus == 1){
                    retDesc = "未中奖";
                }else if(prizeStatus == 2 || prizeStatus == 3){
                    retDesc = "中奖" + szBonus + "元";
                }
            } 
        }
        return retDesc;
    }

    public boolean isAward() {
        // Counts prizeStatus 4 (bonus still being computed) as awarded along with 2 and 3.
        if (prizeStatus == 2 || prizeStatus == 3 || prizeStatus == 4)
            return true;
        return false;
    }

    public boolean isPrizing() {
        // Decided entirely by LotteryType from this order's type and status.
        return LotteryType.isPrizing(type, status);
    }

    public boolean isNoPay() {
        return LotteryType.isNoPay(type, status);
    }

    // 将服务器订单状态转换为本地支付结果状态
    public static int statusTranslate(int status, int type) {
        // Only types 1 and 2 are remapped; every other type returns status unchanged. Type 1 maps
        // 2, 4 and 5 to 6 and 3 to 4. Type 2 maps 1 and 2 to 2, 3 to 4, and 4 and 5 to 3. Unknown
        // statuses of either type become 0.
        int retStatus = status;
        if (type == 1) {
            if (status == 0) {
                retStatus = 0;
            } else if (status == 1) {
                retStatus = 1;
            } else if (status == 2) {
                retStatus = 6;
            } else if (status == 3) {
                retStatus = 4;
            } else if (status == 4 || status == 5) {
                retStatus = 6;
            } else {
                retStatus = 0;
            }
        } else if (type == 2) {
            if (status == 0) {
                retStatus = 0;
            } else if (status == 1) {
                retStatus = 2;
            } else if (status == 2) {
                retStatus = 2;
            } else if (status == 3) {
                retStatus = 4;
            } else if (status == 4 || status == 5) {
                retStatus = 3;
            } else {
                retStatus = 0;
            }
        }
        return retStatus;
    }

    /**
     * Sends types 1/5/6 to OrderDetailActivity, types 2/7/8/9/11 to FollowActivity, and types
     * 3/4/10 to GroupOrderDetailActivity. Each branch fills a wrapper with init(order), puts it as
     * JSON with the delete flags, and starts the activity.
     */
    public static void gotoDetail(OrderSummary order, Activity activity, boolean canDeleted) {

        if (order.getType() == 1 || order.getType() == 5 || order.getType() == 6) {
            LotteryOrder item = new LotteryOrder();
            item.init(order);
            Intent intent = new Intent(activity, OrderDetailActivity.class);

            // The order travels as a JSON string under "order", so the detail screen rebuilds it
            // from JsonMapper output rather than from this object.
            intent.putExtra("order", JsonMapper.getInstance().toJson(item));
            intent.putExtra("needRefresh", true);
            if (order.subOrder) {
                intent.putExtra("subOrder", true);
                // followOrderId is passed only for type 1 sub-orders that have a non-empty follow
                // id.
                if (order.getType() == 1 && !TextUtils.isEmpty(order.getFollowOrderId())) {
                    intent.putExtra("followOrderId", order.getFollowOrderId());
                }
            }
            if (order.isDeletable()) {
                intent.putExtra("surportDelete", true);
            } else {
                intent.putExtra("surportDelete", false);
            }
            if (canDeleted) {
                intent.putExtra("canDelete", true);
            } else {
                intent.putExtra("canDelete", false);
            }
            activity.startActivity(intent);
        } else if (order.getType() == 2 || order.getType() == 7 || order.getType() == 8 || order.getType() == 9 || order.getType() == 11) {
            FollowOrder item = new FollowOrder();
            item.init(order);
            Intent intent = new Intent(activity, FollowActivity.class);
            intent.putExtra("order", JsonMapper.getInstance().toJson(item));
            intent.putExtra("needRefresh", true);
            if (order.isDeletable()) {
                intent.putExtra("surportDelete", true);
            } else {
                intent.putExtra("surportDelete", false);
            }
            if (canDeleted) {
                intent.putExtra("canDelete", true);
            } else {
                intent.putExtra("canDelete", false);
            }
            activity.startActivity(intent);
        } else if (order.getType() == 3 || order.getType() == 4 || order.getType() == 10) {
            GroupOrder item = new GroupOrder();
            item.init(order);
            Intent intent = new Intent(activity, GroupOrderDetailActivity.class);
            // Group orders use the "groupOrder" key and also pass gameEn read from the built
            // GroupOrder. Their sub-order flag uses the key "isSubOrder", not "subOrder".
            intent.putExtra("groupOrder", JsonMapper.getInstance().toJson(item));
            intent.putExtra("gameEn", item.getGameEn());
            if (order.subOrder) {
                intent.putExtra("isSubOrder", true);
            }
            if (order.isDeletable()) {
                intent.putExtra("surportDelete", true);
            } else {
                intent.putExtra("surportDelete", false);
            }
            if (canDeleted) {
                intent.putExtra("canDelete", true);
            } else {
                intent.putExtra("canDelete", false);
            }
            // 自动跟单
            if (order.getType() == 4 && order.subOrder && !TextUtils.isEmpty(order.getFollowOrderId())) {
                intent.putExtra("autoFollowOrderId", order.getFollowOrderId());
            }
            activity.startActivity(intent);
        } else {
            // Any type outside the three groups shows a toast and opens no screen.
            ToastUtils.showToast(activity, "暂不支持该订单的显示");
        }
    }

    public boolean isDeletable() {
        return deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public String getFollowOrderId() {
        return followOrderId;
    }

    public void setFollowOrderId(String followOrderId) {
        this.followOrderId = followOrderId;
    }

    /**
     * Starts as "", so it is null only after setOrderStatusAppendDesc(null).
     */
    public String getOrderStatusAppendDesc() {
        return orderStatusAppendDesc;
    }

    public void setOrderStatusAppendDesc(String orderStatusAppendDesc) {
        this.orderStatusAppendDesc = orderStatusAppendDesc;
    }
}
