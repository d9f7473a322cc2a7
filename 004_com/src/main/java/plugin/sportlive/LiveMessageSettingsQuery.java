/*
 * Asks for the current live-message settings using device id, product name and device token.
 * PushGetTimeParser reads the reply.
 */
package plugin.sportlive;

public class LiveMessageSettingsQuery extends LotteryRequest {

    @Override
    protected BaseResponseParser createParser() {
        return new PushGetTimeParser();
    }

    public void requestLiveMessageSettings() {
        path = "biFen_info_getLiveMessageSettingNew.html";
        params.put("deviceId", SportUtils.getDeviceId());
        params.put("product", SportUtils.getProductName());
        params.put("deviceToken", SportUtils.getDeviceToken());
        // Called only after path and every param have been set.
        sendRequest();
    }

}
