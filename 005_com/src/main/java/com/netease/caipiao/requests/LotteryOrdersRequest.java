/*
 * Lists the signed-in user's orders of one type, one page at a time, with optional win and
 * open-status filters, and parses them with LotteryOrdersParser.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.parsers.LotteryOrdersParser;
import com.netease.caipiao.parsers.LotteryResponseParser;

public class LotteryOrdersRequest extends LotteryRequest {
    
    /**
     * Order type codes; BetRequest.doContinuePay also compares against ORDER_GROUP and
     * ORDER_FOLLOW.
     */
    public static final int ORDER_GROUP_CREATED = 0;
    public static final int ORDER_NORMAL = 1;
    public static final int ORDER_FOLLOW = 2;
    public static final int ORDER_GROUP = 3;
    
    public void getOrders(int orderType, Integer subType, Integer pageNo, Integer pageNum, Boolean ifWin,
            Boolean ifNotOpen) {
        this.path = "myorder.html";
        
        // Group cases the user created use their own page and send no orderType. Each other code
        // is sent as given: ORDER_FOLLOW, for example, sends orderType "2" to myorder.html.
        if(orderType == ORDER_GROUP_CREATED) {
            this.path = "myorder_group.html";
        } else {
            this.values.put("orderType", "" + orderType);
        }
        
        if(pageNo != null)
            this.values.put("pageNo", "" + pageNo);
        
        if(pageNum != null)
            this.values.put("pageNum", "" + pageNum);
        
        this.values.put("sessionId", AppContext.getInstance().getSession().getId());
        this.values.put("userName", AppContext.getInstance().getSession().getAccount());
        // Boolean filters become "1" or "0", and null leaves the filter out.
        if(ifWin != null)
            this.values.put("ifWin", ifWin.booleanValue()? "1" : "0");
        if(ifNotOpen != null)
            this.values.put("ifNotOpen", ifNotOpen.booleanValue()? "1" : "0");
        send();
    }
    
    @Override
    protected LotteryResponseParser createParser() {
        return new LotteryOrdersParser();
    }
}
