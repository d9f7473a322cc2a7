package plugin.playground;

import android.text.TextUtils;

import com.netease.caipiao.plugin.pluginplayground.bundle.ServiceHub;
import com.netease.tech.baseservice.AccountInfo;

/**
 * The user's playground orders of one game, a page at a time (XML, OrderListParser).
 */
public class OrderListRequest extends BaseRequest {
    @Override
    protected XmlResultParser createParser() {
        return new OrderListParser();
    }

    /**
     * period may be null for every period; null page values are left out. mode is the currency
     * mode: 0 bet orders, 1 guess orders.
     */
    public void requestOrderList(String gameEn, String period, int startPage, Integer pageNo, Integer pageSize, int mode) {
        apiPath = "playGroundOrderList.html";
        AccountInfo accountInfo = ServiceHub.getInstance().getAccountInfo();
        if (accountInfo != null) {
            params.put("userName", accountInfo.getUserName());
            params.put("sessionId", accountInfo.getId());
        }
        if (!TextUtils.isEmpty(gameEn)) {
            params.put("gameEn", gameEn);
        }
        if (!TextUtils.isEmpty(period)) {
            params.put("period", period);
        }
        params.put("startPage", startPage + "");
        if (pageNo != null) {
            params.put("pageNo", pageNo + "");
        }
        if (pageSize != null) {
            params.put("pageSize", pageSize + "");
        }
        params.put("mode", mode + "");
        send();
    }
}
