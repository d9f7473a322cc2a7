/*
 * Base model for a lottery order. Its many fields are filled either by init from an OrderSummary
 * or by single setters, along with lists of stake numbers, matches, teams, followers, donees and
 * DGP info. Status logic sits in overridable methods (needPay, cancelable, isAward,
 * isPaidWithNoAward, isExpired) that FollowOrder and GroupOrder redefine. moneyToPay combines
 * amount with the coupon and credit strings and calls needPay through dispatch, so each subclass's
 * payment rule applies. setBonus keeps a parsed float beside the bonus string. setStakeNumbers and
 * setMatches pass their lists through JsonMapper before storing them.
 */
package com.netease.caipiao.common.types.order;

import android.text.TextUtils;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.types.FollowerInfo;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.DGPInfo;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.jjc.types.Team;

import java.util.ArrayList;
import java.util.List;

public class LotteryOrder {
    /**
     * Values compared against type; GroupOrder treats type 3 as a group-buy order and type 4 as a
     * participation.
     */
    public static final int TYPE_ORDINARY = 1;
    public static final int TYPE_FOLLOW = 2;
    public static final int TYPE_GROUP = 3;

    protected String id;
    protected int type;
    protected String sharerImg;
    protected String sharerName;
    protected String gameEn;
    protected String period;
    /**
     * Starts as an empty string, but init overwrites it with whatever the OrderSummary returns.
     */
    protected String orderStatusAppendDesc = "";
    /**
     * Raw status code: needPay and cancelable accept 0, isPaidWithNoAward needs 6 and isExpired
     * needs 4; GroupOrder reads its own status fields instead.
     */
    protected int status;
    /**
     * isAward counts 2, 3 and 4 as won; isPaidWithNoAward needs 1.
     */
    protected int prizeStatus;
    protected int ifPartDistribute; //是否部分派奖
    protected int sendingPrize;
    protected int sentCount;
    protected int unsentCount;
    protected int totalStakeNum;
    protected String estimatedAwardTime; //预计出奖时间
    protected String estimatedIssuedTime;//预计派奖时间
    protected int followType; //跟单类型
    protected int predictPrizeStatus;//预派奖状态
    protected String predictBonus;  //预派奖金额
    /**
     * String form of the win amount; FollowOrder.isAward parses it directly instead of using
     * bonusValue.
     */
    protected String bonus;     //中奖金额
    /**
     * Package-private float updated only by setBonus; init assigns bonus directly and leaves this
     * value as it was.
     */
    float bonusValue; //中奖金额
    protected String gameCn;
    protected String gameDesc;
    protected String orderTypeName;
    protected String awardNumber;
    protected int intActivityType; //合作方活动类型
    protected int jcBetTimes; //竟彩串关数
    protected String refundAmount;  //已退金额
    /**
     * Parsed by couponPay; init does not set it, so it stays null until setCouponAmount is called.
     */
    protected String couponAmount;

    protected String orderDetailWebUrl;
    private String ticketingTime; //开奖时间
    protected String bonusOptDesc; //奖金优化
    protected int uploadOrderType; //订单上传状态
    protected String bigAwardDistributing; //大奖派发中
    protected int ticketStatus; //出票状态
    protected String deadTime;
    private int followNum;
    private int partiNum;

    protected int cachedTime;
    protected int limitNumberStatus;// 方案限号状态
    private String imageJumpUrl;
    private String imageStatusFinal;
    private String orderDetailImageUrl;
    private String luckyBlue;
    private String luckyBlueAwardDes;

    private String refundWybAmount;
    private String refundWXAmount;  // 返回微信退款
    private String refundDesc;
    private String refundReason;
    private String refundDetailUrl;
    private String refundCouponAmount;// 退款彩金金额
    private boolean deletable;
    private boolean enableShare;
    private boolean matchFinish;
    private String paramsUrl;

    /**
     * getDonee returns this same list object and there is no setter, so callers add entries to it
     * directly.
     */
    protected List<Donee> donee = new ArrayList<Donee>();
    protected int prizeOptimization;

