/*
 * Performance detail response with public fields; records starts as an empty Vector and numbers as
 * an array of six zeros, so indexes 0 to 5 are valid.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.GroupRecordInfo;

import java.util.Vector;

public class PerformanceDetailResponse extends BaseResponse {

	public String period;

	public int pageIndex;
	public int pageCount;

	public Vector<GroupRecordInfo> records;

	public int totalBets;

	public int totalWins;

	public int totalIssues;

	public int rank;

	public int numbers[];

	public PerformanceDetailResponse() {
		super(BaseResponse.RESPONSE_PERFORMANCE_DETAIL);
		records = new Vector<GroupRecordInfo>();
		numbers = new int[6];
	}
}
