/*
 * Holds one page of TicketMessageModel messages together with a total count and a page number.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.services.model.TicketMessageModel;

import java.util.ArrayList;
import java.util.List;

public class TicketMessageListResponse extends BaseResponse {
    private int totalCount;
    private int pageNum;
    /**
     * Starts as an empty list, but setMessages replaces the reference. Passing null makes it null,
     * and a list that callers took earlier no longer reflects what this response holds.
     */
    private List<TicketMessageModel> messages = new ArrayList<TicketMessageModel>();

    public TicketMessageListResponse(){
        super(131);
    }

    public List<TicketMessageModel> getMessages() {
        return messages;
    }

    public void setMessages(List<TicketMessageModel> messages) {
        this.messages = messages;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
