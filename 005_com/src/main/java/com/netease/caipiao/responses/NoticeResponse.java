/*
 * Collects notices into a list that starts empty; getNotices returns that list itself, so callers
 * add to it directly.
 */
package com.netease.caipiao.responses;

import com.netease.caipiao.common.types.Notice;

import java.util.ArrayList;

public class NoticeResponse extends LotteryResponse{

    private ArrayList<Notice> notices = new ArrayList<Notice>();
    
    public NoticeResponse() {
        super(RESPONSE_NOTICE);
    }

    public ArrayList<Notice> getNotices() {
        return notices;
    }
    
}
