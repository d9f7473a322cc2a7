/*
 * Wraps an array of CompanyWithId, reachable both as a public field and through its getter and
 * setter.
 */
package com.netease.plugin.sportlive.type;

public class CompanyWithIdArray {
	public CompanyWithId[] companyInfo;

	public CompanyWithId[] getCompanyInfo() {
		return companyInfo;
	}

	public void setCompanyInfo(CompanyWithId[] companyInfo) {
		this.companyInfo = companyInfo;
	}
}
