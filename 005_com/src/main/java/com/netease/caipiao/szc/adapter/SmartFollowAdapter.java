/*
 * Renders each SmartFollowPlanItem as a plan row showing its index, period, bet multiple, the sum
 * of paid and pay, and profit figures, colored by the lottery type from setLotteryType. A multiple
 * can change through the minus and plus buttons, handled in onClick, or through typing, handled by
 * BetTimesWatcher. Both paths only call the OnTimesChangedListener; the adapter never writes times
 * to an item itself.
 */
package com.netease.caipiao.szc.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.BaseListAdapter;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.szc.types.SmartFollowPlanItem;

public class SmartFollowAdapter extends BaseListAdapter<SmartFollowPlanItem> implements View.OnClickListener{
	
	/**
	 * 倍数上限
	 */
	int maxTimes = 99999;
	
	/**
	 * Set by setLotteryType; compared against "kuai2" and passed to the LotteryType checks and to
	 * period formatting.
	 */
	private String lotteryType;
	
	/**盈亏显示颜色 **/
	private String positiveColorTag = "<font color='#AA0E27'>";
	/**
	 * Opening font tags wrapped around profit values: negative values use this one, zero and
	 * positive values the other.
	 */
	private String negativeColorTag= "<font color='#349B2F'>";
	private boolean kuai3Mode;
	private int textColor;
	private int whiteColor;

	/**
	 * Package-private so BetTimesWatcher can report typed multiples; when null, changes are
	 * dropped.
	 */
	OnTimesChangedListener listener;
	
	public SmartFollowAdapter(Context context) {
		super(context);
		this.layoutId = R.layout.smartfollow_list_item;
		textColor = context.getResources().getColor(R.color.smart_follow_list_tv);
		whiteColor = context.getResources().getColor(R.color.white);
	}
	
	/**
	 * Each matching branch only switches colors or kuai3Mode on, never back, so a later call with
	 * another type keeps the earlier settings; call this before rows are rendered.
	 */
	public void setLotteryType(String lotteryType){
		this.lotteryType = lotteryType;
		if(LotteryType.isKuai3(lotteryType)){
			kuai3Mode = true;
			positiveColorTag = "<font color='#FFC844'>";
			negativeColorTag= "<font color='#41f3ed'>";
		}
		if("kuai2".equals(lotteryType)){
			positiveColorTag = "<font color='#FFC844'>";
			negativeColorTag= "<font color='#41f3ed'>";
		}
		if(LotteryType.isKLPK(lotteryType)){
			positiveColorTag = "<font color='#FFC844'>";
			negativeColorTag= "<font color='#41f3ed'>";
		}
	}
	
	public void setListener(OnTimesChangedListener listener){
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < 0 || position >= items.size()) {
			return convertView;
		}
		// Every call inflates a fresh row and ignores convertView, so each returned row has its
		// own holder, click bindings and single watcher.
		convertView = inflater.inflate(layoutId, null);
		SmartFollowViewHolder viewHolder = new SmartFollowViewHolder();
		viewHolder.planNumberText = (TextView) convertView
				.findViewById(R.id.plan_number_tv);
		viewHolder.planPeriodText = (TextView) convertView
				.findViewById(R.id.plan_period_tv);
		viewHolder.subButton = convertView.findViewById(R.id.tv_sub);
		viewHolder.addButton = convertView.findViewById(R.id.tv_add);
		viewHolder.betTimesEdit = (EditText) convertView
				.findViewById(R.id.bet_time_tv);
		viewHolder.totalCountText = (TextView) convertView
				.findViewById(R.id.total_count);
		viewHolder.profitText = (TextView) convertView
				.findViewById(R.id.profit_count);
		viewHolder.profitPercentText = (TextView) convertView
				.findViewById(R.id.profit_precent);
		convertView.setTag(viewHolder);
		// In the three alternate types the totals and profit texts turn white; KLPK uses a fixed
		// ARGB color for the number and period.
		if(kuai3Mode){
			viewHolder.planNumberText.setTextColor(textColor);
			viewHolder.planPeriodText.setTextColor(textColor);
			viewHolder.totalCountText.setTextColor(whiteColor);
			viewHolder.profitText.setTextColor(whiteColor);
			viewHolder.profitPercentText.setTextColor(whiteColor);
		}else if("kuai2".equals(lotteryType)){
			viewHolder.planNumberText.setTextColor(textColor);
			viewHolder.planPeriodText.setTextColor(textColor);
			viewHolder.totalCountText.setTextColor(whiteColor);
			viewHolder.profitText.setTextColor(whiteColor);
			viewHolder.profitPercentText.setTextColor(whiteColor);
		}else if(LotteryType.isKLPK(lotteryType)){
			viewHolder.planNumberText.setTextColor(0xffb7e3ed);
			viewHolder.planPeriodText.setTextColor(0xffb7e3ed);
			viewHolder.totalCountText.setTextColor(whiteColor);
			viewHolder.profitText.setTextColor(whiteColor);
			viewHolder.profitPercentText.setTextColor(whiteColor);
		}

