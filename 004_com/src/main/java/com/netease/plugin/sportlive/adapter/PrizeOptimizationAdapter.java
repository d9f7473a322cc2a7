/*
 * Lists prize-optimization bet items, one row per item, each showing a goal-count label, the
 * number of bets and the total prize. setItems only swaps the list reference and does not call
 * notifyDataSetChanged. Before any items are set, the list is empty.
 */
package com.netease.plugin.sportlive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.PrizeOptimizationBetItem;

import java.util.List;

import plugin.sportlive.SportUtils;

public class PrizeOptimizationAdapter extends BaseAdapter {
    private List<PrizeOptimizationBetItem> items;
    private Context context;

    /**
     * The index is the goal count; 7 and above share the last label.
     */
    private static final String[] GOAL_COUNT_LABELS = {"0", "1", "2", "3", "4", "5", "6", "7+"};

    public PrizeOptimizationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows read items directly, not through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        View itemView =
                LayoutInflater.from(context).inflate(R.layout.arena_prize_optimization_row, parent,
                        false);
        PrizeOptimizationBetItem item = items.get(position);
        TextView detail = (TextView) itemView.findViewById(R.id.bet_detail_item);
        TextView betTime = (TextView) itemView.findViewById(R.id.bet_time_item);
        TextView award = (TextView) itemView.findViewById(R.id.bet_award_item);
        // Only the first scheme entry is shown, and it must be an Integer. For example, 3 gives
        // "3球" and 9 gives "7+球".
        int scheme = item.getBettingSchemeList().get(0);
        // A negative scheme shows only the unit, "球".
        if (scheme >= 0) {
            detail.setText(GOAL_COUNT_LABELS[Math.min(scheme, 7)] + "球");
        } else {
            detail.setText("球");
        }
        // For example, a count of 5 shows "5注". The total prize goes through
        // SportUtils.formatDecimal and then gets the 元 suffix.
        betTime.setText(item.getCount() + "注");
        award.setText(SportUtils.formatDecimal(item.getTotalPrize()) + "元");
        return itemView;
    }

    /**
     * 设置items
     * 
     * @param items the items to set
     */

    public void setItems(List<PrizeOptimizationBetItem> items) {
        this.items = items;
    }

}
