/*
 * Inflates a text card that shows an item's title and content. The item is stored as the root
 * view's tag, and a new GuessLinkClickListener on the root handles a tap anywhere on the card. A
 * new card and listener are created on each call.
 */
package com.netease.caipiao.guess;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.GuessYouLikeBean;

public class GuessTextViewBuilder {
	private Activity activity;

	public GuessTextViewBuilder(Activity activity){
		this.activity = activity;
	}

	public View createView(ViewGroup parent, GuessYouLikeBean.TypeText item){
		View view = activity.getLayoutInflater().inflate(R.layout.guess_like_text, parent, false);
		View root = view.findViewById(R.id.type_text_root);
		root.setTag(item);
		root.setOnClickListener(new GuessLinkClickListener(activity));
		TextView textView = (TextView)view.findViewById(R.id.text);
		TextView contentView = (TextView)view.findViewById(R.id.content);
		textView.setText(item.getTitle());
		contentView.setText(item.getContent());
		return view;
	}
}
