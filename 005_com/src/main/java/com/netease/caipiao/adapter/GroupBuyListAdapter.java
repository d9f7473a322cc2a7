/*
 * Lists group-buy offers, one row per GroupBuyInfo. Each row shows the amount and the per-piece
 * amount prefixed with the currency symbol string, plus the creator, the progress and the
 * remaining pieces. It uses the base class's optional footer: the row after the data returns
 * lastItem instead of a bound view.
 */
package com.netease.caipiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.types.GroupBuyInfo;

import java.util.ArrayList;

public class GroupBuyListAdapter extends BaseGroupAdapter<GroupBuyInfo> {

    public GroupBuyListAdapter(Context context) {
        super(context);
        layoutResId = R.layout.group_buy_item;
    }

    public GroupBuyListAdapter(Context context, ArrayList<GroupBuyInfo> group) {
        this(context);
        setGroup(group);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup paret) {
        // Position group.size() exists only when a footer is set, because getCount counts it. With
        // no group the footer is returned as the sole row.
        if (group == null || position == group.size())
            return lastItem;

        ViewHolder holder;
        // A view without a ViewHolder tag is never rebound as a data row and is replaced by a
        // fresh inflation.
        if (!(convertView == null || !(convertView.getTag() instanceof ViewHolder))) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(layoutResId, null);
            holder = new ViewHolder();
            holder.amount = (TextView) convertView.findViewById(R.id.amount);
            holder.creater = (TextView) convertView.findViewById(R.id.creater);
            holder.progress = (TextView) convertView.findViewById(R.id.progress);
            holder.amountPerPiece = (TextView) convertView.findViewById(R.id.amount_per_piece);
            holder.remaining = (TextView) convertView.findViewById(R.id.remaining);

            convertView.setTag(holder);
        }

        GroupBuyInfo item = getItem(position);
        holder.amount.setText(context.getString(R.string.symbol_rmb) + item.getAmount());
        // Prefixing "" makes setText receive a string even if a getter returns a number, which
        // setText(int) would otherwise look up as a resource id.
        holder.creater.setText("" + item.getCreater());
        holder.amountPerPiece.setText(context.getString(R.string.symbol_rmb) + item.getAmountPerPiece());
        holder.progress.setText("" + item.getProgress());
        holder.remaining.setText("" + item.getRemainPieces());

        return convertView;
    }

    static class ViewHolder {
        TextView amount;
        TextView creater;
        TextView progress;
        TextView amountPerPiece;
        TextView remaining;
    }

}
