/*
 * Carries polled notices and nextPollTime in public fields. Only result 1 counts as success, so
 * the base default of 100 does not.
 */
package com.netease.caipiao.responses;

import com.netease.caipiao.common.types.Notice;

import java.util.ArrayList;

public class PollResponse extends LotteryResponse {

    public ArrayList<Notice> notices = new ArrayList<Notice>();
    public int nextPollTime;

    public PollResponse() {
        super(RESPONSE_POLL);
    }
    
    @Override
    public boolean isSuccessful() {
        return result == 1;
    }
}
