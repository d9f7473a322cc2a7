/*
 * Parses a JSON reply into a CGJModel and stores it whole, with its result code, on a
 * CgjModelResponse.
 */
package com.netease.caipiao.jjc.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.parser.JsonResponseParser;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.jjc.response.CgjModelResponse;
import com.netease.caipiao.jjc.types.CGJModel;

public class CGJParser extends JsonResponseParser {

	@Override
	public BaseResponse createResponse() {
		return new CgjModelResponse();
	}

	@Override
	public BaseResponse parseBody(String responseText) {
		CGJModel cgjCachemodel = JsonMapper.getInstance().fromJson(
				responseText, CGJModel.class);
		CgjModelResponse mResponse = (CgjModelResponse) response;
		// On a null mapping the model is not stored, and result -1004 is set instead.
		if (cgjCachemodel != null) {
			mResponse.setResult(cgjCachemodel.getResult());
			mResponse.setCgjModel(cgjCachemodel);
		} else {
			// maybe empty
			mResponse.setResult(-1004);
		}
		return mResponse;
	}

}
