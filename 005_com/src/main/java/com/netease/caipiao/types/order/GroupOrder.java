/*
 * Extends the base lottery order with group-purchase data: pieces bought, total and remaining
 * pieces, amounts, prizes, a record array and two separate statuses. Which status counts as the
 * order's status depends on the inherited orderType: for type 3, getStatus returns groupbuyStatus,
 * and for every other type it returns participateStatus. needPay likewise branches on types 3 and
 * 4, while cancelable, isExpired and partSuccessful read participateStatus directly. init copies
 * the summary's percent and request id on top of the base initialisation, so super.init must run
 * first.
 */
package com.netease.caipiao.types.order;

public class GroupOrder extends LotteryOrder {
    public static int ROLE_CREATER = 0;
    public static int ROLE_PARTICIPANT = 1;
    
    private String caseTitle;
    private String participateId;
    private String creater;
    private String proportion;
    private int piecesBuy;
    private int percent;
    private int totalPieces;
    private int remainPieces;
    private int participateStatus;
    private float totalAmount;
    private String totalBonus;
    private String totalPrize;
    private int totalPrizeTimes;
    /**
     * Starts as eight zeros; getRecord returns this same array rather than a copy, so writes made
     * by callers change this order's record.
     */
    private int[] record = new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };
    private int groupbuyStatus;
    private int secretLevel;
    private String caseDesc;
    private int uploadStatus;
    private int roleType;
    private int uploadType;
    private int guaranteePieces;

    @Override
    public boolean cancelable() {
        // Reads participateStatus directly, so for type 3 orders cancelling ignores the group-buy
        // status that getStatus reports.
        return participateStatus == 0;
    }

    public float getAmountPerPiece() {
        // Without this guard, float division by zero would produce Infinity or NaN rather than
        // throw. For example, a totalAmount of 100 over 50 pieces gives 2.0, and 0 pieces gives 0.
        if (totalPieces == 0)
            return 0;
        return totalAmount / totalPieces;
    }

    public String getCaseDesc() {
        return caseDesc;
    }

    public String getCaseTitle() {
        return caseTitle;
    }

    public String getCreater() {
        return creater;
    }

    public int getGroupbuyStatus() {
        return groupbuyStatus;
    }

    public int getGuaranteePieces() {
        return guaranteePieces;
    }

    public String getParticipateId() {
        return participateId;
    }

    public int getParticipateStatus() {
        return participateStatus;
    }

    public int getPercent() {
        return percent;
    }

    public int getPiecesBuy() {
        return piecesBuy;
    }

    public String getProportion() {
        return proportion;
    }

    public int[] getRecord() {
        return record;
    }

    public int getRemainPieces() {
        return remainPieces;
    }

    public int getRoleType() {
        return roleType;
    }

    public int getSecretLevel() {
        return secretLevel;
    }

    @Override
    public int getStatus() {
        // Base-class code that calls getStatus sees groupbuyStatus for type 3 orders and
        // participateStatus for all others, type 4 included.
        return orderType == 3 ? groupbuyStatus : participateStatus;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public String getTotalBonus() {
        return totalBonus;
    }

    public int getTotalPieces() {
        return totalPieces;
    }

    public String getTotalPrize() {
        return totalPrize;
    }

    public int getTotalPrizeTimes() {
        return totalPrizeTimes;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public int getUploadType() {
        return uploadType;
    }

    @Override
    public void init(OrderSummary summary) {
        super.init(summary);
        this.percent = summary.getPercent();
        // The request id becomes the participation id here, after super.init, so a later
        // setParticipateId call is the only thing that replaces it.
        this.participateId = summary.getRequestId();
    }

    @Override
    public boolean isExpired() {
        // Uses participateStatus even for type 3 orders, unlike getStatus.
        return participateStatus == 3;
    }

    @Override
    public boolean isPaidWithNoAward() {
        // All three values must match at once: participateStatus 5, groupbuyStatus 8 and the
        // inherited betSlider equal to 1.
        return participateStatus == 5 && groupbuyStatus == 8 && betSlider == 1;
    }

    public boolean isProcessing() {
        return groupbuyStatus == 2;
    }

    @Override
    public boolean needPay() {
        // Type 4 orders need payment while participateStatus is 0, type 3 orders while
        // groupbuyStatus is 1, and orders of any other type never need payment.
        if (participateStatus == 0 && orderType == 4) {
            return true;
        }
        return groupbuyStatus == 1 && orderType == 3;
    }

    public boolean partSuccessful() {
        // Counts every participateStatus except 0, 3 and 4 as success, including values such as 5
        // or negative numbers.
        return participateStatus != 0 && participateStatus != 3 && participateStatus != 4;
    }

    public void setCaseDesc(String caseDesc) {
        this.caseDesc = caseDesc;
    }

    public void setCaseTitle(String caseTitle) {
        this.caseTitle = caseTitle;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public void setGroupbuyStatus(int groupbuyStatus) {
        this.groupbuyStatus = groupbuyStatus;
    }

    public void setGuaranteePieces(int guaranteePieces) {
        this.guaranteePieces = guaranteePieces;
    }

    public void setParticipateId(String participateId) {
        this.participateId = participateId;
    }

    public void setParticipateStatus(int participateStatus) {
        this.participateStatus = participateStatus;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setPiecesBuy(int piecesBuy) {
        this.piecesBuy = piecesBuy;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    public void setRemainPieces(int remainPieces) {
        this.remainPieces = remainPieces;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setSecretLevel(int secretLevel) {
        this.secretLevel = secretLevel;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalBonus(String totalBonus) {
        this.totalBonus = totalBonus;
    }

    public void setTotalPieces(int totalPieces) {
        this.totalPieces = totalPieces;
    }

    public void setTotalPrize(String totalPrize) {
        this.totalPrize = totalPrize;
    }

    public void setTotalPrizeTimes(int totalPrizeTimes) {
        this.totalPrizeTimes = totalPrizeTimes;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }
}
