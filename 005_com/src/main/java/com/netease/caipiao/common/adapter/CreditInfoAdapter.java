/*
 * Lists credit records as rows of time, type and signed value. Outgoing values get a minus sign
 * and a red colour, and incoming values get a plus sign and green. Rows are not selectable, and
 * the last row has no divider.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.CreditInfo;

public class CreditInfoAdapter extends BaseListAdapter<CreditInfo> {

	public CreditInfoAdapter(Context context) {
		super(context);
		layoutId = R.layout.credit_info_item;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		// Out-of-range positions return the recycled view unchanged.
		if (pos < 0 || pos >= items.size()) {
			return view;
		}
		CreditInfoHolder holder = null;
		if ((view != null) && (view.getTag() instanceof CreditInfoHolder)) {
			holder = (CreditInfoHolder) view.getTag();
		} else {
			view = inflater.inflate(layoutId, null);
			holder = new CreditInfoHolder();
			holder.timeView = (TextView) view.findViewById(R.id.time);
			holder.typeView = (TextView) view.findViewById(R.id.type);
			holder.valueView = (TextView) view.findViewById(R.id.value);
			holder.dividerView = view.findViewById(R.id.view1);
			view.setTag(holder);
		}
		CreditInfo data = getItem(pos);
		holder.timeView.setText(data.getCreateTime());
		holder.typeView.setText(data.getType());
		String value = data.getValue();
		// The value is shown as given with only a sign added, so an outgoing record with value 20
		// shows -20.
		if (data.isOut()){
			value = "-"+value;
			holder.valueView.setTextColor(Color.parseColor("#c01313"));
		}else{
			value = "+"+value;
			holder.valueView.setTextColor(context.getResources().getColor(R.color.green));
		}
		holder.valueView.setText(value);
		// Gone rather than invisible, so the last row takes no space for a divider.
		if (pos == items.size() -1){
			holder.dividerView.setVisibility(View.GONE);
		}else{
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		return view;
	}


}
