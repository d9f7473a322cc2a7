/*
 * Lists coupons as rows with a checkbox image on each usable row. setSelectedPosition stores the
 * chosen row and redraws the list, so only that row shows the checked image. A coupon flagged as
 * not suit becomes a summary row showing the count of such coupons and a details hint, with no
 * checkbox.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.Coupon;
import com.netease.caipiao.common.util.DateUtil;
import com.netease.caipiao.common.util.StringUtils;

public class RedDeductionAdapter extends BaseListAdapter<Coupon>{
	private Context context3;
	/**
	 * Defaults to 0, so the first row shows as checked until another position is set.
	 */
	private int selectedPosition;
	/**
	 * Starts at -1, and setting it does not redraw the list.
	 */
	private int highlightedPosition;
	
	public RedDeductionAdapter(Context context) {
		super(context);
		context3 = context;
		layoutId = R.layout.red_deduction_item;
		highlightedPosition = -1;
	}

	public int getHighlightedPosition() {
		return highlightedPosition;
	}

	public void setHighlightedPosition(int highlightedPosition) {
		this.highlightedPosition = highlightedPosition;
	}
	
	public void setSelectedPosition(int selectedPosition) {
		// notifyDataSetChanged redraws the rows so the checkbox images follow the new selection.
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		if (pos < 0 || pos >= items.size()) {
			return view;
		}
		RedDeductionHolder holder = null;
		if ((view != null) && (view.getTag() instanceof RedDeductionHolder)) {
			holder = (RedDeductionHolder) view.getTag();
		} else {
			view = inflater.inflate(layoutId, null);
			holder = new RedDeductionHolder();
			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			holder.amountView = (TextView) view.findViewById(R.id.tv_amount);
			holder.expireView = (TextView) view.findViewById(R.id.tv_expire);
			holder.availableView = (TextView) view.findViewById(R.id.tv_available);
			holder.selectView = (ImageView) view.findViewById(R.id.select);
			view.setTag(holder);
		}
		Coupon data = getItem(pos);
		// Not-suit rows hide the checkbox with INVISIBLE so the layout keeps its space. They also
		// clear the name and expiry because the recycled view may have shown a coupon before.
		if (data.isNotSuit()){
			holder.selectView.setVisibility(View.INVISIBLE);
			holder.amountView.setBackgroundResource(R.drawable.coupon_bg_not_suit);
			holder.availableView.setTextColor(0xff9f8c77);
			holder.amountView.setText(data.getNotSuitCounts() + "个不适用红包");
			holder.availableView.setText("查看详情 >");
			holder.nameView.setText("");
			holder.expireView.setText("");
		}else{
			holder.selectView.setVisibility(View.VISIBLE);
			holder.amountView.setBackgroundResource(R.drawable.coupon_bg);
			holder.availableView.setTextColor(Color.BLACK);
			if (selectedPosition == pos){
				holder.selectView.setImageResource(R.drawable.checkbox_focus);
			}else{
				holder.selectView.setImageResource(R.drawable.checkbox_normal);
			}
			holder.nameView.setText(data.getName());
			// Type 1 coupons show the threshold and the deduction on one line; other types show
			// the amount with the yuan unit.
			if (data.getType() == 1) {
				holder.amountView.setText(context3.getString(R.string.full)
						+ data.getThreshold() + context3.getString(R.string.substract) + data.getAmount());
			} else {
				holder.amountView.setText(data.getAmount() + context3.getString(R.string.yuan));
			}
			// The expiry text is shown only when the time parses in this pattern; otherwise it is cleared.
			Long expire = DateUtil.parseDate(data.getExpireTime(), "yyyy-MM-dd HH:mm:ss");
			if (expire != null){
				holder.expireView.setText(StringUtils.formatExpireTime(context3,expire));
			} else {
				holder.expireView.setText("");
			}
			// The balance is wrapped in an HTML font tag so only the amount and its unit are
			// coloured.
			holder.availableView.setText(Html.fromHtml(context3.getString(R.string.group_remaining)+"<font color='#B00F0F'>" + data.getRemainAmount() + context3.getString(R.string.yuan)+"</font>"));
		}
		return view;
	}

}
