/*
 * Parses a JSON wrapper into a MatchDataResponse, converting each ShengFuGuoGuanMatchJson it holds
 * into a MatchInfo.
 */
package com.netease.caipiao.jjc.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.parser.JsonResponseParser;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.jjc.response.MatchDataResponse;
import com.netease.caipiao.jjc.types.ShengFuGuoGuanMatchJson;

public class ShengFuGuoGuanParser extends JsonResponseParser {

    @Override
    public BaseResponse createResponse() {
        return new MatchDataResponse();
    }

    @Override
    public BaseResponse parseBody(String responseText) {
        ShengFuGuoGuanMatchJson.Wrapper wrapper =
                JsonMapper.getInstance().fromJson(responseText, ShengFuGuoGuanMatchJson.Wrapper.class);
        MatchDataResponse mResponse = (MatchDataResponse) response;
        if (wrapper != null) {
            mResponse.setResult(wrapper.getResult());
            // The wrapper's period is stored as the response's status text.
            mResponse.setStatusText(wrapper.getPeriod());
            // A missing match list leaves matchInfos unchanged, while the result and status text
            // are still set. A null wrapper sets only -1004.
            if (wrapper.getMatchInfo() != null) {
                for (ShengFuGuoGuanMatchJson json : wrapper.getMatchInfo()) {
                    mResponse.matchInfos.add(json.toMatchInfo());
                }
            }
        } else {
            mResponse.setResult(-1004);
        }
        return mResponse;
    }
}