		SmartFollowPlanItem planItem = getItem(position);
		//偶数位置的行使用带色背景，其余行透明
		if(position%2==0){
			if(kuai3Mode){
				convertView.setBackgroundResource(R.color.smart_follow_k3_list_bg);
			}else if("kuai2".equals(lotteryType)){
				convertView.setBackgroundResource(R.color.smart_follow_k3_list_bg);
			}else if(LotteryType.isKLPK(lotteryType)){
				convertView.setBackgroundResource(R.color.smart_follow_k3_list_bg);
			}else{
				convertView.setBackgroundResource(R.color.order_title_bg);
			}
		}else{
			convertView.setBackgroundResource(R.color.transparent);
		}
		
		// The row position in the tags lets the shared onClick find which item to change.
		viewHolder.subButton.setTag(position);
		viewHolder.addButton.setTag(position);
		viewHolder.subButton.setOnClickListener(this);
		viewHolder.addButton.setOnClickListener(this);
		viewHolder.betTimesEdit.addTextChangedListener(new BetTimesWatcher(this, position));
		viewHolder.betTimesEdit.setSelectAllOnFocus(true);
		viewHolder.planNumberText.setText("" + (position + 1));
		// Periods longer than two characters are formatted for the lottery type; null or shorter
		// ones are shown as given.
		if(planItem.getPeriod() != null && planItem.getPeriod().length() > 2){
			viewHolder.planPeriodText.setText(StringUtils.formatPeriod(lotteryType, planItem.getPeriod()));
		}else{
			viewHolder.planPeriodText.setText(planItem.getPeriod());
		}
		viewHolder.betTimesEdit.setText("" + planItem.getTimes());
		viewHolder.totalCountText.setText(""	+ (planItem.getPaid() + planItem.getPay()));
		String maxProfitString = "" + planItem.getMaxProfit();
		String minProfitString = "" + planItem.getMinProfit();
		// A value ending in a dot followed only by zeros loses that tail, e.g. "120.00" becomes
		// "120", while "120.50" is kept.
		if(maxProfitString.matches(".*\\.0+"))
			maxProfitString = maxProfitString.substring(0, maxProfitString.indexOf(".0"));
		if(minProfitString.matches(".*\\.0+"))
			minProfitString = minProfitString.substring(0, minProfitString.indexOf(".0"));
		String maxProfitStr = "" + maxProfitString;
		String minProfitStr = "" + minProfitString;
		// Color follows the sign: values below zero get the negative tag, zero or above the
		// positive one.
		if(planItem.getMaxProfit().signum() < 0)
			maxProfitStr = negativeColorTag+maxProfitString+"</font>";
		else
			maxProfitStr = positiveColorTag+maxProfitString+"</font>";
		if(planItem.getMinProfit().signum() < 0)
			minProfitStr = negativeColorTag + minProfitString+"</font>";
		else
			minProfitStr = positiveColorTag + minProfitString+"</font>";
		// Differing min and max are shown as a range, min on top, then 至, then max; otherwise a
		// single value is shown.
		if(planItem.getMaxProfit().floatValue() != planItem.getMinProfit().floatValue())
			viewHolder.profitText.setText(Html.fromHtml(minProfitStr+"<br/>至<br/>"+maxProfitStr));
		else{
			viewHolder.profitText.setText(Html.fromHtml(maxProfitStr));
		}
		// The cast truncates toward zero, e.g. 12.7 gives 12; the sign checks below use the
		// unrounded value, so -0.5 shows 0% in the negative color.
		int maxPercent = (int)planItem.getMaxPrecent();
		int minPercent = (int)planItem.getMinPrecent();
		String maxPercentStr = "" +maxPercent+"%";
		String minPercentStr = "" +minPercent+"%";
		if(planItem.getMaxPrecent() < 0)
			maxPercentStr = negativeColorTag + maxPercent+"%</font>";
		else
			maxPercentStr = positiveColorTag + maxPercent+"%</font>";
		if(planItem.getMinPrecent() < 0)
			minPercentStr = negativeColorTag + minPercent+"%</font>";
		else
			minPercentStr = positiveColorTag + minPercent+"%</font>";

		// Compares the raw percentages, so 12.2 and 12.7 still show as the range 12% 至 12%.
		if(planItem.getMaxPrecent() != planItem.getMinPrecent())
			viewHolder.profitPercentText.setText(Html.fromHtml(minPercentStr 
										+ "<br/>至<br/>"+maxPercentStr));
		else
			viewHolder.profitPercentText.setText(Html.fromHtml(maxPercentStr));
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Only the minus and plus buttons are handled; their tags hold the row position set in
		// getView.
		switch (v.getId()) {
		case R.id.tv_sub:
			int index = (Integer) v.getTag();
			// Minus is ignored at 1, so button changes never go below 1; isEdit false marks them
			// as button changes.
			if (getItem(index).getTimes() > 1) {
				int times = getItem(index).getTimes() - 1;
				if(listener != null){
					listener.onTimesChanged(index, times,false);
				}
			}
			break;
		case R.id.tv_add:

			index = (Integer) v.getTag();
			// Plus is ignored once maxTimes, 99999, is reached, the same cap that typed input gets
			// in BetTimesWatcher.
			if (getItem(index).getTimes() < maxTimes) {
				int times = getItem(index).getTimes() + 1;
				if(listener != null){
					listener.onTimesChanged(index, times,false);
				}
			}
			break;
		default:
			break;
		}
		
	}

}
