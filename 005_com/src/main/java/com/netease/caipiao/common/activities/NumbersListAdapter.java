/*
 * Binds NumberDetailItem rows into the number list, reusing row views through a
 * NumberDetailViewHolder stored as the view tag. For game codes starting with "jclq", it swaps the
 * home and visitor positions and reverses the score to match.
 */
package com.netease.caipiao.common.activities;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.BaseListAdapter;

class NumbersListAdapter extends BaseListAdapter<NumberDetailItem> {

	
	public NumbersListAdapter(NumbersListDetailActivity ownActivity, Context context) {
		super(context);
		this.activity = ownActivity;
		layoutId = R.layout.number_detail_listitem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NumberDetailViewHolder holder;
		// A recycled view whose tag is not this holder type is dropped and a fresh row is
		// inflated, so the cast in the else branch cannot fail.
		if (convertView == null || !(convertView.getTag() instanceof NumberDetailViewHolder)) {
			convertView = inflater.inflate(layoutId, null);
			holder = new NumberDetailViewHolder(this);
			holder.playNumberText = (TextView) convertView.findViewById(R.id.palynumber_text);
			holder.homeNameText = (TextView) convertView.findViewById(R.id.homename_text);
			holder.visitorNameText = (TextView) convertView.findViewById(R.id.visitorname_text);
			holder.scoreText = (TextView) convertView.findViewById(R.id.score_text);
			holder.stakeNumberText = (TextView) convertView.findViewById(R.id.stakenumber_text);
			convertView.setTag(holder);
		} else {
			holder = (NumberDetailViewHolder) convertView.getTag();
		}
		
		NumberDetailItem item = getItem(position);
		String tmpScoreString;
		holder.playNumberText.setText(item.getPlayNumber());
		if(activity.gameCode != null && activity.gameCode.startsWith("jclq")){		//basketball: home and visitor names are swapped
			holder.homeNameText.setText(item.getVisitorName());
			holder.visitorNameText.setText(item.getHomeName());
		}else{
			holder.homeNameText.setText(item.getHomeName());
			holder.visitorNameText.setText(item.getVisitorName());
		}
		// A null or empty score shows the placeholder "-:-".
		if (TextUtils.isEmpty(item.getScore())) {
			holder.scoreText.setText("-:-");
		} else {
			if(activity.gameCode != null && activity.gameCode.startsWith("jclq")){
				tmpScoreString = item.getScore();
				// Only a score that splits into exactly two parts is reversed; e.g. "98:102" shows
				// as "102:98", and any other form is shown unchanged.
				String[] tmpScoreStringArray = tmpScoreString.split(":");
				if(tmpScoreStringArray.length == 2){
					holder.scoreText.setText(tmpScoreStringArray[1] + ":" + tmpScoreStringArray[0]);
				}else{
					holder.scoreText.setText(item.getScore());
				}
			}else{
				holder.scoreText.setText(item.getScore());
			}
		}
		// Dots in the stake number become spaces; e.g. "1.3.0" shows as "1 3 0".
		holder.stakeNumberText.setText(item.getStakeNumber().replace(".", " "));
		
		return convertView;
	}
	
	final NumbersListDetailActivity activity;
	
}
