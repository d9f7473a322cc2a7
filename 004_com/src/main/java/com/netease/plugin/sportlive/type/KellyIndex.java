/*
 * Holds one bookmaker's Kelly data: id, Chinese name, return rate, and two string arrays for
 * current probabilities and Kelly values. Company.from(KellyIndex) reads all five and joins the
 * two arrays and the return rate into one row of texts.
 */
package com.netease.plugin.sportlive.type;

public class KellyIndex {

	/** 公司id */
	private String companyId;
	/** 公司中文名 */
	private String companyCnName;
	/** 返还率 */
	private String rateOfReturn;
	/** 当前胜平负赔率概率 */
	private String[] nowProbability;
	
	/** 当前凯利指数 */
	private String[] nowKellyFomula;

	public String getCompanyCnName() {
		return companyCnName;
	}

	public void setCompanyCnName(String companyCnName) {
		this.companyCnName = companyCnName;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getRateOfReturn() {
		return rateOfReturn;
	}

	public void setRateOfReturn(String rateOfReturn) {
		this.rateOfReturn = rateOfReturn;
	}

	/**
	 * Returns the stored array itself; Company.from needs it non-null.
	 */
	public String[] getNowProbability() {
		return nowProbability;
	}

	public void setNowProbability(String[] nowProbability) {
		this.nowProbability = nowProbability;
	}

	public String[] getNowKellyFomula() {
		return nowKellyFomula;
	}

	public void setNowKellyFomula(String[] nowKellyFomula) {
		this.nowKellyFomula = nowKellyFomula;
	}

}
