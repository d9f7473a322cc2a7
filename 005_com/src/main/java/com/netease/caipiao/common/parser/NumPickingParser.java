/*
 * Maps a JSON body onto NumPickingJsonType and copies its result code into the
 * NumberPickingResponse from createResponse. Paging values and the number list are copied only
 * when the stake-number array has at least one entry. A body that maps to null gets
 * STATUS_JSON_ERROR.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.NumberPickingResponse;
import com.netease.caipiao.common.services.model.NumPickingJsonType;

import java.util.ArrayList;
import java.util.Arrays;

public class NumPickingParser extends JsonResponseParser {
	@Override
	public BaseResponse createResponse() {
		return new NumberPickingResponse();
	}

	@Override
	public BaseResponse parseBody(String json) {
		NumPickingJsonType numPickingJsonType = JsonMapper.getInstance()
				.fromJson(json, NumPickingJsonType.class);
		if (numPickingJsonType != null) {
			this.response.setResult(numPickingJsonType.getResult());
			NumberPickingResponse numberPickingResponse = (NumberPickingResponse) this.response;
			// For a null or empty array, the page fields and the list keep whatever the response
			// was created with.
			if (numPickingJsonType.getStakeNumbers() != null
					&& numPickingJsonType.getStakeNumbers().length > 0) {
				numberPickingResponse.setPageIndex(numPickingJsonType.getSnPageNum());
				numberPickingResponse.setPageCount(numPickingJsonType.getSnPageCount());
				// Arrays.asList returns a fixed-size view, so it is copied into an ArrayList that
				// can grow.
				numberPickingResponse.setNumberPickingList(new ArrayList(
								Arrays.asList(numPickingJsonType.getStakeNumbers())));
			}
		} else {
			this.response.setResult(BaseResponse.STATUS_JSON_ERROR);
		}
		return this.response;
	}
}
