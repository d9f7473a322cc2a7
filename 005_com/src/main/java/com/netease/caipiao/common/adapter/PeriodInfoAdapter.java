/*
 * Binds PeriodInfo entries to draw-result rows. It hands the result display to
 * AwardDisplayUtil.showPeriodAward and then writes the period label itself. Views are cached in a
 * PeriodViewHolder kept as the row's tag.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.util.AwardDisplayUtil;

public class PeriodInfoAdapter extends BaseListAdapter<PeriodInfo> {

	public PeriodInfoAdapter(Context context) {
		super(context);
		this.layoutId = R.layout.period_info_item;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		PeriodViewHolder holder = null;
		if (convertView == null || !(convertView.getTag() instanceof PeriodViewHolder)) {
			convertView = inflater.inflate(this.layoutId, null);
			holder = new PeriodViewHolder(this);
			holder.periodView = (TextView) convertView.findViewById(R.id.period);
			// Text sizes are set only at inflation, and recycled rows keep them.
			holder.periodView.setTextSize(14.0f);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.timeView.setTextSize(14.0f);
			convertView.setTag(holder);
		} else {
			holder = (PeriodViewHolder) convertView.getTag();
		}
		PeriodInfo item = getItem(postion);
		// The fifth argument is true only for the first row.
		AwardDisplayUtil.showPeriodAward(context, convertView,
				item.getGameEn(), item, postion == 0, true, true);
		// Set after the util call, so this label and colour override anything that call writes to
		// the same view.
		holder.periodView.setText(context.getString(R.string.the)
				+ item.getPeroidName() + context.getString(R.string.period));
		holder.periodView.setTextColor(context.getResources().getColor(
				R.color.award_info_subtitle));

		return convertView;
	}

}
