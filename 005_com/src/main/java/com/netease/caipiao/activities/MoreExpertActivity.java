/*
 * Shows a paged news list for the one category passed in the intent: onCreate sets up the list and
 * pull-to-refresh, then loadNews requests the first page. loadNews is the single entry for
 * requests. It cancels any request still held, sets the loading flag and hands results to a
 * NewsLoadCallback. Pull-to-refresh asks for page 1, while both scroll callbacks ask for page + 1
 * once the list is at its bottom and no load is running. Tapping an item opens the article viewer
 * with the whole loaded list.
 */
package com.netease.caipiao.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.netease.caipiao.R;
import com.netease.caipiao.adapters.NewsListAdapter;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.requests.NewsRequest;
import com.netease.caipiao.types.News;
import com.netease.caipiao.util.ListViewUtil;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.widget.EmptyView;
import com.netease.caipiao.widget.RefreshListener;
import com.netease.caipiao.widget.RefreshableView;

import java.util.ArrayList;
import java.util.List;

public class MoreExpertActivity extends BaseActivity implements
		OnScrollListener, OnItemClickListener, RefreshListener {

	/** 下拉刷新 */
	RefreshableView refreshView;
	/** 列表控件 */
	ListView listView;

	/** 彩票类型的新闻分类 */
	private String title;

	/**
	 * Screen title from the title_text extra, kept apart from title, which is the category sent
	 * with every request and passed to the viewer.
	 */
	private String titleText3;

	/** 是否正在被加载 */
	boolean loading = false;

	NewsListAdapter adapter;

	/** 彩票新闻请求 */
	private NewsRequest newsRequest = null;

	/** 当前页数 */
	int page = 1;

	/** 每页的大小 */
	int pageSize = 20;

	/** 总页数 */
	int pageTotal;

	EmptyView emptyView;

	/** 当前的列表 */
	List newsList = new ArrayList();

	/**
	 * The single loading row at the end of the list. It is null after removal, which lets
	 * addLoadingFooter inflate a fresh one.
	 */
	View loadingFooter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		titleText3 = intent.getStringExtra("title_text");
		setContentView(R.layout.more_expert_activity);
		setTitle(titleText3);
		refreshView = (RefreshableView) findViewById(R.id.refresh_root);
		refreshView.setRefreshEnabled(true);
		refreshView.setRefreshListener(this);
		
		listView = (ListView) findViewById(R.id.list);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		adapter = new NewsListAdapter(this);
		addLoadingFooter(listView);
		emptyView = new EmptyView(this);
		emptyView.setOnClickListener(new EmptyViewClickListener(this));

		listView.addFooterView(emptyView);
		listView.setAdapter(adapter);
		listView.removeFooterView(emptyView);
		
		refreshView.setVisibility(View.VISIBLE);
		refreshView.setRefreshEnabled(true);
		// This second call adds nothing because the footer field is already set by the first.
		addLoadingFooter(listView);
		adapter.reset();
		loadNews(page, pageSize, title, false);
		showLeftButton();
	}
	

	/**
	 * 加载数据
	 * 
	 * @param page
	 *            当前页数
	 * @param pageSize
	 *            每页的大小
	 * @param type
	 *            分类
	 */
	private void loadNews(int page, int pageSize, String type,
			boolean isPullToRefresh) {
		// The earlier request is cancelled before being replaced, so the field always refers to
		// the newest request.
		if (newsRequest != null) {
			newsRequest.cancel();
		}

		// Set before the request goes out so the scroll callbacks stop asking for more pages while
		// it is pending.
		loading = true;
		newsRequest = new NewsRequest();
		newsRequest.setCallback(new NewsLoadCallback(this, type, isPullToRefresh));
		newsRequest.request(page, pageSize, type);
	}

	/**
	 * 下拉刷新加载
	 */
	@Override
	public final void onRefresh() {
		// Refresh always restarts at page 1 and tells the callback that this load came from
		// pull-to-refresh.
		loadNews(1, pageSize, title, true);
	}

	final void addLoadingFooter(ListView lv) {
		if (loadingFooter == null) {
			loadingFooter = View.inflate(this, R.layout.loading_item, null);
			loadingFooter.setDrawingCacheEnabled(false);
			lv.addFooterView(loadingFooter);
		}
	}

	final void removeLoadingFooter(ListView lv) {
		if (loadingFooter != null) {
			lv.removeFooterView(loadingFooter);
			loadingFooter = null;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		// Items that are missing or have an empty address are not opened.
		News news = (News) adapter.getItem(position);
		if (news != null && !StringUtil.isEmpty(news.getUrl())) {
			Intent intent = new Intent(this, NewsContentActivity.class);
			// The viewer gets the whole loaded list as JSON plus the tapped position and category,
			// so it can move between articles.
			intent.putExtra("news", JsonParser.getInstance().toJson(adapter.getNewsList()));
			intent.putExtra("index", position);
			intent.putExtra("category", title);
			startActivity(intent);
		}
	}

	/**
	 * This runs on every scroll step; only the loading flag keeps it from sending the same page
	 * request again while one is pending.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 滚动到底
		 if (ListViewUtil.isScrolledToBottom(view) && !loading) {
			 loadNews(page + 1, pageSize, title, false);
		 }
	}

	/**
	 * 滚动状态的时候处理程序
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 如果是自动加载,可以在这里放置异步加载数据的代码
		switch (scrollState) {
		// 屏幕停止滚动
		case OnScrollListener.SCROLL_STATE_IDLE:
			// 滚动到底
			if (ListViewUtil.isScrolledToBottom(view) && !loading) {
				loadNews(page + 1, pageSize, title, false);
			}
			break;
		// 手指拖动
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		// 似乎是用户动作结束后，视图飞一会，这个时间会触发OnScrollListener
		case OnScrollListener.SCROLL_STATE_FLING:
			// 滚动到底
			if (ListViewUtil.isScrolledToBottom(view) && !loading) {
				// A fling can end at the bottom just as an idle stop can, so it gets the same
				// check for the next page.
				loadNews(page + 1, pageSize, title, false);
			}
			break;
		}

	}

}
