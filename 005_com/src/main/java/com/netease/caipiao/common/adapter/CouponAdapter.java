/*
 * Binds coupons to rows showing a name, amount, balance, an optional rule text, a status label and
 * an expiry line. getView fills the fields, then bindStatusViews chooses the status and expiry
 * text. The status label's visibility decides whether the row is drawn as usable and, unless
 * read-only, made clickable. Taps on the info panel go through onClick to the registered
 * OnCouponClickListener, with the coupon taken from the panel's tag. In read-only mode the balance
 * and status are hidden and the issue date is shown instead.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.Coupon;
import com.netease.caipiao.common.util.DateUtil;
import com.netease.caipiao.common.util.StringUtils;

public class CouponAdapter extends BaseListAdapter<Coupon> implements View.OnClickListener{
	private OnCouponClickListener listener;
	/**
	 * Set only through setSelectMode; when true, every row shows the not-suit label and hides the
	 * guide arrow.
	 */
	private boolean selectMode;
	private boolean readOnly;
	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}

	public CouponAdapter(Context context,boolean selectMode,boolean readOnly,boolean isAllowExaggerate) {
		super(context);
		layoutId = R.layout.coupon_item_new;
		this.readOnly = readOnly;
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
		CouponHolder holder = null;
		if ((view != null) && (view.getTag() instanceof CouponHolder)) {
			holder = (CouponHolder) view.getTag();
		} else {
			view = inflater.inflate(layoutId, null);
			holder = new CouponHolder();
			holder.infoPanel = view.findViewById(R.id.coupon_info_panel);
			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			holder.stateView = (TextView) view.findViewById(R.id.tv_state);
			holder.amountView = (TextView) view.findViewById(R.id.tv_amount);
			holder.descView = (TextView) view.findViewById(R.id.tv_desc);
			holder.dividerView = view.findViewById(R.id.view1);
			holder.expireView = (TextView) view.findViewById(R.id.tv_expire);
			holder.notSuitView = (TextView) view.findViewById(R.id.tv_not_suit);
			holder.availableView = (TextView) view.findViewById(R.id.tv_available);
			holder.guideArrow = (ImageView)view.findViewById(R.id.coupon_guide_arrow);
			view.setTag(holder);
		}
		Coupon data = getItem(pos);
		// Records the row position on the coupon itself; the click callback passes -1 rather than
		// a position.
		data.setPosition(pos);
		holder.nameView.setText(data.getName());
		holder.availableView.setVisibility(View.VISIBLE);
		holder.expireView.setTextSize(14);
		// Type 1 coupons show the threshold and the deduction on two lines; other types show the
		// amount above the yuan unit.
		if (data.getType() == 1){
			holder.amountView.setText(context.getString(R.string.full)
					+ data.getThreshold()+"\n" + context.getString(R.string.substract) +data.getAmount());
		}else{
			holder.amountView.setText(data.getAmount() + "\n" + context.getString(R.string.yuan));
			holder.availableView.setText("余额:"+data.getRemainAmount()+"元");
		}
		if (readOnly) {
			holder.availableView.setVisibility(View.GONE);
		} else {
			holder.availableView.setText("余额:" + data.getRemainAmount() + "元");
		}
		if (StringUtils.isEmpty(data.getRuleDesc())) {
			holder.descView.setVisibility(View.GONE);
		} else {
			holder.descView.setText(data.getRuleDesc());
			holder.descView.setVisibility(View.VISIBLE);
		}
		// Must run before the checks below, which read the status label's visibility to tell
		// usable coupons from unusable ones.
		bindStatusViews(data, holder.availableView, holder.expireView, holder.stateView);
		holder.infoPanel.setTag(data);
		// Cleared first so a recycled row does not keep a click listener from an earlier usable
		// coupon.
		holder.infoPanel.setOnClickListener(null);
		if (holder.stateView.getVisibility() == View.GONE) {
			holder.amountView.setBackgroundResource(R.drawable.coupon_bg_avaliable);
			if (!readOnly) {
				holder.infoPanel.setOnClickListener(this);
			}
		} else {
			holder.amountView.setBackgroundResource(R.drawable.coupon_bg_unavaliable);
		}
		holder.guideArrow.setVisibility(holder.stateView.getVisibility() == View.GONE && !readOnly ? View.VISIBLE : View.GONE);
		// The last row's divider is made invisible rather than gone, so it still takes up its
		// space.
		if (pos == items.size() -1){
			holder.dividerView.setVisibility(View.INVISIBLE);
		}else{
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		if (selectMode) {
			holder.notSuitView.setVisibility(View.VISIBLE);
			holder.guideArrow.setVisibility(View.GONE);
		} else {
			holder.notSuitView.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Status checks run in a fixed order: status 3, status 2, no balance left, then past expiry.
	 * The first match sets the label. Only when none matches is the label hidden, which marks the
	 * coupon usable. An empty balance counts as 0, so such a coupon reads as used up unless its
	 * status is 2 or 3.
	 */
	private void bindStatusViews(Coupon data, TextView availableView, TextView expireView, TextView statusView) {
		int status = data.getStatus();
		float remain = 0;
		if (!StringUtils.isEmpty(data.getRemainAmount())){
			remain = Float.parseFloat(data.getRemainAmount());
		}
		long now = System.currentTimeMillis();
		// Null when the expiry time does not parse in this pattern; the expiry checks are then
		// skipped and the expiry text is cleared.
		Long expire = DateUtil.parseDate(data.getExpireTime(), "yyyy-MM-dd HH:mm:ss");
		expireView.setTextSize(14);
		expireView.setTextColor(0xff3c3e45);
		statusView.setVisibility(View.VISIBLE);
		if (readOnly) {
			availableView.setVisibility(View.GONE);
			expireView.setTextSize(16);
			expireView.setTextColor(0xffd91d37);
			// Read-only rows show the issue time only up to its first space, so "A B" shows "A".
			expireView.setText("派发时间:" + data.getActivateTime().split(" ")[0]);
			statusView.setVisibility(View.GONE);
		} else {
			if (status == 3) {
				statusView.setText("失效");
			} else if (status == 2){
				statusView.setText("冻结");
			} else if (remain <= 0) {
				statusView.setText("用完");
			} else if (remain > 0 && expire != null && expire < now) {
				statusView.setText("过期");
			} else {
				statusView.setVisibility(View.GONE);
				// 11 days is 950,400,000 ms, which fits in an int. A usable coupon that expires
				// within that window gets red expiry text.
				if (expire != null && expire - now < 11*24*3600*1000){
					expireView.setTextColor(context.getResources().getColor(R.color.tc_red));
				}
			}
		}
		if (readOnly) {
			//nothing to do
		} else if (expire != null){
			// An already expired coupon shows zero days. Otherwise the formatted remaining time is
			// cut just before the first '后' character, when one appears after index 0.
			if (expire <= now && remain >= 0){
				expireView.setText("有效期:0天");
			}else{
				String name = StringUtils.formatExpireTime(context, expire);
				if (name != null){
					int i = name.indexOf('后');
					if (i > 0) {
						name = name.substring(0,i);
					}
					expireView.setText("有效期:"+name);
				}else{
					expireView.setText("");
				}
			}
		}else{
			expireView.setText("");
		}
	}

	public void setOnCouponClickListener(OnCouponClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Only the info panel is handled, and its tag holds the coupon set in getView.
		switch(v.getId()) {
		case R.id.coupon_info_panel:
			if (v.getTag() instanceof Coupon && listener != null) {
				listener.onCouponClick(-1, (Coupon)v.getTag());
			}
			break;
		}
	}
}
