/*
 * Builds a LiveScoreResponse from an XML stream by reacting to the base parser's tag and text
 * callbacks. A league start tag opens a new LiveScoreMatchInfo. Each text event is routed by the
 * current element name through applyField. The league end tag appends the object to matchList only
 * if its matchDay is non-empty. The matchInfo field carries the entry being filled between these
 * callbacks, so they must arrive in document order from one parse.
 */
package com.netease.caipiao.jjc.parser;

import android.text.TextUtils;

import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.response.LiveScoreResponse;
import com.netease.caipiao.jjc.types.LiveScoreMatchInfo;

public class LiveScoreParser extends XmlResponseParser {
    private LiveScoreMatchInfo matchInfo;

    /**
     * Passed to each LiveScoreResponse this parser creates.
     */
    private final int lotteryId;

    public LiveScoreParser(int lotteryId) {
        this.lotteryId = lotteryId;
    }

    @Override
    public BaseResponse createResponse() {
        return new LiveScoreResponse(lotteryId);
    }

    @Override
    protected void onStartTag(org.kxml2.io.KXmlParser parser) {
        super.onStartTag(parser);
        if ("league".equals(elementName)) {
            // Replacing the field drops any earlier entry that was not added, so each league
            // element gets its own object.
            matchInfo = new LiveScoreMatchInfo();
        }
    }

    @Override
    protected void onEndTag(org.kxml2.io.KXmlParser parser) {
        super.onEndTag(parser);
        // A league without matchDay text is dropped. So is any end tag seen before the first
        // league start, since matchInfo is still null then.
        if ("league".equals(elementName) && matchInfo != null
                        && !StringUtils.isEmpty(matchInfo.getMatchDay())) {
            ((LiveScoreResponse) response).matchList.add(matchInfo);
        }
    }

    @Override
    protected void onText(org.kxml2.io.KXmlParser parser) {
        super.onText(parser);
        if (matchInfo != null) {
            // Text arriving before the first league start is ignored.
            applyField(elementName, parser.getText().trim(), matchInfo);
        }
    }

    /**
     * Public, so other code can apply a single tag and value. Names are matched exactly as
     * written, including "seansonId" for the season id and "temAGoal" for team A's goal. An
     * unknown name changes nothing.
     */
    public void applyField(String name, String value, LiveScoreMatchInfo matchInfo) {

        if (matchInfo == null) {
            return;
        }

        // The value is trimmed again so that values from other callers match those coming from
        // onText.
        value = value.trim();

        // leagueName sits outside the else-if chain, but no later branch matches that name, so it
        // behaves like one more branch.
        if ("leagueName".equals(name)) {
            matchInfo.setLeagueName(value);
        }

        if ("leagueId".equals(name)) {
            matchInfo.setLeagueId(value);
        } else if ("matchDay".equals(name)) {
            matchInfo.setMatchDay(value);
        } else if ("matchTime".equals(name)) {
            matchInfo.setMatchTime(value);
        } else if ("matchId".equals(name)) {
            matchInfo.setMatchId(value);
        } else if ("teamAId".equals(name)) {
            matchInfo.setTeamAId(value);
        } else if ("teamBId".equals(name)) {
            matchInfo.setTeamBId(value);
        } else if ("seansonId".equals(name)) {
            matchInfo.setSeasonId(value);
        } else if ("teamA".equals(name)) {
            matchInfo.setTeamA(value);
        } else if ("teamB".equals(name)) {
            matchInfo.setTeamB(value);
        } else if ("temAGoal".equals(name)) {
            matchInfo.setTeamAGoal(value);
        } else if ("teamBGoal".equals(name)) {
            matchInfo.setTeamBGoal(value);
        } else if ("teamAHalfGoal".equals(name)) {
            matchInfo.setTeamAHalfGoal(value);
        } else if ("teamBHalfGoal".equals(name)) {
            matchInfo.setTeamBHalfGoal(value);
        } else if ("teamAFinalGoal".equals(name)) {
            // Text that is not an integer, such as an empty string or "2-1", stores -1 instead of
            // throwing.
            try {
                matchInfo.setTeamAFinalGoal(Integer.parseInt(value));
            } catch (Exception e) {
                matchInfo.setTeamAFinalGoal(-1);
            }
        } else if ("teamBFinalGoal".equals(name)) {
            try {
                matchInfo.setTeamBFinalGoal(Integer.parseInt(value));
            } catch (Exception e) {
                matchInfo.setTeamBFinalGoal(-1);
            }
        } else if ("teamAPointGoal".equals(name)) {
            // Empty text becomes "-" for the point goals and for the extra goals below, so this
            // path never stores an empty string there.
            if (TextUtils.isEmpty(value)) {
                matchInfo.setTeamAPointGoal("-");
            } else {
                matchInfo.setTeamAPointGoal(value);
            }

        } else if ("teamBPointGoal".equals(name)) {
            if (TextUtils.isEmpty(value)) {
                matchInfo.setTeamBPointGoal("-");
            } else {
                matchInfo.setTeamBPointGoal(value);
            }
        } else if ("pointGoalStatus".equals(name)) {
            // Empty text stores -100, while non-empty text goes through toIntOrDefault with -1 as
            // the default, so the two cases stay apart. extraStatus below follows the same rule.
            if (TextUtils.isEmpty(value)) {
                matchInfo.setPointGoalStatus(-100);
            } else {
                matchInfo.setPointGoalStatus(StringUtils.toIntOrDefault(value, -1));
            }
        } else if ("extraStatus".equals(name)) {
            if (TextUtils.isEmpty(value)) {
                matchInfo.setExtraStatus(-100);
            } else {
                matchInfo.setExtraStatus(StringUtils.toIntOrDefault(value, -1));
            }
        } else if ("extraTime".equals(name)) {
            // Unlike the statuses, extraTime has no empty-text case and uses 0 as its default.
            matchInfo.setExtraTime(StringUtils.toIntOrDefault(value, 0));
        } else if ("teamAExtraGoal".equals(name)) {
            if (TextUtils.isEmpty(value)) {
                matchInfo.setTeamAExtraGoal("-");
            } else {
                matchInfo.setTeamAExtraGoal(value);
            }
        } else if ("teamBExtraGoal".equals(name)) {
            if (TextUtils.isEmpty(value)) {
                matchInfo.setTeamBExtraGoal("-");
            } else {
                matchInfo.setTeamBExtraGoal(value);
            }
        } else if ("teamALogo".equals(name)) {
            matchInfo.setTeamALogo(value);
        } else if ("teamBLogo".equals(name)) {
            matchInfo.setTeamBLogo(value);
        } else if ("statusDesc".equals(name)) {
            matchInfo.setStatusDesc(value);
        } else if ("matchStatus".equals(name)) {
            matchInfo.setMatchStatus(value);
        } else if ("matchCode".equals(name)) {
            matchInfo.setMatchCode(value);
        } else if ("matchOrder".equals(name)) {
            matchInfo.setMatchOrder(value);
        }

    }
}
