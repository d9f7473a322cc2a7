/*
 * Opens the news detail screen for a tapped news item. The view's Integer tag is the item index,
 * and an index out of range or an empty url does nothing. Otherwise the whole news list goes as
 * JSON in a bundle, with the index passed in the uri.
 */
package com.netease.plugin.sportlive.adapter;

import android.os.Bundle;
import android.view.View;

import plugin.sportlive.JsonMapper;
import plugin.sportlive.SportUtils;

class NewsItemClickListener implements View.OnClickListener {

	final MatchAnalyseAdapter adapter;
	
	NewsItemClickListener(MatchAnalyseAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		if (index < 0 || index >= adapter.newsList.size())
			return;
		String url = adapter.newsList.get(index).getUrl();
		if (adapter.newsList != null && !SportUtils.isEmpty(url)) {
			JsonMapper mapper = JsonMapper.getInstance();
			String news = mapper.toJson(adapter.newsList);
			Bundle bundle = new Bundle();
			bundle.putString("news", news);
			SportUtils.openUri("ntescaipiao://newsContent?index=" + index + "&title=资讯", bundle);
		}
	}
}
