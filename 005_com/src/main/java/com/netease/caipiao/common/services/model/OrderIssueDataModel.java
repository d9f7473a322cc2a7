/*
 * Carries an array of TicketMessageModel tickets with an int result, a result description, and a
 * page number and page count. All fields use plain accessors that store and return values
 * unchanged.
 */
package com.netease.caipiao.common.services.model;

public class OrderIssueDataModel {

    private int result;

    private String resultDesc;

    /**
     * pageNum and pageCount are Strings here, unlike the int page fields in NumPickingJsonType, so
     * numeric use needs parsing.
     */
    private String pageNum;

    private String pageCount;

    private TicketMessageModel[] tickets;

    public int getResult() {
        return result;
    }

    /**
     * @param result
     *            要设置的 result
     */
    public void setResult(int result) {
        this.result = result;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    /**
     * @param resultDesc
     *            要设置的 resultDesc
     */
    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public String getPageNum() {
        return pageNum;
    }

    /**
     * @param pageNum
     *            要设置的 pageNum
     */
    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageCount() {
        return pageCount;
    }

    /**
     * @param pageCount
     *            要设置的 pageCount
     */
    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Returns the stored array, not a copy. It is null until setTickets runs.
     */
    public TicketMessageModel[] getTickets() {
        return tickets;
    }

    /**
     * @param tickets
     *            要设置的 tickets
     */
    public void setTickets(TicketMessageModel[] tickets) {
        this.tickets = tickets;
    }

}
