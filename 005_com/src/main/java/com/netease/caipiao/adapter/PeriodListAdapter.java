/*
 * Lists the draw periods of the one game given at construction, each row showing the period name,
 * the award time and the winning numbers rendered as colored HTML. Rows of the games listed in
 * isEnabled cannot be clicked; all others defer to the base adapter.
 */
package com.netease.caipiao.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.types.PeriodInfo;
import com.netease.caipiao.util.BetUtils;

public class PeriodListAdapter extends BaseGroupAdapter<PeriodInfo> {

    /**
     * Game code fixed at construction; isEnabled checks it for every row.
     */
    private String gameEn;

    public PeriodListAdapter(Context context, String gameEn) {
        super(context);
        layoutResId = R.layout.period_info_item;
        this.gameEn = gameEn;
    }

    @Override
    public boolean isEnabled(int position) {
        // 这些彩种不可点击
        if ("jxssc".equals(gameEn)
                || "ssc".equals(gameEn)
                || "d11".equals(gameEn)
                || "kl8".equals(gameEn)) {
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only position == size returns lastItem; unlike OrderListAdapter, a negative or larger
        // position still reaches getItem.
        if (group == null || position == group.size()) return lastItem;
        ViewHolder holder = null;
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = inflater.inflate(layoutResId, null);
            holder = new ViewHolder();
            holder.period = (TextView) convertView.findViewById(R.id.period);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.numbers = (TextView) convertView.findViewById(R.id.numbers);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PeriodInfo period = getItem(position);

        holder.period.setText(context.getString(R.string.the) + period.getPeroidName()+context.getString(R.string.period));
        holder.time.setText(period.getAwardTime());
        // The award numbers are split on ":" and colored by BetUtils, and the resulting markup is
        // rendered by Html.fromHtml into styled text.
        holder.numbers.setText(Html.fromHtml(BetUtils.getColoredNumber(period.getAwardNo(), ":")));

        return convertView;
    }

    static class ViewHolder {
        TextView period;
        TextView time;
        TextView numbers;
    }
}
