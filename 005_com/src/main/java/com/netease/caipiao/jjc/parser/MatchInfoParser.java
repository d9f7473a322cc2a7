/*
 * Parses a JSON match-info reply into a MatchDataResponse for the period given to the constructor.
 * It converts each MatchInfoJson to a MatchInfo and copies several flags and ids onto the
 * response.
 */
package com.netease.caipiao.jjc.parser;

import android.text.TextUtils;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.parser.JsonResponseParser;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.MatchInfoJsonType;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.response.MatchDataResponse;
import com.netease.caipiao.jjc.types.MatchInfoJson;

public class MatchInfoParser extends JsonResponseParser {

    private String period;

    public MatchInfoParser(String period) {
        this.period = period;
    }

    @Override
    public BaseResponse createResponse() {
        MatchDataResponse mResponse = new MatchDataResponse();
        mResponse.dateRange = period;
        return mResponse;
    }

    @Override
    public BaseResponse parseBody(String responseText) {
        MatchInfoJsonType json = JsonMapper.getInstance().fromJson(responseText, MatchInfoJsonType.class);
        MatchDataResponse mResponse = (MatchDataResponse) response;
        if (json != null) {
            // The result string is converted with StringUtils.toInt and is set before the list is
            // read.
            mResponse.setResult(StringUtils.toInt(json.getResult()));
            if (json.getMatchInfo() != null) {
                for (MatchInfoJson t : json.getMatchInfo()) {
                    mResponse.matchInfos.add(t.toMatchInfo());
                }
            }
            // The date text is replaced only by a non-empty moreAwards value, so an empty value
            // leaves whatever the response already held.
            if (!TextUtils.isEmpty(json.getMoreAwards())) {
                mResponse.setDateText(json.getMoreAwards());
            }
            // supportSingle feeds setEnabled and supportMix feeds setVisible, and the dcspf
            // periods below become the selected match ids.
            mResponse.setEnabled(json.isSupportSingle());
            mResponse.setVisible(json.isSupportMix());
            mResponse.setSelectedMatchIds(json.getDcspfPeriods());
        } else {
            // A null mapping leaves matchInfos empty and sets only the result.
            mResponse.setResult(-1004);
        }
        return mResponse;
    }

}
