/*
 * Asks for the live state of a set of matches, sending the ids as one comma-separated matchIds
 * value along with device and product details. The reply is parsed by a MatchInfoParser built for
 * the page type given at construction.
 */
package plugin.sportlive;

import java.util.Iterator;
import java.util.Set;

public class BiFenLiveByIdsRequest extends LotteryRequest {
    public BiFenLiveByIdsRequest(int jclqPos) {
        this.pageType = jclqPos;
    }

    @Override
    protected BaseResponseParser createParser() {
        return new MatchInfoParser(pageType);
    }

    public void loadLiveByIds(Set<String> ids) {
        path = "biFen_info_queryMatchLiveByIds.html";
        params.put("product", SportUtils.getProductName());
        params.put("deviceId", SportUtils.getDeviceId());
        params.put("deviceToken", SportUtils.getDeviceToken());
        // Ids are joined in set iteration order, skipping any that SportUtils.isEmpty rejects, so
        // {"7","9"} gives "7,9"; a null set sends an empty matchIds.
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
