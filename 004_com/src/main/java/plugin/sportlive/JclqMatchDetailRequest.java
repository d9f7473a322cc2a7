/*
 * Requests one match's detail, sending the constructor's matchType as the type parameter and
 * handing the same value to the LiveScoreRequest parser.
 */
package plugin.sportlive;

public class JclqMatchDetailRequest extends LotteryRequest {

    private int matchType;

    public JclqMatchDetailRequest(int matchType) {
        this.matchType = matchType;
    }

    @Override
    protected BaseResponseParser createParser() {
        return new LiveScoreRequest(matchType);
    }

    public void loadDetail(String mid, String vir, String home) {
        path = "jclq_live_matchDetail.html";
        params.put("type", "" + matchType);
        params.put("matchId", mid);
        // vir is sent as hostId and home as visitId, and blank values are left out.
        if (!SportUtils.isEmpty(vir))
            params.put("hostId", vir);
        if (!SportUtils.isEmpty(home))
            params.put("visitId", home);
        sendRequest();
    }
}
