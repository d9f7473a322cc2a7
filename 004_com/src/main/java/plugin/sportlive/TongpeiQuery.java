/*
 * Queries same-odds data for a match and company against its own base URL, adding host and
 * visiting ids only when given. SameOddsDataParser handles the reply.
 */
package plugin.sportlive;

import android.text.TextUtils;

public class TongpeiQuery extends LotteryRequest {
    @Override
    protected BaseResponseParser createParser() {
        return new SameOddsDataParser();
    }

    public void queryTongpei(String matchId, String companyId, String type, String hostIds, String visitIds) {
        // Replaces the request's default base URL, so this query goes to a separate host.
        baseUrl = "http://odds.lottery.example";
        path = "interface/tongpei.html";
        // type, matchId and companyId are always sent, even when null.
        params.put("type",type);
        params.put("matchId",matchId);
        params.put("companyId",companyId);
        // Empty or null id strings are left out, not sent blank.
        if(!TextUtils.isEmpty(hostIds)){
            params.put("hostId",hostIds);
        }
        if(!TextUtils.isEmpty(visitIds)){
            params.put("visitId",visitIds);
        }
        sendRequest();
    }
}
