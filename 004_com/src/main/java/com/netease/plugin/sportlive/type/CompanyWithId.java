package com.netease.plugin.sportlive.type;

/**
 * An odds company: its id and Chinese name.
 */
public class CompanyWithId {
    private String companyId;
    private String companyCnName;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyCnName() {
        return companyCnName;
    }

    public void setCompanyCnName(String companyCnName) {
        this.companyCnName = companyCnName;
    }

}
