/*
 * Per-key cache entry for the news list: the loaded items, how many pages they fill, and the total
 * taken from the last response.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.publicservice.News;

import java.util.List;

class NewsPageHolder {
   
   final NewsActivity activity;

   NewsPageHolder(NewsActivity activity) {
      this.activity = activity;
   }

   List<News> items;
   
   int pageCount;
   
   int total;
}
