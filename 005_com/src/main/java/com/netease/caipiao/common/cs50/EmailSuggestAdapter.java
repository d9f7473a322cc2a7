/*
 * List adapter for an address autocomplete dropdown. The constructor copies the given suggestions
 * into allItems, while the rows shown come from items, which starts null and is not set in this
 * class. Every accessor treats a null items as having no rows. getFilter hands out a filter built
 * with this adapter.
 */
package com.netease.caipiao.common.cs50;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.netease.caipiao.R;

import java.util.ArrayList;
import java.util.List;

class EmailSuggestAdapter extends BaseAdapter implements Filterable {

    /**
     * Public list of seven mail domains that other classes can read.
     */
    public static final String[] EMAIL_SUFFIXES = new String[] {"163.com", "126.com", "yeah.net", "qq.com", "sina.com", "gmail.com", "yahoo.com"};

    Context context = null;

    AddressSuggestFilter filter = null;

    ArrayList<String> items = null;

    /**
     * A copy of the constructor's list, so later changes to the caller's list do not reach it.
     */
    ArrayList<String> allItems = new ArrayList<String>();

    @Override
    public int getCount() {
        // Zero while items is null, so the dropdown shows no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null && position <= items.size() ? items.get(position) : null;
    }

    public EmailSuggestAdapter(Context context, List<String> suggestedAddressList) {
        this.context = context;
        allItems.clear();
        allItems.addAll(suggestedAddressList);
    }

    @Override
    public long getItemId(int position) {
        return items != null && position <= items.size() ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        // With no items it returns null instead of a row view.
        if (items == null)
            view = null;
        else {
            // Only new rows are inflated and given a holder; a recycled convertView already
            // carries its holder in its tag, so only the text is rebound.
            if (convertView == null) {
                view = View.inflate(context, R.layout.auto_item, null);
                TextViewHolder holder = new TextViewHolder();
                holder.textView = (TextView) view.findViewById(R.id.auto_textview);
                view.setTag(holder);
            } else
                view = convertView;

            TextViewHolder holder = (TextViewHolder) view.getTag();
            String item = items.get(position);
            holder.textView.setText(item);
        }

        return view;
    }

    @Override
    public Filter getFilter() {
        // Created once and cached, so every call returns the same filter bound to this adapter.
        if (filter == null) {
            filter = new AddressSuggestFilter(this);
        }
        return filter;
    }
}
