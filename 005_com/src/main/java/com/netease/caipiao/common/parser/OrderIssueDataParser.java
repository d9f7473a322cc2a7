/*
 * Fills the inherited response, cast to TicketMessageListResponse, from a decoded
 * OrderIssueDataModel. The result code and description are always copied; paging and ticket
 * messages are copied only when at least one ticket is present.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.TicketMessageListResponse;
import com.netease.caipiao.common.services.model.OrderIssueDataModel;

import java.util.ArrayList;
import java.util.Arrays;

public class OrderIssueDataParser extends JsonResponseParser {

	@Override
	public BaseResponse createResponse() {
		return new TicketMessageListResponse();
	}

	@Override
	public BaseResponse parseBody(String jsonStr) {
		OrderIssueDataModel model = JsonMapper.getInstance().fromJson(jsonStr, OrderIssueDataModel.class);
		
        if (model != null) {
            this.response.setResult(model.getResult());
            this.response.setResultDesc(model.getResultDesc());
            TicketMessageListResponse resp = (TicketMessageListResponse) this.response;
            if(model.getTickets()!= null&&model.getTickets().length>0){
            	// Paging is copied as written: pageNum feeds setTotalCount and pageCount feeds
            	// setPageNum, each trimmed and parsed, so non-numeric text throws
            	// NumberFormatException.
            	resp.setTotalCount(Integer.parseInt(model.getPageNum().trim()));
                resp.setPageNum(Integer.parseInt(model.getPageCount().trim()));
                // The tickets array is copied into a new ArrayList, so later changes to the list
                // do not write through to the model's array.
                resp.setMessages(new ArrayList(Arrays.asList(model.getTickets())));
            }
        } else {
            this.response.setResult(BaseResponse.STATUS_JSON_ERROR);//json解析出错
        }
		return this.response;
	}

	
}