    public static class Donee
    {
        public String name;
        public String status; // 捐赠状态
        public String amount; // 捐赠金额
    }

    protected String orderDesc;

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
        return deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public boolean isEnableShare() {
        return enableShare;
    }

    public void setEnableShare(boolean enableShare) {
        this.enableShare = enableShare;
    }

    public boolean isMatchFinish() {
        return matchFinish;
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
        this.matchFinish = matchFinish;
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

    public void setGameDesc(String desc) {
        this.gameDesc = desc;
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

    public String getRefundCouponAmount() {return refundCouponAmount;}

    public void setRefundCouponAmount(String amount) {refundCouponAmount = amount;}

    public String getRefundWybAmount() {return refundWybAmount;}

    public void setRefundWybAmount(String amount) {refundWybAmount = amount;}

    public String getRefundWXAmount() { return refundWXAmount;}

    public void setRefundWXAmount(String amount) { refundWXAmount = amount;}

    public String getRefundDesc() {return refundDesc;} //退款描述

    public void setRefundDesc(String desc) {refundDesc = desc;}

    public String getRefundReason() {return refundReason;} //退款原因

    public void setRefundReason(String reason) {refundReason = reason;}

    public String getRefundDetailUrl() {return refundDetailUrl;} //退款详情

    public void setRefundDetailUrl(String url) {refundDetailUrl = url;}

    public int getRefundType(){return refundType;}

    public void setRefundType(int type){refundType = type;}

    /**
     * Defaults to 0, which getRefundTypeDesc renders as an empty string.
     */
    private int refundType = 0;

    /**
     * Maps codes 1 to 6 to fixed labels, e.g. 2 yields "中奖停追"; 0 and any unlisted code give an
     * empty string, never null.
     */
    public String getRefundTypeDesc(){
        String desc = "";
        switch(this.refundType){
            case 0: //无
                desc = "";
                break;
            case 1: //用户撤单
                desc = "用户撤单";
                break;
            case 2: //中奖停追
                desc = "中奖停追";
                break;
            case 3: //系统撤单
                desc = "系统撤单";
                break;
            case 4: //彩票中心退款
                desc = "彩票中心退款";
                break;
            case 5: //未满员撤单
                desc = "未满员撤单";
                break;
            case 6: //满员退款
                desc = "满员退款";
                break;
            default:
                desc = "";
                break;
        }
        return desc;
    }

    public int getCachedTime() {return cachedTime;}
    public void setCachedTime(int cached) {cachedTime = cached;}

    public String getBonusOptDesc() {return bonusOptDesc;}

    public void setBonusOptDesc(String bonusOptDesc) {this.bonusOptDesc = bonusOptDesc;}

    public String getBigAwardDistributing() {return bigAwardDistributing;}

    /**
     * Wraps non-empty text in parentheses, so "x" is stored as "(x)"; null and "" are stored
     * unchanged because TextUtils.isEmpty treats both as empty.
     */
    public void setBigAwardDistributing(String content) {this.bigAwardDistributing = (!TextUtils.isEmpty(content) ? "(" + content + ")" : content);}

    public String getOrderDetailWebUrl() {return orderDetailWebUrl;}

    public void setOrderDetailWebUrl(String userId) {this.orderDetailWebUrl = userId;}

    public int getJcBetTimes() { return jcBetTimes;}

    public void setJcBetTimes(int times) {
        jcBetTimes = times;
    }

    public String getRefundAmount() { return refundAmount;}

    public void setRefundAmount(String amount) {refundAmount = amount;}

    public int getLimitNumberStatus() { return limitNumberStatus; }

    public void setLimitNumberStatus(int status) { this.limitNumberStatus = status; }

    /**
     * Starts as an empty list; setTeamInfo replaces the reference with whatever it is given, null
     * included.
     */
    private List<Team> teamInfo = new ArrayList<Team>();
    public List<Team> getTeamInfo() {
        return teamInfo;
    }

    public void setTeamInfo(List<Team> info) {
        this.teamInfo = info;
    }

    public int getIntActivityType() {
        return intActivityType;
    }

    public void setIntActivityType(int activityType) {
        this.intActivityType = activityType;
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

    protected String lotteryId;
    public String getLotteryId(){
        return lotteryId;
    }
    public void setLotteryId(String id){
        this.lotteryId = id;
    }

    private boolean profitAmount;
    public boolean isProfitAmount(){
        return profitAmount;
    }
    public void setProfitAmount(boolean partMsg){
        this.profitAmount = partMsg;
    }


    private boolean ifLaunchOrder;
    public boolean isIfLaunchOrder(){return ifLaunchOrder;}
    public void setIfLaunchOrder(boolean staticMsg){this.ifLaunchOrder = staticMsg;}

    private float realBouns;
    public float getRealBouns(){return realBouns;}
    public void setRealBouns(float bouns){this.realBouns = bouns;}

    private float copyCommissionAmount;
    public float getCopyCommissionAmount(){return copyCommissionAmount;}
    public void setCopyCommissionAmount(float commission){this.copyCommissionAmount = commission;}

    public List<Donee> getDonee() { return donee; }

    public String getDeadTime() {
        return deadTime;
    }

    public void setDeadTime(String hmsEndTime) {  this.deadTime = hmsEndTime;}


    public String getGameCn() { return gameCn;}

    public void setGameCn(String gameCn) { this.gameCn = gameCn; }

    public String getOrderDesc() { return orderDesc; }

    public void setOrderDesc(String orderDesc) { this.orderDesc = orderDesc; }

    public String getOrderTypeName() { return orderTypeName; }

    public void setOrderTypeName(String orderTypeName) { this.orderTypeName = orderTypeName; }

    public String getDonateName() { return donateName; }

    public void setDonateName(String name) { this.donateName = name; }

    public int getUploadOrderType(){
        return uploadOrderType;
    }
    public void setUploadOrderType(int uploadOrderType) {this.uploadOrderType = uploadOrderType;}

    protected String donateName;

    /**
     * Base rule: only status 0 is payable. moneyToPay calls this method, so a subclass override
     * also changes what moneyToPay returns.
     */
    public boolean needPay() {
        return status == 0;
    }

    /**
     * Copies the shared fields from an OrderSummary. Subclasses call this first and then add or
     * override values, so it must run before their own assignments.
     */
    public void init(OrderSummary order) {
        // Prefers the order id and falls back to the request id when StringUtils.isEmpty reports
        // the order id empty.
        id = order.getOrderId();
        if(StringUtils.isEmpty(id)) {
            id = order.getRequestId();
        }
        type = order.getType();
        gameEn = order.getGameEn();
        period = order.getPeriod();
        orderStatusAppendDesc = order.getOrderStatusAppendDesc();
        status = order.getStatus();
        prizeStatus = order.getPrizeStatus();
        // Assigned directly rather than through setBonus, so no parsing happens here and
        // bonusValue is not refreshed.
        bonus = order.getBonus();
        createTime = order.getCreateTime();
        amount = order.getAmount();
        gameCn = order.getGameCn();
        orderDesc = order.getOrderDesc();
        orderTypeName = order.getOrderTypeName();
    }

    /**
     * Outstanding amount after coupon and credit; e.g. amount 10, couponAmount "2" and
     * creditAmount "3" give 5. Returns 0 whenever needPay is false.
     */
    public float moneyToPay() {
        if (needPay()) {
            return amount - couponPay() - creditPay();
        } else {
            return 0;
        }
    }

    public ArrayList<StakeNumber> getStakeNumbers() {
        return stakeNumbers;
    }

    protected ArrayList<DGPInfo> dgp = new ArrayList<DGPInfo>();

    public ArrayList<DGPInfo> getDgp() {
        return dgp;
    }

    public void setDgp(ArrayList<DGPInfo> dgp) {
        this.dgp = dgp;
    }

    /**
     * Serializes the given list with JsonMapper and stores the ArrayList of StakeNumber that
     * fromJsonCollection builds from that JSON; a null argument leaves the current list in place.
     */
    public void setStakeNumbers(ArrayList<StakeNumber> numbers) {
        if(numbers != null){
            String json = JsonMapper.getInstance().toJson(numbers);
            stakeNumbers = JsonMapper.getInstance().fromJsonCollection(json, ArrayList.class, StakeNumber.class);
        }
    }

    public ArrayList<FollowerInfo> getFollowersInfo() {
        return followersInfo;
    }

    public void setFollowersInfo(ArrayList<FollowerInfo> info) {
        this.followersInfo = info;
    }

    //投注号码
    protected ArrayList<StakeNumber> stakeNumbers = new ArrayList<StakeNumber>();
    /**
     * setFollowersInfo replaces this reference directly, without the JSON step used for stake
     * numbers and matches.
     */
    protected ArrayList<FollowerInfo> followersInfo = new ArrayList<>();
    public ArrayList<MatchInfo> getMatches() {
        return matches;
    }

    public void setMatches(ArrayList<MatchInfo> matches) {
        // Same JSON round trip as setStakeNumbers, typed as MatchInfo; null keeps the existing
        // list.
        if(matches != null) {
            String json = JsonMapper.getInstance().toJson(matches);
            this.matches = JsonMapper.getInstance().fromJsonCollection(json, ArrayList.class, MatchInfo.class);
        }
    }

    protected ArrayList<MatchInfo> matches = new ArrayList<MatchInfo>();

    /**
     * Defaults to an empty string; init does not set it.
     */
    protected String source = "";

    /**
     * Total order amount; moneyToPay subtracts couponPay and creditPay from it.
     */
    protected float amount;
    public String getAwardNumber() {
        return awardNumber;
    }

    public void setAwardNumber(String awardNumber) {
        this.awardNumber = awardNumber;
    }

    public float getAmount() { return this.amount; }
    public void setAmount(float amount) { this.amount = amount; }

    protected String createTime;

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

    public String getOrderStatusAppendDesc() {
        return orderStatusAppendDesc;
    }

    public void setOrderStatusAppendDesc(String desc) {
        this.orderStatusAppendDesc = desc;
    }

    /**
     * GroupOrder overrides this getter to choose a status by type; methods in this class read the
     * status field directly instead of calling it.
     */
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
        // The string is stored before parsing, so if Float.valueOf throws on null or non-numeric
        // text, bonus is already updated while bonusValue keeps its previous value.
        this.bonus = bonus;
        this.bonusValue = Float.valueOf(bonus);
    }

    public float getBonusValue() {
        // Returns the float saved by the last successful setBonus, or 0 if setBonus has not run.
        return bonusValue;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Parsed by creditPay; init does not set it, so it stays null until setCreditAmount is called.
     */
    protected String creditAmount;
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

    public boolean isAward() {
        // Prize status 2, 3 or 4 counts as won; FollowOrder checks its bonus string before falling
        // back to this.
        return prizeStatus == 2 || prizeStatus == 3 || prizeStatus == 4;
    }

    public boolean isPaidWithNoAward() {
        // Both prizeStatus 1 and status 6 are required.
        return prizeStatus == 1 && status == 6;
    }

    public float couponPay() {
        // Returns 0 when StringUtils.isEmpty reports couponAmount empty; otherwise Float.valueOf
        // parses it, and text it cannot parse throws NumberFormatException out of here and out of
        // moneyToPay.
        float pay = 0;
        String couponAmount = getCouponAmount();
        if (!StringUtils.isEmpty(couponAmount)) {
            pay += Float.valueOf(couponAmount);
        }
        return pay;
    }

    public float creditPay() {
        // Same pattern as couponPay, applied to creditAmount.
        float pay = 0;
        String creditAmount = getCreditAmount();
        if (!StringUtils.isEmpty(creditAmount)) {
            pay += Float.valueOf(creditAmount);
        }
        return pay;
    }

    public boolean cancelable() {
        // Only status 0; FollowOrder widens this to statuses 0 to 2, and GroupOrder switches to
        // participateStatus.
        return status == 0;
    }
    public boolean isExpired() {
        // Status 4 here; the subclasses use 3 on their own status fields.
        return this.status == 4;
    }
}
