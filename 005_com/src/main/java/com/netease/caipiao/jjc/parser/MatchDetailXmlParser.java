/*
 * Builds a MatchDataResponse from an XML stream, one MatchInfo per league element. A league start
 * tag opens a new MatchInfo, and text events fill it through MatchInfoUpdater.setMatchField. The
 * end tag keeps the MatchInfo only when its matchDay is non-empty.
 */
package com.netease.caipiao.jjc.parser;

import android.text.TextUtils;

import com.netease.caipiao.common.parser.MatchInfoUpdater;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.jjc.response.MatchDataResponse;
import com.netease.caipiao.jjc.types.MatchInfo;

public class MatchDetailXmlParser extends XmlResponseParser {

    private String period;
    private MatchInfo matchInfo;

    public MatchDetailXmlParser(String period) {
        this.period = period;
    }

    @Override
    public BaseResponse createResponse() {
        MatchDataResponse mResponse = new MatchDataResponse();
        // The constructor's period becomes the response's dateRange.
        mResponse.dateRange = period;
        return mResponse;
    }

    @Override
    protected void onStartTag(org.kxml2.io.KXmlParser parser) {
        super.onStartTag(parser);
        if ("league".equals(elementName)) {
            matchInfo = new MatchInfo();
        }
    }

    @Override
    protected void onEndTag(org.kxml2.io.KXmlParser parser) {
        super.onEndTag(parser);
        // Entries without matchDay text are dropped here, at the end tag, rather than when they
        // are created.
        if ("league".equals(elementName) && matchInfo != null && !TextUtils.isEmpty(matchInfo.getMatchDay())) {
            ((MatchDataResponse) response).matchInfos.add(matchInfo);
        }
    }

    @Override
    protected void onText(org.kxml2.io.KXmlParser parser) {
        super.onText(parser);
        // Text seen before the first league start has no target and is skipped.
        if (matchInfo != null) {
            MatchInfoUpdater.setMatchField(elementName, parser.getText().trim(), matchInfo);
        }
    }
}
