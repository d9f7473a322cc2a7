/*
 * Requests the detail of one group-buy order and parses it with GroupBuyDetailParser. The creator,
 * session id and user name are each added only when non-null.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.GroupBuyDetailParser;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.types.UserSession;

public class OrderGroupDetailRequest extends BaseLotteryRequest {

    @Override
    protected XmlResponseParser createHandler() {
        return new GroupBuyDetailParser();
    }

    public void loadGroupDetail(String id, String creater) {
        // A null id sends nothing and never calls back.
        if(id != null) {
            this.action = "myorderFromDBView_groupDetail.html";
            this.params.put("orderId", id);
            if(creater != null) {
                this.params.put("creater", creater);
            }
            UserSession session=AppState.getInstance().getUserSession();
            // A null session or null session fields just leave those parameters out instead of
            // failing.
            if(session!=null){
                if(session.getId()!=null){
                    this.params.put("sessionId", session.getId());
                }
                if(session.getUser()!=null){
                    this.params.put("userName", session.getUser());
                }
            }
            
            execute();
        }
    }

}
