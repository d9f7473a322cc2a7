package plugin.sportlive;

import android.text.TextUtils;

public class UserAttentionMatchesQuery extends LotteryRequest {

    @Override
    protected BaseResponseParser createParser() {
        return new AttentionMatchIdsParser();
    }

    /**
     * Requests the user's followed matches by device id, product name and device token, adding
     * accountId only when it is non-empty. AttentionMatchIdsParser reads the reply.
     */
    public void queryUserAttentionMatches(String accountId) {
        path = "biFen_info_queryUserAttentionMatches.html";
        params.put("deviceId", SportUtils.getDeviceId());
        params.put("product", SportUtils.getProductName());
        params.put("deviceToken", SportUtils.getDeviceToken());
        if (!TextUtils.isEmpty(accountId)) {
            params.put("accountId", accountId);
        }
        // Called after every param is in place.
        sendRequest();
    }

}
