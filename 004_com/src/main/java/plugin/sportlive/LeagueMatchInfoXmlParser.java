/*
 * Builds LiveScoreMatchInfo entries from XML through the base pull loop: a league start tag opens
 * a new entry, the text of the child tags that follow is copied into it by tag name, and the
 * league end tag appends it to the response's matches when its match day is set. The currentMatch
 * field carries the entry between these hooks, and matchInfoType is passed through to the
 * response.
 */
package plugin.sportlive;

import android.text.TextUtils;

import com.netease.plugin.sportlive.request.response.LiveScoreMatchInfoResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.LiveScoreMatchInfo;

import org.kxml2.io.KXmlParser;

public class LeagueMatchInfoXmlParser  extends BaseResponseParser {

    /**
     * Forwarded to the LiveScoreMatchInfoResponse constructor; parsing itself does not read it.
     */
    private final int matchInfoType;
    /**
     * Not cleared when a league closes, so it keeps pointing at the last entry until the next
     * league start tag.
     */
    private LiveScoreMatchInfo currentMatch;

    public LeagueMatchInfoXmlParser(int matchInfoType) {
        this.matchInfoType = matchInfoType;
    }

    @Override
    public LotteryResponse createResponse() {
        return new LiveScoreMatchInfoResponse(matchInfoType);
    }

    @Override
    protected void onStartElement(KXmlParser parser) {

        super.onStartElement(parser);
        if ("league".equals(currentTag)) {
            // Each league element starts a fresh entry; child tags before the first league are
            // ignored while currentMatch is still null.
            currentMatch = new LiveScoreMatchInfo();
        }
    }

    @Override
    protected void onEndElement(KXmlParser parser) {

        super.onEndElement(parser);
        // Entries whose matchDay is empty are dropped instead of added.
        if ("league".equals(currentTag) && currentMatch != null) {
            if (!SportUtils.isEmpty(currentMatch.getMatchDay())) {
                ((LiveScoreMatchInfoResponse) response).matches.add(currentMatch);
            }
        }
    }

    @Override
    protected void onText(KXmlParser parser) {

        // super.onText first handles result and resultDesc; the same text then reaches
        // setMatchField, which has no branch for those tags, nor for the null tag set after an end
        // tag.
        super.onText(parser);
        if (currentMatch != null) {
            setMatchField(currentTag, parser.getText().trim(), currentMatch);
        }
    }

    /**
     * Public, so the tag-to-setter mapping can be used on its own; a null matchInfo is a no-op.
     * Tag names are matched exactly, including spellings such as seansonId and temAGoal.
     */
    public void setMatchField(String currentTag, String content, LiveScoreMatchInfo matchInfo) {

        if (matchInfo == null) {
            return;
        }
        content = content.trim();
        // leagueName is checked in a separate if, so the else-if chain below still runs for it and
        // matches nothing.
        if ("leagueName".equals(currentTag)) {
            matchInfo.setLeagueName(content);
        }
        if ("leagueId".equals(currentTag)) {
            matchInfo.setLeagueId(content);
        } else if ("matchDay".equals(currentTag)) {
            matchInfo.setMatchDay(content);
        } else if ("matchTime".equals(currentTag)) {
            matchInfo.setMatchTime(content);
        } else if ("matchId".equals(currentTag)) {
            matchInfo.setMatchId(content);
        } else if ("teamAId".equals(currentTag)) {
            matchInfo.setTeamAId(content);
        } else if ("teamBId".equals(currentTag)) {
            matchInfo.setTeamBId(content);
        } else if ("seansonId".equals(currentTag)) {
            matchInfo.setSeasonId(content);
        } else if ("teamA".equals(currentTag)) {
            matchInfo.setTeamA(content);
        } else if ("teamB".equals(currentTag)) {
            matchInfo.setTeamB(content);
        } else if ("temAGoal".equals(currentTag)) {
            matchInfo.setTeamAGoal(content);
        } else if ("teamBGoal".equals(currentTag)) {
            matchInfo.setTeamBGoal(content);
        } else if ("teamAHalfGoal".equals(currentTag)) {
            matchInfo.setTeamAHalfGoal(content);
        } else if ("teamBHalfGoal".equals(currentTag)) {
            matchInfo.setTeamBHalfGoal(content);
        } else if ("teamAFinalGoal".equals(currentTag)) {
            // Non-numeric or empty final goals become -1: "3" gives 3, while "" or "x" gives -1.
            try {
                matchInfo.setTeamAFinalGoal(Integer.parseInt(content));
            } catch (Exception e) {
                matchInfo.setTeamAFinalGoal(-1);
            }
        } else if ("teamBFinalGoal".equals(currentTag)) {
            try {
                matchInfo.setTeamBFinalGoal(Integer.parseInt(content));
            } catch (Exception e) {
                matchInfo.setTeamBFinalGoal(-1);
            }
        } else if ("teamAPointGoal".equals(currentTag)) {
            // An empty point goal is stored as the placeholder "-".
            if (TextUtils.isEmpty(content)) {
                matchInfo.setTeamAPointGoal("-");
            } else {
                matchInfo.setTeamAPointGoal(content);
            }
        } else if ("teamBPointGoal".equals(currentTag)) {
            if (TextUtils.isEmpty(content)) {
                matchInfo.setTeamBPointGoal("-");
            } else {
                matchInfo.setTeamBPointGoal(content);
            }
        } else if ("pointGoalStatus".equals(currentTag)) {
            // Empty status is stored as -100, while non-empty text goes through
            // SportUtils.parseIntOr with -1 as its second argument, keeping an empty value
            // distinct.
            if (TextUtils.isEmpty(content)) {
                matchInfo.setPointGoalStatus(-100);
            } else {
                matchInfo.setPointGoalStatus(SportUtils.parseIntOr(content, -1));
            }
        } else if ("extraStatus".equals(currentTag)) {
            if (TextUtils.isEmpty(content)) {
                matchInfo.setExtraStatus(-100);
            } else {
                matchInfo.setExtraStatus(SportUtils.parseIntOr(content, -1));
            }
        } else if ("extraTime".equals(currentTag)) {
            // extraTime passes 0 as the second argument and has no separate empty case.
            matchInfo.setExtraTime(SportUtils.parseIntOr(content, 0));
        } else if ("teamAExtraGoal".equals(currentTag)) {
            // Extra goals use the same "-" placeholder as the point goals.
            if (TextUtils.isEmpty(content)) {
                matchInfo.setTeamAExtraGoal("-");
            } else {
                matchInfo.setTeamAExtraGoal(content);
            }
        } else if ("teamBExtraGoal".equals(currentTag)) {
            if (TextUtils.isEmpty(content)) {
                matchInfo.setTeamBExtraGoal("-");
            } else {
                matchInfo.setTeamBExtraGoal(content);
            }
        } else if ("teamALogo".equals(currentTag)) {
            matchInfo.setTeamALogo(content);
        } else if ("teamBLogo".equals(currentTag)) {
            matchInfo.setTeamBLogo(content);
        } else if ("statusDesc".equals(currentTag)) {
            matchInfo.setStatusDesc(content);
        } else if ("matchStatus".equals(currentTag)) {
            matchInfo.setMatchStatus(content);
        } else if ("matchCode".equals(currentTag)) {
            matchInfo.setMatchCode(content);
        } else if ("matchOrder".equals(currentTag)) {
            matchInfo.setMatchOrder(content);
        }
    }
}
