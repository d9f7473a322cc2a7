/*
 * Maps a JSON body onto JiaJiangPromptType and copies it into the JiaJiangPromptResponse that
 * parse created before calling parseBody. The prompt data is kept only when the copied result
 * counts as successful; otherwise the server's description is kept.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.JiaJiangPromptResponse;
import com.netease.caipiao.common.responses.json.JiaJiangPromptType;

public class JiaJiangPromptParser extends JsonResponseParser {

	@Override
	public BaseResponse createResponse() {
		return new JiaJiangPromptResponse();
	}

	@Override
	public BaseResponse parseBody(String body) {

		JiaJiangPromptType prompt = JsonMapper.getInstance().fromJson(body, JiaJiangPromptType.class);

		JiaJiangPromptResponse response = (JiaJiangPromptResponse) this.response;
		if (prompt != null) {
			response.setResult(prompt.getResult());
			if (response.isSuccessful()) {
				response.setPrompt(prompt.getData());
			} else {
				response.setResultDesc(prompt.getResultDesc());
			}
		} else {
			// With no mapped object, the result becomes JSON_ERROR so that parse can look for
			// result tags in the raw text.
			response.setResult(BaseResponse.STATUS_JSON_ERROR);
		}
		return response;
	}

}
