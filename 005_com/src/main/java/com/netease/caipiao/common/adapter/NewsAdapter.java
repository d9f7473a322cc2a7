/*
 * Binds News items into rows of the news_item layout, caching the title, source and time views in
 * a NewsViewHolder stored as the row's tag.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.DateUtil;
import com.netease.caipiao.publicservice.News;

public class NewsAdapter extends BaseListAdapter<News> {

	public NewsAdapter(Context context) {
		super(context);
		this.layoutId = R.layout.news_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder;
		// Views whose tag is not a NewsViewHolder are inflated anew instead of being cast.
		if (convertView == null || !(convertView.getTag() instanceof NewsViewHolder)) {
			convertView = inflater.inflate(layoutId, parent, false);
			holder = new NewsViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.source = (TextView) convertView.findViewById(R.id.source);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (NewsViewHolder)convertView.getTag();
		}
		News news = getItem(position);
		holder.title.setText(news.getTitle());
		// An empty source hides its view; a recycled row is made visible again when its new item
		// has a source.
		if (TextUtils.isEmpty(news.getSource())) {
			holder.source.setVisibility(View.GONE);
		} else {
			holder.source.setVisibility(View.VISIBLE);
			holder.source.setText(news.getSource());
		}
		// A missing update time leaves the field empty; otherwise it is shown as month-day
		// hour:minute.
		String time = "";
		if (!TextUtils.isEmpty(news.getUpdateTime())) {
			time = DateUtil.formatTime(DateUtil.parseDefaultDate(news.getUpdateTime()), "MM-dd HH:mm");
		}
		holder.time.setText(time);
		return convertView;
	}
}
