/*
 * Binds OrderSummary entries to order-history rows showing game name, amount, description and
 * status. getDateGroupType compares each order's createTime with its neighbours through
 * isSameDate. That group type sets the row margins and whether the day and month column shows. In
 * edit mode, deletable rows show a check box for their hide selection. The status is sized and
 * coloured, and may get a prize icon, by matching fixed status strings.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.order.OrderSummary;
import com.netease.caipiao.common.util.StringUtils;

import java.math.BigDecimal;

public class OrderListAdapter extends BaseListAdapter<OrderSummary> {
	boolean editMode = false;

	public OrderListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder = null;
		if (convertView == null) {
			holder = new OrderViewHolder(this);
			convertView = View.inflate(context, R.layout.order_list_item_new,
					null);
			convertView.setTag(holder);
			holder.llBg = convertView.findViewById(R.id.ll_bg);
			holder.llTime = convertView.findViewById(R.id.ll_time);
			holder.imgPrize = convertView.findViewById(R.id.img_prize);
			holder.tvDay = (TextView) convertView.findViewById(R.id.tv_day);
			holder.tvMonth = (TextView) convertView.findViewById(R.id.tv_month);
			holder.tvGameName = (TextView) convertView
					.findViewById(R.id.tv_game_en);
			holder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
			holder.tvAmount = (TextView) convertView
					.findViewById(R.id.tv_amount);
			holder.hideToggle = convertView.findViewById(R.id.hideToggle);
			holder.hideToggle.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		holder.hideToggle.setTag(position);
		int dateGroupType = getDateGroupType(position);
		OrderSummary item = getItem(position);
		if (editMode) {
			if (item.isDeletable()) {
				holder.hideToggle.setVisibility(View.VISIBLE);
				if (item.getHideSelected()) {
					holder.hideToggle.setBackgroundResource(R.drawable.check_checked);
				} else {
					holder.hideToggle.setBackgroundResource(R.drawable.check_normal);
				}
				holder.llBg.setBackgroundResource(R.drawable.hall_item_bg);
			} else {
				// Non-deletable rows keep the toggle's space by using INVISIBLE, and get the
				// selected background.
				holder.hideToggle.setVisibility(View.INVISIBLE);
				holder.llBg.setBackgroundResource(R.drawable.hall_item_bg_selected);
			}
		} else {
			holder.hideToggle.setVisibility(View.GONE);
			holder.llBg.setBackgroundResource(R.drawable.hall_item_bg);
		}
		// Types 1 and 2 open a day group and show the date column. Only list row 0 gets an 8dp top
		// margin, and a single-order day (type 1) also gets an 8dp bottom margin.
		if (dateGroupType == 1 || dateGroupType == 2) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ((ViewGroup) convertView)
					.getChildAt(0).getLayoutParams();
			if (position == 0) {
				lp.topMargin = StringUtils.dipToPx(context, 8);
			} else {
				lp.topMargin = 0;
			}
			if (dateGroupType == 1) {
				lp.bottomMargin = StringUtils.dipToPx(context, 8);
			} else {
				lp.bottomMargin = StringUtils.dipToPx(context, 0);
			}
			((ViewGroup) convertView).getChildAt(0).setLayoutParams(lp);
			holder.llTime.setVisibility(View.VISIBLE);
			// Cleared first so a recycled row never keeps an old date when createTime cannot be
			// parsed.
			holder.tvMonth.setText("");
			holder.tvDay.setText("");
			String createTime = item.getCreateTime();
			if (createTime != null && createTime.contains(" ")) {
				// The part before the first space is split on hyphens; e.g. "A-B-C rest" sets the
				// month view to B plus the month string and the day view to C.
				String[] date = createTime.split(" ")[0].split("\\-");
				if (date.length > 2) {
					holder.tvMonth
							.setText(date[1] + context.getString(R.string.month));
					holder.tvDay.setText(date[2]);
				}
			}
		} else {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ((ViewGroup) convertView)
					.getChildAt(0).getLayoutParams();
			// Later rows of a group are pulled up 2dp by a negative top margin, and the date
			// column is hidden but keeps its width.
			lp.topMargin = -StringUtils.dipToPx(context, 2);
			lp.bottomMargin = 0;
			if (dateGroupType == 4) {
				lp.bottomMargin = StringUtils.dipToPx(context, 8);
			}
			((ViewGroup) convertView).getChildAt(0).setLayoutParams(lp);
			holder.llTime.setVisibility(View.INVISIBLE);
		}
		holder.imgPrize.setVisibility(View.GONE);
		convertView.findViewById(R.id.imageView1).setVisibility(View.VISIBLE);
		holder.tvGameName.setText(item.getGameCn());
		String issue = item.getOrderDesc();
		// Rounded half up to two decimals; e.g. 12.5 shows as 12.50 plus the yuan string, followed
		// by a space and the description when one is present.
		BigDecimal big = new BigDecimal(item.getAmount());
		String amount = big.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
				+ context.getString(R.string.yuan);
		if (!StringUtils.isEmpty(issue)) {
			amount += " " + issue;
		}
		holder.tvAmount.setText(amount);

		holder.tvState.setTextColor(Color.BLACK);
		String status = item.getStatusDescForListItem();
		// Text from the first opening parenthesis to the end is drawn at 12dp; e.g. "X(Y)" shows
		// "(Y)" smaller.
		int smallStartIndex = status.indexOf("(");
		if (smallStartIndex < 0) {
			holder.tvState.setText(status);
		} else {
			SpannableStringBuilder style = new SpannableStringBuilder(status);
			style.setSpan(new AbsoluteSizeSpan(StringUtils.dipToPx(context, 12)),
					smallStartIndex, status.length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			holder.tvState.setText(style);
		}
		
		if (!StringUtils.isEmpty(item.getOrderStatusAppendDesc())
				&& item.getType() == 1) {
			if ("付款成功".equals(status) ||status.contains("开奖")) {
				// Joining getText() into a String drops the size span set above.
				holder.tvState.setText(Html.fromHtml(holder.tvState.getText()+"<br/><small>"+item.getOrderStatusAppendDesc()+"</small>"));
			}
		}

		// Matching statuses, except the one excluded literal, turn red and show the prize image in
		// place of imageView1.
		if (status.startsWith("中奖") || status.indexOf("派奖") >= 0
				|| status.indexOf("奖金") >= 0 || status.startsWith("已中奖")) {
			if (!status.equals("追号进行中")) {
				holder.tvState.setTextColor(context.getResources().getColor(
						R.color.tc_red));
				holder.imgPrize.setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.imageView1)
						.setVisibility(View.GONE);
			}
		} else if ("等待付款".equals(status)) {
			holder.tvState.setTextColor(context.getResources().getColor(
					R.color.tc_red));
		}
		return convertView;
	}

	// 1: only order of its day, 2: first of its day, 3: in between, 4: last of its day
	private int getDateGroupType(int position) {
		// Row 0 always opens a group and the last row always closes one. Other rows open or close
		// a group when a neighbour is on another day; e.g. days P, P, Q give types 2, 4, 1.
		boolean isTopGroup = false;
		boolean isBottomGroup = false;
		if (position == 0) {
			isTopGroup = true;
		} else if (position > 0) {
			OrderSummary item = getItem(position);
			OrderSummary preItem = getItem(position - 1);
			isTopGroup = !isSameDate(item.getCreateTime(),
					preItem.getCreateTime());
		}
		if (position == getCount() - 1) {
			isBottomGroup = true;
		} else if (position < getCount() - 1) {
			OrderSummary item = getItem(position);
			OrderSummary nextItem = getItem(position + 1);
			isBottomGroup = !isSameDate(item.getCreateTime(),
					nextItem.getCreateTime());
		}
		if (isTopGroup && isBottomGroup) {
			return 1;
		} else if (isTopGroup) {
			return 2;
		} else if (isBottomGroup) {
			return 4;
		}
		return 3;
	}

	/**
	 * Values match only when both contain a space and their date parts split into at least three
	 * pieces whose first three, joined, are equal. A null or unparsable value never matches, so
	 * its row forms its own group.
	 */
	private boolean isSameDate(String date1, String date2) {
		if (date1 == null || date2 == null || !date1.contains(" ")
				|| !date2.contains(" ")) {
			return false;
		}
		String[] dates1 = date1.split(" ")[0].split("\\-");
		String[] dates2 = date2.split(" ")[0].split("\\-");
		if (dates1.length > 2 && dates2.length > 2) {
			return (dates1[0] + dates1[1] + dates1[2]).equals(dates2[0]
					+ dates2[1] + dates2[2]);
		}
		return false;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}
}
