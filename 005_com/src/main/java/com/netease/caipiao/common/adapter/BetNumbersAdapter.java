/*
 * Binds a list of BetItem entries to rows that show the bet numbers in a BetNumbersView next to a
 * delete control. getView builds a row once and caches its views in a BetNumbersViewHolder stored
 * as the row's tag. It reuses that holder whenever the list hands back a row whose tag has that
 * type. A tap on the delete control goes through onClick to dispatchItemClick, using the row
 * position kept in the control's tag.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.widget.BetNumbersView;

public class BetNumbersAdapter extends BaseClickAdapter<BetItem> implements View.OnClickListener {

    /**
     * Picks the alternate row styling. It is read only when a row is inflated, so it must be set
     * before rows are first built, and recycled rows keep the styling they were created with.
     */
    private String gameCode;

    public BetNumbersAdapter(Context context) {
        super(context);
        this.layoutId = R.layout.bet_numbers_item_layout_content;
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {

        BetNumbersViewHolder holder = null;
        // A recycled view carrying any other tag type is discarded and a fresh row is inflated.
        if (convertView == null || !(convertView.getTag() instanceof BetNumbersViewHolder)) {
            convertView = inflater.inflate(this.layoutId, null);
            holder = new BetNumbersViewHolder();
            holder.chosenResult = (BetNumbersView) convertView.findViewById(R.id.chosen_result);
            holder.deleteView = convertView.findViewById(R.id.delete);
            if (LotteryType.isKuai3(gameCode) || "kuai2".equals(gameCode) || LotteryType.isKLPK(gameCode)) {
                convertView.setBackgroundResource(R.drawable.k3_paper_content_bg);
                convertView.findViewById(R.id.view1).setBackgroundResource(R.drawable.k3_divider_point);
                holder.chosenResult.setRightIcon(R.drawable.icon_right_new);
                ImageView delete_icon = (ImageView) convertView.findViewById(R.id.delete_icon);
                delete_icon.setBackgroundResource(R.drawable.k3_delete);
            }
            convertView.setTag(holder);
        } else {
            holder = (BetNumbersViewHolder) convertView.getTag();
        }

        BetItem item = getItem(postion);
        holder.chosenResult.setSingleLine(true);
        holder.chosenResult.setBetItem(item);
        // The divider view1 shows under every row except the last; e.g. with 3 items, positions 0
        // and 1 show it and position 2 hides it. Both branches set it because a recycled row may
        // carry either state.
        if (postion != items.size() - 1) {
            convertView.findViewById(R.id.view1).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.view1).setVisibility(View.GONE);
        }

        holder.deleteView.setVisibility(View.VISIBLE);
        holder.deleteView.setOnClickListener(this);
        // The position is rewritten on every bind, since a recycled row's control would otherwise
        // report its earlier position.
        holder.deleteView.setTag(postion);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.delete:
            // A click whose tag is not an Integer is ignored.
            if (v.getTag() instanceof Integer) {
                this.dispatchItemClick(v, ((Integer) v.getTag()).intValue());
            }
            break;
        }
    }

}
