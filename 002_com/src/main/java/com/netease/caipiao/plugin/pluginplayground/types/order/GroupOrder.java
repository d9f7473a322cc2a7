/*
 * Models a group-buy order from either the creator's or a participant's side, holding piece
 * counts, amounts, case details and two separate status codes. The type field chooses which status
 * applies: type 3 reads groupbuyStatus and other types read participateStatus, and getStatus,
 * isRefund and needPay all rely on this split. init copies the percent and request id from a
 * summary after the base init. getAmountPerPiece derives a per-piece price from the total amount.
 */
package com.netease.caipiao.plugin.pluginplayground.types.order;

import com.netease.caipiao.plugin.pluginplayground.types.OrderSummary;

public class GroupOrder extends LotteryOrder {
    /**
     * These values match the roleType codes noted on that field: 0 for the creating side and 1 for
     * a subscribing participant.
     */
    public static int ROLE_CREATER = 0;
    public static int ROLE_PARTICIPANT = 1;

    private String accountId;

    private String creater;
    private String participateId;
    private int totalPieces;
    private int guaranteePieces;
    private int roleType; // 0 发起, 1 认购
    private int piecesBuy;
    private int percent;
    private int groupbuyStatus;
    private int participateStatus;
    private boolean isSupportCancel;
    /** 保底返款金额 */
    private float refundGuaranteeAmount;
    /** 合买方案总金额 */
    private float totalAmount;
    /** 方案上传状态 **/
    private int uploadStatus;
    /** 保密等级 */
    private int secretLevel;
    /** 方案标题 */
    private String caseTitle;
    /** 合买描述 */
    private String caseDesc;
    /** 返奖率 */
    private String proportion;
    /** 上传的票据类型 */
    private int uploadType;
    private String ticketingTime;


    /**
     * Both accessors are overridden together so that reads and writes stay on this class's own
     * field.
     */
    @Override
    public String getTicketingTime() {
        return ticketingTime;
    }

    @Override
    public void setTicketingTime(String ticketingTime) {
        this.ticketingTime = ticketingTime;
    }

    public boolean isSupportCancel() {
        return isSupportCancel;
    }

    public void setSupportCancel(boolean isSupportCancel) {
        this.isSupportCancel = isSupportCancel;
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

    /** 中奖次数 */
    private int totalPrizeTimes;
    /** 总中奖金额 */
    private String totalBonus;
    /** 剩余份数 */
    private int remainPieces;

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
     * Fixed eight-slot array starting at zero; getRecord returns this same array, so callers
     * update its slots in place and its length never changes.
     */
    private final int[] record = {0, 0, 0, 0, 0, 0, 0, 0};

    public int[] getRecord(){
        return record;
    }

    @Override
    public void init(OrderSummary orderSummary) {
        super.init(orderSummary);
        // Runs after super.init so the summary's percent and request id are laid over the base
        // fields; here the request id goes to participateId, not to id.
        this.percent = orderSummary.getPercent();
        participateId = orderSummary.getRequestId();
    }

    @Override
    public boolean needPay() {
        // && binds tighter than ||, so this reads as (type 4 and participateStatus 0) or (type 3
        // and groupbuyStatus 1). For example, type 3 with groupbuyStatus 0 is not payable.
        return participateStatus == 0 && type == 4 || groupbuyStatus == 1 && type == 3;
    }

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

    public int getGroupbuyStatus() {
        return groupbuyStatus;
    }

    public void setGroupbuyStatus(int groupbuyStatus) {
        this.groupbuyStatus = groupbuyStatus;
    }

    public int getParticipateStatus() {
        return participateStatus;
    }

    public void setParticipateStatus(int participateStatus) {
        this.participateStatus = participateStatus;
    }

    @Override
    public int getStatus() {
        // Type 3 reports groupbuyStatus and every other type reports participateStatus, so any
        // caller of getStatus sees the status matching the order's side.
        return type == 3 ? groupbuyStatus : participateStatus;
    }

    /**
     * 返款成功
     */
    public boolean isRefund() {
        // Uses the same type split as getStatus: type 3 counts as refunded at groupbuyStatus 10,
        // and other types at participateStatus 4.
        return (type == 3) ? groupbuyStatus == 10 : participateStatus == 4;
    }

    @Override
    public boolean isPaidWithNoAward() {
        // All three codes must match at once, participateStatus 5, groupbuyStatus 8 and the
        // inherited prizeStatus 1, regardless of type.
        return participateStatus == 5 && groupbuyStatus == 8 && prizeStatus == 1;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public boolean cancelable() {
        // Only participateStatus is checked, whatever the type, unlike getStatus.
        return participateStatus == 0;
    }

    public float getAmountPerPiece() {
        // Guards the zero case so float division never returns Infinity or NaN. For example,
        // totalAmount 100 over 40 pieces gives 2.5, and 0 pieces gives 0.
        return totalPieces == 0 ? 0 : totalAmount / totalPieces;
    }

    /**
     * 过期了
     */
    @Override
    public boolean isExpired() {
        // Reads participateStatus directly rather than through getStatus, so even a type 3 order
        // counts as expired only by its participate status.
        return participateStatus == 3;
    }

    public boolean isProcessing() {
        return groupbuyStatus == 2;
    }

    public boolean partSuccessful(){
        // True for every participateStatus except 0, 3 and 4; for example, 5 gives true and 4
        // gives false.
        return participateStatus!=0 && participateStatus!=3 && participateStatus!=4;
    }
}
