/*
 * Loads a page of a user's performance detail for one game. The single parser instance kept in a
 * field is both given the page size and returned by createHandler.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.parser.PerformanceDetailParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

public class PerformanceDetailRequest extends BaseLotteryRequest {

    PerformanceDetailParser performanceParser = new PerformanceDetailParser();

    @Override
    protected XmlResponseParser createHandler() {
        return performanceParser;
    }

    public void loadPerformanceDetail(String lotteryNickName, String userName, int pageSize, int pageNo) {
        action = "performance_detail.html";
        performanceParser.setPageSize(pageSize);
        params.put("gameEn", lotteryNickName);
        // The page size is sent under the name history.
        params.put("history", pageSize + "");
        params.put("pageNo", pageNo + "");
        params.put("userName", userName);
        execute();
    }

}
