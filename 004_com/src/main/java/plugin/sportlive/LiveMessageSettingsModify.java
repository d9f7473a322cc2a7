/*
 * Sends new live-message settings: a manual time window with its switch, plus an all-time switch,
 * along with product and device id. The reply goes to PushModifyTimeParser.
 */
package plugin.sportlive;

public class LiveMessageSettingsModify extends LotteryRequest {

    @Override
    protected BaseResponseParser createParser() {
        return new PushModifyTimeParser();
    }

    public void modifyLiveMessageSettings(String manualStartTime, String manualEndTime, boolean manualTimeSwitch, boolean allTimeSwitch) {
        path = "biFen_info_modifyLiveMessageSettingNew.html";
        // Booleans go out as the strings "true" or "false".
        params.put("manualTimeSwitch", Boolean.toString(manualTimeSwitch));
        params.put("manualStartTime", manualStartTime);
        params.put("manualEndTime", manualEndTime);
        params.put("allTimeSwitch", Boolean.toString(allTimeSwitch));
        params.put("product", SportUtils.getProductName());
        // Unlike the query request, this one sends no deviceToken.
        params.put("deviceId", SportUtils.getDeviceId());
        sendRequest();
    }
}
