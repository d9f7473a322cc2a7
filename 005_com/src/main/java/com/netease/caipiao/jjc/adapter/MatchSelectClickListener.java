/*
 * Handles a click on a control whose Integer tag indexes AppState's match list. If the bet item
 * already holds its maximum number of matches and this match has no chosen option, a toast states
 * the limit. Otherwise a broadcast with showJczqScoreSettingAction and the index as the "index"
 * extra goes only to this app's package.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Intent;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.jjc.types.MatchInfo;

class MatchSelectClickListener implements View.OnClickListener {

	final SportsMatchAdapter adapter;

	MatchSelectClickListener(SportsMatchAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public void onClick(View view) {
		Integer index = (Integer) view.getTag();
		MatchInfo match = (MatchInfo) AppState.getInstance()
				.getMatchInfos().get(index);
		if (adapter.betItem.chosenCount() == adapter.betItem.maxMatches()
				&& adapter.betItem.getChosen(match).size() == 0) {
			String hint = adapter.context.getString(R.string.at_most_choose)
					+ adapter.betItem.maxMatches()
					+ adapter.context.getString(R.string.chosen_matches);
			ToastUtils.showToast(adapter.context, hint);
		} else {
			Intent intent = new Intent();
			intent.setAction(NotificationHelper.showJczqScoreSettingAction);
			intent.putExtra("index", index);
			intent.setPackage(adapter.context.getPackageName());
			adapter.context.sendBroadcast(intent);
		}
	}
}
