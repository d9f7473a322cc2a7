/*
 * Parses a JSON award-match reply into a MatchDataResponse tagged with the period given to the
 * constructor. The game type given to the constructor picks which AwardMatchInfo conversion builds
 * each MatchInfo.
 */
package com.netease.caipiao.jjc.parser;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.parser.JsonResponseParser;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.AwardMatchInfo;
import com.netease.caipiao.common.responses.json.AwardMatchInfoJsonType;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.response.MatchDataResponse;

public class AwardMatchParser extends JsonResponseParser {

    private String period;
    private String gameType;

    public AwardMatchParser(String gameType, String period) {
        this.period = period;
        this.gameType = gameType;
    }

    @Override
    public BaseResponse createResponse() {
        // The period is stored as the response's dateRange before any body is parsed.
        MatchDataResponse mResponse = new MatchDataResponse();
        mResponse.dateRange = period;
        return mResponse;
    }

    @Override
    public BaseResponse parseBody(String responseText) {
        AwardMatchInfoJsonType json = JsonMapper.getInstance().fromJson(responseText, AwardMatchInfoJsonType.class);
        MatchDataResponse mResponse = (MatchDataResponse) response;
        if (json != null) {
            // The result string is converted with StringUtils.toInt and is set whether or not a
            // match list follows.
            mResponse.setResult(StringUtils.toInt(json.getResult()));
            if (json.getAwardMatchList() != null) {
                // Only "jczq" and "jclq" are handled. Any other game type, including null, leaves
                // matchInfos unchanged, although the result is still set.
                if ("jczq".equals(gameType)) {
                    for (AwardMatchInfo t : json.getAwardMatchList()) {
                        mResponse.matchInfos.add(t.jczqToMatchInfo());
                    }
                } else if ("jclq".equals(gameType)) {
                    for (AwardMatchInfo t : json.getAwardMatchList()) {
                        mResponse.matchInfos.add(t.jclqToMatchInfo());
                    }
                }
            }
        } else {
            mResponse.setResult(-1004);
        }
        return mResponse;
    }

}
