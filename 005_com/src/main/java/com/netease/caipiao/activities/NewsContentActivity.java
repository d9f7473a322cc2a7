/*
 * Shows one news item at a time in a WebView, chosen from the JSON list and index that
 * NewsActivity passes in, with prev and next buttons moving through the list. Each move calls
 * loadContent, which requests the item's content when it has none and renders at once; a completed
 * request renders again. Rendering hands the item to the object exposed to page scripts as "news"
 * and reloads a bundled HTML template.
 */
package com.netease.caipiao.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.requests.LotteryRequestListener;
import com.netease.caipiao.requests.NewsContentRequest;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.News;
import com.netease.caipiao.types.NewsContentJS;
import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;

public class NewsContentActivity extends BaseWebViewActivity implements View.OnClickListener, LotteryRequestListener {
	private NewsContentRequest          newsRequest;
	private ArrayList<News>             newsList     = new ArrayList<News>();
	private com.netease.caipiao.types.NewsContentJS contentJs;
	/**
	 * Position in newsList, taken from the "index" extra; indexInfo shows it one-based.
	 */
	private int currentIndex = 0;
	private TextView indexInfo;
	private String category;

	/**
	 * The template is rendered right away, even while content is being fetched, and
	 * onLotteryRequestCompleted renders it a second time after a successful fetch.
	 */
	private void loadContent() {
		News news = newsList.get(currentIndex);
		if (StringUtil.isEmpty(news.getInnerContent())) {
		    // A statistics event is logged only for items whose content has to be fetched.
		    AppContext.getInstance().getStatistics().logEvent("news", category);
			showProgressBar();
			newsRequest = new NewsContentRequest(newsList.get(currentIndex));
			newsRequest.setListener(this);
			newsRequest.load(news.getUrl());
		}
		renderContent();
	}

	private void renderContent() {
		contentJs.setNews(newsList.get(currentIndex));
		webView.loadUrl("file:///android_asset/news_template/newspage.html");
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prev:
			// The bounds keep currentIndex inside the list; at index 0 of 5, prev does nothing and
			// the counter reads 1/5.
			if (currentIndex > 0) {
				currentIndex--;
				indexInfo.setText((currentIndex + 1) + "/" + newsList.size());
				loadContent();
			}
			break;
		case R.id.next:
			if (currentIndex < newsList.size() - 1) {
				currentIndex++;
				indexInfo.setText((currentIndex + 1) + "/" + newsList.size());
				loadContent();
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_content_activity);
		initWebView();
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		Bundle extras = getIntent().getExtras();
		String title = extras.getString("title");
		if (!StringUtil.isEmpty(title)) {
			setTitle(title);
		}
		currentIndex = extras.getInt("index", currentIndex);
		category = extras.getString("category");
		String newsText = extras.getString("news");
		if (!StringUtil.isEmpty(newsText)) {
			newsList = (ArrayList<News>) JsonParser.getInstance().fromJson(newsText, ArrayList.class, News.class);
		}
		webView.setWebViewClient(new NewsWebViewClient(this));
		// contentJs must exist before loadContent, since renderContent writes to it.
		contentJs = new com.netease.caipiao.types.NewsContentJS();
		webView.addJavascriptInterface(contentJs, "news");
		indexInfo = (TextView) findViewById(R.id.index_info);
		indexInfo.setText((currentIndex + 1) + "/" + newsList.size());
		findViewById(R.id.prev).setOnClickListener(this);
		findViewById(R.id.next).setOnClickListener(this);

		loadContent();
		showLeftButton();
	}

	/**
	 * Back leaves the screen when the page shown is one of the listed news URLs; on any other
	 * page, it first steps back through the WebView history.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			boolean news = false;
			if (webView.getUrl() != null) {
				for (News n: newsList) {
					if (webView.getUrl().equals(n.getUrl())) {
						news = true;
						break;
					}
				}
				if (news) {
					return super.onKeyDown(keyCode, event);
				}
			}
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onLotteryRequestCompleted(LotteryResponse response) {
		hideProgressBar();
		if (response.isSuccessful()) {
			renderContent();
		}
	}
}
