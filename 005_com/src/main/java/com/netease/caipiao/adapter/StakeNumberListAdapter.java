/*
 * Renders each stake number as one HTML-styled line in a list row and highlights the digits that
 * match the current award number for some games. getView reuses or inflates a row, then
 * getNumberText builds the markup. It splits the stake at ':' into a front zone in red and a back
 * zone in blue, and passes each zone to a markAwardNumber overload that underlines and bolds
 * matching numbers. It then adds the bet extra, bet way and times in a third colour. awardNumber
 * is shared state read on every bind, so rows already on screen keep their old marking until they
 * are bound again.
 */
package com.netease.caipiao.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.types.LotteryType;
import com.netease.caipiao.types.StakeNumber;
import com.netease.caipiao.util.Tools;

public class StakeNumberListAdapter extends BaseGroupAdapter<StakeNumber> {
	private String gameEn;
	private String awardNumber;

	public StakeNumberListAdapter(Context context, String gameEn) {
		super(context);
		this.layoutResId = R.layout.stake_number_item;
		this.gameEn = gameEn;
	}

	public String getAwardNumber() {
		return awardNumber;
	}

	public void setAwardNumber(String awardNumber) {
		this.awardNumber = awardNumber;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Positions at or past the data size return the base class's lastItem row instead of a
		// stake row.
		if ((group == null) || (position >= group.size())) {
			return lastItem;
		}
		if ((group != null) && (position == group.size())) {
			return lastItem;
		}
		View view = convertView;
		ViewHolder holder;
		// A recycled view is reused only if its tag is a ViewHolder; any other view is inflated
		// anew rather than cast.
		if (view != null && view.getTag() instanceof ViewHolder) {
			holder = (ViewHolder) view.getTag();
		} else {
			view = inflater.inflate(layoutResId, null);
			holder = new ViewHolder();
			holder.number = (TextView) view.findViewById(R.id.stakeNumber);
			view.setTag(holder);
		}
		StakeNumber sn = (StakeNumber) getItem(position);
		holder.number.setText(Html.fromHtml(getNumberText(sn)));
		return view;
	}

	/**
	 * Two-award variant, used only for qlc. Each maximal run of digits in the stake is tested
	 * against the red award first, then against the blue award, and separators are copied
	 * unchanged. Example: red "01 03 20", blue "15", stake "03 15" gives "<u> <b>03</b> </u> " and
	 * then a blue-wrapped 15, followed by the trailing space.
	 */
	private String markAwardNumber(String redAward, String blueAward, String stake) {
		boolean hasRedBall = !Tools.isEmpty(redAward);
		boolean hasBlueBall = !Tools.isEmpty(blueAward);
		StringBuilder strBuilder = new StringBuilder();
		if (!Tools.isEmpty(stake)) {
			// The appended space ends the string with a non-digit, so the last digit run is
			// flushed by the else branch; that space stays in the output.
			stake = stake + " ";
			String no = "";
			for (int i = 0; i < stake.length(); i++) {
				char c = stake.charAt(i);
				if (Character.isDigit(c)) {
					no += c;
				} else {
					if (!Tools.isEmpty(no)) {
						// A match is a substring test against the whole award string.
						if (hasRedBall && redAward.contains(no)) {
							strBuilder.append("<u> <b>");
							strBuilder.append(no);
							strBuilder.append("</b> </u>");
						} else if (hasBlueBall && blueAward.contains(no)) {
							// Closes the red font opened by getNumberText and reopens it
							// afterwards, so only this number shows in blue inside the red zone.
							strBuilder.append("</font> <font color='#0e57c4'> <u> <b>");
							strBuilder.append(no);
							strBuilder.append(" </b> </u> </font> <font color='#c4110c'>");
						} else {
							strBuilder.append(no);
						}
						no = "";
					}
					strBuilder.append(c);
				}
			}
		}
		return strBuilder.toString();
	}

	/**
	 * Single-award variant. An empty award returns the stake unchanged, with null turned into "".
	 * An empty stake with a non-empty award returns "".
	 */
	private String markAwardNumber(String award, String stake) {
		if (Tools.isEmpty(award)) {
			if (stake == null) {
				stake = "";
			}
			return stake;
		}
		StringBuilder strBuilder = new StringBuilder();
		if (!Tools.isEmpty(stake)) {
			stake = stake + " ";
			String no = "";
			for (int i = 0; i < stake.length(); i++) {
				char c = stake.charAt(i);
				if (Character.isDigit(c)) {
					no += c;
				} else {
					if (!Tools.isEmpty(no)) {
						if (award.contains(no)) {
							strBuilder.append("<u> <b>");
							strBuilder.append(no);
							strBuilder.append("</b> </u>");
						} else {
							strBuilder.append(no);
						}
						no = "";
					}
					strBuilder.append(c);
				}
			}
		}
		return strBuilder.toString();
	}

