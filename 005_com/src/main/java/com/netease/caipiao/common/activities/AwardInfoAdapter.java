/*
 * Builds one row of the award list for each AwardInfoItem, choosing an AwardDisplayUtil renderer
 * by game kind. Standby games, sports games other than football_sfc and football_9, and all
 * remaining games by period each have their own renderer. It reuses the inflated award_info_item
 * layout and shows the arrow icon only when the row has award data behind it.
 */
package com.netease.caipiao.common.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.BaseListAdapter;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.util.AwardDisplayUtil;

class AwardInfoAdapter extends BaseListAdapter<AwardInfoItem> {

	@Override
	public int getItemViewType(int position) {
		// Each position is its own view type, so a recycled view is only handed back for the same
		// position.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 10000;
	}

	AwardInfoAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AwardInfoItem item = getItem(position);
		String gameEn = item.gameEn;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.award_info_item, parent, false);
		}

		// Hidden on every call so that no earlier state of a reused view stays visible.
		convertView.findViewById(R.id.award_content_new).setVisibility(View.GONE);

		boolean hasAwardInfo = false;
		LotteryGame gameInfo = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
		if (gameInfo != null && gameInfo.isStandby()) {
			AwardDisplayUtil.showGameAward(context, convertView, gameEn, gameInfo);
			hasAwardInfo = true;
		} else if (LotteryGame.isSportsGame(gameEn) && !"football_sfc".equals(gameEn) && !"football_9".equals(gameEn)) {
			AwardDisplayUtil.showJcAwardItem(context, convertView, gameEn, item.period, item.matchInfo, AwardInfoActivity.listStyle, item.highlight);
			// For sports games the row has detail only when match data arrived; for period games,
			// only when periodInfo is set.
			hasAwardInfo = item.matchInfo != null;
		} else {
			AwardDisplayUtil.showPeriodAward(context, convertView, item.gameEn, item.periodInfo, true, false, false, AwardInfoActivity.listStyle, item.highlight);
			hasAwardInfo = item.periodInfo != null;
		}

		// INVISIBLE rather than GONE keeps the arrow's space, so rows with and without detail stay
		// aligned.
		convertView.findViewById(R.id.icon_arrow).setVisibility(hasAwardInfo ? View.VISIBLE : View.INVISIBLE);

		return convertView;
	}
}
