/*
 * Builds a MatchListResponse from an XML stream, one MatchInfo per league element. The league
 * start tag creates the MatchInfo and appends it to the response list at once. Later text events
 * fill that same object by element name in onText. No end-tag check filters entries, so a league
 * with no child text still appears in the list.
 */
package com.netease.caipiao.jjc.parser;

import android.text.TextUtils;

import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.jjc.response.MatchListResponse;
import com.netease.caipiao.jjc.types.MatchInfo;

public class MatchListXmlParser extends XmlResponseParser {

    /**
     * The entry currently being filled. onText writes into it for every known element name, so
     * text for those names must follow a league start tag.
     */
    private MatchInfo matchInfo;

    @Override
    public BaseResponse createResponse() {
        return new MatchListResponse();
    }

    @Override
    protected void onStartTag(org.kxml2.io.KXmlParser parser) {
        super.onStartTag(parser);
        if ("league".equals(elementName)) {
            matchInfo = new MatchInfo();
            ((MatchListResponse) response).getMatchInfos().add(matchInfo);
        }
    }

    @Override
    protected void onText(org.kxml2.io.KXmlParser parser) {
        super.onText(parser);
        // Text is trimmed before it is stored. Elements whose names are not listed below are
        // ignored.
        String value = parser.getText().trim();
        // 主场队伍
        if ("teamA".equals(elementName)) {
            matchInfo.setHomeTeam(value);
            // 客场队伍
        } else if ("teamB".equals(elementName)) {
            matchInfo.setRoadTeam(value);
            // 主场获胜赔率
        } else if ("sRate".equals(elementName)) {
            matchInfo.setSp3(value);
            // 主客场平局赔率
        } else if ("pRate".equals(elementName)) {
            matchInfo.setSp1(value);
            // 客场获胜赔率
        } else if ("fRate".equals(elementName)) {
            matchInfo.setSp0(value);
            // 联赛名称
        } else if ("leagueName".equals(elementName)) {
            matchInfo.setLeagueName(value);
        } else if ("mid".equals(elementName)) {
            matchInfo.setMid(value);
        } else if ("midStatus".equals(elementName)) {
            matchInfo.setMidStatus(value);
        } else if ("hostRank".equals(elementName)) {
            matchInfo.setHostRank(value);
        } else if ("visitRank".equals(elementName)) {
            matchInfo.setVisitRank(value);
        } else if ("startTime".equals(elementName)) {
            matchInfo.setStartTime(value);
        } else if ("odds3".equals(elementName)) {
            matchInfo.setOdds3(value);
        } else if ("odds1".equals(elementName)) {
            matchInfo.setOdds1(value);
        } else if ("odds0".equals(elementName)) {
            matchInfo.setOdds0(value);
        } else if ("teamAId".equals(elementName)) {
            // teamAId and teamBId are stored as the host and visit ids.
            matchInfo.setHostId(value);
        } else if ("teamBId".equals(elementName)) {
            matchInfo.setVisitId(value);
        } else if ("hostRecent".equals(elementName)) {
            if (!TextUtils.isEmpty(value)) {
                // Only exactly three comma-separated parts are kept, so "3,1,0" is stored while
                // "3,1" leaves the field unchanged. String.split drops trailing empty strings, so
                // "3,1," also counts as two parts and is ignored. visitRecent and historyScore
                // follow the same rule.
                String[] hostRecent = value.split(",");
                if (hostRecent.length == 3) {
                    matchInfo.setHostRecent(hostRecent);
                }
            }
        } else if ("visitRecent".equals(elementName)) {
            if (!TextUtils.isEmpty(value)) {
                String[] visitRecent = value.split(",");
                if (visitRecent.length == 3) {
                    matchInfo.setVisitRecent(visitRecent);
                }
            }
        } else if ("hisHitCount".equals(elementName)) {
            matchInfo.setHisHitCount(value);
        } else if ("historyScore".equals(elementName)) {
            if (!TextUtils.isEmpty(value)) {
                String[] historyScore = value.split(",");
                if (historyScore.length == 3) {
                    matchInfo.setHistoryScore(historyScore);
                }
            }
        } else if ("scores".equals(elementName)) {
            matchInfo.setScores(value);
        } else if ("matchOrder".equals(elementName)) {
            matchInfo.setMatchOrder(value);
        }
    }
}
