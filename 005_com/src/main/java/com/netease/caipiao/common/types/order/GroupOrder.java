/*
 * Models a group-buy order as seen by either its creator or a participant, extending LotteryOrder
 * with piece counts, commission, case text, refund data and two separate status fields. The
 * inherited type picks which status applies: type 3 reads groupbuyStatus, any other type reads
 * participateStatus. getStatus, isRefund and needPay all branch on that choice. init copies the
 * base fields from an OrderSummary and then takes the percent and the request id. The inherited
 * moneyToPay calls the needPay defined here, so the payable amount follows the group rules.
 */
package com.netease.caipiao.common.types.order;

public class GroupOrder extends LotteryOrder {

    /**
     * Values for roleType: 0 for the creator, 1 for a participant.
     */
    public static final int ROLE_CREATER = 0;
    public static final int ROLE_PARTICIPANT = 1;

    //共有：
    private String creater; //发起人
    private int totalPieces; //发起总份数
    private int guaranteePieces; //保底份数
    private int uploadType; //上传类型
    private int uploadStatus; //上传状态
    private int totalPrizeTimes; //中大奖次数
    private String totalBonus; //累计中奖

    //发起
    private String proportion; //参与者提成比例
    private int remainPieces; //剩余份数

    //参与的
    private String participateId;
    private int piecesBuy; //购买份数
    private int percent; //认购百分比
    private String accountId; //参与者账号ID
    private int roleType; //角色类型：0为发起人，1为参与者

    // 传案
    private String caseTitle; //传案标题
    private String caseDesc; //传案描述
    private int secretLevel; //密级
    /**
     * Divided by totalPieces in getAmountPerPiece.
     */
    private float totalAmount; //截止投注总金额

    // 撤销
    private float refundGuaranteeAmount;
    /**
     * Only stored and returned; cancelable does not read it and checks participateStatus instead.
     */
    private boolean supportCancel;
    // 截止开奖时间
    private String ticketingTime;

    /**
     * Read when type is 3; participateStatus serves every other type, see getStatus.
     */
    private int groupbuyStatus;
    private int participateStatus;

    public int getGroupbuyStatus() {
        return groupbuyStatus;
    }

    public void setGroupbuyStatus(int groupbuyStatus) {
        this.groupbuyStatus = groupbuyStatus;
    }

    public String getTicketingTime() {
        return ticketingTime;
    }

    public void setTicketingTime(String ticketingTime) {
        this.ticketingTime = ticketingTime;
    }

    public boolean isSupportCancel() {
        return supportCancel;
    }

    public void setSupportCancel(boolean supportCancel) {
        this.supportCancel = supportCancel;
    }

    public float getRefundGuaranteeAmount() {
        return refundGuaranteeAmount;
    }

    public void setRefundGuaranteeAmount(float refundGuaranteeAmount) {
        this.refundGuaranteeAmount = refundGuaranteeAmount;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getSecretLevel() {
        return secretLevel;
    }

    public void setSecretLevel(int secretLevel) {
        this.secretLevel = secretLevel;
    }

    public String getCaseTitle() {
        return caseTitle;
    }

    public void setCaseTitle(String caseTitle) {
        this.caseTitle = caseTitle;
    }

    public String getCaseDesc() {
        return caseDesc;
    }

    public void setCaseDesc(String caseDesc) {
        this.caseDesc = caseDesc;
    }

    public int getTotalPrizeTimes() {
        return totalPrizeTimes;
    }

    public void setTotalPrizeTimes(int totalPrizeTimes) {
        this.totalPrizeTimes = totalPrizeTimes;
    }

    public String getTotalBonus() {
        return totalBonus;
    }

    public void setTotalBonus(String totalBonus) {
        this.totalBonus = totalBonus;
    }

    public int getRemainPieces() {
        return remainPieces;
    }

    public void setRemainPieces(int remainPieces) {
        this.remainPieces = remainPieces;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public String getProportion() {
        return proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    /**
     * Eight counters that start at zero; the array is final, and getRecord hands out this same
     * array, so callers read and fill it in place.
     */
    private final int[] record = new int[]{0, 0, 0, 0, 0, 0, 0, 0};

    public int[] getRecord() {
        return record;
    }

    public void init(OrderSummary order) {
        // The base init must run first so that id, type and status are set; the participation id
        // then comes from the request id, while id keeps the order id whenever one exists.
        super.init(order);
        percent = order.getPercent();
        participateId = order.getRequestId();
    }

    public boolean needPay() {
        // Type 4 is payable while participateStatus is 0, and type 3 while groupbuyStatus is 1;
        // any other type is never payable, which also makes the inherited moneyToPay return 0.
        return (participateStatus == 0 && type == 4) || (groupbuyStatus == 1 && type == 3);
    }

    //共有
    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getParticipateId() {
        return participateId;
    }

    public void setParticipateId(String participateId) {
        this.participateId = participateId;
    }

    public int getTotalPieces() {
        return totalPieces;
    }

    public void setTotalPieces(int totalPieces) {
        this.totalPieces = totalPieces;
    }

    public int getGuaranteePieces() {
        return guaranteePieces;
    }

    public void setGuaranteePieces(int guaranteePieces) {
        this.guaranteePieces = guaranteePieces;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public int getPiecesBuy() {
        return piecesBuy;
    }

    public void setPiecesBuy(int piecesBuy) {
        this.piecesBuy = piecesBuy;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getParticipateStatus() {
        return participateStatus;
    }

    public void setParticipateStatus(int participateStatus) {
        this.participateStatus = participateStatus;
    }

    public int getStatus() {
        // Replaces the base getter: type 3 (TYPE_GROUP) reports groupbuyStatus, any other type
        // reports participateStatus, and the inherited status field filled by init is not
        // consulted.
        return (type == 3 ? groupbuyStatus : participateStatus);
    }

    public boolean isRefund() {
        // Uses the same type switch as getStatus: a type 3 order counts as refunded at
        // groupbuyStatus 10, any other type at participateStatus 4.
        return (type == 3 ? groupbuyStatus == 10 : participateStatus == 4);
    }

    public boolean isPaidWithNoAward() {
        // All three must hold at once: participateStatus 5, groupbuyStatus 8 and prizeStatus 1.
        return (participateStatus == 5 && groupbuyStatus == 8 && prizeStatus == 1);
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public boolean cancelable() {
        // Only participateStatus 0 allows cancelling, whatever the type, and supportCancel is not
        // consulted.
        return participateStatus == 0;
    }

    public float getAmountPerPiece() {
        // Zero pieces yields 0 instead of dividing; e.g. totalAmount 100 over 50 pieces gives 2.0.
        return (totalPieces == 0 ? 0 : totalAmount / totalPieces);
    }

    public boolean isExpired() {
        // Uses participateStatus 3, not the base status value 4.
        return participateStatus == 3;
    }

    public boolean isProcessing() {
        return groupbuyStatus == 2;
    }

    public boolean partSuccessful() {
        // True for any participateStatus other than 0 (cancelable), 3 (expired) and 4 (refunded
        // for types other than 3).
        return !(participateStatus == 0 || participateStatus == 3 || participateStatus == 4);
    }
}
