/*
 * Fetches the combined-miss rank list for a game and rule, sending gameEn, period and rule as
 * parameters. The reply is parsed by CombineRuleParser into a CombineRuleResponse.
 */
package com.netease.caipiao.szc.request;

import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.request.BaseLotteryRequest;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.szc.parser.CombineRuleParser;

public class CombineRuleRankRequest extends BaseLotteryRequest {
	
	public CombineRuleRankRequest(){
		super();
	}

	@Override
	protected XmlResponseParser createHandler() {
		return new CombineRuleParser();
	}
	
	/**
	 * 获取综合遗漏规则
	 * @param gameEn
	 * @param ruleCode
	 * @param period
	 */
	public void fetchRankList(String gameEn, String ruleCode, String period) {
		this.action = "/analysis/rank/getRankListForApiByRule.html";
		this.currentUrl = "http://service.example";
		// Each parameter is added only when it is non-empty, and ruleCode is sent under the name
		// rule.
		if (!StringUtils.isEmpty(gameEn)) {
			params.put("gameEn", gameEn);
		}
		if (!StringUtils.isEmpty(period)) {
			params.put("period", period);
		}
		if (!StringUtils.isEmpty(ruleCode)) {
			params.put("rule", ruleCode);
		}
		this.execute();
	}

}
