/*
 * Shows a list of stake numbers for one lottery type; each row has the formatted number, a grey
 * HTML detail line and an optional arrow. getView formats the number through AwardDisplayUtil and
 * builds the detail line with appendStakeDetail, whose text depends on the lottery type. The
 * setters for extra text, times hiding and arrow visibility affect rows bound afterwards, and
 * toggleCollapsed hides or restores every row without touching the data.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.util.AwardDisplayUtil;

public class StakeNumberAdapter extends BaseListAdapter<StakeNumber> {

	/**
	 * Passed to formatStakeNumber as its last argument for every row.
	 */
	private String extraText;
	/**
	 * Also decides isEnabled, so rows can be clicked only while the arrow shows.
	 */
	private boolean arrowVisible = false;
	private boolean hideTimes = false;
	private boolean collapsed = false;
	private String lotteryType;

	public StakeNumberAdapter(Context context, String lotteryType) {
		super(context);
		this.lotteryType = lotteryType;
	}

	public void setExtraText(String text) {
		this.extraText = text;
	}

	public void setHideTimes(boolean hide) {
		this.hideTimes = hide;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		StakeNumberViewHolder vh;
		// Inflate when there is no view or the view carries another adapter's tag.
		if (view == null || !(view.getTag() instanceof StakeNumberViewHolder)) {
			view = inflater.inflate(R.layout.stake_number_item, null);
			vh = new StakeNumberViewHolder();
			vh.timesText = (TextView) view.findViewById(R.id.betTimes);
			vh.numberText = (TextView) view.findViewById(R.id.stakeNumber);
			vh.arrowIcon = view.findViewById(R.id.icon_arrow);
			view.setTag(vh);
		} else {
			vh = (StakeNumberViewHolder) view.getTag();
		}
		StakeNumber stakeNumber = getItem(position);
		String sn = AwardDisplayUtil.formatStakeNumber(context, lotteryType, stakeNumber, extraText);
		vh.numberText.setText(Html.fromHtml(sn + ""));

		// Only KLPK numbers get the asset typeface, and it is loaded from the asset on each bind.
		if (LotteryType.isKLPK(lotteryType)) {
			Typeface typeface = Typeface.createFromAsset(context.getAssets(), "AmericanTypewriterStd-Med.otf");
			vh.numberText.setTypeface(typeface);
		}

		StringBuilder timesTextBuilder = new StringBuilder();
		appendStakeDetail(timesTextBuilder, stakeNumber);
		vh.timesText.setText(Html.fromHtml(timesTextBuilder.toString()));

		// INVISIBLE rather than GONE keeps the arrow's space, so the row layout stays the same
		// either way.
		vh.arrowIcon.setVisibility(arrowVisible ? View.VISIBLE : View.INVISIBLE);

		return view;
	}

	@Override
	public boolean isEnabled(int position) {
		return this.arrowVisible;
	}

	public void setArrowVisible(boolean arrowVisible) {
		this.arrowVisible = arrowVisible;
	}

	/**
	 * Builds the detail HTML: opens a grey font, appends a play label whose parts and order depend
	 * on the lottery type, optionally adds a line with the times, then closes the font.
	 */
	private void appendStakeDetail(StringBuilder timesTextBuilder, StakeNumber stakeNumber) {
		timesTextBuilder.append("&nbsp<font color='#959183'>");
		int preLength = 0;

		// For kl8, extra is a 1-based index into kl8_rules, so extra "3" selects the third entry;
		// a non-numeric or out-of-range extra is caught and adds nothing.
		if ("kl8".equals(lotteryType)) {
			CharSequence[] playDesc = context.getResources().getTextArray(R.array.kl8_rules);
			try {
				int a = Integer.parseInt(stakeNumber.getExtra());
				timesTextBuilder.append(playDesc[a - 1]);
				preLength += playDesc[a - 1].length();
				if (stakeNumber.getBetway() != null && "SPECIAL".equals(stakeNumber.getBetway())) {
					timesTextBuilder.append(LotteryType.getBetWayString(stakeNumber.getBetway()));
					preLength += LotteryType.getBetWayString(stakeNumber.getBetway()).length();
				}
			} catch (Exception e) {
			}
		} else if ("dlt".equals(lotteryType)) {
			// 大乐透先显示投注方式，再显示extra
			if (stakeNumber.getBetway() != null) {
				timesTextBuilder.append(LotteryType.getBetWayString(stakeNumber.getBetway()));
				preLength += LotteryType.getBetWayString(stakeNumber.getBetway()).length();
			}
			if (stakeNumber.getExtra() != null) {
				preLength += LotteryType.getExtraString(stakeNumber.getExtra()).length();
				timesTextBuilder.append(LotteryType.getExtraString(stakeNumber.getExtra()));
			}
		} else if (LotteryType.isY11(lotteryType)) {
			if (stakeNumber.getExtra() != null) {
				preLength += LotteryType.getExtraString(stakeNumber.getExtra()).length();
				timesTextBuilder.append(LotteryType.getExtraString(stakeNumber.getExtra()));
			}
			if ("DANTUO".equals(stakeNumber.getBetway())) {
				timesTextBuilder.append(LotteryType.getBetWayString(stakeNumber.getBetway()));
				preLength += LotteryType.getBetWayString(stakeNumber.getBetway()).length();
			}
		} else if (LotteryType.isKLPK(lotteryType)) {
			if (stakeNumber.getExtra() != null) {
				preLength += LotteryType.getExtraString(stakeNumber.getExtra()).length();
				timesTextBuilder.append(LotteryType.getExtraString(stakeNumber.getExtra()));
			}
			if (stakeNumber.getBetway() != null && "DANTUO".equals(stakeNumber.getBetway())) {
				timesTextBuilder.append(LotteryType.getBetWayString(stakeNumber.getBetway()));
				preLength += LotteryType.getBetWayString(stakeNumber.getBetway()).length();
			}
		} else if (LotteryType.isKLC(lotteryType)) {
			if (stakeNumber.getExtra() != null) {
				// QIAN1_ZHIXUAN gets a fixed label instead of the getExtraString lookup.
				if ("QIAN1_ZHIXUAN".equals(stakeNumber.getExtra())) {
					preLength += "选前一".length();
					timesTextBuilder.append("选前一");
				} else {
					preLength += LotteryType.getExtraString(stakeNumber.getExtra()).length();
					timesTextBuilder.append(LotteryType.getExtraString(stakeNumber.getExtra()));
				}
			}
			if ("DANTUO".equals(stakeNumber.getBetway())) {
				timesTextBuilder.append(LotteryType.getBetWayString(stakeNumber.getBetway()));
				preLength += LotteryType.getBetWayString(stakeNumber.getBetway()).length();
			}
		} else {
			// 其余彩种统一处理
			if (stakeNumber.getExtra() != null) {
				preLength += LotteryType.getExtraString(stakeNumber.getExtra()).length();
			}
			// The extra label is appended even when extra is null; the bet way follows for ssc
			// types or when extra is missing.
			timesTextBuilder.append(LotteryType.getExtraString(stakeNumber.getExtra()));
			// 时时彩或无extra时追加投注方式
			if ((lotteryType != null && lotteryType.contains("ssc")) || stakeNumber.getExtra() == null) {
				timesTextBuilder.append(LotteryType.getBetWayString(stakeNumber.getBetway()));
				preLength += LotteryType.getBetWayString(stakeNumber.getBetway()).length();
			}
		}
		if (!hideTimes) {
			// Example: times "5" with hideTimes false adds a break, then "5" with the times string
			// and a tab.
			timesTextBuilder.append("<br/>&nbsp;" + stakeNumber.getTimes() + context.getString(R.string.times) + "\t");
			preLength += stakeNumber.getTimes().length() + 1;
		}
		timesTextBuilder.append("</font>");
	}

	@Override
	public int getCount() {
		// While collapsed, the list sees zero rows but the items are kept.
		return collapsed ? 0 : super.getCount();
	}

	public void toggleCollapsed() {
		collapsed = !collapsed;
		// Notifying makes the list ask getCount again, so the change shows at once.
		notifyDataSetChanged();
	}

	public boolean isCollapsed() {
		return collapsed;
	}
}
