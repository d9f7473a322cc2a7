/*
 * Holds the award entries of a reply in a list that starts empty.
 */
package com.netease.caipiao.responses;

import com.netease.caipiao.common.types.AwardInfo;

import java.util.ArrayList;

public class AwardInfoResponse extends LotteryResponse {

	private ArrayList<AwardInfo> info = new ArrayList<AwardInfo>();
	
	public AwardInfoResponse() {
		// Uses the same type code, ELotteryPeriodInfoResponse, as LotteryPeriodResponse, so
		// getResponseType alone cannot tell the two apart.
		super(LotteryResponse.ELotteryPeriodInfoResponse);
	}
	
	public ArrayList<AwardInfo> getInfo() {
        return info;
    }
	
	public void setInfos(ArrayList<AwardInfo> info) {
        this.info = info;
    }
}
