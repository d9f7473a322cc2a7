/*
 * Filters the email suggestions of EmailSuggestAdapter. An empty prefix, or one starting with @,
 * copies every stored item. Otherwise it keeps the items that start with the part before the @,
 * then appends that name joined to each EMAIL_SUFFIXES entry unless the entry is already listed.
 * publishResults replaces the adapter's items with the result.
 */
package com.netease.caipiao.common.cs50;

import android.widget.Filter;

import java.util.ArrayList;

class AddressSuggestFilter extends Filter {
    final EmailSuggestAdapter owner;
    Object lock = new Object();

    AddressSuggestFilter(EmailSuggestAdapter adapter) {
        owner = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        FilterResults results = new FilterResults();
        if (prefix == null || prefix.length() == 0 || prefix.toString().startsWith("@")) {
            synchronized (lock) {
                ArrayList<String> values = new ArrayList<String>();
                for (int i = 0; i < owner.allItems.size(); i++) {
                    values.add(owner.allItems.get(i));
                }
                results.values = values;
                results.count = values.size();
            }
        } else {
            String nPrefix = prefix.toString();
            // Only an @ after the first character cuts the prefix. For example, abc@16 gives
            // nPrefix abc, so the text after the @ does not narrow the suffix entries.
            int index = prefix.toString().indexOf('@');
            if (index > 0) {
                nPrefix = prefix.toString().substring(0, index);
            }

            ArrayList<String> values = new ArrayList<String>();
            for (int i = 0; i < owner.allItems.size(); i++) {
                if (owner.allItems.get(i).startsWith(nPrefix)) {
                    values.add(owner.allItems.get(i));
                }
            }

            // complete the typed name with every known mail suffix
            for (int i = 0; i < EmailSuggestAdapter.EMAIL_SUFFIXES.length; i++) {
                String nValue = nPrefix + "@" + EmailSuggestAdapter.EMAIL_SUFFIXES[i];
                if (!values.contains(nValue)) {
                    values.add(nPrefix + "@" + EmailSuggestAdapter.EMAIL_SUFFIXES[i]);
                }
            }

            results.values = values;
            results.count = values.size();
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence prefix, FilterResults results) {
        // The cast holds because both branches of performFiltering store an ArrayList<String> in
        // values.
        owner.items = (ArrayList<String>) results.values;
        // A zero count invalidates the adapter instead of reporting a data change.
        if (results.count > 0) {
            owner.notifyDataSetChanged();
        } else {
            owner.notifyDataSetInvalidated();
        }
    }
}
