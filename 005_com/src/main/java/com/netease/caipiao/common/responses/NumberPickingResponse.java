/*
 * Paged response of type RESPONSE_GAME_ALL_STAKENUMBER holding a list of NumberPickingModel
 * entries plus page index and page count, all set by the caller after construction. Unlike
 * OrderSummaryResponse, the list is not created up front, so it stays null until
 * setNumberPickingList runs, and both page numbers stay 0 until set.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.services.model.NumberPickingModel;

import java.util.List;

public class NumberPickingResponse extends BaseResponse {

	private List<NumberPickingModel> numberPickingList;
	private int pageIndex;
	private int pageCount;

	public NumberPickingResponse() {
		super(BaseResponse.RESPONSE_GAME_ALL_STAKENUMBER);
	}

	public List<NumberPickingModel> getNumberPickingList() {
		return numberPickingList;
	}

	public void setNumberPickingList(List<NumberPickingModel> dataList) {
		this.numberPickingList = dataList;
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
