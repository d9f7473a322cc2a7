/*
 * Sends match-detail requests in several variants, where a type code chosen by the load method is
 * sent as the "type" parameter and also decides, in createParser, which parser reads the reply.
 * Codes "10", "11", "12" and "14" go through requestDetail to one detail page, while loadMatchOdds
 * sets code "13" and uses a separate odds page. Each load stores the ids and names in fields
 * before calling sendRequest, and createParser reads the stored type during that call, so the type
 * must be set first.
 */
package plugin.sportlive;

import android.text.TextUtils;

public class BiFenDetailRequest extends LotteryRequest {
    /**
     * createParser reads type while sendRequest runs, so it must be assigned before sending; the
     * host and visit names are kept so a later loadDetail14 can send them again.
     */
    private String matchId, type;
    private String gameEn;
    private String hostId;
    private String visitId;
    private String hostName;
    private String visitName;

    @Override
    protected BaseResponseParser createParser() {
        // Maps the stored code to a parser, so "12" yields a MatchGradesParser; any code not
        // listed here returns null.
        if ("10".equals(type))
            return new LiveScoreEventRequest();
        else if ("11".equals(type))
            return new LiveScoreAnalysisRequest();
        else if ("12".equals(type))
            return new MatchGradesParser();
        else if ("13".equals(type))
            return new MatchOddsParser();
        else if ("14".equals(type))
            return new MatchTalkballParser();
        else
            return null;
    }

    public void loadDetail10(String id, String gameEn, String hostId, String visitId, String hostName, String visitName, int isRqSpf) {
        requestDetail("10", id, gameEn, hostId, visitId, hostName, visitName, isRqSpf);
    }

    public void loadDetail11(String id, String gameEn, String hostId, String visitId, String hostName, String visitName, int isRqSpf) {
        requestDetail("11", id, gameEn, hostId, visitId, hostName, visitName, isRqSpf);
    }

    public void loadDetail12(String id, String gameEn, String hostId, String visitId, String hostName, String visitName, int isRqSpf) {
        requestDetail("12", id, gameEn, hostId, visitId, hostName, visitName, isRqSpf);
    }

    // reuses the host and visit names of the previous request
    public void loadDetail14(String id, String gameEn, String hostId, String visitId) {
        requestDetail("14", id, gameEn, hostId, visitId, hostName, visitName, 0);
    }

    public void loadMatchOdds(String id, String hostId, String visitId, String hostName, String visitName) {
        type = "13";
        path = "biFen_matchDetailOdds.html";
        this.matchId = id;
        this.hostName = hostName;
        this.visitName = visitName;
        this.hostId = hostId;
        this.visitId = visitId;
        params.put("matchId", matchId);
        params.put("type", type);

        // Blank ids and names are left out of the query rather than sent as empty values.
        if (!TextUtils.isEmpty(hostId)) {
            params.put("hostId", hostId);
        }
        if (!TextUtils.isEmpty(visitId)) {
            params.put("visitId", visitId);
        }
        if (!TextUtils.isEmpty(this.hostName)) {
            params.put("hostName", this.hostName);
        }
        if (!TextUtils.isEmpty(this.visitName)) {
            params.put("visitName", this.visitName);
        }
        sendRequest();
    }

    /**
     * The type argument shadows the field, and assigning it to this.type is what lets createParser
     * choose the parser for this call.
     */
    private void requestDetail(String type, String id, String gameEn, String hostId, String visitId, String hostName, String visitName, int isRqSpf) {
        path = "biFen_matchDetail.html";
        this.type = type;
        this.matchId = id;
        this.hostId = hostId;
        this.visitId = visitId;
        this.hostName = hostName;
        this.visitName = visitName;
        this.gameEn = gameEn;
        params.put("type", this.type);
        params.put("matchId", this.matchId);
        if (!TextUtils.isEmpty(this.gameEn)) {
            params.put("gameEn", this.gameEn);
        }

        if (!TextUtils.isEmpty(this.hostId)) {
            params.put("hostId", this.hostId);
        }
        if (!TextUtils.isEmpty(this.visitId)) {
            params.put("visitId", this.visitId);
        }
        if (!TextUtils.isEmpty(this.hostName)) {
            params.put("hostName", this.hostName);
        }
        if (!TextUtils.isEmpty(this.visitName)) {
            params.put("visitName", this.visitName);
        }
        // isRqSpf is sent only when it is 1; any other value, including the 0 that loadDetail14
        // passes, adds no parameter.
        if (isRqSpf == 1)
            params.put("isRqSpf", "" + isRqSpf);
        sendRequest();
    }
}
