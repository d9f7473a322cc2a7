/*
 * Response type created with code 151 that carries the parsed CombineNumberByRuleType.
 * getCombineRule returns null until setCombineRule is called.
 */
package com.netease.caipiao.szc.response;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.szc.types.CombineNumberByRuleType;

public class CombineRuleResponse extends BaseResponse {
	
	CombineNumberByRuleType combineRule;
	
	public CombineRuleResponse(){
		super(151);
	}

	public CombineNumberByRuleType getCombineRule() {
		return combineRule;
	}

	public void setCombineRule(CombineNumberByRuleType combineRule) {
		this.combineRule = combineRule;
	}

}
