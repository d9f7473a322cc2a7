/*
 * Response holding one TicketDetailParserJson, set after construction. It passes the constant 120
 * to BaseResponse.
 */
package com.netease.caipiao.jjc.response;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.jjc.types.TicketDetailParserJson;

public class TicketDetailResponse extends BaseResponse{
    TicketDetailParserJson ticketDetail;

    public TicketDetailResponse(){
        super(120);
    }

    public TicketDetailParserJson getTicketDetail() {
        return ticketDetail;
    }

    public void setTicketDetail(TicketDetailParserJson ticketDetail) {
        this.ticketDetail = ticketDetail;
    }

}
