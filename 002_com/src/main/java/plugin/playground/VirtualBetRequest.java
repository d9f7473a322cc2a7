package plugin.playground;

import com.netease.caipiao.plugin.pluginplayground.bundle.ServiceHub;
import com.netease.tech.baseservice.AccountInfo;

/**
 * Places a guess (coin) bet on the current period (XML, VirtualBetXmlParser).
 */
public class VirtualBetRequest extends BaseRequest {
    @Override
    protected XmlResultParser createParser() {
        return new VirtualBetXmlParser();
    }

    /**
     * betNum is the period the bet is for, stakeNumber the stakes as BetItem.getStakeNumber
     * writes them, ts the multiple of each stake.
     */
    public void requestVirtualBet(String gameEn, String betNum, String stakeNumber, long ts) {
        apiPath = "virtualBet.html";
        AccountInfo accountInfo = ServiceHub.getInstance().getAccountInfo();
        if (accountInfo != null) {
            params.put("userName", accountInfo.getUserName());
            params.put("sessionId", accountInfo.getId());
        }
        params.put("gameEn", gameEn);
        params.put("period", betNum);
        params.put("stakeNumber", stakeNumber);
        params.put("betTimes", ts + "");
        send();
    }
}
