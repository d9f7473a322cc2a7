/*
 * Turns one bookmaker's odds data into a uniform row of id, name, odds-change flags and display
 * texts, through three overloaded static from methods. In the two typed overloads, type 0, 1 or 2
 * picks the column set, and any other value leaves texts null.
 */
package com.netease.plugin.sportlive.type;

public class Company {
	public String companyId;
	public String name;// 庄家名
	public int[] oddsFloat; // 赔率升降 {欧赔：0 ,亚指： 0 ，大小：0}
	public String[] texts;

	public static Company from(LiveMatchOddsCore core, int type) {
		Company c = new Company();
		c.companyId = core.getCompanyId();
		c.name = core.getCompanyCnName();
		c.oddsFloat = core.getOddsFloat();
		if (type == 0) {// 欧赔
			c.texts = core.getColumnTextsForOupei();
		} else if (type == 1) {// 亚指
			c.texts = core.getColumnTextsForAsia();
		} else if (type == 2) {// 大小
			c.texts = core.getColumnTextsForDxp();
		}
		return c;
	}

	/**
	 * Fills texts with nowProbability, then nowKellyFomula, then rateOfReturn, e.g. 3 and 3
	 * entries give 7 texts; both arrays must be non-null, and oddsFloat is fixed at {0, 0, 0}.
	 */
	public static Company from(KellyIndex core) {
		int[] defaultOddsFloat = { 0, 0, 0 };
		Company c = new Company();
		String[][] arrs = { core.getNowProbability(), core.getNowKellyFomula() };
		c.texts = new String[arrs[0].length + arrs[1].length + 1];
		// Starts at -1 because each write pre-increments, so the first lands at index 0.
		int j = -1;
		for (String[] arr : arrs) {
			for (String s : arr) {
				c.texts[++j] = s;
			}
		}
		c.texts[++j] = core.getRateOfReturn();

		c.name = core.getCompanyCnName();
		c.companyId = core.getCompanyId();
		c.oddsFloat = defaultOddsFloat;

		return c;
	}

	public static Company from(LQLiveMatchOddsCore core, int type) {
		Company c = new Company();
		c.companyId = core.getCompanyId();
		c.name = core.getCompanyCnName();
		c.oddsFloat = core.getOddsFloat();
		if (type == 0) {
			c.texts = core.getColumnTextsForSF();
		} else if (type == 1) {
			c.texts = core.getColumnTextsForRfSf();
		} else if (type == 2) {
			c.texts = core.getColumnTextsForDxf();
		}
		return c;
	}
}
