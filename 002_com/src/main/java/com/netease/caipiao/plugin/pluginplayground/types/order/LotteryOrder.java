/*
 * Holds one lottery order as a mutable bean of order, payment, prize, refund, group-buy and
 * donation fields. It is filled either one setter at a time or in bulk from an OrderSummary
 * through init. A few methods derive values from these fields rather than just storing them. The
 * numeric status code drives needPay, cancelable, isExpired, isPaidWithNoAward and moneyToPay.
 * moneyToPay subtracts the coupon and credit amounts, which are kept as strings and parsed on each
 * call, from the float amount. setBonus keeps a parsed float copy of the bonus string, and
 * setStakeNumbers stores a JSON round-trip copy of the list it is given.
 */
package com.netease.caipiao.plugin.pluginplayground.types.order;

import android.text.TextUtils;

import com.netease.caipiao.plugin.pluginplayground.json.JsonSerializer;
import com.netease.caipiao.plugin.pluginplayground.types.OrderSummary;
import com.netease.caipiao.plugin.pluginplayground.types.StakeNumber;

import java.util.ArrayList;
import java.util.List;

import plugin.playground.AppUtils;

/**
 * There is no explicit constructor, so a new instance starts with numbers at 0, booleans false,
 * most strings null, source as "", and stakeNumbers and donees as empty lists.
 */
public class LotteryOrder {
    /**
     * Candidate values for the type field. init copies type straight from OrderSummary without
     * checking it against these.
     */
    public static final int TYPE_ORDINARY = 1;// 普通订单
    public static final int TYPE_FOLLOW = 2;// 追号订单
    public static final int TYPE_GROUP = 3;// 合买订单

    /**
     * 订单状态
     */
    protected int status;
    /**
     * 编号
     */
    protected String id;
    /**
     * 订单类型
     */
    protected int type;
    /**
     * 玩法
     */
    protected String gameEn;
    /**
     * 期号
     */
    protected String period;
    /**
     * 中奖状态
     */
    protected int prizeStatus;
    /**
     * 中奖金额(不分玩法)
     */
    protected String bonus;
    /**
     * 数字彩投注, 大乐透中复试和胆拖用上
     */
    protected ArrayList<StakeNumber> stakeNumbers = new ArrayList<>();
    /**
     * 开奖号码
     */
    protected String awardNumber;
    /**
     * 数字彩投注金额 ，或是用户订单中认购总金额(不分玩法)
     */
    protected float amount;
    /**
     * 订单生成时间
     */
    protected String createTime;
    /**
     * 彩种中文（不分玩法）
     */
    protected String gameCn;
    /**
     * 过期时间
     */
    protected String deadTime;
    /**
     * 优惠券金额
     */
    protected String couponAmount;
    /**
     * 微信有好币金额
     */
    protected String creditAmount;
    /**
     * 订单来源
     */
    protected String source = "";
    /**
     * 订单描述
     */
    protected String orderDesc;
    /**
     * 订单类型名称
     */
    protected String orderTypeName;
    /**
     * 投注次数 竞技彩复式字段
     */
    protected int jcBetTimes;
    /**
     * 大奖推荐状态
     */
    protected int ticketStatus;
    /**
     * 是否为大奖推荐
     */
    protected int prizeOptimization;
    /**
     * 退款金额
     */
    protected String refundAmount;
    /**
     * 是否判断为限号
     **/
    protected int limitNumberStatus;

    /**
     * 活动类型
     **/
    protected int intActivityType;
    /**
     * 奖池状态
     **/
    protected int followType;
    /**
     * 预计开奖时间
     **/
    protected String estimatedAwardTime;
    /**
     * 预计派奖时间
     **/
    protected String estimatedIssuedTime;
    /**
     * 预计奖金
     **/
    protected String predictBonus;
    /**
     * 预计奖金状态
     **/
    protected int predictPrizeStatus;

    /**
     * 是否允许退款
     **/
    protected int ifPartDistribute;
    /**
     * 派奖中
     **/
    protected int sendingPrize;
    /**
     * 已派奖金
     **/
    protected int sentCount;
    /**
     * 未派奖金
     **/
    protected int unsentCount;
    /**
     * 同期一共注数
     **/
    protected int totalStakeNum;

