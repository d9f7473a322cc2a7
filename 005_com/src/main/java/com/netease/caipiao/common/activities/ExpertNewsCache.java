/*
 * Per-tab holder, filled by ExpertNewsLoadListener, for the loaded expert news list, its page
 * count and the total count from the server.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.publicservice.News;

import java.util.List;

class ExpertNewsCache {
    final ExpertRecommendActivity activity;
    List<News> newsList;
    int pageCount;
    int totalCount;

    ExpertNewsCache(ExpertRecommendActivity activity) {
        this.activity = activity;
    }
}
