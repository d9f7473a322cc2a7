/*
 * Paged order summary response: the summary list is created empty and is filled through
 * getOrderSummaries, since it has no setter, while the page numbers are set afterwards.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.order.OrderSummary;

import java.util.ArrayList;

public class OrderSummaryResponse extends BaseResponse {

	private ArrayList<OrderSummary> orderSummaries;
	/**
	 * Total count across pages, written through setTotalCount; like pageIndex and pageCount, it
	 * stays 0 until set.
	 */
	private int totalCount;

	private int pageIndex;
	private int pageCount;

	public OrderSummaryResponse() {
		super(BaseResponse.RESPONSE_ORDER_SUMMARY);
		orderSummaries = new ArrayList<OrderSummary>();
	}

	public ArrayList<OrderSummary> getOrderSummaries() {
		return orderSummaries;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageNum) {
		this.pageIndex = pageNum;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

}