    /**
     * 已返款总金额
     **/
    private String refundWybAmount;
    private String refundCouponAmount;
    /**
     * 已退微信金额
     **/
    private String refundWXAmount;
    private String refundDesc;
    /**
     * 退部分款详情地址
     **/
    private String refundDetailUrl;

    /**
     * Stored in already-decorated form: setBigAwardDistributing wraps any non-empty value in
     * parentheses before assigning it here.
     */
    protected String bigAwardDistributing;

    /**
     * Only exposed through its getter and setter here, so its unit and meaning come from whoever
     * sets it.
     */
    protected int cachedTime;
    protected String bonusOptDesc;
    /**
     * 退款类型
     * -- 0:无退款
     * -- 1:用户撤单
     * -- 2:中奖停追
     * -- 3:系统撤单
     * -- 4:彩票中心退款
     * -- 5:未满员撤单
     * -- 6:满员退款
     */
    private int refundType = 0;

    /**
     * 退款原因
     */
    private String refundReason;

    /**
     * 足彩订单详情跳转链接 wap版
     **/
    protected String orderDetailWebUrl;

    /*** 足彩，详情图片信息 **/
    private String orderDetailImageUrl;

    // 合买
    protected String lotteryId;
    protected String sharerName;

    private int partiNum;
    protected String sharerImg;
    protected String gameDesc;

    /**
     * 是否盈利分成
     */
    private boolean profitAmount;
    /**
     * 发起人是否中奖
     */
    private boolean ifLaunchOrder;
    private int followNum;
    private String ticketingTime;
    /**
     * 物彩图片url
     */
    private String paramsUrl;
    /**
     * 追号图片跳转url
     */
    private String imageJumpUrl;

    /**
     * 追号图片战绩
     */
    private String imageStatusFinal;
    /**
     * 幸运蓝
     */
    private String luckyBlue;
    private String luckyBlueAwardDes;
    private boolean isDeletable;
    private boolean isEnableShare;
    protected String donateName;
    /**
     * Starts as an empty list and has no setter. getDonee hands out this same list object, so
     * callers fill or change it in place.
     */
    protected List<Donee> donees = new ArrayList<>();

    /**
     * 战绩图 是否显示进行中或虽已可兑奖
     **/
    private boolean isMatchFinish;

    /**
     * 上传往云端的时候，订单类型
     **/
    protected int uploadOrderType;

    public String getOrderDetailImageUrl() {
        return orderDetailImageUrl;
    }

    public void setOrderDetailImageUrl(String orderDetailImageUrl) {
        this.orderDetailImageUrl = orderDetailImageUrl;
    }

    public String getTicketingTime() {
        return ticketingTime;
    }

    public void setTicketingTime(String ticketingTime) {
        this.ticketingTime = ticketingTime;
    }

    public String getImageJumpUrl() {
        return imageJumpUrl;
    }

    public void setImageJumpUrl(String imageJumpUrl) {
        this.imageJumpUrl = imageJumpUrl;
    }

    public String getImageStatusFinal() {
        return imageStatusFinal;
    }

    public void setImageStatusFinal(String imageStatusFinal) {
        this.imageStatusFinal = imageStatusFinal;
    }

    public String getLuckyBlue() {
        return luckyBlue;
    }

    public void setLuckyBlue(String luckyBlue) {
        this.luckyBlue = luckyBlue;
    }

    public String getLuckyBlueAwardDes() {
        return luckyBlueAwardDes;
    }

    public void setLuckyBlueAwardDes(String luckyBlueAwardDes) {
        this.luckyBlueAwardDes = luckyBlueAwardDes;
    }

    public boolean isDeletable() {
        return isDeletable;
    }

    public void setDeletable(boolean deletable) {
        isDeletable = deletable;
    }

    public boolean isEnableShare() {
        return isEnableShare;
    }

    public void setEnableShare(boolean enableShare) {
        isEnableShare = enableShare;
    }

    public boolean isMatchFinish() {
        return isMatchFinish;
    }

    public String getSharerImg() {
        return sharerImg;
    }

    public void setSharerImg(String sharerImg) {
        this.sharerImg = sharerImg;
    }

    public String getSharerName() {
        return sharerName;
    }

