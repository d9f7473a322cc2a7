/*
 * Lists the user's saved bet collections, optionally limited to one game, and parses them with
 * CollectionListParser.
 */
package com.netease.caipiao.requests;

import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.parsers.CollectionListParser;
import com.netease.caipiao.parsers.LotteryResponseParser;
import com.netease.caipiao.util.Tools;

public class FetchCollectionsRequest extends LotteryRequest {
    
    public void fetch(String gameEn) {
        String sID = AppContext.getInstance().getSession().getId();
        String user = AppContext.getInstance().getSession().getAccount();
        // Without both a session id and an account, nothing is sent.
        if(Tools.isEmpty(sID) || Tools.isEmpty(user))
            return;
        
        this.path = "collect_show.html";
        this.values.put("sessionId", sID);
        this.values.put("userName", user);
        // An empty game code leaves out gameEn, so collections for every game are asked for.
        if(!Tools.isEmpty(gameEn))
            this.values.put("gameEn", gameEn);
        send();
    }

    @Override
    protected LotteryResponseParser createParser() {
        return new CollectionListParser();
    }
}
