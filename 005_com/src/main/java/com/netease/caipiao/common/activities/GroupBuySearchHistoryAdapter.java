/*
 * Backs the search-history list with a list of keyword strings. Each row has a title that re-runs
 * the search, a delete icon tagged with its keyword that removes it from history, and a touch
 * listener that hides the keyboard. All three listeners reach the search activity through this
 * adapter's activity field.
 */
package com.netease.caipiao.common.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.caipiao.R;

import java.util.ArrayList;
import java.util.List;

class GroupBuySearchHistoryAdapter extends BaseAdapter {

    final GroupBuySearchActivity activity;

    private List<String> items = new ArrayList<String>();
    private Context context;

    /**
     * The raw List is stored as given, so it is shared with the caller, and setItems can replace
     * it later.
     */
    public GroupBuySearchHistoryAdapter(GroupBuySearchActivity groupBuySearchActivity, Context context, List items) {
        this.activity = groupBuySearchActivity;
        this.context = context;
        this.items = items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (items == null) {
            return null;
        }

        GroupBuySearchHistoryViewHolder holder;
        if (convertView == null) {
            // Rows are inflated without a parent. The holder caches the title and delete views, so
            // a recycled row skips findViewById.
            convertView = View.inflate(context, R.layout.group_buy_search_creater_item, null);
            holder = new GroupBuySearchHistoryViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.creater_item_tv);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.delete_item_img);

            convertView.setTag(holder);
        } else {
            holder = (GroupBuySearchHistoryViewHolder) convertView.getTag();
        }

        // New listeners are set on every bind, so a recycled row always acts on its current
        // keyword.
        convertView.setOnTouchListener(new GroupBuySearchHistoryTouchListener(this));

        holder.titleView.setText(items.get(position));
        holder.titleView.setOnClickListener(new GroupBuySearchHistoryClickListener(this));

        // The delete icon carries its keyword as its view tag, and
        // GroupBuySearchHistoryDeleteListener reads it back.
        holder.deleteView.setTag(items.get(position));
        holder.deleteView.setOnClickListener(new GroupBuySearchHistoryDeleteListener(this));

        return convertView;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null here and id 0 below.
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return items != null && position < items.size() ? position : 0L;
    }
}
