/*
 * Builds the group-buy home query. Each non-null filter is added as a string parameter, and the
 * session id and user name are added only as a pair when both are present. execute() then sends
 * it, and GroupBuyListParser reads the list.
 */
package com.netease.caipiao.common.request;

import android.text.TextUtils;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.GroupBuyListParser;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.util.StringUtils;

public class GroupBuyHomeRequest extends BaseLotteryRequest {

    @Override
    protected XmlResponseParser createHandler() {
        return new GroupBuyListParser();
    }


    /**
     * gameEn is put whenever hideGameEn is false, with no null check. Integer arguments become
     * strings by concatenation, so pageNo 2 is sent as "2".
     */
    public void loadGroupBuyHome(String gameEn, String period, Integer pageNo,
            Integer pageNum, Integer orderByType, Integer sortBy,boolean hideGameEn,String createrName) {
        this.action = "groupbuy/query_home.html";
        if(hideGameEn == false){
            this.params.put("gameEn", gameEn);
        }
        if(period != null) {
            this.params.put("period", period);
        }
        if(pageNo != null) {
            this.params.put("pageNo", "" + pageNo);
        }
        if(pageNum != null) {
            this.params.put("pageNum", "" + pageNum);
        }
        if(orderByType != null) {
            // 排序类型3按4发送
            if (orderByType == 3) {
				orderByType = 4;
			}
            this.params.put("orderBy", "" + orderByType);
        }
       
        if(sortBy != null) {
            this.params.put("sortBy", "" + sortBy);
        }
        if(!TextUtils.isEmpty(createrName)){
         this.params.put("createrName", createrName);
        }
        
        String sessionId=AppState.getInstance().getUserSession().getId();
        String userName=AppState.getInstance().getUserSession().getUser();
        // If either value is empty, both are left out.
        if(!StringUtils.isEmpty(sessionId)&&!StringUtils.isEmpty(userName)){
            this.params.put("sessionId",sessionId );
            this.params.put("userName", userName);
        }
        execute();
    }
}
