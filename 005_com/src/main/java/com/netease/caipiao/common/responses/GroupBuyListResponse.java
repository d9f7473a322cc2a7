/*
 * Holds one page of GroupBuyInfo entries with its page number, page size and total count. The list
 * is created in the constructor and has no setter, so callers add to the reference getGroupBuyList
 * returns. The paging ints stay 0 until they are set.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.GroupBuyInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyListResponse extends BaseResponse{
	private List<GroupBuyInfo> groupBuyList;
	private int pageNum;
	private int pageSize;
	private int totalCount;
	
	public GroupBuyListResponse() {
		super(13);
        groupBuyList = new ArrayList<GroupBuyInfo>();
	}

	public List<GroupBuyInfo> getGroupBuyList() {
		return groupBuyList;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getTotalCount() {
		return totalCount;
	}
	
	
}
