/*
 * Builds a basketball attention-match query from device id, product name and device token, plus
 * the account id when present. It sends the query with BasketballAttentionMatchIdsParser as its
 * parser.
 */
package plugin.sportlive;

import android.text.TextUtils;

public class JclqUserAttentionMatchesQuery extends LotteryRequest {

    @Override
    protected BaseResponseParser createParser() {
        return new BasketballAttentionMatchIdsParser();
    }

    public void queryJclqUserAttentionMatches(String accountId) {
        path = "jclq_biFen_info_queryUserAttentionMatches.html";
        params.put("deviceId", SportUtils.getDeviceId());
        params.put("product", SportUtils.getProductName());
        params.put("deviceToken", SportUtils.getDeviceToken());
        // A null or empty account id is left out entirely rather than sent as an empty parameter.
        if (!TextUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        // Runs last, after path and params are filled.
        sendRequest();
    }
}
