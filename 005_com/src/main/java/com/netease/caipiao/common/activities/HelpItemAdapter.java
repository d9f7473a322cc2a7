/*
 * List adapter for help topics. Each item is a key whose title text is looked up in
 * HelpActivity.helpTexts. Rows reuse a HelpItemHolder stored as the view tag, and the separator is
 * hidden under the last row.
 */
package com.netease.caipiao.common.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.BaseListAdapter;

class HelpItemAdapter extends BaseListAdapter<String> {

    public HelpItemAdapter(Context context) {
        super(context);
        this.layoutId = R.layout.help_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Out-of-range positions return the recycled view untouched, which may be null.
        if (position < 0 || position >= items.size()) {
            return convertView;
        }
        HelpItemHolder holder;
        // A recycled view is reused only when its tag is this holder type; otherwise a fresh row
        // is inflated and tagged.
        if (convertView != null && convertView.getTag() instanceof HelpItemHolder) {
            holder = (HelpItemHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(layoutId, null);
            holder = new HelpItemHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.help_title);
            holder.separatorView = convertView.findViewById(R.id.separator);
            convertView.setTag(holder);
        }
        holder.titleView.setText(HelpActivity.helpTexts.get(getItem(position)));
        // With three items, positions 0 and 1 show separators and position 2 hides its one;
        // resetting VISIBLE matters because a recycled row may still carry GONE.
        if (position == items.size() - 1) {
            holder.separatorView.setVisibility(View.GONE);
        } else {
            holder.separatorView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
