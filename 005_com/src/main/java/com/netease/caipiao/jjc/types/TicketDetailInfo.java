/*
 * Holds one ticket entry: integer status and reward-status codes, count and times, a prize string,
 * and the match lines printed on that ticket.
 */
package com.netease.caipiao.jjc.types;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 代表彩票列表信息
 * 
 */
public class TicketDetailInfo {

    private int ticketStatus;
    private int count;
    private int times;
    private int rewardStatus;
    private String prize;
    /**
     * One TicketListInfo per match line on this ticket; the array stays null until setMatch is
     * called.
     */
    private TicketListInfo[] match;

    public int getTicketStatus() {
        return ticketStatus;
    }

    /**
     * Because of this annotation, Jackson fills the field from the input key "ticketStatusNew"
     * instead of "ticketStatus". Renaming the annotation value changes which incoming key is read.
     */
    @JsonProperty("ticketStatusNew")
    public void setTicketStatus(int ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getRewardStatus() {
        return rewardStatus;
    }

    public void setRewardStatus(int rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public TicketListInfo[] getMatch() {
        return match;
    }

    public void setMatch(TicketListInfo[] match) {
        this.match = match;
    }
}
