/*
 * Shows group-buy records as a four-column table. Position 0 is a header row and each later
 * position shows the item at one index lower. Rows are CellRowLayout instances built in code and
 * reused as they are recycled.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.GroupRecordInfo;
import com.netease.caipiao.common.widget.CellRowLayout;

public class GroupRecordAdapter extends BaseListAdapter<GroupRecordInfo> {

    /**
     * Column titles, in the same order as the period, order type, amount and bonus fields set on
     * data rows.
     */
    private static String[] headers = { "期次", "购买方式", "方案金额", "税前奖金" };

    public GroupRecordAdapter(Context context) {
        super(context);
    }

    // one extra row for the header
    @Override
    public int getCount() {
        // With no items the list still has one row, the header.
        return items.size() + 1;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        CellRowLayout layout;
        if (convertView == null) {
            layout = new CellRowLayout(context);
            // Creates four equal-weight cells, which the loops below address as children 0 to 3.
            layout.addWeightedCells(new int[] { 1, 1, 1, 1 }, 19);
            for (int i = 0; i < 4; i++) {
                ((TextView) layout.getChildAt(i)).setBackgroundColor(0xFFFFFFFF);
                ((TextView) layout.getChildAt(i)).setGravity(Gravity.CENTER);
                ((TextView) layout.getChildAt(i)).setTextSize(12.0f);
            }
            convertView = layout;
        } else {
            layout = (CellRowLayout) convertView;
        }
        // Only the last row passes true to setBorder, so the border changes as rows are added.
        if (index != getCount() - 1) {
            layout.setBorder(3, false);
        } else {
            layout.setBorder(3, true);
        }
        if (index == 0) {
            for (int i = 0; i < 4; i++) {
                ((TextView) layout.getChildAt(i)).setBackgroundColor(context.getResources().getColor(
                        R.color.cell_bg_color));
                ((TextView) layout.getChildAt(i)).setTextColor(context.getResources().getColor(R.color.cell_text_color));
                ((TextView) layout.getChildAt(i)).setText(headers[i]);
            }
        } else {
            // Resets the white background because a recycled view may last have been the header,
            // which uses the cell background color.
            for (int i = 0; i < 4; i++) {
                ((TextView) layout.getChildAt(i)).setBackgroundColor(0xFFFFFFFF);
            }
            ((TextView) layout.getChildAt(3)).setTextColor(context.getResources().getColor(R.color.prize_color));
            // Subtracts one to skip the header, so position 1 shows item 0.
            GroupRecordInfo info = getItem(index - 1);
            ((TextView) layout.getChildAt(0)).setText(info.getPeriod());
            ((TextView) layout.getChildAt(1)).setText(info.getOrderType());
            ((TextView) layout.getChildAt(2)).setText(info.getAmount());
            ((TextView) layout.getChildAt(3)).setText(info.getBonus());
        }
        return convertView;
    }

}
