/*
 * Receives the award query result for PrizeResultActivity and passes its items to showPrizeLevels,
 * or null on failure. For the "dlt" game only the even-indexed items are kept.
 */
package com.netease.plugin.calculate.prize;

import java.util.ArrayList;

import plugin.caculateprize.ApiResult;
import plugin.caculateprize.AwardQueryResult;
import plugin.caculateprize.ResultListener;

class PrizeResultCallback implements ResultListener {
    final PrizeResultActivity activity;

    PrizeResultCallback(PrizeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResult response) {
        if (response.isSuccess()) {
            // A successful response is assumed to be an AwardQueryResult; any other type throws
            // ClassCastException.
            AwardQueryResult resp = (AwardQueryResult) response;

            ArrayList oldlist = resp.getItems();
            if ("dlt".equals(activity.gameCode)) {
                // keep only every other item
                ArrayList list = new ArrayList();
                int size = oldlist.size();
                for (int i = 0; i < size; i++) {
                    // Even indexes are kept: with five items, indexes 0, 2 and 4 survive.
                    if (i % 2 == 0) {
                        list.add(oldlist.get(i));
                    }
                }
                activity.showPrizeLevels(list);
            } else {
                activity.showPrizeLevels(oldlist);
            }

        } else {
            activity.showPrizeLevels(null);
        }
    }
}
