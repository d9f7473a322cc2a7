/*
 * Parses a JSON ticket-detail reply and stores the mapped object whole, with its result code, on a
 * TicketDetailResponse.
 */
package com.netease.caipiao.jjc.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.parser.JsonResponseParser;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.jjc.response.TicketDetailResponse;
import com.netease.caipiao.jjc.types.TicketDetailParserJson;

public class TicketDetailParser extends JsonResponseParser {

	@Override
	public BaseResponse createResponse() {
		return new TicketDetailResponse();
	}

	@Override
	public BaseResponse parseBody(String responseText) {
		TicketDetailParserJson tdParserJson = JsonMapper.getInstance().fromJson(responseText,
				TicketDetailParserJson.class);
		TicketDetailResponse mResponse = (TicketDetailResponse) response;
		// When fromJson yields null, result -1004 is set and no ticket detail is stored.
		if (tdParserJson == null) {
			mResponse.setResult(-1004);
		} else {
			mResponse.setResult(tdParserJson.getResult());
			mResponse.setTicketDetail(tdParserJson);
		}
		return mResponse;
	}
}
