/*
 * Groups recommended games into four lists kept under separate keys, plus a home-page
 * recommendation text. The lists are stored and returned by reference and stay null until set, so
 * readers must check for null before iterating.
 */
package com.netease.caipiao.common.types;

import java.util.List;

public class NewUserAideGameInfo {
	private String homeGuideRecom; // 首页推荐理由

	/**
	 * Each list holds NewUserAideLottery entries; the same game may appear in more than one list,
	 * since nothing here checks for it.
	 */
	private List<NewUserAideLottery> highBonus; // 高奖金
	private List<NewUserAideLottery> highPopularity; // 高人气
	private List<NewUserAideLottery> highRate; // 高中奖率
	private List<NewUserAideLottery> simpleRule; // 规则简单

	
	public String getHomeGuideRecom() {
		return homeGuideRecom;
	}

	public void setHomeGuideRecom(String homeGuideRecom) {
		this.homeGuideRecom = homeGuideRecom;
	}

	public List<NewUserAideLottery> getHighBonus() {
		return highBonus;
	}

	public void setHighBonus(List<NewUserAideLottery> highBonus) {
		this.highBonus = highBonus;
	}

	public List<NewUserAideLottery> getHighPopularity() {
		return highPopularity;
	}

	public void setHighPopularity(
			List<NewUserAideLottery> highPopularity) {
		this.highPopularity = highPopularity;
	}

	public List<NewUserAideLottery> getHighRate() {
		return highRate;
	}

	public void setHighRate(List<NewUserAideLottery> highRate) {
		this.highRate = highRate;
	}

	public List<NewUserAideLottery> getSimpleRule() {
		return simpleRule;
	}

	public void setSimpleRule(
			List<NewUserAideLottery> simpleRule) {
		this.simpleRule = simpleRule;
	}
}