	private String getNumberText(StakeNumber sn) {
		if (Tools.isEmpty(sn.getNumber())) {
			return "";
		}
		// array[0] is the front zone and array[1] the back zone; any further ':' parts are
		// ignored.
		String[] array = sn.getNumber().split(":");
		if ((array == null) || (array.length == 0)) {
			return "";
		}
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("<font color='#c4110c'>");

		String[] awardGroup = null;
		if (!Tools.isEmpty(awardNumber)) {
			awardGroup = awardNumber.split(":");
		}

		// Only ssq, dlt, qlc and kl8 get front-zone marking, and only when an award number has
		// been set. qlc uses the red/blue overload when the award has a second group.
		if ((awardGroup != null) && (awardGroup.length > 0)
				&& (("ssq".equals(gameEn)) || ("dlt".equals(gameEn)) || ("qlc".equals(gameEn)) || ("kl8".equals(gameEn)))) {
			if (("qlc".equals(gameEn)) && (awardGroup.length > 1)) {
				strBuilder.append(markAwardNumber(awardGroup[0], awardGroup[1], array[0]));
			} else {
				strBuilder.append(markAwardNumber(awardGroup[0], array[0]));
			}
		} else if (("ssc".equals(gameEn)) && ("DAXIAO_DANSHUANG".equals(sn.getExtra()))) {
			strBuilder.append(replaceNumber(array[0]));
		} else {
			strBuilder.append(array[0]);
		}
		strBuilder.append("</font>");
		if (array.length > 1) {
			strBuilder.append(" <font color='#0e57c4'>");
			// Back-zone marking applies only to ssq and dlt. Example: award "01 05:03" and stake
			// "01 02:03" mark 01 in front and 03 in back.
			if ((awardGroup != null) && (awardGroup.length > 1) && (("ssq".equals(gameEn)) || ("dlt".equals(gameEn)))) {
				strBuilder.append(markAwardNumber(awardGroup[1], array[1]));
			} else {
				strBuilder.append(array[1]);
			}
			strBuilder.append("</font>");
		}
		strBuilder.append("&nbsp&nbsp&nbsp<font color='#4e452a'>");
		if ("kl8".equals(gameEn)) {
			CharSequence[] rules = context.getResources().getTextArray(R.array.kl8_rules);
			try {
				// For kl8 the extra is a 1-based index into kl8_rules, so extra "3" appends
				// rules[2]. A non-numeric or out-of-range extra is swallowed by the catch and
				// appends nothing.
				int i = Integer.valueOf(sn.getExtra()).intValue() - 1;
				strBuilder.append(rules[i]);
			} catch (Exception e) {}
		} else {
			strBuilder.append(LotteryType.getExtraString(sn.getExtra()));
		}
		// Bet way and multiple are appended only when a bet way is present.
		if (!Tools.isEmpty(sn.getBetway())) {
			strBuilder.append(" " + LotteryType.getBetWayString(sn.getBetway()) + " " + sn.getTimes()
					+ context.getString(R.string.times));
		}
		strBuilder.append("</font>");

		return strBuilder.toString();
	}

	/**
	 * Maps digit codes 1, 2, 4 and 5 to entries 1, 0, 3 and 2 of the daxiaodanshuang array and
	 * copies every other character. For example, "12" becomes array[1] followed by array[0].
	 */
	private String replaceNumber(String number) {
		StringBuilder strBuilder = new StringBuilder();
		if (!Tools.isEmpty(number)) {
			CharSequence[] array = this.context.getResources().getTextArray(R.array.daxiaodanshuang);
			for (int i = 0; i < number.length(); i++) {
				if (number.charAt(i) == '1') {
					strBuilder.append(array[1]);
				} else if (number.charAt(i) == '2') {
					strBuilder.append(array[0]);
				} else if (number.charAt(i) == '4') {
					strBuilder.append(array[3]);
				} else if (number.charAt(i) == '5') {
					strBuilder.append(array[2]);
				} else {
					strBuilder.append(number.charAt(i));
				}
			}
		}
		return strBuilder.toString();
	}

	/**
	 * Caches the row's TextView so a recycled row skips findViewById.
	 */
	static class ViewHolder {
		TextView number;
	}
}
