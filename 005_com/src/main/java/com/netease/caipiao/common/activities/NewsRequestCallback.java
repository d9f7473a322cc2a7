/*
 * Merges a loaded page of news into a per-category cache and, when that category is still the one
 * on screen, into the adapter for one page slot. The cache maps each key to a NewsPageHolder,
 * which keeps items, page count and total between requests. Footers are reset first. A loading
 * footer is added back while more items remain, and an empty or error view is shown when the
 * adapter ends up empty.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.NewsListResponse;
import com.netease.caipiao.publicservice.News;

import java.util.ArrayList;
import java.util.List;

public class NewsRequestCallback implements RequestCallback {
   
   final NewsActivity activity;
   
   public boolean refresh;
   
   public String key;
   
   public int page;
   
   public NewsRequestCallback(NewsActivity activity, String key, boolean refresh, int page) {
      this.activity = activity;
      this.key = key;
      this.refresh = refresh;
      this.page = page;
   }

   @Override
   public void onLotteryRequestCompleted(BaseResponse response) {
      // Both footers are removed and the loading flag is cleared on every response, including
      // null, before anything is added back.
      activity.removeLoadingFooter(activity.listViews[page], page);
      activity.listViews[page].removeFooterView(activity.emptyViews[page]);
      activity.loadingFlags[page] = false;
      if(refresh)
         activity.refreshViews[page].onRefreshComplete();
      if (response != null && response.isSuccessful()) {
         NewsListResponse newsListResponse = (NewsListResponse) response;
         List<News> items;
         NewsPageHolder holder;
         if (activity.cache.containsKey(key)) {
            holder = (NewsPageHolder) activity.cache.get(key);
            items = holder.items;
         } else {
            holder = new NewsPageHolder(activity);
            items = new ArrayList<News>();
            activity.cache.put(key, holder);
         }
         
         // A refresh empties the cached list before the new page is appended.
         if(refresh) 
            items.clear();
         int count = items.size();
         // Items past the last full page are dropped. With pageSize 10, 25 items are cut to the
         // first 20, and 7 items to none.
         if (count % activity.pageSize != 0) {
            if (count > activity.pageSize) {
               items = items.subList(0, (count / activity.pageSize) * activity.pageSize);
            } else {
               items.clear();
            }
         }
         items.addAll(newsListResponse.getNewsList());
         count = items.size();
         // Rounds up to whole pages, so 20 items give 2 and 21 give 3. The result is also copied
         // to the activity's page.
         holder.pageCount = (count / activity.pageSize) + ((count % activity.pageSize != 0) ? 1 : 0);
         activity.page = holder.pageCount;
         holder.total = newsListResponse.getPage();
         holder.items = items;
         // total comes from the response's getPage value; a loading footer is added while fewer
         // items than that are held.
         if (items.size() < holder.total) {
            activity.addLoadingFooter(activity.listViews[page], page);
         }
         // The adapter changes only when key is the category at currentIndex, so a response for
         // another category only fills the cache.
         if (activity.categories[activity.currentIndex].equals(key)) {
            activity.adapters[page].setItems(items);
         }
      }
      
      // Runs even after a failed request: an empty adapter gets the empty view, set to its
      // network-error or plain state.
      if(response != null && activity.adapters[page].getCount() == 0) {
         activity.emptyViews[page].showError(response.isNetworkError());
         activity.listViews[page].addFooterView(activity.emptyViews[page]);
         activity.listViews[page].setAdapter(activity.adapters[page]);
      }
      
   }
}
