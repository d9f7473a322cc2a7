package plugin.playground;

import com.netease.caipiao.plugin.pluginplayground.bundle.ServiceHub;
import com.netease.tech.baseservice.AccountInfo;

/**
 * Daily sign-in that earns coins (JSON, SignJsonParser).
 */
public class VirtualBetSignRequest extends BaseRequest {
    @Override
    protected XmlResultParser createParser() {
        return new SignJsonParser();
    }

    public void requestSign() {
        apiPath = "virtualBetSign.html";
        AccountInfo accountInfo = ServiceHub.getInstance().getAccountInfo();
        if (accountInfo != null) {
            params.put("userName", accountInfo.getUserName());
            params.put("sessionId", accountInfo.getId());
        }
        send();
    }
}
