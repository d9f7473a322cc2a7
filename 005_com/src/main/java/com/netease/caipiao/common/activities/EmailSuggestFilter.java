/*
 * Builds email autocomplete suggestions for the adapter it wraps. performFiltering builds a fresh
 * list on the filter's worker thread from the adapter's allItems and the DOMAIN_SUFFIXES table.
 * publishResults installs that list as the adapter's suggestions and notifies its observers. A
 * null, empty or "@"-leading query yields a copy of every stored item. Any other query keeps the
 * stored items that share its local part as a prefix, then adds the local part joined to each
 * suffix not already listed.
 */
package com.netease.caipiao.common.activities;

import android.widget.Filter;

import java.util.ArrayList;

class EmailSuggestFilter extends Filter {
    final EmailSuggestAdapter adapter;
    Object lock = new Object();

    EmailSuggestFilter(EmailSuggestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence filter) {
    	FilterResults results = new FilterResults();
        if (filter == null || filter.length() == 0 || filter.toString().startsWith("@")) {
            synchronized (lock) {
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < adapter.allItems.size(); i++) {
                	list.add(adapter.allItems.get(i));
                }
                results.values = list;
                results.count = list.size();
            }
        } else {
            String filterString = filter.toString();
            int at = filterString.indexOf('@');
            // at > 0 trims "bob@gm" to "bob"; a leading "@" never reaches here because it took the
            // first branch.
            if (at > 0) {
                filterString = filterString.substring(0, at);
            }
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0;  i < adapter.allItems.size(); i++) {
                if (adapter.allItems.get(i).startsWith(filterString)) {
                    list.add(adapter.allItems.get(i));
                }
            }
            for (int i = 0; i < EmailSuggestAdapter.DOMAIN_SUFFIXES.length; i++) {
                String domain = filterString + "@" + EmailSuggestAdapter.DOMAIN_SUFFIXES[i];
                // The contains check keeps entries unique when a stored address equals a generated
                // one, e.g. stored "bob@x" with suffix "x".
                if (!list.contains(domain)) {
                    list.add(domain);
                }
            }
            results.values = list;
            results.count = list.size();
        }
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
    	adapter.suggestions = (ArrayList<String>) results.values;
        // In the prefix branch the list is non-empty whenever the suffix table is, so invalidation
        // follows mainly from an empty allItems with a blank or "@" query.
        if (results.count > 0) {
        	adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
