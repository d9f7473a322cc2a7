/*
 * Sends the changed followed-match ids with the device identity to the update path.
 * UpdateAttentionMatchesParser handles the reply.
 */
package plugin.sportlive;

public class UserAttentionMatchesUpdate extends LotteryRequest {

    @Override
    protected BaseResponseParser createParser() {
        return new UpdateAttentionMatchesParser();
    }

    public void updateUserAttentionMatches(String changeMatchIds) {
        path = "biFen_info_updateUserAttentionMatches_New.html";
        params.put("deviceId", SportUtils.getDeviceId());
        params.put("product", SportUtils.getProductName());
        params.put("deviceToken", SportUtils.getDeviceToken());
        // changeMatchIds is sent exactly as given, with no check for empty input.
        params.put("changeMatchIds", changeMatchIds);
        sendRequest();
    }

}
