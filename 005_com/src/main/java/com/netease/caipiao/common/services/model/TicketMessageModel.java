package com.netease.caipiao.common.services.model;

/**
 * One ticket's issuing state and prize state. status and prizeStatus are plain ints whose setters
 * accept any value, not only the constants below.
 */
public class TicketMessageModel {

    // 注单出票状态
    public static final int TICKET_STATUS_NUMBER_LIMIT = -1; // 处理中-系统因限号原因需要重新处理，用户无需操作

    public static final int TICKET_STATUS_NOT_PAYED = -2; // 未支付

    public static final int TICKET_STATUS_NOT_MAKE_TICKET = 0; // 处理中-即将提交第三方彩票系统出票

    public static final int TICKET_STATUS_MAKE_TICKET_SUCCESS = 1; // 出票成功

    public static final int TICKET_STATUS_MAKE_TICKET_FAILED = 2; // 处理中-需要彩民认证后才能继续出票

    // 注单中奖状态
    public static final int PRIZE_STATUS_NOT_OPEN = 0; // 未开奖

    public static final int PRIZE_STATUS_NOT_WIN = 1; // 未中奖

    public static final int PRIZE_STATUS_WIN_SMALL = 2; // 小额奖金，自动出款

    /**
     * Codes 3 and 4 both describe a prize still in processing. Only 2 is described as paid out
     * automatically.
     */
    public static final int PRIZE_STATUS_WIN_BIG = 3; // 处理中-大额奖金，匹配后可兑奖

    public static final int PRIZE_STATUS_WIN_BIG_CONFIRM = 4; // 处理中-需要彩民认证后才能出款到用户银行卡

    /**
     * 注单id
     */
    private String lottStakeId;

    /**
     * 注单彩票出票状态
     * 
     * @see {@link TicketMessageModel#TICKET_STATUS_NUMBER_LIMIT}
     * @see {@link TicketMessageModel#TICKET_STATUS_NOT_PAYED}
     * @see {@link TicketMessageModel#TICKET_STATUS_NOT_MAKE_TICKET}
     * @see {@link TicketMessageModel#TICKET_STATUS_MAKE_TICKET_SUCCESS}
     * @see {@link TicketMessageModel#TICKET_STATUS_MAKE_TICKET_FAILED}
     */
    private int status;

    /**
     * 状态描述
     */
    private String statusDesc;

    /**
     * 状态错误描述
     */
    private String statusErrorDesc;

    /**
     * 注单中奖状态
     * 
     * @see {@link TicketMessageModel#PRIZE_STATUS_NOT_OPEN}
     * @see {@link TicketMessageModel#PRIZE_STATUS_NOT_WIN}
     * @see {@link TicketMessageModel#PRIZE_STATUS_WIN_SMALL}
     * @see {@link TicketMessageModel#PRIZE_STATUS_WIN_BIG}
     * @see {@link TicketMessageModel#PRIZE_STATUS_WIN_BIG_CONFIRM}
     */
    private int prizeStatus;

    /**
     * 注单中奖金额
     */
    private String prizeAmount;

    /**
     * 具体的投注单
     */
    private NumberPickingModel[] stakeNumbers;

    // 注数
    private int snCount;

    public String getLottStakeId() {
        return lottStakeId;
    }

    /**
     * @param lottStakeId
     *            要设置的 lottStakeId
     */
    public void setLottStakeId(String lottStakeId) {
        this.lottStakeId = lottStakeId;
    }

    /**
     * @return
     * @see {@link TicketMessageModel#TICKET_STATUS_NUMBER_LIMIT}
     * @see {@link TicketMessageModel#TICKET_STATUS_NOT_PAYED}
     * @see {@link TicketMessageModel#TICKET_STATUS_NOT_MAKE_TICKET}
     * @see {@link TicketMessageModel#TICKET_STATUS_MAKE_TICKET_SUCCESS}
     * @see {@link TicketMessageModel#TICKET_STATUS_MAKE_TICKET_FAILED}
     */
    public int getStatus() {
        // A ticket whose status was never set reads 0, which equals TICKET_STATUS_NOT_MAKE_TICKET.
        // Likewise, an unset prizeStatus reads 0, which equals PRIZE_STATUS_NOT_OPEN.
        return status;
    }

    /**
     * @param status
     *            要设置的 status
     * @see {@link TicketMessageModel#TICKET_STATUS_NUMBER_LIMIT}
     * @see {@link TicketMessageModel#TICKET_STATUS_NOT_PAYED}
     * @see {@link TicketMessageModel#TICKET_STATUS_NOT_MAKE_TICKET}
     * @see {@link TicketMessageModel#TICKET_STATUS_MAKE_TICKET_SUCCESS}
     * @see {@link TicketMessageModel#TICKET_STATUS_MAKE_TICKET_FAILED}
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @return
     * @see {@link TicketMessageModel#PRIZE_STATUS_NOT_OPEN}
     * @see {@link TicketMessageModel#PRIZE_STATUS_NOT_WIN}
     * @see {@link TicketMessageModel#PRIZE_STATUS_WIN_SMALL}
     * @see {@link TicketMessageModel#PRIZE_STATUS_WIN_BIG}
     * @see {@link TicketMessageModel#PRIZE_STATUS_WIN_BIG_CONFIRM}
     */
    public int getPrizeStatus() {
        return prizeStatus;
    }

    /**
     * @param prizeStatus
     *            要设置的 prizeStatus
     * @see {@link TicketMessageModel#PRIZE_STATUS_NOT_OPEN}
     * @see {@link TicketMessageModel#PRIZE_STATUS_NOT_WIN}
     * @see {@link TicketMessageModel#PRIZE_STATUS_WIN_SMALL}
     * @see {@link TicketMessageModel#PRIZE_STATUS_WIN_BIG}
     * @see {@link TicketMessageModel#PRIZE_STATUS_WIN_BIG_CONFIRM}
     */
    public void setPrizeStatus(int prizeStatus) {
        this.prizeStatus = prizeStatus;
    }

    /**
     * The amount is kept as a String, and no numeric format is enforced here.
     */
    public String getPrizeAmount() {
        return prizeAmount;
    }

    /**
     * @param prizeAmount
     *            要设置的 prizeAmount
     */
    public void setPrizeAmount(String prizeAmount) {
        this.prizeAmount = prizeAmount;
    }

    public NumberPickingModel[] getStakeNumbers() {
        return stakeNumbers;
    }

    /**
     * @param stakeNumbers
     *            要设置的 stakeNumbers
     */
    public void setStakeNumbers(NumberPickingModel[] stakeNumbers) {
        this.stakeNumbers = stakeNumbers;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    /**
     * @param statusDesc
     *            要设置的 statusDesc
     */
    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getStatusErrorDesc() {
        return statusErrorDesc;
    }

    /**
     * @param statusErrorDesc
     *            要设置的 statusErrorDesc
     */
    public void setStatusErrorDesc(String statusErrorDesc) {
        this.statusErrorDesc = statusErrorDesc;
    }

    /**
     * snCount is set on its own and is not checked against the length of stakeNumbers.
     */
    public int getSnCount() {
        return snCount;
    }

    /**
     * @param snCount
     *            要设置的 snCount
     */
    public void setSnCount(int snCount) {
        this.snCount = snCount;
    }

}
