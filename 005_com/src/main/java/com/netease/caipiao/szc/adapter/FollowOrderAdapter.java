/*
 * Shows orders grouped under period headers, with child rows drawn from the group data held by
 * BaseGroupAdapter. Each header keeps its own expanded flag, which a tap on its date label flips
 * before the adapter redraws. setPeriods sizes the flag list, so it must run before any header is
 * drawn or tapped. Each child row takes its margins from where it sits in a run of same-day
 * orders. Its text and colours come from the order's status string, its refund type, the order
 * type, and the adapter type.
 */
package com.netease.caipiao.szc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.BaseGroupAdapter;
import com.netease.caipiao.common.types.order.OrderSummary;
import com.netease.caipiao.common.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FollowOrderAdapter extends BaseGroupAdapter<OrderSummary> implements View.OnClickListener {
	/**
	 * Header labels indexed by group position; their count also sets the size of the expanded
	 * list.
	 */
	String[] periods;
	/**
	 * Starts at -1; only the values 2 and 8 change how rows in group 1 are drawn.
	 */
	int type = -1;
	/**
	 * One flag per period, read by isGroupSelectable and flipped by onClick.
	 */
	private final ArrayList<Boolean> expanded = new ArrayList<Boolean>();
	Context context;
	
	public FollowOrderAdapter(Context context) {
		this.context = context;
	}
	
	public void setType(int type) {
	    this.type = type;
	}
	
	
	public String[] getPeriods() {
		return periods;
	}

	/**
	 * Resets every flag to false, so a new period array drops earlier toggles; periods must not be
	 * null because its length is read.
	 */
	public void setPeriods(String[] periods) {
		this.periods = periods;
		expanded.clear();
		for (int i = 0; i < periods.length; i++) {
			expanded.add(false);
		}
	}

	@Override
	public View getGroupView(int flatPosition, int groupPosition, View convertView) {
		PeriodHolder holder = null;
		// A new header is inflated when there is nothing to recycle or the recycled view carries
		// another holder type. The click listener is attached only once here, and the adapter
		// itself handles the click.
		if (convertView == null || !(convertView.getTag() instanceof PeriodHolder)) {
			convertView = View.inflate(context, R.layout.follow_periods, null);
			holder = new PeriodHolder();
			holder.dateView = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(holder);
			holder.dateView.setOnClickListener(this);
		} else {
			holder = (PeriodHolder) convertView.getTag();
		}
		// Tags the label with its group index so onClick knows which flag to flip; this is set on
		// every bind because recycled headers move between groups.
		holder.dateView.setTag(groupPosition);
		holder.dateView.setText(periods[groupPosition]);
		// The arrow points up while the flag is false and down once the header has been toggled;
		// both branches give the shadow strip a height of 2dp.
		if (!isGroupSelectable(groupPosition)) {
			Drawable drawable = context.getResources().getDrawable(R.drawable.icon_up);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.dateView.setCompoundDrawables(null, null, drawable, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, StringUtils.dip2px(
					context, 2));
			convertView.findViewById(R.id.shandow).setLayoutParams(params);

		} else {
			Drawable drawable = context.getResources().getDrawable(R.drawable.icon_down);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.dateView.setCompoundDrawables(null, null, drawable, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, StringUtils.dip2px(
					context, 2));
			convertView.findViewById(R.id.shandow).setLayoutParams(params);
		}

		return convertView;
	}

	@SuppressLint("ResourceAsColor")
    @Override
	public View getView(int flatPosition, int groupPosition, int childPosition, View convertView) {
		OrderViewHolder holder = null;
		// Reuse here checks only that convertView is non-null, so recycled views are expected to
		// carry an OrderViewHolder tag.
		if (convertView == null) {
			holder = new OrderViewHolder();
			convertView = View.inflate(context, R.layout.follow_order_list_item_new, null);
			convertView.setTag(holder);
			holder.layoutBg = convertView.findViewById(R.id.ll_bg);
			holder.prizeView = convertView.findViewById(R.id.img_prize);
			holder.gameNameView = (TextView) convertView.findViewById(R.id.tv_game_en);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_state);
			holder.detailView = (TextView) convertView.findViewById(R.id.tv_state_detail);
			holder.amountView = (TextView) convertView.findViewById(R.id.tv_amount);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		// The detail line is hidden on every bind and shown again only by the refund branches
		// below, so a recycled row does not keep stale text.
		holder.detailView.setVisibility(View.GONE);
		// Code from 1 to 4; see getDayRunPosition.
		int dayRunPosition = getDayRunPosition(groupPosition, childPosition);

		OrderSummary order = getChild(groupPosition, childPosition);

		// first item of its day
		if (dayRunPosition == 1 || dayRunPosition == 2) {
			// The row root must be a ViewGroup whose first child has LinearLayout params, or these
			// casts fail.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((ViewGroup) convertView).getChildAt(0)
					.getLayoutParams();
			if (dayRunPosition == 1) {
				layoutParams.bottomMargin = StringUtils.dip2px(context, 0);
			} else {
				layoutParams.bottomMargin = StringUtils.dip2px(context, 0);
			}
			((ViewGroup) convertView).getChildAt(0).setLayoutParams(layoutParams);
			
			 String updateTime = order.getUpdateTime();
			 if (updateTime != null && updateTime.contains(" ")) {
				 updateTime.split(" ")[0].split("\\-");
			 }
		} else {
			// Rows in the middle or at the end of a run get both margins cleared first.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((ViewGroup) convertView).getChildAt(0)
					.getLayoutParams();
			layoutParams.topMargin = 0;
			layoutParams.bottomMargin = 0;
			if (dayRunPosition == 4) {
				layoutParams.bottomMargin = StringUtils.dip2px(context, 0);
			}
			((ViewGroup) convertView).getChildAt(0).setLayoutParams(layoutParams);
		}

		holder.prizeView.setVisibility(View.GONE);

		// Shows the period followed by 期 when the order has a period, otherwise the game's Chinese
		// name.
		if (!StringUtils.isEmpty(order.getPeriod())) {
			holder.gameNameView.setText(order.getPeriod() + "期");
		} else {
			holder.gameNameView.setText(order.getGameCn());
		}
		// Rounds half-up to two places, so an amount of 12.5 shows as 12.50 followed by the yuan
		// string.
		String amount = new BigDecimal(order.getAmount()).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
				+ context.getString(R.string.yuan);
		holder.amountView.setText(amount);
		// Grey is the default status colour; the branches below switch to red for payment due or
		// prize states.
		holder.statusView.setTextColor(context.getResources().getColor(R.color.gray));
		String statusDesc = order.getStatusDescForListItem();
		// For a status of the form X(Y), text from the first bracket to the end is set to 12dp
		// while X keeps its normal size.
		int parenIndex = statusDesc.indexOf("(");
		if (parenIndex < 0) {
			holder.statusView.setText(statusDesc);
		} else {
			SpannableStringBuilder style = new SpannableStringBuilder(statusDesc);
			/* Text 字体颜色样式 */
			new ForegroundColorSpan(Color.rgb(0x9e, 0x9e, 0x9e));
			/* Text 字体样式 */
			new StyleSpan(android.graphics.Typeface.BOLD);
			/* Text 字体大小样式 */
			style.setSpan(new AbsoluteSizeSpan(StringUtils.dip2px(context, 12)), parenIndex, statusDesc.length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			holder.statusView.setText(style);
		}
		// Set to 1 only for 等待付款, so the group 1 relabel further down leaves that status in place.
		int awaitingPayment = 0;
		// A status that starts with 中奖 or 已中奖, or contains 派奖 or 奖金, takes the else branch, which
		// uses red text and shows the prize icon.
		if (!statusDesc.startsWith("中奖") && statusDesc.indexOf("派奖") < 0 && statusDesc.indexOf("奖金") < 0
				&& !statusDesc.startsWith("已中奖")) {
			if ("等待付款".equals(statusDesc)) {
				holder.statusView.setTextColor(context.getResources().getColor(R.color.tc_red));
				awaitingPayment = 1;
			} else if (statusDesc.contains("退款")) {
				String orderStatus = order.getRefundTypeDesc();
				if (!StringUtils.isEmpty(orderStatus)) {
					if ("中奖停追".equals(orderStatus) || "用户撤单".equals(orderStatus) || "未满员撤单".equals(orderStatus)) {
						holder.detailView.setVisibility(View.VISIBLE);
						holder.detailView.setText("(" + orderStatus + ")");
					} else if ("彩票中心退款".equals(orderStatus)) {
						orderStatus = context.getResources().getString(R.string.bet_limit);
						holder.detailView.setVisibility(View.VISIBLE);
						holder.detailView.setText("(" + orderStatus + ")");
					} else if ("满员退款".equals(orderStatus)) {
						orderStatus = context.getResources().getString(R.string.refund_groupbuy_fail);
						holder.detailView.setVisibility(View.VISIBLE);
						holder.detailView.setText("(" + orderStatus + ")");
					} else {
						holder.statusView.setText(statusDesc);
						holder.detailView.setVisibility(View.GONE);
					}
				} else {
					holder.statusView.setText(statusDesc);
					holder.detailView.setVisibility(View.GONE);
				}
			} else if ("订单已取消".equals(statusDesc)) {
				if (order.getType() == 3)
				{
					holder.statusView.setText("已退款");
				}
			}

		} else {
			holder.statusView.setTextColor(context.getResources().getColor(R.color.tc_red));
			holder.prizeView.setVisibility(View.VISIBLE);
		}
		// For type 1 orders whose status is 付款成功 or contains 开奖, the append text is added as a
		// smaller second line. The current text is read back as a string, so the size span set
		// above is lost.
		if (!StringUtils.isEmpty(order.getOrderStatusAppendDesc()) && order.getType() == 1 && ("付款成功".equals(statusDesc) || statusDesc.contains("开奖"))) {
			holder.statusView.setText(Html.fromHtml(holder.statusView.getText() + "<br/><small>" + order.getOrderStatusAppendDesc()
					+ "</small>"));
		}
		// The background is reset on every bind so a recycled row from group 1 loses the dark
		// grey.
		holder.layoutBg.setBackgroundResource(R.drawable.follow_order_list_selector);
		// In group 1 with type 2 or 8, rows get a dark background, and unless payment is due the
		// status reads 等待追号.
		if (groupPosition == 1 && (type == 2 || type == 8)) {
			holder.layoutBg.setBackgroundResource(R.color.dark_gray);
			if (awaitingPayment == 0) {
				holder.statusView.setText("等待追号");
			}
		}

		return convertView;
	}

	/**
	 * Position of the child within the run of orders updated on the same day:
	 * 1 first and last, 2 first only, 3 in between, 4 last only.
	 */
	private int getDayRunPosition(int groupPosition, int childPosition) {
		boolean hasTop = false;
		boolean hasBottom = false;

		// A child starts a run when it is first in its group or its update day differs from the
		// previous child's.
		if (childPosition == 0) {
			hasTop = true;
		} else if (childPosition > 0) {
			OrderSummary currSummary = getChild(groupPosition, childPosition);
			OrderSummary topSummary = getChild(groupPosition, childPosition - 1);
			if (!isSameDay(currSummary.getUpdateTime(), topSummary.getUpdateTime())) {
				hasTop = true;
			}
		}

		// A child ends a run when it is last in its group or the next child's day differs.
		if (childPosition == getGroupSizes()[groupPosition] - 1) {
			hasBottom = true;
		} else if (childPosition < getGroupSizes()[groupPosition] - 1) {
			OrderSummary currSummary = getChild(groupPosition, childPosition);
			OrderSummary topSummary = getChild(groupPosition, childPosition + 1);
			if (!isSameDay(currSummary.getUpdateTime(), topSummary.getUpdateTime())) {
				hasBottom = true;
			}
		}

		// Example: one group with days D, D, E gives child 0 the value 2, child 1 the value 4 and
		// child 2 the value 1.
		if (hasTop && hasBottom)
			return 1;
		if (!hasTop && !hasBottom)
			return 3;
		if (hasTop && !hasBottom)
			return 2;
		return 4;
	}

	/**
	 * Compares only the date before the first space, split on dashes into at least three fields.
	 */
	private boolean isSameDay(String src, String target) {
		String[] srcDate = new String[3];
		String[] targetDate = new String[3];
		boolean isSameDay = false;
		// A null time, or one without a space, counts as a different day, so such an order always
		// forms a run of its own.
		if (src != null && target != null && src.contains(" ") && target.contains(" ")) {
			srcDate = src.split(" ")[0].split("\\-");
			targetDate = target.split(" ")[0].split("\\-");
		} else {
			return false;
		}
		if (srcDate.length > 2 && targetDate.length > 2 && ((srcDate[0] + srcDate[1] + srcDate[2]).equals(targetDate[0] + targetDate[1] + targetDate[2])))
			isSameDay = true;
		return isSameDay;
	}

	@Override
	public boolean isGroupSelectable(int groupPosition) {
		// Throws unless setPeriods has sized the list to cover groupPosition.
		return expanded.get(groupPosition);
	}

	@Override
	public void onClick(View v) {
		// Only views tagged with an Integer toggle a group; these are the header date labels
		// tagged in getGroupView.
		if (v.getTag() instanceof Integer) {
			int i = (Integer) v.getTag();
			expanded.set(i, !isGroupSelectable(i));

			// Redraws the list so the header arrow reflects the flipped flag.
			notifyDataChanged();
		}
	}

}
