/*
 * Sends a set of match ids as one comma-separated matchIds value, together with device id, product
 * and device token, and parses the reply with ArenaBasketballFavRequest.
 */
package plugin.sportlive;

import java.util.Iterator;
import java.util.Set;

/**
 * 篮球比分直播接口
 */
public class LiveMatchesByIdsJclqRequest extends LotteryRequest {
    @Override
    protected BaseResponseParser createParser() {
        return new ArenaBasketballFavRequest();
    }

    public void loadLiveByIds(Set<String> ids) {
        path = "jclq_biFen_info_queryMatchLiveByIds.html";
        params.put("deviceId", SportUtils.getDeviceId());
        params.put("product", SportUtils.getProductName());
        params.put("deviceToken", SportUtils.getDeviceToken());
        // Non-empty ids are joined in set iteration order with no trailing comma; a null or
        // all-empty set sends an empty string.
        String ids1 = "";
        if (ids != null) {
            Iterator<String> iter = ids.iterator();
            while (iter.hasNext()) {
                String id = iter.next();
                if (!SportUtils.isEmpty(id)) {
                    if (!SportUtils.isEmpty(ids1)) {
                        ids1 = ids1 + ",";
                    }
                    ids1 = ids1 + id;
                }
            }
        }
        params.put("matchIds", ids1);
        sendRequest();
    }
}
