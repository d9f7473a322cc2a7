package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.DuobaoInfo;

import java.math.BigDecimal;

/**
 * Response for the duobao screen. The constructor argument is fixed per class, and each response
 * class in this package passes a different value.
 */
public class DuobaoResponse extends BaseResponse {
    /**
     * The amounts start at ZERO, so the getters return non-null values unless a setter is given
     * null.
     */
    private BigDecimal balance = BigDecimal.ZERO;
    private BigDecimal frozenAmount = BigDecimal.ZERO;
    private BigDecimal availableAmount = BigDecimal.ZERO;

    
    private DuobaoInfo duobaoInfo;
    private boolean hasCoupon;
    private boolean hasNext;
    private int rowCount;
    private int pageNum;
    private Integer ticketCount;
    private String message;
    private int retryCount;


    public DuobaoResponse() {
        super(9);
        duobaoInfo = new DuobaoInfo();
        // The counts start at -1 rather than 0, so a check for zero will not treat an unfilled
        // response as an empty one.
        duobaoInfo.setDbCoinCount(-1);
        duobaoInfo.setDbUsableCouponCount(-1);
    }


	public DuobaoInfo getDuobaoInfo() {
		return duobaoInfo;
	}


	public boolean getHasCoupon() {
		return hasCoupon;
	}


	public void setHasCoupon(boolean hasCoupon) {
		this.hasCoupon = hasCoupon;
	}


	public boolean getHasNext() {
		return hasNext;
	}


	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}


	public int getRowCount() {
		return rowCount;
	}


	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}


	public BigDecimal getBalance() {
		return balance;
	}


	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}


	public BigDecimal getAvailableAmount() {
		return availableAmount;
	}


	public void setAvailableAmount(BigDecimal availableAmount) {
		this.availableAmount = availableAmount;
	}


	public BigDecimal getFrozenAmount() {
		return frozenAmount;
	}


	public void setFrozenAmount(BigDecimal frozenAmount) {
		this.frozenAmount = frozenAmount;
	}


	public Integer getTicketCount() {
		return ticketCount;
	}


	public void setTicketCount(Integer ticketCount) {
		this.ticketCount = ticketCount;
	}
    
    /**
     * Both 1 and 100 count as success here.
     */
    public boolean isSuccessful() {

        return result == 1 || result == 100;
    }


	public int getPageNum() {
		return pageNum;
	}


	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}


	public String getMessage() {
		return message;
	}


	public void setMessage(String message) {
		this.message = message;
	}


	public int getRetryCount() {
		return retryCount;
	}


	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}
}
