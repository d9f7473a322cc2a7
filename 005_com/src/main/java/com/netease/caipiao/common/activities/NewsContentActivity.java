/*
 * Shows one article at a time from a list passed as JSON, and prev and next step through it. Each
 * step points the JS bridge at the current News and loads a bundled HTML template. If the article
 * has no inner content, a NewsDetailRequest fetches it and, on success, the template is loaded
 * again. pendingRequests counts requests in flight, so the progress indicator hides only when the
 * last one completes. When a game code is supplied, a bet button replaces the position counter.
 */
package com.netease.caipiao.common.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.NewsDetailRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.NewsContentJS;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.publicservice.News;

import java.util.ArrayList;

public class NewsContentActivity extends BaseWebViewActivity implements OnClickListener, RequestCallback {

	private ArrayList<News> newsList = new ArrayList<News>();

	/**
	 * Position in newsList of the shown article; taken from the index extra and kept in range by
	 * goPrevious and goNext.
	 */
	private int index = 0;

	private TextView indexInfo;

	private TextView goText;

	private NewsDetailRequest loader;

	private NewsContentJS jsBridge;

	private String category;

	private String gameEn;
	
	private boolean worldCup = false;

	/**
	 * Incremented for each detail request and decremented for each completion, never going below
	 * zero.
	 */
	private int pendingRequests = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_content_activity);

		// Without extras there is nothing to show, so the activity closes.
		if (getIntent() != null && getIntent().getExtras() != null) {
			super.initViews();

			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

			Bundle bundle = getIntent().getExtras();
			String title = bundle.getString("title");
			if (!StringUtils.isEmpty(title)) {
				setTitle(title);
			}
			
			index = bundle.getInt("index", index);
			category = bundle.getString("category");
			gameEn =bundle.getString("game");
			worldCup = bundle.getBoolean("worldcup", false);

			String json = bundle.getString("news");
			if (!StringUtils.isEmpty(json)) {
				newsList = (ArrayList<News>) JsonMapper.getInstance().fromJsonCollection(json, ArrayList.class, News.class);
			}

			jsBridge = new NewsContentJS();
			// The bridge is exposed to page scripts under the name news, and it must exist before
			// loadCurrentNews sets its article.
			webView.addJavascriptInterface(jsBridge, "news");
			
			initNewsViews();
		} else {
			finish();
		}

	}

	@Override
	protected WebViewClient createWebViewClient() {
		return new NewsWebViewClient(this);
	}

	private void initNewsViews() {
		//世界杯选择修改样式
		if(worldCup){
			findViewById(R.id.custom_title_panel).setBackgroundDrawable(getResources().getDrawable(R.drawable.arena_tab_bg));
			findViewById(R.id.btn_left).setBackgroundDrawable(getResources().getDrawable(R.drawable.worldcup_title_bt_bg));
		}
		
		indexInfo = (TextView) findViewById(R.id.index_info);
		goText = (TextView) findViewById(R.id.go_text);

		// With a game code the bet link replaces the counter; otherwise the counter reads index +
		// 1 over the list size, e.g. 3/10 for index 2 of 10.
		if (!TextUtils.isEmpty(gameEn)) {
			goText.setText(LotteryType.getGameStrByGameEn(NewsContentActivity.this, gameEn) + getString(R.string.bet));
			goText.setVisibility(View.VISIBLE);
			indexInfo.setVisibility(View.GONE);
		} else {
			indexInfo.setVisibility(View.VISIBLE);
			indexInfo.setText((index + 1) + "/" + newsList.size());
			goText.setVisibility(View.GONE);
		}

		goText.setOnClickListener(this);
		findViewById(R.id.prev).setOnClickListener(this);
		findViewById(R.id.next).setOnClickListener(this);

		loadCurrentNews();

		afterLoad();
	}
	
	private void afterLoad() {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves the screen when the web view shows one of the list's article URLs; otherwise
		// it steps back in web history if it can, else falls through to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.getUrl() != null) {
				for (News news : newsList) {
					if (webView.getUrl().equals(news.getUrl())) {
						return super.onKeyDown(keyCode, event);
					}
				}
			}

			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Requires newsList to hold an entry at index, since List.get throws otherwise.
	 */
	private void loadCurrentNews() {
		News news = newsList.get(index);
		// no inline content yet: fetch the article
		if (StringUtils.isEmpty(news.getInnerContent())) {
			// A news event tagged with the tab category is recorded before the fetch.
			AppState.getInstance().getDataHelper().addEvent("news", category);

			showProgress();
			pendingRequests++;
			// The request is given the News object itself as well as its URL.
			loader = new NewsDetailRequest(newsList.get(index));
			loader.setListener(this);
			loader.loadNewsDetail(news.getUrl());
		}

		// fill in local html
		removeUnsafeJsInterfaces();
	}

	/**
	 * Sets the bridge's article and then loads the local template page; runs on every step and
	 * after each successful detail fetch.
	 */
	public void removeUnsafeJsInterfaces() {
		jsBridge.setNews(newsList.get(index));
		webView.loadUrl("file:///android_asset/news_template/newspage.html");
	}

	private void goPrevious() {
		// Stops at the first article; the counter text changes even when it is hidden.
		if (index > 0) {
			--index;
			indexInfo.setText((index + 1) + "/" + newsList.size());
			loadCurrentNews();
			afterLoad();
		}
	}

	private void goNext() {
		// Stops at the last article, so with a single article neither button changes anything.
		if (index < newsList.size() - 1) {
			++index;
			indexInfo.setText((index + 1) + "/" + newsList.size());
			loadCurrentNews();
			afterLoad();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_text:
			
			if (!TextUtils.isEmpty(gameEn)) {
				Integer state = PeriodManager.getInstance().getGameStatuses().get(gameEn);
				// Statuses 2 and 3 for the game block betting with a toast; a missing status allows
				// it.
				if (state != null && (state == 2 || state == 3)) {
					Toast.makeText(this, "抱歉，该彩种暂停销售", Toast.LENGTH_SHORT).show();
					break;
				}
				AwardDisplayUtil.startBetting(this, LotteryType.convertBetGameEn(gameEn));
			}
			
			break;

		case R.id.prev:
			goPrevious();
			break;

		case R.id.next:
			goNext();
			break;
		}
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		// Progress is hidden once no request is pending, but the page is reloaded only on success.
		if (pendingRequests > 0) {
			pendingRequests--;
		}
		if (pendingRequests == 0) {
			hideProgress();
		}
		if (response.isSuccessful()) {
			removeUnsafeJsInterfaces();
		}
	}
}
