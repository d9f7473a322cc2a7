/*
 * Sends the award-info request. The stamp given at construction becomes the baseTimestamp
 * parameter. loadAwardInfo adds the animation type and the session id and user name, then calls
 * the inherited execute(); an AwardParser reads the reply.
 */
package com.netease.caipiao.common.request;

import android.text.TextUtils;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.AwardParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

public class AwardInfoRequest extends AsyncRequest {
    private String stamp2;
    public AwardInfoRequest(String stamp2) {
        this.stamp2 = stamp2;
    }

    @Override
    protected XmlResponseParser createHandler() {
        return new AwardParser();
    }

    /**
     * A null or empty animType falls back to the default award animation type kept in the network
     * cache, so awardAnimType is always filled from one of the two.
     */
    public void loadAwardInfo(String animType) {
        this.action = "getAwardInfo.html";
        String animTypeTemp;
        if (TextUtils.isEmpty(animType))
        {
            animTypeTemp=AppState.getInstance().getNetworkCache().getDefaultAwardAnimType();
        }
        else{animTypeTemp=animType;}
        String userName;
        this.params.put("baseTimestamp", this.stamp2);
        this.params.put("awardAnimType", animTypeTemp);
        this.params.put("sessionId", AppState.getInstance().getUserSession().getId());
        this.params
                .put("userName",
                        userName = AppState.getInstance().getUserSession()
                                .getUser());
        execute();
    }

}
