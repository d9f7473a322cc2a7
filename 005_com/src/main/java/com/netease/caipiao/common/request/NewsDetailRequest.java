/*
 * Loads one news article by its address; the News object given to the constructor is handed to
 * every NewsDetailParser this request creates.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.parser.NewsDetailParser;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.publicservice.News;

/**
 * 新闻详情
 */
public class NewsDetailRequest extends BaseLotteryRequest {
    private News news;

    public NewsDetailRequest(News news) {
        this.news = news;
    }

    public void loadNewsDetail(String address) {
        action = "ziXun_detail.html";
        params.put("address", address);

        execute();
    }

    @Override
    protected XmlResponseParser createHandler() {
        return new NewsDetailParser(news);
    }

}
