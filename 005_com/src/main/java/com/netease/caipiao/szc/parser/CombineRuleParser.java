/*
 * Parses a JSON body into a CombineNumberByRuleType and wraps it in a CombineRuleResponse, copying
 * the rule's own result code onto the response.
 */
package com.netease.caipiao.szc.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.parser.JsonResponseParser;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.szc.response.CombineRuleResponse;
import com.netease.caipiao.szc.types.CombineNumberByRuleType;

public class CombineRuleParser extends JsonResponseParser {

	public CombineRuleParser() {
		super();
	}

	@Override
	public BaseResponse createResponse() {
		return new CombineRuleResponse();
	}

	@Override
	public BaseResponse parseBody(String body) {
		CombineRuleResponse ret = new CombineRuleResponse();
		CombineNumberByRuleType combineRule = JsonMapper.getInstance().fromJson(body, CombineNumberByRuleType.class);
		if (combineRule != null) {
			ret.setResult(combineRule.getResult());
			ret.setCombineRule(combineRule);
		} else {
			// A body that JsonMapper cannot map yields a response with result -1004 and a null
			// combine rule.
			ret.setResult(-1004);
		}
		return ret;
	}
}