    public void setSharerName(String sharerName) {
        this.sharerName = sharerName;
    }

    public void setMatchFinish(boolean matchFinish) {
        isMatchFinish = matchFinish;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getPartiNum() {
        return partiNum;
    }

    public void setPartiNum(int partiNum) {
        this.partiNum = partiNum;
    }

    public String getParamsUrl() {
        return paramsUrl;
    }

    public void setParamsUrl(String paramsUrl) {
        this.paramsUrl = paramsUrl;
    }

    public String getGameDesc() {
        return gameDesc;
    }

    public void setGameDesc(String gameDesc) {
        this.gameDesc = gameDesc;
    }

    public int getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(int ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public int getPrizeOptimization() {
        return prizeOptimization;
    }

    public void setPrizeOptimization(int prizeOptimization) {
        this.prizeOptimization = prizeOptimization;
    }

    public String getRefundCouponAmount() {
        return refundCouponAmount;
    }

    public void setRefundCouponAmount(String refundCouponAmount) {
        this.refundCouponAmount = refundCouponAmount;
    }

    public String getRefundWybAmount() {
        return refundWybAmount;
    }

    public void setRefundWybAmount(String refundWybAmount) {
        this.refundWybAmount = refundWybAmount;
    }

    public String getRefundWXAmount() {
        return refundWXAmount;
    }

    public void setRefundWXAmount(String refundWXAmount) {
        this.refundWXAmount = refundWXAmount;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRefundDetailUrl() {
        return refundDetailUrl;
    }

    public void setRefundDetailUrl(String refundDetailUrl) {
        this.refundDetailUrl = refundDetailUrl;
    }

    public int getRefundType() {
        return refundType;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    /**
     * Maps refundType to a display label. Codes 1 to 6 each get their own label, while 0 and any
     * other value fall through to the default and yield "". For example, refundType 5 gives
     * "未满员撤单", and 7 gives "" rather than null.
     */
    public String getRefundTypeDesc() {
        String desc;
        switch (refundType) {
            case 1:
                desc = "用户撤单";
                break;
            case 2:
                desc = "中奖停追";
                break;
            case 3:
                desc = "系统撤单";
                break;
            case 4:
                desc = "彩票中心退款";
                break;
            case 5:
                desc = "未满员撤单";
                break;
            case 6:
                desc = "满员退款";
                break;
            case 0:
            default:
                desc = "";
                break;
        }

        return desc;
    }

    public int getCachedTime() {
        return cachedTime;
    }

    public void setCachedTime(int cachedTime) {
        this.cachedTime = cachedTime;
    }

    public String getBonusOptDesc() {
        return bonusOptDesc;
    }

    public void setBonusOptDesc(String bonusOptDesc) {
        this.bonusOptDesc = bonusOptDesc;
    }

    public String getBigAwardDistributing() {
        return bigAwardDistributing;
    }

    public void setBigAwardDistributing(String bigAwardDistributing) {
        // TextUtils.isEmpty is true for both null and "", so those pass through unchanged and null
        // stays null. A value such as "x" is stored as "(x)". Passing the getter's result back in
        // would wrap it again, giving "((x))".
        if (!TextUtils.isEmpty(bigAwardDistributing)) {
            bigAwardDistributing = "(" + bigAwardDistributing + ")";
        }

        this.bigAwardDistributing = bigAwardDistributing;
    }

    public String getOrderDetailWebUrl() {
        return orderDetailWebUrl;
    }

    public void setOrderDetailWebUrl(String orderDetailWebUrl) {
        this.orderDetailWebUrl = orderDetailWebUrl;
    }

    public int getJcBetTimes() {
        return jcBetTimes;
    }

    public void setJcBetTimes(int jcBetTimes) {
        this.jcBetTimes = jcBetTimes;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public int getLimitNumberStatus() {
        return limitNumberStatus;
    }

    public void setLimitNumberStatus(int limitNumberStatus) {
        this.limitNumberStatus = limitNumberStatus;
    }

    public int getIntActivityType() {
        return intActivityType;
    }

    public void setIntActivityType(int intActivityType) {
        this.intActivityType = intActivityType;
    }

    public int getFollowType() {
        return followType;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    public String getEstimatedAwardTime() {
        return estimatedAwardTime;
    }

    public void setEstimatedAwardTime(String estimatedAwardTime) {
        this.estimatedAwardTime = estimatedAwardTime;
    }

    public String getEstimatedIssuedTime() {
        return estimatedIssuedTime;
    }

    public void setEstimatedIssuedTime(String estimatedIssuedTime) {
        this.estimatedIssuedTime = estimatedIssuedTime;
    }

    public String getPredictBonus() {
        return predictBonus;
    }

    public void setPredictBonus(String predictBonus) {
        this.predictBonus = predictBonus;
    }

    public int getPredictPrizeStatus() {
        return predictPrizeStatus;
    }

    public void setPredictPrizeStatus(int predictPrizeStatus) {
        this.predictPrizeStatus = predictPrizeStatus;
    }

    public int getIfPartDistribute() {
        return ifPartDistribute;
    }

    public void setIfPartDistribute(int ifPartDistribute) {
        this.ifPartDistribute = ifPartDistribute;
    }

    public int getSendingPrize() {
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

    public int getTotalStakeNum() {
        return totalStakeNum;
    }

    public void setTotalStakeNum(int totalStakeNum) {
        this.totalStakeNum = totalStakeNum;
    }

    public String getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }

    public boolean isProfitAmount() {
        return profitAmount;
    }

    public void setProfitAmount(boolean profitAmount) {
        this.profitAmount = profitAmount;
    }

    public boolean isIfLaunchOrder() {
        return ifLaunchOrder;
    }

    public void setIfLaunchOrder(boolean ifLaunchOrder) {
        this.ifLaunchOrder = ifLaunchOrder;
    }

    public float getRealBouns() {
        return realBouns;
    }

    public void setRealBouns(float realBouns) {
        this.realBouns = realBouns;
    }

    public float getCopyCommissionAmount() {
        return copyCommissionAmount;
    }

    public void setCopyCommissionAmount(float copyCommissionAmount) {
        this.copyCommissionAmount = copyCommissionAmount;
    }

    /**
     * 中奖金额数值
     */
    float bonusValue;

    /**
     * 实际奖金
     */
    private float realBouns;

    /**
     * Returns the donees field itself, not a copy, so additions made by the caller become part of
     * this order.
     */
    public List<Donee> getDonee() {
        return donees;
    }

    /**
     * 分成
     */
    private float copyCommissionAmount;

    public String getDeadTime() {
        return deadTime;
    }

    public void setDeadTime(String deadTime) {
        this.deadTime = deadTime;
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

    public String getDonateName() {
        return donateName;
    }

    public void setDonateName(String donateName) {
        this.donateName = donateName;
    }

    public int getUploadOrderType() {
        return uploadOrderType;
    }

    public void setUploadOrderType(int uploadOrderType) {
        this.uploadOrderType = uploadOrderType;
    }

    /**
     * Status 0 is the only status treated as awaiting payment. cancelable uses the same test, so
     * an order is payable exactly when it is cancelable.
     */
    public boolean needPay() {
        return status == 0;
    }

    /**
     * Copies the summary fields onto this order and leaves stakeNumbers, coupon and credit
     * amounts, refund fields and all group-buy fields untouched. A reused instance therefore keeps
     * their earlier values. bonus is assigned directly rather than through setBonus, so bonusValue
     * is not recomputed here and keeps whatever it held before.
     */
    public void init(OrderSummary orderSummary) {
        this.id = orderSummary.getOrderId();
        // When AppUtils reports the order id as empty, the request id stands in as the identifier.
        // This is why getId can return a request id for orders that have not been assigned an
        // order id yet.
        if (AppUtils.isEmpty(id)) {
            id = orderSummary.getRequestId();
        }
        this.type = orderSummary.getType();
        this.gameEn = orderSummary.getGameEn();
        this.period = orderSummary.getPeriod();
        this.status = orderSummary.getStatus();
        this.prizeStatus = orderSummary.getPrizeStatus();
        this.bonus = orderSummary.getBonus();
        this.createTime = orderSummary.getCreateTime();
        this.amount = orderSummary.getAmount();
        this.gameCn = orderSummary.getGameCn();

        this.orderDesc = orderSummary.getOrderDesc();
        this.orderTypeName = orderSummary.getOrderTypeName();
    }

    /**
     * Only an order with status 0 owes money. The amount due is the order amount minus the parsed
     * coupon and credit amounts, with no lower bound. For example, amount 10 with couponAmount "2"
     * and creditAmount "1.5" gives 6.5. If the discounts exceed the amount the result goes
     * negative, and any other status returns 0.
     */
    public float moneyToPay() {
        if (needPay()) {
            // Each call reparses both strings, so a non-numeric coupon or credit string makes this
            // throw NumberFormatException from Float.valueOf.
            return amount - couponPay() - creditPay();
        } else {
            return 0;
        }
    }

    public ArrayList<StakeNumber> getStakeNumbers() {
        return stakeNumbers;
    }

    public void setStakeNumbers(ArrayList<StakeNumber> stakeNumbers) {
        // A null argument is ignored and the current list is kept. Otherwise the list is
        // serialized and deserialized, so this order holds new StakeNumber objects. Later edits to
        // the caller's list or its elements therefore do not reach this order. The result is cast
        // to a raw ArrayList, so element types are not checked at compile time.
        if (stakeNumbers != null) {
            // 通过序列化再反序列化得到列表的副本
            String strings = JsonSerializer.getInstance().serialize(stakeNumbers);
            //noinspection unchecked
            this.stakeNumbers = (ArrayList) JsonSerializer.getInstance().deserialize(strings, ArrayList.class, StakeNumber.class);
        }
    }

    public String getAwardNumber() {
        return awardNumber;
    }

    public void setAwardNumber(String awardNumber) {
        this.awardNumber = awardNumber;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    /**
     * bonus is assigned before parsing. If Float.valueOf throws, with NumberFormatException for
     * text like "" or "abc" and NullPointerException for null, bonus is already updated while
     * bonusValue keeps its previous value.
     */
    public void setBonus(String bonus) {
        this.bonus = bonus;
        bonusValue = Float.valueOf(bonus);
    }

    /**
     * Reflects the last successful setBonus call only. init and direct field writes do not update
     * it, so it can disagree with getBonus.
     */
    public float getBonusValue() {
        return bonusValue;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(String creditAmount) {
        this.creditAmount = creditAmount;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    /**
     * prizeStatus 2, 3 and 4 count as a win. Every other value, including the default 0 and the
     * value 1, is treated as not won.
     */
    public boolean isAward() {
        return prizeStatus == 2 || prizeStatus == 3 || prizeStatus == 4;
    }

    /**
     * Both conditions are required: prizeStatus 1 together with status 6. Either one alone returns
     * false.
     */
    public boolean isPaidWithNoAward() {
        return prizeStatus == 1 && status == 6;
    }

    /**
     * 优惠券支付的总额
     */
    public float couponPay() {
        // Starts at 0 so an empty coupon string contributes nothing. The value is read through
        // getCouponAmount, so a subclass overriding that getter changes what is parsed. "3.5" adds
        // 3.5, while a non-numeric string throws NumberFormatException.
        float total = 0;

        String couponAmount = getCouponAmount();
        if (!AppUtils.isEmpty(couponAmount)) {
            total += Float.valueOf(couponAmount);
        }

        return total;
    }

    /**
     * 使用有好币支付的总额
     */
    public float creditPay() {
        // Mirrors couponPay for the credit amount. It returns 0 when AppUtils reports the string
        // empty and otherwise the parsed float, for example "1.5" gives 1.5.
        float total = 0;

        String creditAmount = getCreditAmount();
        if (!AppUtils.isEmpty(creditAmount)) {
            total += Float.valueOf(creditAmount);
        }
        return total;
    }

    /**
     * Uses the same status 0 check as needPay. Allowing cancellation in another status would
     * require changing this method on its own, without affecting needPay.
     */
    public boolean cancelable() {
        return status == 0;
    }

    /**
     * Status 4 is the only value treated as expired. It is independent of deadTime, which is never
     * consulted here.
     */
    public boolean isExpired() {
        return status == 4;
    }

    //捐赠详情对象
    public static class Donee {
        /**
         * 该笔捐赠的名称
         */
        public String name;
        /**
         * 金额
         */
        public String amount;
        /**
         * 状态
         */
        public String status;
    }
}
