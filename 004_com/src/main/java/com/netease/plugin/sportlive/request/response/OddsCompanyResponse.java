/*
 * Holds the array of companies with ids returned for a reply tagged RESPONSE_ODDS_COMPANY. The
 * array is package-visible and stays null until it is set.
 */
package com.netease.plugin.sportlive.request.response;

import com.netease.plugin.sportlive.type.CompanyWithId;

/**
 * @description: 获取的赔率表的公司名称表
 */
public class OddsCompanyResponse extends LotteryResponse
{
	CompanyWithId[] companyInfo;

	public OddsCompanyResponse()
	{
		super(RESPONSE_ODDS_COMPANY);
	}

	public CompanyWithId[] getCompanyInfo() {
		return companyInfo;
	}

	public void setCompanyInfo(CompanyWithId[] companyInfo) {
		this.companyInfo = companyInfo;
	}

}
