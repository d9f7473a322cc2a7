/*
 * Renders each MissNumberType as a row with a toggle for its bet number and a horizontal bar of
 * three weighted segments: current miss, the rest of the span up to max miss, and blank space up
 * to a shared threshold. Row views are recycled through a MissNumberViewHolder kept in the view's
 * tag. Each bind attaches a fresh MissNumberClickListener, which stores the toggle state on the
 * item and forwards it to the check listener set here.
 */
package com.netease.caipiao.szc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.BaseListAdapter;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.szc.types.MissNumberType;

public class MissNumberAdapter extends BaseListAdapter<MissNumberType>{
	
	/**
	 * Common bar scale across rows; while it is 0 or not above an item's max miss, that item's bar
	 * has no blank segment.
	 */
	private int missThreshold;
	
	OnNumberCheckedListener checkListener;
	
	Context context;
	
	public MissNumberAdapter(Context context) {
		super(context);
		this.context = context;
	}
	
	public void setMissThreshold(int missThreshold){
		this.missThreshold = missThreshold;
	}
	
	public void setCheckListener(OnNumberCheckedListener listener){
		checkListener = listener;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MissNumberViewHolder viewHolder = null;
		// A recycled view is reused only when its tag holds this adapter's holder type; otherwise
		// a new row is inflated and its child views are looked up once.
		if(convertView != null && convertView.getTag() instanceof MissNumberViewHolder){
			viewHolder = (MissNumberViewHolder) convertView.getTag();
		}else{
			convertView = inflater.inflate(R.layout.number_item_list, parent,false);
			viewHolder = new MissNumberViewHolder(this);
			viewHolder.numberToggle = (ToggleButton) convertView.findViewById(R.id.number_miss);
			viewHolder.currentMissView = convertView.findViewById(R.id.current_missnumber_view);
			viewHolder.maxMissView = convertView.findViewById(R.id.max_missnumber_view);
			viewHolder.currentMissText = (TextView) convertView.findViewById(R.id.missnumber_current_tv);
			viewHolder.maxMissText = (TextView) convertView.findViewById(R.id.missnumber_max_tv);
			viewHolder.blankView = convertView.findViewById(R.id.blank_view);
			viewHolder.coolHotText = (TextView) convertView.findViewById(R.id.cool_hot_item);
			convertView.setTag(viewHolder);
		}
		MissNumberType item = getItem(position);
		viewHolder.numberToggle.setText(item.getBetNumber());
		viewHolder.numberToggle.setTextOff(item.getBetNumber());
		viewHolder.numberToggle.setTextOn(item.getBetNumber());
		// The checked state comes from the item, so a recycled toggle does not carry over another
		// number's state.
		viewHolder.numberToggle.setChecked(item.isChecked());
		viewHolder.numberToggle.setOnClickListener(new MissNumberClickListener(this, item));
		// Example: threshold 20, max miss 12 and current miss 5 give weights 5, 7 and 8, which sum
		// to 20, so bars across rows share one scale.
		if(missThreshold>0 && missThreshold >item.getMaxMiss()){
			LinearLayout.LayoutParams currentParams = new LinearLayout.LayoutParams(0,  StringUtils.dip2px(context, 8));
			currentParams.weight = item.getCurrentMiss();
			viewHolder.currentMissView.setLayoutParams(currentParams);
			LinearLayout.LayoutParams maxParams = new LinearLayout.LayoutParams(0,  StringUtils.dip2px(context, 8));
			maxParams.weight = item.getMaxMiss()-item.getCurrentMiss();
			viewHolder.maxMissView.setLayoutParams(maxParams);
			LinearLayout.LayoutParams blankParams = new LinearLayout.LayoutParams(0,  StringUtils.dip2px(context, 8));
			blankParams.weight = missThreshold - item.getMaxMiss();
			viewHolder.blankView.setLayoutParams(blankParams);
		}else{
			LinearLayout.LayoutParams currentParams = new LinearLayout.LayoutParams(0,  StringUtils.dip2px(context, 8));
			currentParams.weight = item.getCurrentMiss();
			viewHolder.currentMissView.setLayoutParams(currentParams);
			LinearLayout.LayoutParams maxParams = new LinearLayout.LayoutParams(0,  StringUtils.dip2px(context, 8));
			maxParams.weight = item.getMaxMiss()-item.getCurrentMiss();
			viewHolder.maxMissView.setLayoutParams(maxParams);
			LinearLayout.LayoutParams blankParams = new LinearLayout.LayoutParams(0,  StringUtils.dip2px(context, 8));
			// With no blank segment the bar fills the row, split between current miss and the rest
			// of max miss.
			blankParams.weight = 0;
			viewHolder.blankView.setLayoutParams(blankParams);
		}
		viewHolder.currentMissText.setText(""+item.getCurrentMiss());
		viewHolder.maxMissText.setText(""+item.getMaxMiss());
		viewHolder.coolHotText.setText(""+item.getMissNumberHotCold());
		return convertView;
	}
}
