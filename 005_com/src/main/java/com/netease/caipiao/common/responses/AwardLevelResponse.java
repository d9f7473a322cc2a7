/*
 * Carries a period's name and code plus a list of AwardLevel entries. The list is created empty,
 * and callers fill it through the live reference the getter returns.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.AwardLevel;

import java.util.ArrayList;

public class AwardLevelResponse extends BaseResponse {
    private String periodName;
    private String periodCode;
    private ArrayList<AwardLevel> awardLevels = new ArrayList<AwardLevel>();

    public AwardLevelResponse() {
        super(24);
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getPeriodCode() {
        return periodCode;
    }

    public void setPeriodCode(String periodCode) {
        this.periodCode = periodCode;
    }

    public ArrayList<AwardLevel> getAwardLevels() {
        return awardLevels;
    }

	/**
	 * Only a result of exactly 100 counts as success; any other code, 1 included, reads as
	 * failure.
	 */
	public boolean isSuccessful() {
		return result==100;
	}
}
