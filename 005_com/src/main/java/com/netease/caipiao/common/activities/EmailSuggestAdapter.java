/*
 * List adapter for email autocomplete. allItems holds the entries given to the constructor, and
 * suggestions is the list the rows are drawn from. getFilter lazily creates one EmailSuggestFilter
 * bound to this adapter and returns it on every later call, while the count, item and row methods
 * read only suggestions and treat null as empty.
 */
package com.netease.caipiao.common.activities;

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
     * Seven mail domain suffixes, exposed as a public constant.
     */
    public static final String[] DOMAIN_SUFFIXES = new String[] { "163.com",
            "126.com", "yeah.net", "qq.com", "sina.com", "gmail.com",
            "yahoo.com" };

    Context context = null;
    EmailSuggestFilter filter = null;
    /**
     * Starts null; while it is null, getCount returns 0 and getView returns null.
     */
    ArrayList<String> suggestions = null;
    ArrayList<String> allItems = new ArrayList<String>();

    public int getCount() {
        return suggestions != null ? suggestions.size() : 0;
    }

    public Object getItem(int position) {
        return suggestions != null && position <= suggestions.size() ? suggestions
                .get(position) : null;
    }

    public EmailSuggestAdapter(Context context, List<String> items) {
        this.context = context;
        allItems.clear();
        // The entries are copied into the adapter's own list, so later adds or removes on the
        // caller's list do not reach allItems.
        allItems.addAll(items);
    }

    public long getItemId(int position) {
        return suggestions != null && position <= suggestions.size() ? position
                : 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        if (suggestions == null) {
            view = null;
        } else {
            ViewHolder holder;
            // A recycled row reuses the ViewHolder kept in its tag, which avoids an inflate and a
            // findViewById for each row.
            if (convertView == null) {
                view = View.inflate(context, R.layout.auto_item, null);

                holder = new ViewHolder();
                holder.textView = (TextView) view
                        .findViewById(R.id.auto_textview);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.textView.setText(suggestions.get(position));
        }
        return view;
    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new EmailSuggestFilter(this);
        }
        return filter;
    }

}
