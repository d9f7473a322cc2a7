/*
 * Loads either a page of news for one subclass or the recommended news index; both replies are
 * parsed by NewsListParser.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.parser.NewsListParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

/**
 * 新闻列表
 */
public class NewsListRequest extends BaseLotteryRequest {
    // 请求新闻列表
    public void loadNewsList(int pageNum, int everyCount, String subClass) {
        action = "ziXun_list.html";
        // The page number goes out as pageNo and the page size as pageNum, so the parameter names
        // are crossed relative to the argument names.
        params.put("pageNo", pageNum + "");
        params.put("pageNum", everyCount + "");
        params.put("subClass", subClass);

        execute();
    }

    public void loadNewsIndex() {
        action = "ziXun_index.html";
        params.put("summary", "recommend");

        execute();
    }

    @Override
    protected XmlResponseParser createHandler() {
        return new NewsListParser();
    }
}
