/*
 * Shows a paged news list for a category passed in the intent, fetched through NewsListRequest
 * with an ExpertListRequestCallback listener. loadNews resets any previous request before starting
 * a new one and sets loading, which suppresses further scroll-triggered loads. When the loading
 * footer scrolls into view and nothing is loading, page+1 is requested. Pull-to-refresh reloads
 * page 1 with the reload flag set. Tapping an item with a url opens the reader with the whole
 * list.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.NewsAdapter;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.NewsListRequest;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ViewUtils;
import com.netease.caipiao.common.widget.NetErrorEmptyView;
import com.netease.caipiao.common.widget.OnRefreshListener;
import com.netease.caipiao.common.widget.RefreshableView;
import com.netease.caipiao.publicservice.News;

import java.util.ArrayList;
import java.util.List;

public class MoreExpertActivity extends BaseActivity implements 
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {


    RefreshableView refreshView;
    NewsAdapter newsAdapter;
    ListView listView;
    int lastCount;
    private String category;
    private String titleText;
    /** 正在加载 */
    boolean loading = false;
    /** 上一次的请求 */
    private NewsListRequest newsRequest = null;
    /** 当前页数 */
    int page = 1;
    /** 分页大小 */
    int pageSize = 20;
    /** 新闻列表 */
    List<News> newsList = new ArrayList<News>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "title" extra carries the category sent to the server; "title_text" is the visible
        // screen title.
        category = getIntent().getStringExtra("title");
        titleText = getIntent().getStringExtra("title_text");
        setContentView(R.layout.more_expert_activity);

        ensureTitleView();
        showBackButton();
    }
    /**
     * Both footers are added before setAdapter, which makes the ListView wrap the adapter so
     * footers can be added and removed later. The error footer is then taken off until needed.
     */
    private void ensureTitleView() {
        setTitle(titleText);
        refreshView = (RefreshableView)findViewById(R.id.refresh_root);
        refreshView.setRefreshEnabled(true);
        refreshView.setRefreshListener(this);
        listView = (ListView)findViewById(R.id.list);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        newsAdapter = new NewsAdapter(this);
        addLoadingFooter(listView);
        moreFooter = new NetErrorEmptyView(this);
        moreFooter.setOnClickListener(new MoreExpertRefreshListener(this));
        listView.addFooterView(moreFooter);
        listView.setAdapter(newsAdapter);
        listView.removeFooterView(moreFooter);
        refreshView.setVisibility(View.VISIBLE);
        refreshView.setRefreshEnabled(true);
        // loadingFooter is already set by the first call, so this adds nothing.
        addLoadingFooter(listView);
        newsAdapter.clearItems();
        loadNews(page, pageSize, category, false);
    }
    /**
     * Always reloads page 1 with reload true, whatever page has been reached.
     */
    void updateTitle() {
        loadNews(1, pageSize, category, true);
    }

    NetErrorEmptyView moreFooter;

    /**
     * Resetting the previous request keeps only the newest one active. The page and pageSize
     * parameters shadow the fields, so the page field is not changed here.
     */
    private void loadNews(int page, int pageSize, String category, boolean reload) {
        if (newsRequest != null) {
            newsRequest.reset();
        }
        loading = true;
        newsRequest = new NewsListRequest();
        newsRequest.setListener(
        	new ExpertListRequestCallback(this, category, reload));
        newsRequest.loadNewsList(page, pageSize, category);
    }
    @Override
    public void onRefresh(RefreshableView refreshableView) {
        updateTitle();
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Fires on every scroll event; the loading check keeps the footer's visibility from
        // starting a request on each one.
        if (ViewUtils.hasLoadingItem(view) && !loading) {
            loadNews(page + 1, pageSize, category, false);
        }
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle and fling states trigger the load; touch scrolling is left to onScroll.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if (ViewUtils.hasLoadingItem(view) && !loading) {
                    loadNews(page + 1, pageSize, category, false);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView,
                            View view, int position, long l) {
        News news = newsAdapter.getItem(position);
        // Items that are null or have no url do nothing on a tap.
        if (news == null || StringUtils.isEmpty(news.getUrl())) {
            return;
        }
        Intent intent = new Intent(this, NewsContentActivity.class);
        // The whole item list goes as JSON with the tapped index, so the reader can open at that
        // item.
        intent.putExtra("news", JsonMapper.getInstance().toJson(newsAdapter.getItems()));
        intent.putExtra("index", position);
        intent.putExtra("category", category);
        startActivity(intent);
    }
    private View loadingFooter;
    /**
     * Inflates at most once; removeLoadingFooter nulls the field, so a later call builds a fresh
     * footer.
     */
    void addLoadingFooter(ListView listView) {
        if (loadingFooter == null) {
            loadingFooter = View.inflate(this, R.layout.loading_item, null);
            loadingFooter.setDrawingCacheEnabled(false);
            listView.addFooterView(loadingFooter);
        }
    }
    void removeLoadingFooter(ListView listView) {
        if (loadingFooter != null) {
            listView.removeFooterView(loadingFooter);
            loadingFooter = null;
        }
    }
}
