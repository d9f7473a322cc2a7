/*
 * Sends a basketball attention-list update carrying the changed match ids and the device identity.
 * The reply is handled by BasketballAttentionUpdateParser.
 */
package plugin.sportlive;

public class JclqUserAttentionMatchesUpdate extends LotteryRequest {

    @Override
    protected BaseResponseParser createParser() {
        return new BasketballAttentionUpdateParser();
    }

    public void updateJclqUserAttentionMatches(String changeMatchIds) {
        path = "jclq_biFen_info_updateUserAttentionMatches.html";
        params.put("deviceId", SportUtils.getDeviceId());
        params.put("product", SportUtils.getProductName());
        params.put("deviceToken", SportUtils.getDeviceToken());
        // changeMatchIds is passed through as given, with no empty check.
        params.put("changeMatchIds", changeMatchIds);
        sendRequest();
    }
}
